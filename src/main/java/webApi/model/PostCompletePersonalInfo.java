package webApi.model;

/**
 * Body for completing a new account's profile. gender is "1" (male), "2" (female) or "0", roleId "1" for a teacher and
 * "0" for a student; an unset major is sent as majorId "0" with an empty majortxt.
 */
public class PostCompletePersonalInfo {
    public String userId;
    public String name;
    public String gender;
    public String majorId;
    public String majortxt;
    public String roleId;
    public String schoolId;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public void setMajortxt(String majortxt) {
        this.majortxt = majortxt;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setSchoolId(String schoolId) {
        this.schoolId = schoolId;
    }
}
