// Stand-in for the Xiaomi push SDK (not served by any registry; needs the Xiaomi push service, which is not here): a plain stand-in that only lets the code run.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Map;

/**
 * 一条推送消息：标题、内容和附加键值。
 */
public class MiPushMessage implements Serializable {

    private String title;
    private String content;
    private Map<String, String> extra;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Map<String, String> getExtra() {
        return extra;
    }

    public void setExtra(Map<String, String> extra) {
        this.extra = extra;
    }
}
