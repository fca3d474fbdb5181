/*
 * Request body naming what to delete: one id or several comma-separated ids, plus a type string.
 */
package webApi.model;

/**
 * 参数：cookie值
 * resourceId:删除文件或文件夹的ID，如果都删的话，以逗号夹住的字符串,
 * type:要删除的类型
 */

public class PostDeleteFolder {
    public String resourceId;
    public String type;

    public PostDeleteFolder(String resourceId, String type) {
        this.resourceId = resourceId;
        this.type = type;
    }
}
