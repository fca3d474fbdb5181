// Stand-in for the Baidu face-liveness SDK (not served by any registry; needs a camera and the vendor's native detector, which are not here): a plain stand-in that only lets the code run.
package com.baidu.idl.face.platform;

import android.content.Context;
import android.util.Log;

/**
 * SDK 单例：保存 FaceConfig；initialize 只记日志（没有授权文件校验和检测器）。
 */
public class FaceSDKManager {

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig faceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, String licenseId, String licenseFileName) {
        Log.i("FaceSDKManager", "initialize " + licenseFileName + " (no face detector here)");
    }

    public FaceConfig getFaceConfig() {
        return faceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        this.faceConfig = faceConfig;
    }
}
