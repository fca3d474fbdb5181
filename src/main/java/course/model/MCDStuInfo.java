/*
 * Read-only view of a student's name, major, class, phone and email; there are no setters, so
 * values arrive through the public fields.
 */
package course.model;

/**
 * 学生信息
 */
public class MCDStuInfo {
    public String stuName;
    public String stuMajor;
    public String stuClass;
    public String stuPhone;
    public String stuEmail;

    public String getStuName() {
        return stuName;
    }

    public String getStuMajor() {
        return stuMajor;
    }

    public String getStuClass() {
        return stuClass;
    }

    public String getStuPhone() {
        return stuPhone;
    }

    public String getStuEmail() {
        return stuEmail;
    }
}
