package webApi.model;

/**
 * 以下为 所有接口请求 公用 参数：cookie
 * {
 * name：文件夹名称
 * parentId：父文件夹ID ，根目录传-1过来
 * }
 */

public class PostNewFolder {

    public String name;
    /**
     * Use "-1" for the root folder.
     */
    public String parentId;

    public PostNewFolder(String name, String parentId) {
        this.name = name;
        this.parentId = parentId;
    }
}
