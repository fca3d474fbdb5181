/*
 * Pairs a sign-in name with its list of sign records; the list is held by reference and is null
 * until it is set.
 */
package homeCourse.model;

import java.util.List;

/**
 * 课程签到信息Bean
 *
 */
public class StudentSignListBean {
    public List<StudentSignBean> signRecordsList;
    public String signName;

    public List<StudentSignBean> getSignRecordsList() {
        return signRecordsList;
    }

    public void setSignRecordsList(List<StudentSignBean> signRecordsList) {
        this.signRecordsList = signRecordsList;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }
}
