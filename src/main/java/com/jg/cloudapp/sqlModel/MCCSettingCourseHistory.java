/*
 * LitePal row holding one saved course name in its single name field.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 保存过的课程名称
 */
public class MCCSettingCourseHistory extends DataSupport {

    public String name;
}
