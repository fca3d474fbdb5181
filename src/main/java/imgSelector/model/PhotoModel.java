/*
 * Image entry keyed by its original path, with an optional thumbnail path and a checked flag. It
 * is Serializable so that lists of it can travel in Intent extras.
 */
package imgSelector.model;

import java.io.Serializable;

/**
 * 图片实体类；两张图片的原图路径相同即视为同一张。
 */
public class PhotoModel implements Serializable {
    //原图路径
    public String originalPath;
    //缩略图路径
    public String smallPath;
    //是否被选中
    public boolean isChecked;

    public PhotoModel() {
    }

    public PhotoModel(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public void setSmallPath(String smallPath) {
        this.smallPath = smallPath;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    /**
     * Equality uses only originalPath, and two null paths count as equal. A checked and an
     * unchecked copy of the same file therefore match in contains or remove.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PhotoModel)) {
            return false;
        }
        PhotoModel other = (PhotoModel) o;
        return originalPath == null ? other.originalPath == null : originalPath.equals(other.originalPath);
    }

    /**
     * Matches equals: a null path hashes to 0.
     */
    @Override
    public int hashCode() {
        return originalPath == null ? 0 : originalPath.hashCode();
    }
}
