/*
 * Class name row kept for local search, with a selected flag for list state. The two-argument
 * constructor sets both fields; the empty one leaves name null and selected false.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 专业下的班级（只有名称），存入本地用于搜索。
 */
public class SchoolClassBean extends DataSupport {

    public String name;//班级名称
    public boolean selected;//列表中是否选中

    public SchoolClassBean() {
    }

    public SchoolClassBean(String name, boolean selected) {
        this.name = name;
        this.selected = selected;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
