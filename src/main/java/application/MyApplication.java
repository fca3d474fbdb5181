/*
 * Static fields instance and context are set first in onCreate, so getInstance and getContext
 * return null until the process's Application has been created. The remaining init steps then run
 * in order on the main thread. MiPush registration runs only when PushMsgManager.ENABLE_PUSH is
 * true, while statistics and X5 init always run. The live-activity references and the notification
 * flag are plain mutable fields with no synchronisation, read and written through the getters and
 * setters.
 */
package application;

import android.app.Application;
import android.content.Context;

import base.BaseActivity;

import cacheData.CacheHelper;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.smtt.sdk.QbSdk;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mistatistic.sdk.MiStatInterface;

import miPush.PushHandler;
import miPush.PushMsgManager;

import org.litepal.LitePal;

import utils.AppTags;
import utils.FormatterUtil;
import utils.ImageLoaderConfig;

/**
 * 应用入口：初始化数据库、图片加载、推送、统计和 X5 内核，
 * 并保存首页、班群页面的引用和新通知标记，供推送处理使用。
 */
public class MyApplication extends Application {

    public static MyApplication instance;
    public static Context context;

    /**
     * 在主线程创建，推送接收器把消息发到这里在界面上显示
     */
    public PushHandler pushHandler;

    //当前存活的首页
    public BaseActivity tempHomeActivity;
    //当前存活的班群页面
    public BaseActivity tempCourseGroupActivity;
    //是否收到了新通知（首页 onResume 时读取并清除）
    public boolean haveNewNotification = false;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // context is assigned before it is passed to PushHandler and QbSdk below; moving this line
        // further down would hand them null.
        context = getApplicationContext();

        //数据库
        LitePal.initialize(this);

        //图片加载
        ImageLoader.getInstance().init(ImageLoaderConfig.fromContext(this).getImageLoaderConfiguration());

        //推送消息在主线程处理
        pushHandler = new PushHandler(context);

        //小米推送
        if (PushMsgManager.ENABLE_PUSH) {
            // Registration is skipped entirely when the flag is off, but statistics below still
            // initialise with the same app id and key.
            MiPushClient.registerPush(this, AppTags.MI_PUSH_APP_ID, AppTags.MI_PUSH_APP_KEY);
        }

        //小米统计
        MiStatInterface.initialize(this, AppTags.MI_PUSH_APP_ID, AppTags.MI_PUSH_APP_KEY, "default");

        //X5内核
        QbSdk.initX5Environment(context, null);
    }

    public static Context getContext() {
        return context;
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public PushHandler getPushHandler() {
        return pushHandler;
    }

    public BaseActivity getTempHomeActivity() {
        return tempHomeActivity;
    }

    public void setTempHomeActivity(BaseActivity tempHomeActivity) {
        this.tempHomeActivity = tempHomeActivity;
    }

    public BaseActivity getTempCourseGroupActivity() {
        return tempCourseGroupActivity;
    }

    public void setTempCourseGroupActivity(BaseActivity tempCourseGroupActivity) {
        this.tempCourseGroupActivity = tempCourseGroupActivity;
    }

    public boolean isHaveNewNotification() {
        return haveNewNotification;
    }

    public void setHaveNewNotification(boolean haveNewNotification) {
        this.haveNewNotification = haveNewNotification;
    }

    /**
     * 当前课程名称（缓存中的课程，没有时为空串）
     */
    public static String getCurrentCourseName() {
        return CacheHelper.getCacheCourseName();
    }

    /**
     * 当前课程名称，URL 编码后用作请求头 ObjectName
     */
    public static String getCurrentCourseNameEncode() {
        // Reads the cache on every call, so the header reflects the course cached at request time
        // rather than a value captured at startup.
        return FormatterUtil.getUTFEncodeStr(getCurrentCourseName());
    }

    /**
     * 课程所在模块（我的课群），URL 编码后用作请求头 Module
     */
    public static String getCurrentCourseModuleNameEncode() {
        return FormatterUtil.getUTFModuleClassGroup();
    }
}
