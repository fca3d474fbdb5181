/*
 * Plain history entry holding only a name, not stored through LitePal.
 */
package course.model;

/**
 * 设置历史记录中的一项（名称）
 */
public class MCCSettingHistory {
    public String name;

    public String getName() {
        return name;
    }
}
