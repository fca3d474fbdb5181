/*
 * Holds six independent boolean flags that control how one list item is shown, used either through
 * the public fields or through the JavaBean-style accessors. No method links one flag to another,
 * so combinations such as expanded and deleted can exist together, and the code reading them must
 * decide what they mean. All flags start false.
 */
package course.model;

/***
 * 控制列表item隐藏和显示状态
 */
public class CWListStatus {
    /***
     *是否是动画状态
     *
     */
    public boolean isAnim;
    /***
     *是否是展开，状态，控制层级
     *
     */
    public boolean  isExpand;
    /***
     *是否是删除
     */
    public boolean isDelete;
    /***
     *是否是编辑
     */
    public boolean  isEdit;
     /***
     *是否是查看
     */
    public boolean  isLook;
    /***
     *是否是发布
     */
    public boolean  isPublish;


    /**
     * Each accessor pair below only reads or assigns its matching field; because the fields are
     * public, code can also change them directly without going through these methods.
     */
    public boolean isAnim() {
        return isAnim;
    }

    public void setAnim(boolean anim) {
        isAnim = anim;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public boolean isLook() {
        return isLook;
    }

    public void setLook(boolean look) {
        isLook = look;
    }

    public boolean isPublish() {
        return isPublish;
    }

    public void setPublish(boolean publish) {
        isPublish = publish;
    }
}
