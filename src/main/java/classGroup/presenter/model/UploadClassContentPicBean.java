package classGroup.presenter.model;

/**
 * 上传班群内容图片的结果（只判断是否为空）。
 */
public class UploadClassContentPicBean {
}
