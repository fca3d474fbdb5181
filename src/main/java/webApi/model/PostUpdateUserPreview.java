/*
 * Request body that names a student, a resource and a task, all three set by the constructor. The
 * stuId parameter is lower-case, so the first assignment needs no this.
 */
package webApi.model;

public class PostUpdateUserPreview {
    /**
     * StuId : f980ff3fffb84f87906b2842af7ad596
     * PTResourceId : 402880f15eb481a4015eb481a5250000
     * PTTaskId : d764b8ac6e704dccb5f22d377b72d55e
     */

    public String StuId;
    public String PTResourceId;
    public String PTTaskId;

    public PostUpdateUserPreview(String stuId, String PTResourceId, String PTTaskId) {
        StuId = stuId;
        this.PTResourceId = PTResourceId;
        this.PTTaskId = PTTaskId;
    }
}
