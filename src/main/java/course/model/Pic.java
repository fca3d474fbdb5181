/*
 * Upload item pairing a file name with image content held as a String; picturename has a setter
 * but no getter.
 */
package course.model;

/**
 * 待上传的图片：文件名和压缩后的图片内容
 */
public class Pic {
    public String picturename;
    public String picture;

    public void setPicturename(String picturename) {
        this.picturename = picturename;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}
