// Stand-in for LitePal (not served by any registry): a small working replacement with the members this app calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.litepal.LitePal;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * 模型基类：存进 Android 自带的 SQLite（表结构见 ModelTable）。
 * 条件写法同调用处："userId = ? and type = ?" 加参数，参数一律绑定传入。
 * 自己的字段都是 transient，模型同时当 Gson 的 DTO 用时不会被序列化。
 */
public class DataSupport {

    /**
     * Tables are made or widened on first use by ModelTable instead of from LitePal's litepal.xml
     * mapping, and fields that refer to other models are not stored, so LitePal's associations do
     * not exist here.
     */
    private static final String TAG = "DataSupport";

    /** 行 id，0 = 还没存过 */
    transient long baseObjId;

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery().where(conditions);
    }

    public static ClusterQuery select(String... columns) {
        return new ClusterQuery().select(columns);
    }

    public static ClusterQuery order(String column) {
        return new ClusterQuery().order(column);
    }

    /** 全部行，或给出 id 的那些行 */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids == null || ids.length == 0) {
            return query(modelClass, null, null, "id", null);
        }
        StringBuilder where = new StringBuilder("id in (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            where.append(i == 0 ? "?" : ", ?");
            args[i] = String.valueOf(ids[i]);
        }
        String[] conditions = new String[ids.length + 1];
        conditions[0] = where.append(')').toString();
        System.arraycopy(args, 0, conditions, 1, args.length);
        return query(modelClass, null, conditions, "id", null);
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, null, null, "id", "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** 删除满足条件的行（不给条件则全删），返回删除的行数 */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        ModelTable table = ModelTable.of(modelClass);
        return LitePal.getDatabase().delete(table.quotedName, clause(conditions), args(conditions));
    }

    public static <T extends DataSupport> void saveAll(Collection<T> collection) {
        if (collection == null || collection.isEmpty()) return;
        SQLiteDatabase db = LitePal.getDatabase();
        db.beginTransaction();
        try {
            for (T model : collection) {
                model.save();
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** 没存过就插入，存过（从库里读出或已 save）就按行 id 更新 */
    public boolean save() {
        try {
            ModelTable table = ModelTable.of(getClass());
            SQLiteDatabase db = LitePal.getDatabase();
            ContentValues values = table.values(this);
            if (baseObjId > 0 && db.update(table.quotedName, values, "id = ?",
                    new String[]{String.valueOf(baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table.quotedName, "id", values);
            if (id == -1) return false;
            table.assignId(this, id);
            return true;
        } catch (RuntimeException e) {
            Log.e(TAG, "save " + getClass().getName(), e);
            return false;
        }
    }

    /** 删除本行，返回删除的行数 */
    public int delete() {
        // Only this model's own row is removed; LitePal's delete also removes rows in other tables
        // that reference it.
        if (baseObjId <= 0) return 0;
        ModelTable table = ModelTable.of(getClass());
        int count = LitePal.getDatabase().delete(table.quotedName, "id = ?", new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return count;
    }

    /** 不给条件同 save()；给了条件则更新满足条件的行，没有这样的行就插入 */
    public boolean saveOrUpdate(String... conditions) {
        if (conditions == null || conditions.length == 0) {
            return save();
        }
        List<? extends DataSupport> found = query(getClass(), new String[]{"id"}, conditions, "id", null);
        if (found.isEmpty()) {
            return save();
        }
        ModelTable table = ModelTable.of(getClass());
        SQLiteDatabase db = LitePal.getDatabase();
        ContentValues values = table.values(this);
        for (DataSupport row : found) {
            db.update(table.quotedName, values, "id = ?", new String[]{String.valueOf(row.baseObjId)});
        }
        table.assignId(this, found.get(0).baseObjId);
        return true;
    }

    static <T> ArrayList<T> query(Class<T> modelClass, String[] columns, String[] conditions, String orderBy, String limit) {
        ModelTable table = ModelTable.of(modelClass);
        String[] selected = null;
        if (columns != null && columns.length > 0) {
            selected = Arrays.copyOf(columns, columns.length + 1);
            selected[columns.length] = "id";
        }
        ArrayList<T> list = new ArrayList<>();
        try (Cursor cursor = LitePal.getDatabase().query(table.quotedName, selected, clause(conditions),
                args(conditions), null, null, orderBy, limit)) {
            while (cursor.moveToNext()) {
                list.add(table.read(modelClass, cursor));
            }
        }
        return list;
    }

    private static String clause(String[] conditions) {
        return conditions == null || conditions.length == 0 ? null : conditions[0];
    }

    private static String[] args(String[] conditions) {
        return conditions == null || conditions.length < 2 ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
    }
}
