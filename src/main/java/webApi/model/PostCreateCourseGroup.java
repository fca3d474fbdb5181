/*
 * Request body for creating a class: its name, the chosen students' ids packed into one
 * comma-separated string, an optional id of a class group to import from, and a class image.
 * Values are set once in the constructor, and each can be replaced through its setter.
 */
package webApi.model;

/**
 * 创建班级接口:
 * 参数：cookie值
 * courseGroupName  班级名
 * StuIds  [21,22,26]   这个ID为老师教的学生的ID号（String StuIds="21,22,26"，写入的时候 以，隔开）
 * importCourseGroupId  可以为空  若不为空，则为导入班级的 班级组ID
 */

public class PostCreateCourseGroup {

    public String CourseGroupName;         //班级名称
    public String StuIds;                  //创建班级找到的学生Id，以逗号夹住的字符串
    public String importCourseGroupId;         //可以为空
    public String courseImg;                   //创建班级的图片

    /**
     * StuIds is stored as given, so the ids must already be joined before this call; for example,
     * 21, 22 and 26 become "21,22,26".
     */
    public PostCreateCourseGroup(String courseGroupName, String stuIds, String importCourseGroupId, String courseImg) {
        CourseGroupName = courseGroupName;
        StuIds = stuIds;
        this.importCourseGroupId = importCourseGroupId;
        this.courseImg = courseImg;
    }

    public String getCourseGroupName() {
        return CourseGroupName;
    }

    public void setCourseGroupName(String courseGroupName) {
        CourseGroupName = courseGroupName;
    }

    public String getStuIds() {
        return StuIds;
    }

    public void setStuIds(String stuIds) {
        StuIds = stuIds;
    }

    public String getImportCourseGroupId() {
        return importCourseGroupId;
    }

    public void setImportCourseGroupId(String importCourseGroupId) {
        this.importCourseGroupId = importCourseGroupId;
    }

    public String getCourseImg() {
        return courseImg;
    }

    public void setCourseImg(String courseImg) {
        this.courseImg = courseImg;
    }

    /**
     * Lists all four fields, so a null importCourseGroupId shows as 'null' inside quotes.
     */
    @Override
    public String toString() {
        return "PostCreateCourseGroup{" +
                "CourseGroupName='" + CourseGroupName + '\'' +
                ", StuIds='" + StuIds + '\'' +
                ", importCourseGroupId='" + importCourseGroupId + '\'' +
                ", courseImg='" + courseImg + '\'' +
                '}';
    }
}
