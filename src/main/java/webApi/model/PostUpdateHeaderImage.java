/*
 * Request body with a single image path string, set only by the constructor or the public field.
 */
package webApi.model;

public class PostUpdateHeaderImage {
    /**
     * userImg : ResourceFile/ResourceCenter/201708/1_7876b1bdeb7742c095fa99c16587ea0b.modao.jpg
     */

    public String userImg;

    public PostUpdateHeaderImage(String userImg) {
        this.userImg = userImg;
    }
}
