// Stand-in for LitePal (not served by any registry): a small working replacement with the members this app calls.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 一个模型类对应的表：表名 = 类的简单名，列 = 类自己声明的（含父类到 DataSupport 为止）非 static、非 transient 的
 * 简单类型字段，外加自增的 id 列。模型里的 long/int 字段 id 对应行 id。表和缺的列在第一次使用时建好。
 */
final class ModelTable {

    /**
     * Each table is created the first time its class is used, and again after LitePal.getDatabase
     * returns a different database, rather than from a litepal.xml list when the database is
     * opened as in LitePal.
     */
    private static final Map<Class<?>, ModelTable> TABLES = new HashMap<>();
    /** TABLES 里的表建在哪个库上；换库后重新检查 */
    private static SQLiteDatabase tablesDatabase;

    final String name;
    final String quotedName;
    final List<Field> columns = new ArrayList<>();
    private final Map<String, Field> byLowerName = new HashMap<>();
    private Field idField;

    static synchronized ModelTable of(Class<?> modelClass) {
        SQLiteDatabase db = LitePal.getDatabase();
        if (db != tablesDatabase) {
            TABLES.clear();
            tablesDatabase = db;
        }
        ModelTable table = TABLES.get(modelClass);
        if (table == null) {
            table = new ModelTable(modelClass);
            table.create(db);
            TABLES.put(modelClass, table);
        }
        return table;
    }

    private ModelTable(Class<?> modelClass) {
        name = modelClass.getSimpleName().toLowerCase(Locale.ROOT);
        quotedName = quote(name);
        List<Class<?>> chain = new ArrayList<>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic()) continue;
                String lower = f.getName().toLowerCase(Locale.ROOT);
                if ("id".equals(lower)) {
                    Class<?> t = f.getType();
                    if (t == long.class || t == int.class || t == Long.class || t == Integer.class) {
                        f.setAccessible(true);
                        idField = f;
                    }
                    continue;
                }
                // Fields whose type sqlType does not map are skipped, so a field holding another
                // model or a list of models, which LitePal stores as an association, gets no
                // column.
                if (sqlType(f.getType()) == null || byLowerName.containsKey(lower)) continue;
                f.setAccessible(true);
                columns.add(f);
                byLowerName.put(lower, f);
            }
        }
    }

    private void create(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(quotedName)
                .append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : columns) {
            sql.append(", ").append(quote(f.getName())).append(' ').append(sqlType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        // 旧表里缺的列补上
        Set<String> existing = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + quotedName + ")", null)) {
            while (cursor.moveToNext()) {
                existing.add(cursor.getString(1).toLowerCase(Locale.ROOT));
            }
        }
        // Columns are only ever added: a column whose field was removed or retyped stays as it
        // was, whereas LitePal drops or changes such columns on a version upgrade.
        for (Field f : columns) {
            if (!existing.contains(f.getName().toLowerCase(Locale.ROOT))) {
                db.execSQL("ALTER TABLE " + quotedName + " ADD COLUMN " + quote(f.getName()) + " " + sqlType(f.getType()));
            }
        }
    }

    ContentValues values(Object model) {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns) {
                String key = quote(f.getName());
                Object v = f.get(model);
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof Boolean) {
                    values.put(key, (Boolean) v ? 1 : 0);
                } else if (v instanceof Date) {
                    values.put(key, ((Date) v).getTime());
                } else if (v instanceof String) {
                    values.put(key, (String) v);
                } else if (v instanceof Double || v instanceof Float) {
                    values.put(key, ((Number) v).doubleValue());
                } else {
                    values.put(key, ((Number) v).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** 记下行 id：DataSupport 的 baseObjId 和模型自己的 id 字段 */
    void assignId(Object model, long id) {
        if (model instanceof DataSupport) {
            ((DataSupport) model).baseObjId = id;
        }
        if (idField == null) return;
        try {
            Class<?> t = idField.getType();
            if (t == long.class || t == Long.class) {
                idField.set(model, id);
            } else {
                idField.set(model, (int) id);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    <T> T read(Class<T> modelClass, Cursor cursor) {
        T model = newInstance(modelClass);
        try {
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                String column = cursor.getColumnName(i).toLowerCase(Locale.ROOT);
                if ("id".equals(column)) {
                    assignId(model, cursor.getLong(i));
                    continue;
                }
                Field f = byLowerName.get(column);
                if (f == null || cursor.isNull(i)) continue;
                Class<?> t = f.getType();
                Object v;
                if (t == String.class) v = cursor.getString(i);
                else if (t == int.class || t == Integer.class) v = cursor.getInt(i);
                else if (t == long.class || t == Long.class) v = cursor.getLong(i);
                else if (t == short.class || t == Short.class) v = cursor.getShort(i);
                else if (t == float.class || t == Float.class) v = cursor.getFloat(i);
                else if (t == double.class || t == Double.class) v = cursor.getDouble(i);
                else if (t == boolean.class || t == Boolean.class) v = cursor.getInt(i) != 0;
                else v = new Date(cursor.getLong(i));
                f.set(model, v);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return model;
    }

    // 优先无参构造；没有时用参数最少的构造，参数给默认值
    private static <T> T newInstance(Class<T> modelClass) {
        try {
            Constructor<?> best = null;
            for (Constructor<?> c : modelClass.getDeclaredConstructors()) {
                if (best == null || c.getParameterTypes().length < best.getParameterTypes().length) best = c;
            }
            if (best == null) throw new IllegalStateException("no constructor in " + modelClass);
            Class<?>[] types = best.getParameterTypes();
            Object[] args = new Object[types.length];
            for (int i = 0; i < types.length; i++) {
                args[i] = defaultValue(types[i]);
            }
            best.setAccessible(true);
            return modelClass.cast(best.newInstance(args));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + modelClass.getName(), e);
        }
    }

    private static Object defaultValue(Class<?> t) {
        if (!t.isPrimitive()) return null;
        if (t == boolean.class) return false;
        if (t == char.class) return '\0';
        if (t == long.class) return 0L;
        if (t == float.class) return 0f;
        if (t == double.class) return 0d;
        if (t == short.class) return (short) 0;
        if (t == byte.class) return (byte) 0;
        return 0;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class
                || t == Date.class) return "INTEGER";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        return null;
    }

    static String quote(String identifier) {
        return "\"" + identifier + "\"";
    }
}
