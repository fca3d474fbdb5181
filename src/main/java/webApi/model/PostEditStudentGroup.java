/*
 * Request body for one edit to a student group. operationType picks the edit: ADD_STUDENT (1),
 * DELETE_STUDENT (2) or EDIT_GROUP_NAME (3). The same four fields are sent for every operation,
 * and the class itself does not check that groupName or stuIds fit the chosen one.
 */
package webApi.model;

/**
 * 参数：
 * groupId(String)：
 * groupName(String)：班级名称
 * stuIds：修改小班任务的学生Id，以逗号夹住的字符串
 * operationType：操作类型，1：新增学生,2：删除学生，3：修改班级名称
 */

public class PostEditStudentGroup {
//    1.新增学生
//    stuIds(String)：要拉入班级的学生Id，以逗号夹住的字符串
//    operationType：操作类型，1：新增学生
    public static final int ADD_STUDENT = 1;

//    2.删除学生
//    operationType：操作类型，2：删除学生
    public static final int DELETE_STUDENT = 2;
//    3.修改班级名称
//    groupName(String)：班级名称
//    operationType：操作类型，3：修改班级名称
    public static final int EDIT_GROUP_NAME = 3;

    public String groupId;
    public String groupName;
    public String stuIds;
    /**
     * Meant to hold one of the three constants above. Any other int is stored unchanged, because
     * neither the constructor nor the setter checks the value.
     */
    public int operationType;


    public PostEditStudentGroup(String groupId, String groupName, String stuIds, int operationType) {
        this.groupId = groupId;
        this.groupName = groupName;
        this.stuIds = stuIds;
        this.operationType = operationType;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getStuIds() {
        return stuIds;
    }

    public void setStuIds(String stuIds) {
        this.stuIds = stuIds;
    }

    public int getOperationType() {
        return operationType;
    }

    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }
}
