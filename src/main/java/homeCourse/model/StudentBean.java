/*
 * Student record that LitePal can store through DataSupport and that can be put in a Bundle or
 * Intent because it is Serializable. Identity is stuId alone: equals and hashCode both use it, so
 * list lookups, removals and hash sets ignore name, group, selection and display state. The
 * selected and alpha flags are view state kept on the same object, so changing them on a shared
 * instance shows up in every list that holds it.
 */
package homeCourse.model;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 学生信息Bean
 * 缓存在本地表中：type 为 "all" 时是学校全部学生，为 "course" 时是课程学生（grouped 标记是否已分组）。
 * 两个对象的 stuId 相同即视为同一个学生。
 */
public class StudentBean extends DataSupport implements Serializable {
    public int stuId; //学生id
    public String stuName; //姓名
    public String stuNamePinYin; //姓名拼音，用于搜索
    public String stuNumber; //学号
    public String stuHead; //头像
    public int gender; //性别
    public int majorId; //专业序号
    public String major; //专业
    public String courseId; //课程id
    public String type; //"all" 或 "course"
    public String grouped; //"true" 或 "false"
    public String studentGroupId; //所在小组id
    public String studentGroupTitle; //所在小组名称
    public boolean selected; //是否选中
    public boolean alpha; //头部列表最后一项是否半透明

    /**
     * No-argument constructor; every field keeps its default, so stuId is 0 and all Strings are
     * null.
     */
    public StudentBean() {
    }

    //导航表格末尾的"添加/移除学生"按钮项
    public StudentBean(String stuName) {
        // Only the name is set, so stuId stays 0, and equals treats every such item, and any
        // student whose id is 0, as the same student.
        this.stuName = stuName;
    }

    public int getStuId() {
        return stuId;
    }

    public String getStuName() {
        return stuName;
    }

    public String getStuNumber() {
        return stuNumber;
    }

    public String getStuHead() {
        return stuHead;
    }

    public int getGender() {
        return gender;
    }

    public int getMajorId() {
        return majorId;
    }

    public void setMajorId(int majorId) {
        this.majorId = majorId;
    }

    public String getMajor() {
        return major;
    }

    public void setMajor(String major) {
        this.major = major;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setGrouped(String grouped) {
        this.grouped = grouped;
    }

    public String getStudentGroupId() {
        return studentGroupId;
    }

    public void setStudentGroupId(String studentGroupId) {
        this.studentGroupId = studentGroupId;
    }

    public String getStudentGroupTitle() {
        return studentGroupTitle;
    }

    public void setStudentGroupTitle(String studentGroupTitle) {
        this.studentGroupTitle = studentGroupTitle;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isAlpha() {
        return alpha;
    }

    public void setAlpha(boolean alpha) {
        this.alpha = alpha;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof StudentBean)) return false;
        return stuId == ((StudentBean) o).stuId;
    }

    /**
     * Returns stuId itself, so equal beans always share a hash; for example, two beans with stuId
     * 42 and different names both hash to 42 and compare equal.
     */
    @Override
    public int hashCode() {
        return stuId;
    }
}
