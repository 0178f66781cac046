/*
 * Maps a class to SQLite tables by reflection. The constructor collects the storable declared
 * fields once, and that same ordered list drives table creation, the projection from
 * getStringFields, writing an object into ContentValues and reading a cursor row back into an
 * object. One helper can serve several tables of identical structure, because onCreate takes any
 * number of table names.
 */
package com.ixvevel.qqsd.lib.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 类与表的映射：类中声明的每个非 static、非 transient 字段对应一列，列名即字段名。
 * 支持的字段类型：整数类型、boolean（存 0/1）、float/double、String、byte[]；其它类型的字段不入库。
 */
public class DBHelperTool<T> {

    /**
     * Kept in getDeclaredFields order, so column order in CREATE TABLE and in getStringFields is
     * the same.
     */
    private final List<Field> fields = new ArrayList<>();

    /**
     * Only fields declared on clazz itself are mapped, because getDeclaredFields excludes
     * inherited ones.
     */
    public DBHelperTool(Class<T> clazz) {
        for (Field field : clazz.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            // Synthetic fields are skipped, such as an inner class's outer-instance reference. A
            // List or enum field gets no column type and is skipped too.
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || getColumnType(field.getType()) == null) {
                continue;
            }
            field.setAccessible(true);
            fields.add(field);
        }
    }

    /**
     * Returns null for unsupported types. boolean and byte share INTEGER, and char is not listed,
     * so a char field is never stored.
     */
    private static String getColumnType(Class<?> type) {
        if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        }
        if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        if (type == String.class) {
            return "TEXT";
        }
        if (type == byte[].class) {
            return "BLOB";
        }
        return null;
    }

    /**
     * 为每个表名建一张同样结构的表
     */
    public void onCreate(SQLiteDatabase db, String... tableNames) {
        // For fields id (int), name (String) and vip (boolean), columns becomes "id INTEGER, name
        // TEXT, vip INTEGER".
        StringBuilder columns = new StringBuilder();
        for (int i = 0; i < fields.size(); i++) {
            Field field = fields.get(i);
            if (i > 0) {
                columns.append(", ");
            }
            columns.append(field.getName()).append(' ').append(getColumnType(field.getType()));
        }
        for (String name : tableNames) {
            // IF NOT EXISTS makes repeated calls harmless, but an existing table keeps its old
            // columns when the class gains fields.
            db.execSQL("CREATE TABLE IF NOT EXISTS " + name + " (" + columns + ")");
        }
    }

    /**
     * 所有列名，用作查询的列
     */
    public String[] getStringFields() {
        String[] names = new String[fields.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = fields.get(i).getName();
        }
        return names;
    }

    public ContentValues object2ContentValues(T t) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : fields) {
                String name = field.getName();
                // Primitive fields come back boxed, so the instanceof chain covers both primitive
                // and wrapper fields. A true boolean is stored as 1.
                Object value = field.get(t);
                if (value == null) {
                    values.putNull(name);
                } else if (value instanceof String) {
                    values.put(name, (String) value);
                } else if (value instanceof Integer) {
                    values.put(name, (Integer) value);
                } else if (value instanceof Long) {
                    values.put(name, (Long) value);
                } else if (value instanceof Short) {
                    values.put(name, (Short) value);
                } else if (value instanceof Byte) {
                    values.put(name, (Byte) value);
                } else if (value instanceof Boolean) {
                    values.put(name, (Boolean) value ? 1 : 0);
                } else if (value instanceof Float) {
                    values.put(name, (Float) value);
                } else if (value instanceof Double) {
                    values.put(name, (Double) value);
                } else if (value instanceof byte[]) {
                    values.put(name, (byte[]) value);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /**
     * 把游标当前行的各列写回 obj 的字段；为 NULL 的列不写
     */
    public void setObjectData(T obj, Cursor cursor) {
        try {
            for (Field field : fields) {
                int index = cursor.getColumnIndex(field.getName());
                // A missing column or a NULL value leaves the field unchanged, so a primitive
                // keeps its current value, for example 0 on a fresh object.
                if (index < 0 || cursor.isNull(index)) {
                    continue;
                }
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class) {
                    field.set(obj, cursor.getInt(index));
                } else if (type == long.class || type == Long.class) {
                    field.set(obj, cursor.getLong(index));
                } else if (type == short.class || type == Short.class) {
                    field.set(obj, cursor.getShort(index));
                } else if (type == byte.class || type == Byte.class) {
                    // Cursor has no byte getter, so the int is narrowed: a stored 300 reads back
                    // as 44.
                    field.set(obj, (byte) cursor.getInt(index));
                } else if (type == boolean.class || type == Boolean.class) {
                    // Any non-zero integer reads back as true, matching the 1/0 written by
                    // object2ContentValues.
                    field.set(obj, cursor.getInt(index) != 0);
                } else if (type == float.class || type == Float.class) {
                    field.set(obj, cursor.getFloat(index));
                } else if (type == double.class || type == Double.class) {
                    field.set(obj, cursor.getDouble(index));
                } else if (type == String.class) {
                    field.set(obj, cursor.getString(index));
                } else if (type == byte[].class) {
                    field.set(obj, cursor.getBlob(index));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
