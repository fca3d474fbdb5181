/*
 * Image cell that holds only a thumbnail address, in small.
 */
package course.model;

/**
 * 图片网格中的一张图（缩略图地址）
 */
public class ImageGrid {
    public String small;

    public String getSmall() {
        return small;
    }
}
