/*
 * Joins a list of ids into one comma-separated string, skipping null entries.
 */
package utils;

import java.util.List;

/**
 * 列表工具
 */
public class ListUtils {

    /**
     * id 列表拼成以逗号分隔的字符串，空列表返回 ""
     */
    public static String getIds(List<String> ids) {
        if (ids == null || ids.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String id : ids) {
            if (id == null) {
                continue;
            }
            // A comma goes before every kept id except the first, so ["a", null, "b"] yields "a,b"
            // with no stray separator.
            if (builder.length() > 0) {
                builder.append(",");
            }
            builder.append(id);
        }
        return builder.toString();
    }
}
