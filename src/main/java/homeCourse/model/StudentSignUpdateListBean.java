/*
 * Wraps a batch of sign-in status changes under one sign-in name and id; each
 * StudentSignUpdateBean in models gives a record id and its new status.
 */
package homeCourse.model;

import java.util.List;

/**
 * 学生签到更新Bean
 *
 */
public class StudentSignUpdateListBean {
    public String signName;  //签到名称
    public String signId;   //签到ID
    public List<StudentSignUpdateBean> models; //更新内容

    /**
     * This constructor leaves models null, so getModels returns null until setModels is called.
     */
    public StudentSignUpdateListBean(String signName, String signId) {
        this.signName = signName;
        this.signId = signId;
    }

    /**
     * Stores the given list itself, so later changes the caller makes to it show through here.
     */
    public StudentSignUpdateListBean(String signName, String signId, List<StudentSignUpdateBean> models) {
        this.signName = signName;
        this.signId = signId;
        this.models = models;
    }

    public String getSignName() {
        return signName;
    }

    public void setSignName(String signName) {
        this.signName = signName;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String signId) {
        this.signId = signId;
    }

    public List<StudentSignUpdateBean> getModels() {
        return models;
    }

    public void setModels(List<StudentSignUpdateBean> models) {
        this.models = models;
    }
}
