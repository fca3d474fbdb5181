/*
 * Student in a course list, read through getters. activeQuantity is a String, so sorting by it
 * numerically needs parsing first, and gender is an int code.
 */
package course.model;

/**
 * 课程中的学生
 */
public class MCDStudent {
    public String stuName;
    public String stuHead;
    public String stuNumber;
    public int gender;
    /**
     *活跃度
     */
    public String activeQuantity;

    public String getStuName() {
        return stuName;
    }

    public String getStuHead() {
        return stuHead;
    }

    public String getStuNumber() {
        return stuNumber;
    }

    public int getGender() {
        return gender;
    }

    public String getActiveQuantity() {
        return activeQuantity;
    }
}
