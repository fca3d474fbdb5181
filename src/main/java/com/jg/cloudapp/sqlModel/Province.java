/*
 * LitePal row for a province; its code is the value City.provinceCode refers to.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 省份
 */
public class Province extends DataSupport {

    public String code;
    public String title;

    public String getCode() {
        return code;
    }

    public String getTitle() {
        return title;
    }
}
