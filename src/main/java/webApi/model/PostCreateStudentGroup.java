/*
 * Request body for creating a student group inside a course: the course id, the group name, and
 * the member ids as one comma-separated string. All three are public capitalised fields set by the
 * constructor and also reachable through getters and setters.
 */
package webApi.model;

public class PostCreateStudentGroup {

//    courseId(String)：课程Id
//    groupName(String)：创建的班级名
//    StuIds(String)：创建小班任务的学生Id，以逗号夹住的字符串


    public String CourseId;
    public String GroupName;
    public String StuIds;

    public PostCreateStudentGroup(String courseId, String groupName, String stuIds) {
        CourseId = courseId;
        GroupName = groupName;
        StuIds = stuIds;
    }

    public String getCourseId() {
        return CourseId;
    }

    public void setCourseId(String courseId) {
        CourseId = courseId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getStuIds() {
        return StuIds;
    }

    public void setStuIds(String stuIds) {
        StuIds = stuIds;
    }
}
