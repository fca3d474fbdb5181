/*
 * LitePal row holding one saved class name in its single name field.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 保存过的班级名称
 */
public class MCCSettingClassHistory extends DataSupport {

    public String name;
}
