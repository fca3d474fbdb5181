/*
 * Request body that sets whether a directory or resource under a given parent is shown. The
 * constructor fills all four public fields at once, taking parentId first.
 */
package webApi.model;

/**
 * 目录或资源显示状态参数
 */

public class PostResourceState {
    public PostResourceState (String parentId, int resOrDirType, String id, int showState) {
        this.parentId = parentId;
        this.resOrDirType = resOrDirType;
        this.id = id;
        this.showState = showState;
    }
    /**
     * 资源类型
     */
    public int resOrDirType;
    /**
     * 父级目录Id
     */
    public String parentId;

    public String id;
    /**
     * 显示状态 --  0 隐藏      1 显示
     */
    public int showState;
}
