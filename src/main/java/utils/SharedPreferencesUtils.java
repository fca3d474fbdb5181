/*
 * Writes and reads a whole named SharedPreferences file as a Map. saveSharedPreferences clears the
 * file and rewrites it from the map in one editor, so keys absent from the map are removed.
 * getAllSharedPreferences returns a HashMap copy, so edits to that copy reach storage only through
 * another save.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 以 Map 读写整个 SharedPreferences 文件
 */
public class SharedPreferencesUtils {

    /**
     * 用 map 的内容替换名为 name 的 SharedPreferences 的全部内容。
     * 值支持 Boolean、Integer、Long、Float、String、Set&lt;String&gt;，其他类型按 toString 保存。
     */
    @SuppressWarnings("unchecked")
    public static void saveSharedPreferences(Context context, Map<String, ?> map, String name) {
        if (context == null || name == null) {
            return;
        }
        SharedPreferences.Editor editor = context.getSharedPreferences(name, Context.MODE_PRIVATE).edit();
        // An editor applies clear() before its puts whatever the call order, so the new values
        // survive and the old keys disappear.
        editor.clear();
        if (map != null) {
            for (Map.Entry<String, ?> entry : map.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                // Null values are skipped; together with the clear above, a null entry deletes
                // that key.
                if (value == null) {
                    continue;
                }
                if (value instanceof Boolean) {
                    editor.putBoolean(key, (Boolean) value);
                } else if (value instanceof Integer) {
                    editor.putInt(key, (Integer) value);
                } else if (value instanceof Long) {
                    editor.putLong(key, (Long) value);
                } else if (value instanceof Float) {
                    editor.putFloat(key, (Float) value);
                } else if (value instanceof Set) {
                    // The cast is unchecked, which the SuppressWarnings covers; the set's elements
                    // are expected to be Strings.
                    editor.putStringSet(key, (Set<String>) value);
                } else {
                    // Other types, such as Double, are stored by toString and read back as String:
                    // 1.5 becomes "1.5".
                    editor.putString(key, value.toString());
                }
            }
        }
        // apply commits to memory at once and writes to disk asynchronously, returning no result.
        editor.apply();
    }

    /**
     * 读取名为 name 的 SharedPreferences 的全部内容，返回可修改的 Map（没有内容时为空 Map）
     */
    public static Map<String, ?> getAllSharedPreferences(Context context, String name) {
        if (context == null || name == null) {
            return new HashMap<String, Object>();
        }
        Map<String, ?> all = context.getSharedPreferences(name, Context.MODE_PRIVATE).getAll();
        // Copying into a HashMap gives the caller a map it can modify without touching the map
        // returned by the preferences object.
        return all == null ? new HashMap<String, Object>() : new HashMap<String, Object>(all);
    }
}
