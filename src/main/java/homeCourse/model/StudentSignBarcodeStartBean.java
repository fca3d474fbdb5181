package homeCourse.model;

/**
 * 开始二维码签到的返回Bean
 */
public class StudentSignBarcodeStartBean {
    public int courseStudentCount;  //课程学生人数
    /**
     * Carries the sign model as JSON after the "JGYQD=" marker.
     */
    public String signUrl;  //签到二维码内容

    public int getCourseStudentCount() {
        return courseStudentCount;
    }

    public String getSignUrl() {
        return signUrl;
    }
}
