/*
 * Loads emoji pairs from the emoji.txt asset, parsed as a JSON object, into a SQLite table. It
 * then answers lookups from the service_text column back to system_text. saveData builds a cached
 * instance whose constructor opens a writable database. inster writes all pairs in one
 * transaction, closes the database and clears the cache, and saveData then records success in
 * shared preferences. querySystemCode checks that flag and fills the table on demand before
 * querying through a separate helper.
 */
package com.ixvevel.qqsd.util.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public class SaveEmojiData {
    /**
     * Cached instance; closeDataBase resets it to null after each insert, so every saveData call
     * opens a fresh connection.
     */
    private static SaveEmojiData saveData;
    /**
     * 数据库名
     */
    private static final String DATABASE_NAME = "emoji.db";

    /**
     * 数据库版本
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * 表名
     */
    private static final String TABLE_NAME = "systememoji";
    /**
     * id
     */
    private static final String _ID = "_id";

    /**
     * 表情符号
     */
    private static final String NAME = "system_text";

    /**
     * 服务器表情内容
     */
    private static final String CITY_X = "service_text";
    /**
     * 表情的列明数组
     */
    private final String col[] = {_ID, NAME, CITY_X};
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase database;

    /**
     * Leaves databaseHelper and database null; only the Context constructor opens the database.
     */
    public SaveEmojiData() {
    }

    public static void saveData(Context context) {
        if (saveData == null) {
            saveData = new SaveEmojiData(context);
        }
        boolean isSuccess = saveData.inster(getList(context));
        if (isSuccess) {
            // querySystemCode reads this same flag to decide whether the table still needs
            // filling.
            MySharepreferences.putBoolean(context, "ifcreate_emoji_filename", "ifcreate_emoji_key", isSuccess);
        }
    }

    private static ArrayList<String[]> getList(Context context) {
        ArrayList<String[]> list = new ArrayList<>();
        try {
            InputStream open = context.getAssets().open("emoji.txt");
            // Each JSON key becomes system_text and its string value becomes service_text; e.g.
            // {"k":"v"} yields one row [k, v].
            JSONObject object = new JSONObject(StringUtil.inputStreamToString(open));
            // Keys are collected first and each value is then read with getString. Any exception
            // ends the work and returns the pairs gathered so far, which can be none.
            Iterator it = object.keys();
            ArrayList<String> keys = new ArrayList<>();
            while (it.hasNext()) {
                keys.add(it.next().toString());
            }
            for (int i = 0; i < keys.size(); i++) {
                list.add(new String[]{keys.get(i), object.getString(keys.get(i))});
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 构造函数(创建数据库)
     */
    public SaveEmojiData(Context context) {
        databaseHelper = new DatabaseHelper(context);
        // getWritableDatabase runs DatabaseHelper.onCreate on first open, which creates the table.
        database = databaseHelper.getWritableDatabase();
    }

    private void closeDataBase() {
        if (database != null) {
            database.close();
        }
        // Clearing the cache makes the next saveData build a new instance instead of reusing this
        // closed database.
        saveData = null;
    }

    /**
     * 根据服务器表情内容查询表情符号
     */
    public static String querySystemCode(Context context, String serre_text) {
        // Fills the table on first use, when the flag was never set; this work runs on the
        // caller's thread.
        if (!MySharepreferences.getBoolean(context, "ifcreate_emoji_filename", "ifcreate_emoji_key", false)) {
            saveData(context);
        }
        String system_text = "";
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, new String[]{NAME}, CITY_X + "=?", new String[]{serre_text}, null, null, null);
        // If several rows share the same service_text, the last row read wins; with no match the
        // empty string is returned.
        while (cursor.moveToNext()) {
            system_text = cursor.getString(cursor.getColumnIndex(NAME));
        }
        cursor.close();
        db.close();
        LogUitls.print("liugd", system_text);
        return system_text;
    }

    /**
     * 插入数据
     *
     * @param list 表情列表
     * @return 执行成功为TRUE
     */
    private boolean inster(ArrayList<String[]> list) {
        // All inserts share one transaction. If an insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back. insert returns -1 for a failed row instead of
        // throwing, so such a row is skipped and the rest are kept.
        database.beginTransaction();
        try {
            for (int i = 0; i < list.size(); i++) {
                ContentValues cv = new ContentValues();
                cv.put(col[1], list.get(i)[0]);
                cv.put(col[2], list.get(i)[1]);
                //执行插入操作
                database.insert(TABLE_NAME, null, cv);
            }
            database.setTransactionSuccessful();//设置事务成功
        } finally {
            database.endTransaction();//结束事务
        }
        // The database is closed here, so this instance cannot insert again; saveData relies on
        // closeDataBase clearing the cache.
        closeDataBase();
        return true;
    }

    private static class DatabaseHelper extends SQLiteOpenHelper {
        /**
         * @param context 上下文
         */
        DatabaseHelper(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * 当第一次建立数据库，并且表不存在时会调用onCreate方法
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            // No column is unique, so duplicate pairs, or a repeated fill, are stored as separate
            // rows.
            db.execSQL("CREATE TABLE " + TABLE_NAME + " (" + _ID + " integer not null primary key autoincrement,"
                    + NAME + " text not null, " + CITY_X + " text not null );");
        }

        /**
         * 如果DATABASE_VERSION改变时会调用此方法
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }

}
