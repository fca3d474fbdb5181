/*
 * Request body for creating a packaged-class task, built in a single constructor call.
 */
package webApi.model;

import com.google.gson.Gson;

import course.model.Pic;

import java.util.List;

/**
 * courseId:课程id，要打包班级的id
 * taskName: 包班任务名称
 * taskImgs: List<Pic>经过Gson解析成String
 * taskContent: 包班任务说明
 */
public class PostCourseTaskCreate {
    public String courseId;
    public String taskName;
    public String taskImgs;
    public List<String> taskImgUrls;
    public String taskContent;
    //    公布成绩 cube:CubeInt_Hidden与CubeInt_Show
    public String stauts;

    public PostCourseTaskCreate(String courseId, String taskName, List<Pic> taskImgsList, List<String> taskImgUrls, String taskContent, String stauts) {
        this.courseId = courseId;
        this.taskName = taskName;
        Gson gson = new Gson();
        // The Pic list is turned into a JSON array string here, so taskImgs holds text rather than
        // nested objects. A null list becomes the string "null".
        this.taskImgs = gson.toJson(taskImgsList);
        this.taskImgUrls = taskImgUrls;
        this.taskContent = taskContent;
        this.stauts = stauts;
    }
}
