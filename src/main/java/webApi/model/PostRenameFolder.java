/*
 * Carries one rename of a folder or file as four strings set once by the constructor; the type and
 * both ids travel as text, not numbers.
 */
package webApi.model;

/**
 * 参数：cookie值
 * resourceId:重命名的文件夹或文件的ID,
 * name:新名称,
 * type:类型（0 文件夹，1 文件）,
 * parentId:所在文件夹ID
 */
public class PostRenameFolder {
    public String resourceId;
    public String name;
    public String type;
    public String parentId;

    public PostRenameFolder(String resourceId, String name, String type, String parentId) {
        this.resourceId = resourceId;
        this.name = name;
        this.type = type;
        this.parentId = parentId;
    }
}
