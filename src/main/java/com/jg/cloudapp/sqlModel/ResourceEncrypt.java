package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * LitePal table row recording whether a downloaded resource file is encrypted, keyed by resourceId
 * and userId.
 */
public class ResourceEncrypt extends DataSupport {

    public String resourceId;//资料id
    public int userId;
    public boolean isFileEncrypt;//是否加密

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public boolean isFileEncrypt() {
        return isFileEncrypt;
    }

    public void setFileEncrypt(boolean fileEncrypt) {
        isFileEncrypt = fileEncrypt;
    }
}
