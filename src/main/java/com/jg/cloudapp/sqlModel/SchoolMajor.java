/*
 * Major row saved with LitePal, with a selected flag for list display. It keeps a String majorId
 * next to the int id. id has no setter, while majorId and selected both do.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 学校的专业。服务器的 id 在保存前复制到 majorId（数据库会占用 id 列）。
 */
public class SchoolMajor extends DataSupport {

    public int id;//专业id
    public String value;//专业名称
    public String majorId;
    public boolean selected;//列表中是否选中

    public int getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
