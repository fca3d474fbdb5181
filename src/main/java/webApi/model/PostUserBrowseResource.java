/*
 * Request body that pairs a course package resource id with an int time length; the constructor
 * sets both.
 */
package webApi.model;

public class PostUserBrowseResource {
    /**
     * coursePackageResourceId : 3311
     * timeLong : 30
     */

    public int coursePackageResourceId;
    public int timeLong;

    public PostUserBrowseResource(int coursePackageResourceId, int timeLong) {
        this.coursePackageResourceId = coursePackageResourceId;
        this.timeLong = timeLong;
    }
}
