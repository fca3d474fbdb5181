package mineVan;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;

import base.BaseActivity;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.LivenessTypeEnum;

import java.util.ArrayList;
import java.util.List;

import utils.PermissionUtil;

/**
 * Base activity for face liveness checks. onCreate fills the list of liveness actions, then asks
 * for camera and storage permissions; only after they are granted does setFaceConfig push the list
 * and fixed detection thresholds into the shared FaceSDKManager config. When permission is refused
 * the activity finishes. Subclasses can read or change liveActionList and isLiveActionRandom, but
 * those changes reach the SDK only if made before setFaceConfig runs.
 */
public abstract class FaceActivity extends BaseActivity {
    public List<LivenessTypeEnum> liveActionList = new ArrayList<>();
    public boolean isLiveActionRandom = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Added after super.onCreate, so the list starts with these four actions in this order:
        // head left, head right, eye, then head left or right.
        liveActionList.add(LivenessTypeEnum.HeadLeft);
        liveActionList.add(LivenessTypeEnum.HeadRight);
        liveActionList.add(LivenessTypeEnum.Eye);
        liveActionList.add(LivenessTypeEnum.HeadLeftOrRight);

        //添加权限处理
        PermissionUtil.request(context, ()->{
            //设置人脸检测参数
            setFaceConfig();
        }, this::finish, new String[]{
                //摄像机权限
                Manifest.permission.CAMERA,
                //写
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                //读
                Manifest.permission.READ_EXTERNAL_STORAGE
        });

    }

    private void setFaceConfig() {
        // Reads the singleton's current config, changes it in place, and writes it back at the
        // end, so settings not touched here keep whatever values the SDK already had.
        FaceConfig config = FaceSDKManager.getInstance().getFaceConfig();
        // 设置活体动作，通过设置list集合，可以设置检测动作的类型和顺序
        config.setLivenessTypeList(liveActionList);
        // 设置动作活体是否随机
        config.setLivenessRandom(isLiveActionRandom);
        // 模糊度阈值
        config.setBlurnessValue(0.5F);
        // 光照阈值
        config.setBrightnessValue(60.0F);
        // 裁剪人脸大小
        config.setCropFaceValue(400);
        // 人脸pitch、roll、yaw 角度
        config.setHeadPitchValue(45);
        // Pitch, roll and yaw share the same 45 limit, so head tilt on every axis is held to one
        // bound.
        config.setHeadRollValue(45);
        config.setHeadYawValue(45);
        // 最小检测人脸（在图片人脸能够被检测到最小值）
        config.setMinFaceSize(100);
        // 非人脸阈值
        config.setNotFaceValue(0.6F);
        // 人脸遮挡阈值
        config.setOcclusionValue(0.5F);
        // 是否进行质量检测
        config.setCheckFaceQuality(false);
        // 人脸检测使用线程数
        config.setFaceDecodeNumberOfThreads(4);
        // 设置 config
        FaceSDKManager.getInstance().setFaceConfig(config);
    }


}
