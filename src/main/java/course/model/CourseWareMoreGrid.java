/*
 * Grid cell for a courseware menu with no setters or constructor, so resId, name and isClick are
 * assigned directly.
 */
package course.model;

/**
 * 课件"更多"菜单中的一格：图标资源、名称和是否可点
 */
public class CourseWareMoreGrid {
    public int resId;
    public String name;
    public boolean isClick;

    public int getResId() {
        return resId;
    }

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return isClick;
    }
}
