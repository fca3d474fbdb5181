/*
 * Group of students to choose an agent from. groupId is a String here, unlike the int groupId of
 * MCDAssignStudent, and member holds the students listed under groupName.
 */
package course.model;

import java.util.List;

/**
 * 选择代理学生时的一个分组：组id、组名和组内学生
 */
public class AssignStudentGroupChoice {
    public String groupId;
    public String groupName;
    public List<MCDAssignStudentChoice> member;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<MCDAssignStudentChoice> getMember() {
        return member;
    }

    public void setMember(List<MCDAssignStudentChoice> member) {
        this.member = member;
    }
}
