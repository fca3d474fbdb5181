/*
 * Holds one album's name, image count, a string for its latest image and a check flag, with plain
 * getters and setters. increaseCount lets a caller tally images one at a time.
 */
package imgSelector.model;

/**
 * 相册实体类
 */
public class AlbumModel {
    //相册名字
    public String name;
    //相册内图片的数量
    public int count;
    //相册中最近一张图片
    public String recent;

    /**
     * Selection flag, false unless set through the four-argument constructor or setCheck.
     */
    public boolean check;

    /**
     * Leaves name and recent null and count at 0.
     */
    public AlbumModel() {

    }

    public AlbumModel(String name) {
        this.name = name;
    }

    public AlbumModel(String name, int count, String recent) {
        this.name = name;
        this.count = count;
        this.recent = recent;
    }

    public AlbumModel(String name, int count, String recent, boolean check) {
        this.name = name;
        this.count = count;
        this.recent = recent;
        this.check = check;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getRecent() {
        return recent;
    }

    public void setRecent(String recent) {
        this.recent = recent;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * 数量自加1
     */
    public void increaseCount() {
        // Adds one per call with no upper bound check.
        count++;
    }

}
