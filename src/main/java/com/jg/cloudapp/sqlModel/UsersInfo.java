package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 旧版登录接口的用户表，只有 utils.AppLog 使用；按 deleteTag 整表删除。
 */
public class UsersInfo extends DataSupport {

    public String userId;
    public String deleteTag;//删除标记，见 AppTags.SQL_TAG

    public String getUserId() {
        return userId;
    }
}
