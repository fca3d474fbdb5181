package webApi.model;

/**
 * Body naming the student group to dissolve by its id.
 */
public class PostFireStudentGroup {
    public String groupId;

    public PostFireStudentGroup(String groupId) {
        this.groupId = groupId;
    }
}
