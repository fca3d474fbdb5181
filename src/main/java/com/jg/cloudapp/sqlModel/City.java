/*
 * City record persisted through LitePal, read only through getters; provinceCode holds the code of
 * the Province the city belongs to.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

import java.io.Serializable;

/**
 * 城市，按省份编码归属；以 ArrayList 通过 Intent 传给选择城市界面。
 */
public class City extends DataSupport implements Serializable {

    public String code;
    public String title;
    public String provinceCode;//所属省份编码

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }

    public String getProvinceCode() {
        return provinceCode;
    }
}
