/*
 * Student who can be picked as an agent, with ids held as Strings. To fill an
 * MCDConfirmAssignStudents.ConfirmItem, whose groupId and userId are ints, these ids need
 * converting.
 */
package course.model;

/**
 * 可选为代理的学生，带所在分组
 */
public class MCDAssignStudentChoice {
    public String groupId;
    public String groupName;
    public String userId;
    public String name;
    public String headimg;
    public int sex;
    public String stuNumber;

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getHeadimg() {
        return headimg;
    }

    public int getSex() {
        return sex;
    }

    public String getStuNumber() {
        return stuNumber;
    }
}
