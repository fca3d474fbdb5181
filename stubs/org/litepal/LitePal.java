// Stand-in for LitePal (not served by any registry): a small working replacement with the members this app calls.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

/**
 * 入口：Application 里调用 initialize(this)。数据库名取自 assets/litepal.xml 的 &lt;dbname value="..."/&gt;，
 * 表在第一次用到模型类时才建（见 org.litepal.crud.DataSupport）。
 */
public class LitePal {

    private static Context context;
    private static SQLiteDatabase database;

    public static synchronized void initialize(Context ctx) {
        context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        // 重新初始化（如每个测试一个新的 Application）时换用新库
        if (database != null) {
            database.close();
            database = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) {
            if (context == null) {
                throw new IllegalStateException("LitePal.initialize(Context) has not been called");
            }
            database = context.openOrCreateDatabase(readDbName() + ".db", Context.MODE_PRIVATE, null);
        }
        return database;
    }

    // 读 litepal.xml 里的库名；没有文件时用 "litepal"
    private static String readDbName() {
        // Falls back to the name litepal when litepal.xml is missing or has no usable dbname,
        // whereas LitePal itself throws an exception in those cases.
        String name = "litepal";
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e == XmlPullParser.START_TAG && "dbname".equals(parser.getName())) {
                    String value = parser.getAttributeValue(null, "value");
                    if (value != null && !value.isEmpty()) name = value;
                }
            }
        } catch (Exception ignored) {
        }
        return name.endsWith(".db") ? name.substring(0, name.length() - 3) : name;
    }
}
