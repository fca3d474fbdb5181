/*
 * Request body for editing an existing task. It carries the task's images twice: as a JSON string
 * of Pic objects in taskImgs, and as a list of URLs. It also holds the task id, a status and an
 * image-file id.
 */
package webApi.model;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import course.model.Pic;

import java.util.List;

/**
 * courseId: 班级id
 * taskId: 任务id
 * taskName: 任务名
 * taskImgs: 课题图片(原图片不变传null),图片切换需要编辑打包班级接口
 * taskContent: 课题标题
 * status: 打包任务状态
 * taskImgsId: 课题图片文件的id(原图片不变传原来的id,图片切换需要编辑打包班级接口)
 * <p>
 * <p>
 * {"courseId":"2082","taskId":"5673","taskName":"包班测试","taskImgs":null,"taskImgUrls":["course/Uploadfiles/201902/20190227100133KM7SKCI8.png"],"taskContent":"包班任务","status":"CubeInt_Show","taskImgsId":null}
 */
public class PostCourseTaskEdit {
    public String courseId;
    public String taskId;
    public String taskName;
    public String taskImgs;
    public List<String> taskImgUrls;
    public String taskContent;
    //    公布成绩 cube:CubeInt_Hidden与CubeInt_Show
    public String status;
    public String taskImgsId;

    public PostCourseTaskEdit(String courseId, String taskId, String taskName, @NonNull List<Pic> taskImgsList, List<String> taskImgUrls, String taskContent, String status,String taskImgsId) {
        this.courseId = courseId;
        this.taskId = taskId;
        this.taskName = taskName;
        Gson gson = new Gson();
        // The list is marked @NonNull and serialized to a JSON array string; an empty list gives
        // "[]", not null.
        this.taskImgs = gson.toJson(taskImgsList);
        this.taskImgUrls = taskImgUrls;
        this.taskContent = taskContent;
        this.status = status;
        this.taskImgsId=taskImgsId;
    }
}
