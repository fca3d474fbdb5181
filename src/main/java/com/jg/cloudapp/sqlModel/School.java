/*
 * School row stored via LitePal. genWord is the only field with a setter, so it is the value
 * callers fill in themselves, for sorting and grouping by name, before the row is saved.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 学校，按城市从服务器获取后存入本地，用于按名称搜索。
 */
public class School extends DataSupport {

    public int schoolId;
    public int enterPriseId;//学校对应的企业id
    public String title;//学校名称
    public String city;//城市编码
    public String genWord;//名称拼音，用于排序分组

    public int getSchoolId() {
        return schoolId;
    }

    public int getEnterPriseId() {
        return enterPriseId;
    }

    public String getTitle() {
        return title;
    }

    public String getGenWord() {
        return genWord;
    }

    public void setGenWord(String genWord) {
        this.genWord = genWord;
    }
}
