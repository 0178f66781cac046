/*
 * Maps objects of one class to a table named after that class, inside the shared mydata.db file,
 * and DBHelperTool converts between objects, ContentValues and cursor rows. Each write and full
 * query method is synchronized on the instance, opens the writable database, runs in a transaction
 * and closes the database before returning. The table is also created in onOpen because helpers
 * for different classes share one file. All of these methods except update catch exceptions and
 * return a default result instead.
 */
package com.ixvevel.qqsd.lib.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class DBHelper<T> extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "mydata.db";
    /**
     * This version is shared by every DBHelper, so raising it runs onUpgrade only in whichever
     * helper opens the file first.
     */
    private static final int DATABASE_VERSION = 1;
    private final String TABLE_NAME;// 表的名称使用类名

    private Class<T> clazz;
    private DBHelperTool helperTool;

    public static <T> DBHelper<T> createDBHelper(Context context, Class<T> clazz) {
        return new DBHelper<T>(context, clazz);
    }

    public DBHelper(Context context, Class<T> clazz) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        TABLE_NAME = clazz.getSimpleName();
        this.clazz = clazz;
        helperTool = new DBHelperTool<T>(clazz);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        helperTool.onCreate(db, TABLE_NAME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only this helper's table is dropped and recreated, so its existing rows are lost.
        String stmt = "DROP TABLE IF EXISTS " + TABLE_NAME;
        db.execSQL(stmt);

        onCreate(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // A read-only database cannot take CREATE TABLE, so the check is skipped.
        if (db.isReadOnly()) {
            return;
        }
        // SQLiteOpenHelper calls onCreate only when the file is new, so a helper for a second
        // class opening an existing mydata.db would find no table without this check.
        Cursor cursor = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name=?",
                new String[]{TABLE_NAME});
        boolean exists;
        try {
            exists = cursor.moveToFirst();
        } finally {
            cursor.close();
        }
        if (!exists) {
            onCreate(db);
        }
    }

    // db update
    public synchronized int update(T t, String where, String[] args) {
        int ret = 0;

        SQLiteDatabase db = this.getWritableDatabase();

        db.beginTransaction();
        try {
            // update catches nothing, so a conversion or SQL failure reaches the caller after the
            // transaction has ended and the database has closed.
            ContentValues values = helperTool.object2ContentValues(t);
            ret = db.update(TABLE_NAME, values, where, args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();

            db.close();
        }
        return ret;
    }

    public synchronized long insert(T t) {
        long ret = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            ContentValues values = helperTool.object2ContentValues(t);
            // db.insert returns the new row ID or -1, and any exception leaves ret at 0.
            ret = db.insert(TABLE_NAME, null, values);

            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();

        } catch (Exception e) {
        }

        return ret;
    }

    public synchronized long insert(List<T> list) {
        long ret = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();

            db.beginTransaction();

            for (T t : list) {
                ContentValues values = helperTool.object2ContentValues(t);
                // ret sums row IDs instead of counting rows: two rows given IDs 3 and 4 return 7,
                // and a row that fails to insert adds -1.
                ret += db.insert(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
            db.endTransaction();

            db.close();
        } catch (Exception e) {

        }

        return ret;
    }

    public synchronized boolean delete(String whereClause, String[] whereArgs) {

        int ret = 0;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            try {
                ret = db.delete(TABLE_NAME, whereClause, whereArgs);
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }

        } catch (Exception e) {

        }

        // The result is true when at least one row was deleted, and a failure leaves ret at 0,
        // which gives false.
        return ret >= 1;
    }

    public T querrySingle() {
        return querrySingle(null, null, null, null, null);
    }

    public T querrySingle(String where, String[] args) {
        return querrySingle(where, args, null, null, null);
    }

    public T querrySingle(String where, String[] args, String orderBy) {
        return querrySingle(where, args, null, null, orderBy);
    }

    public synchronized T querrySingle(String where, String[] args, String groupBy, String having, String orderBy) {

        T obj = null;
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();
            try {
                Cursor cursor = db.query(TABLE_NAME, helperTool.getStringFields(), where, args, groupBy, having, orderBy);
                try {
                    // Only the first row is mapped, and with no match or any exception the result
                    // is null.
                    if (cursor.moveToNext()) {
                        // newInstance needs an accessible no-argument constructor; otherwise the
                        // exception is caught and null is returned.
                        obj = clazz.newInstance();
                        helperTool.setObjectData(obj, cursor);
                    }
                } finally {
                    cursor.close();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }

        } catch (Exception e) {
        }

        return obj;
    }

    /**
     * The overloads pass null for the clauses they omit, so querry() returns every row of the
     * table.
     */
    public List<T> querry() {
        return querry(null, null, null, null, null);
    }

    public List<T> querry(String where, String[] args) {
        return querry(where, args, null, null, null);
    }

    public List<T> querry(String where, String[] args, String orderBy) {
        return querry(where, args, null, null, orderBy);
    }

    public synchronized List<T> querry(String where, String[] args, String groupBy, String having, String orderBy) {

        List<T> ret = new ArrayList<T>();

        try {

            SQLiteDatabase db = this.getWritableDatabase();
            db.beginTransaction();

            try {
                Cursor cursor = db.query(TABLE_NAME, helperTool.getStringFields(), where, args, groupBy, having, orderBy);
                try {
                    while (cursor.moveToNext()) {
                        // If mapping fails partway through, the catch lets the objects built so
                        // far be returned.
                        T obj = clazz.newInstance();
                        helperTool.setObjectData(obj, cursor);
                        ret.add(obj);
                    }
                } finally {
                    cursor.close();
                }
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
                db.close();
            }
        } catch (Exception e) {

        }
        return ret;
    }

}
