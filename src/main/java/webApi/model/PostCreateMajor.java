package webApi.model;

/**
 * Body for creating a major in a school.
 */
public class PostCreateMajor {
    public String majorName;
    public String schoolId;

    public PostCreateMajor(String majorName, String schoolId) {
        this.majorName = majorName;
        this.schoolId = schoolId;
    }
}
