package utils;

import java.io.Serializable;

/**
 * 页面间传递的参数，由 AcUtils.launchActivity / launchActivityForResult 以 "IntentMsg" 放进 Intent，
 * 目标页面用 AcUtils.getExtraIntentMsg 取出。
 */
public class IntentMsg implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 取参数失败时为 "Error"
     */
    public String Error;

    /**
     * 页面标题
     */
    public String titleName;
    /**
     * 网页地址或图片地址（本地路径或网络地址）
     */
    public String url;
    /**
     * 重做时加载的网页地址
     */
    public String url2;

    /**
     * 课程（课群）id、学生 id 或业务 id，按页面而定
     */
    public String Id;
    /**
     * 记录 id、分组 id，按页面而定（与 Id 不同）
     */
    public String id;
    /**
     * 课程 id 或扫码登录的连接 id，按页面而定
     */
    public String codeID;

    /**
     * 任务 id
     */
    public String taskId;
    /**
     * 任务类型：1 练习，2 实训，3 课堂互动，4 考试
     */
    public int taskType;
    /**
     * 任务状态：0 未发布，1 进行中，2 已结束，-1 未传
     */
    public int taskStatus = -1;
    /**
     * 任务在列表中的位置，-1 未传
     */
    public int position = -1;
    /**
     * 总分
     */
    public float totalScore;
    /**
     * 限时（秒）
     */
    public int time;
    /**
     * 是否允许重做
     */
    public boolean redo;
    /**
     * 是否可以重新作答
     */
    public boolean isCanReplay;
    /**
     * 是否实训代理
     */
    public boolean isTrainAgent;
    /**
     * 是否可以查看成绩
     */
    public boolean isViewResultScore;
    /**
     * 是否为点评页面
     */
    public boolean isComment;
    /**
     * 是否扫码进入
     */
    public boolean scanIn;

    /**
     * 是否本地文件
     */
    public boolean isLocal;
    /**
     * 预览类型（图片预览中 1 为需要下载的临时图片）
     */
    public int type;
    /**
     * 资源 id，用于记录查看时长
     */
    public int resourceId;
    /**
     * 打开网页前是否清除缓存
     */
    public boolean clearCache = true;

    /**
     * 扫码登录：二维码 uuid
     */
    public String uuid;
    /**
     * 扫码登录：二维码类型
     */
    public String Type;
    /**
     * 扫码登录实训任务：任务、分组、工位 id
     */
    public String ptTaskId;
    public String ptGroupId;
    public String ptWorkplaceId;
}
