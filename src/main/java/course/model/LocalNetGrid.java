/*
 * Grid cell that is either a local image or an uploaded one. The one-argument constructor sets
 * only id, which suits the add-button cell, and leaves url null and isLocal false.
 */
package course.model;

/**
 * 可编辑图片网格中的一格：本地图片（isLocal，url为本地路径）或已上传的图片（id为文件id）。
 * id为"-111"的一格是加号按钮。
 */
public class LocalNetGrid {
    public String id;
    public String url;
    public boolean isLocal;

    public LocalNetGrid() {
    }

    public LocalNetGrid(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isLocal() {
        return isLocal;
    }

    public void setLocal(boolean local) {
        isLocal = local;
    }
}
