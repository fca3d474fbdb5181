/*
 * Carries the target of one image upload: the first constructor sets only position, the second
 * sets only uuid, and the other field stays null.
 */
package syteRix.presenter.model;

import java.io.Serializable;
import java.util.UUID;

/**
 * 标记一次图片上传的目标：题目图片的位置，或选项的 uuid（两者只设其一）。
 */
public class UploadObject implements Serializable {

    public Integer position;
    public UUID uuid;

    public UploadObject(Integer position) {
        this.position = position;
    }

    public UploadObject(UUID uuid) {
        this.uuid = uuid;
    }

    public Integer getPosition() {
        return position;
    }

    public UUID getUuid() {
        return uuid;
    }
}
