/*
 * Holds one task group: its id and name, default comment texts, the group's TrainVideo list and
 * its StudInfo members. It is Serializable, so a group can be serialized together with its
 * members, provided each TrainVideo is serializable too.
 */
package jalteNex.presenter.model;

import java.io.Serializable;
import java.util.ArrayList;

public class TrainGroup implements Serializable {

    //老师没有组的时候，固定值 建议-1000
    public static final String NO_GROUP_ID = "-1000";


    /**
     * taskGroupId : 1
     * taskGroupName : 这是组名
     * videos : [{"ptVideoFileHash":"","ptVideoFileUrl":"","ptVideoName":"视频名称1"}]
     */

    public String taskGroupId;
    public String taskGroupName;
    //默认评阅
    public ArrayList<String> defaultComments;
    public ArrayList<TrainVideo> videos;
    /**
     * Member records; each StudInfo's ptTaskGroupId is a separate field that this class never
     * checks against taskGroupId.
     */
    public ArrayList<StudInfo> stuInfoes;

    public String getTaskGroupId() {
        return taskGroupId;
    }

    public void setTaskGroupId(String taskGroupId) {
        this.taskGroupId = taskGroupId;
    }

    public String getTaskGroupName() {
        return taskGroupName;
    }

    public void setTaskGroupName(String taskGroupName) {
        this.taskGroupName = taskGroupName;
    }

    public ArrayList<TrainVideo> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<TrainVideo> videos) {
        this.videos = videos;
    }

    public ArrayList<StudInfo> getStuInfoes() {
        return stuInfoes;
    }

    public void setStuInfoes(ArrayList<StudInfo> stuInfoes) {
        this.stuInfoes = stuInfoes;
    }

    /**
     * Returns the list itself, so edits made through it change this group's defaults.
     */
    public ArrayList<String> getDefaultComments() {
        return defaultComments;
    }

    public void setDefaultComments(ArrayList<String> defaultComments) {
        this.defaultComments = defaultComments;
    }
}
