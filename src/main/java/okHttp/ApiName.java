/*
 * Holds the server endpoint URLs as string constants, each built by appending a path to baseUrl,
 * either directly or through the appApiUrl prefix. Because they are compile-time constants, Java
 * copies their values into the classes that use them, so a change here needs those classes rebuilt
 * too.
 */
package okHttp;

/**
 * 网络接口名称
 */
public class ApiName {

    /**
     * Every other constant starts from this value, so changing it moves all endpoints to another
     * host.
     */
    public static final String baseUrl = "https://api.courseapp.example";
    /**
     * Ends with a slash, so the paths below are appended without adding one.
     */
    public static final String appApiUrl = baseUrl + "/api/app/";
    //    登录
    public static final String login = appApiUrl + "AccountApp/Login";
    //    获取服务器版本
    public static final String getAppVersion = appApiUrl + "AccountApp/GetAppVersion";

    //提交客户列表
    public static final String submitAgentStudentList = appApiUrl + "CoursePackageApp/AllotAgent";
    //绘课二维码验证
    public static final String getQRCodeVerify = baseUrl + "/QRCode/QRCodeVerify";
    //发起教室内互动
    public static final String getClassInterBarCode = baseUrl + "/CubeExercise/StartPublicExercise";

    //发起二维扫码
    public static final String getFMQRCodeVerify = baseUrl + "/QRCode/FMQRCodeVerify";
    //查看PC端上传状态
    public static final String getPCUploadStatus = baseUrl + "/QRCode/GetPCUploadStatus";

    public static final String getTaskList = appApiUrl + "TaskApp/TaskList";
    //    开始任务
    public static final String getTaskStart = appApiUrl + "TaskApp/TaskStart";
    //    结束任务
    public static final String getTaskEnd = appApiUrl + "TaskApp/TaskEnd";
    //    删除任务
    public static final String getTaskDel = appApiUrl + "TaskApp/TaskDel";
    //    更新开课中课程人数
    public static final String getUpdateActiveQuantity = appApiUrl + "AccountApp/UpdateActiveQuantity";
    //修改头像
    public static final String getUpdateUserImg = appApiUrl + "AccountApp/UpdateUserImg";
    public static final String saveDailyActivity = appApiUrl + "AccountApp/SaveDailyActivity";
    public static final String getExerciseDetail = appApiUrl + "CoursePackageApp/GetExerciseDetail";
    public static final String getTrainDetail = appApiUrl + "CoursePackageApp/GetTrainDetail";
    /**
     * Points at the GetDownloadUrl path despite the constant's name.
     */
    public static final String getResourceUrl = appApiUrl + "CoursePackageApp/GetDownloadUrl";
    /**
     * Built from baseUrl with its own path, so it does not sit under the appApiUrl prefix like its
     * neighbours.
     */
    public static final String recordResourceDownload = baseUrl + "/api/CloudCube/ResourceDownload";
    //开始作业/考核
    public static final String startTask = appApiUrl + "CoursePackageApp/StartTask";
    //    结束作业/考核
    public static final String finishTask = appApiUrl + "CoursePackageApp/FinishTask";
    //    删除作业/考核
    public static final String deleteTask = appApiUrl + "CoursePackageApp/DelTask";

    //扫二维码拿资源数据
    public static final String getScanCodeResource = appApiUrl + "courseWareApp/getScanCodeResource";

}
