/*
 * LitePal-persisted record that pairs a courseware id with a flag saying whether that courseware's
 * file is encrypted; GetSqlInfo looks these rows up by courseware id.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

public class ChapterEncrypt extends DataSupport {

    public String courseWareId;//课件id
    public boolean isFileEncrypt;//是否加密

    public String getCourseWareId() {
        return courseWareId;
    }

    public void setCourseWareId(String courseWareId) {
        this.courseWareId = courseWareId;
    }

    public boolean isFileEncrypt() {
        return isFileEncrypt;
    }

    public void setFileEncrypt(boolean fileEncrypt) {
        isFileEncrypt = fileEncrypt;
    }

}
