/*
 * Announcement row saved with LitePal. It has a no-argument constructor next to one that sets
 * title and content, and both fields are read through getters only.
 */
package com.jg.cloudapp.sqlModel;

import org.litepal.crud.DataSupport;

/**
 * 推送的公告，只保存最新的一条。
 */
public class PushMessage extends DataSupport {

    public String title;
    public String content;

    public PushMessage() {
    }

    public PushMessage(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
