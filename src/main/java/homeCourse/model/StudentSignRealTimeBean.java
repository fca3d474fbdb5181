/*
 * Live count of signed-in students plus the sign-in name; plain public fields with getters only.
 */
package homeCourse.model;

/**
 * 二维码签到实时人数Bean
 */
public class StudentSignRealTimeBean {
    public int currentStudentCount;  //已签到人数
    public String signName;  //签到名称

    public int getCurrentStudentCount() {
        return currentStudentCount;
    }

    public String getSignName() {
        return signName;
    }
}
