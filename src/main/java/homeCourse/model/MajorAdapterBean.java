/*
 * One entry of the major list, pairing a major number with its display name; only the name has a
 * getter.
 */
package homeCourse.model;

/**
 * 添加学生界面的专业列表项Bean
 */
public class MajorAdapterBean {
    public int majorId;  //专业序号
    public String majorName;  //专业名称

    public MajorAdapterBean(int majorId, String majorName) {
        this.majorId = majorId;
        this.majorName = majorName;
    }

    public String getMajorName() {
        return majorName;
    }
}
