/*
 * Stores basketball matches in three SQLite tables, one chosen by an index argument on every call,
 * with DBManagerHelper building the schema and mapping BasketBall fields to columns and back. Each
 * public method opens the writable database, does its work, and closes it again, and is
 * synchronized on the single shared instance so calls from worker threads run one at a time. Reads
 * combine a type condition (none, or a non-empty jcordernum) with an optional lid or fid IN list,
 * sorted by vsdate. An ended match in table 0 is moved to table 1 when it is updated.
 */
package com.ixvevel.qqsd.match.basketball.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.basketball.BasketBallOdds;
import com.ixvevel.qqsd.match.basketball.setting.UserMatchSettingItem_basket;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BasketBallDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = " basketballdata.db";
    private static final int DATABASE_VERSION = 4;
    /**
     * The index argument of the methods below picks one of these tables, so valid indexes are 0 to
     * 2; index 0 is the table whose ended matches updateData moves into index 1.
     */
    private final String[] TABLE_NAME = {" _score1", " _score2", " _score3"};

    /**
     * Supplies the saved league type per table, which getAllListFidOrLid uses as its type
     * condition instead of taking it as a parameter.
     */
    UserMatchSettingItem_basket usrItem = UserMatchSettingItem_basket.getInstance();
    /**
     * Maps BasketBall fields to table columns: it creates the tables, converts objects to
     * ContentValues and fills objects from cursor rows.
     */
    DBManagerHelper<BasketBall> managerHelper = new DBManagerHelper<>(BasketBall.class);


    /**
     * Holder class: the JVM creates the instance when getInstance first touches Nested, so
     * creation is lazy and happens once, and it needs App.getContext() to be ready by then.
     */
    static class Nested {
        private static BasketBallDBHelper instance = new BasketBallDBHelper(App.getContext());
    }

    private BasketBallDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    public static BasketBallDBHelper getInstance() {
        return Nested.instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        managerHelper.onCreate(db, TABLE_NAME);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops all three tables and recreates them empty, so stored matches
        // are lost until insertAllData refills them.
        for (String name : TABLE_NAME)
            db.execSQL("DROP TABLE IF EXISTS " + name);
        onCreate(db);
    }


    /**
     * 更新赔率列表数据
     */
    public synchronized int updateOddsListData(List<BasketBallOdds.OddsBean> list, boolean isUpdateAll, int index) {
        int total = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            // With isUpdateAll, w, p and l are first blanked on every row, so rows whose fid is
            // absent from the list end up empty rather than keeping old values.
            if (isUpdateAll) {
                ContentValues emotyvalues = new ContentValues();
                emotyvalues.put("w", "");
                emotyvalues.put("p", "");
                emotyvalues.put("l", "");
                db.update(TABLE_NAME[index], emotyvalues, null, null);
            }
            for (BasketBallOdds.OddsBean bean : list) {
                ContentValues values = new ContentValues();
                values.put("w", bean.getW());
                values.put("p", bean.getP());
                values.put("l", bean.getL());
                // update returns the number of rows matching the fid, so a bean whose fid has no
                // stored row adds 0 to the returned total.
                total += db.update(TABLE_NAME[index], values, "fid=?", new String[]{String.valueOf(bean.getFid())});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
        }
        return total;
    }

    /**
     * 插入所有数据
     */
    public synchronized void insertAllData(List<BasketBall> list, int index) {
        int total = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            for (BasketBall live : list)
                total += db.insert(TABLE_NAME[index], null, managerHelper.object2ContentValues(live));
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            LogUitls.print("数据库", "" + e);
        }
        LogUitls.print("数据库", "插入所有数据" + total);
    }


    /**
     * 更新单条比赛数据
     * 如果是进行中状态 赛事是结束状态 移动到已结束
     */
    public synchronized void updateData(BasketBall live, int index) {
        try {
            // Only index 0 moves a match: if it has ended, its row is deleted from table 0 and
            // inserted into table 1 in one transaction so it shows in the ended list. Any other
            // case replaces the row in place by fid, and a match with no stored row changes
            // nothing.
            if (index == 0 && live.isEndStatus()) {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                int delete = db.delete(TABLE_NAME[0], "fid=?", new String[]{String.valueOf(live.getFid())});
                long insert = db.insert(TABLE_NAME[1], null, managerHelper.object2ContentValues(live));
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                // Logs true when exactly one row was removed and the insert succeeded.
                LogUitls.print("数据库", "更新单条数据 表1数据转移到2里面" + (insert != -1 && delete == 1));
            } else {
                SQLiteDatabase db = getWritableDatabase();
                db.beginTransaction();
                int update = db.update(TABLE_NAME[index], managerHelper.object2ContentValues(live), "fid=?", new String[]{String.valueOf(live.getFid())});
                db.setTransactionSuccessful();
                db.endTransaction();
                db.close();
                LogUitls.print("数据库", "更新单条数据" + (update == 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除所有数据
     */
    public synchronized boolean deleteAllData(int index) {
        LogUitls.print("数据库", " 删除所有数据");
        int total = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            // A null where clause deletes every row and returns how many were removed, so an
            // already empty table makes this method return false.
            total = db.delete(TABLE_NAME[index], null, null);
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            LogUitls.print("数据库", "" + e);
        }
        return total >= 1;
    }


    /**
     * 获取筛选比赛KV
     */
    public synchronized List<LidCommonItem> getMatchPorpertyItems(int type, int index) {
        LogUitls.print("数据库", " 得到筛选比赛属性的数据");
        List<LidCommonItem> itemList = new ArrayList<>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            // Grouping by lid makes count(*) the number of matches per league; lname is a bare
            // column, which SQLite takes from one row of each group. The list is then sorted by
            // LidCommonItem's natural order.
            Cursor cur = db.query(TABLE_NAME[index], new String[]{"lid", "lname", "count(*)"}, getConditionString(type), null, "lid", null, null);
            while (cur.moveToNext()) {
                LidCommonItem item = new LidCommonItem();
                item.lid = cur.getString(0);
                item.groupName = cur.getString(1);
                item.countNum = String.valueOf(cur.getInt(2));
                itemList.add(item);
            }
            cur.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            LogUitls.print("数据库", "" + e);
        }
        if (itemList.size() > 0) Collections.sort(itemList);
        return itemList;
    }

    /**
     * 按照状态及联赛类型获取比分数据
     */
    public synchronized List<BasketBall> getListMatchSocketsByLeagueType(int type, int index) {
        LogUitls.print("数据库", " 按照状态及联赛类型获取比分数据" + index);
        return querryBasketBallsData(getConditionString(type), index);
    }

    /**
     * 计算筛选的lid的数目
     */
    private int countLidListSize(int index) {
        int total = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            // The number of distinct leagues stored, which getAllLidList compares with the size of
            // the selection.
            Cursor cur = db.rawQuery("SELECT count(distinct lid) FROM " + TABLE_NAME[index], null);
            while (cur.moveToNext()) total = cur.getInt(0);
            cur.close();
            db.close();
        } catch (Exception e) {
        }
        return total;
    }

    /**
     * 计算所有筛选的fid的数目 根据index判断查询哪张表
     */
    private int countFidListSize(int index) {
        int total = 0;
        try {
            SQLiteDatabase db = getWritableDatabase();
            Cursor cur = db.rawQuery("select count(*) FROM " + TABLE_NAME[index], null);
            while (cur.moveToNext()) total = cur.getInt(0);
            cur.close();
            db.close();
        } catch (Exception e) {
        }
        return total;
    }

    /**
     * 根据筛选的联赛id获取列表
     */
    public synchronized List<BasketBall> getAllLidList(List<String> listData, int index) {
        if (listData == null) return new ArrayList<>();
        int lidsize = listData.size();
        //联赛数目
        int lidssize = countLidListSize(index);
        // Only sizes are compared: an empty selection, or one at least as large as the stored
        // league count, drops the lid filter. Example: 5 leagues stored and 5 ids selected returns
        // every row that meets the type condition.
        boolean isAllLids = lidsize == 0 || lidsize >= lidssize;
        return getAllListFidOrLid(listData, "lid", isAllLids, index);

    }

    /**
     * 根据筛选的比赛id获取fid列表
     */
    public synchronized List<BasketBall> getAllFidList(List<String> listData, int index) {
        // Unlike getAllLidList, an empty fid list returns no matches instead of all of them.
        if (listData == null || listData.size() == 0) return new ArrayList<>();
        int lidsize = listData.size();
        int fidssize = countFidListSize(index);
        // Example: 30 stored rows and 30 or more fids given means no fid filter is applied.
        boolean isAllFids = lidsize >= fidssize;
        return getAllListFidOrLid(listData, "fid", isAllFids, index);
    }

    private List<BasketBall> getAllListFidOrLid(List<String> listData, String lidString, boolean isAllLids, int i) {
        StringBuilder nextsql = new StringBuilder();
        nextsql.append(getConditionString(usrItem.getUserMatchscreenItem(i).mLeagureType));
        String[] args = null;
        if (!isAllLids) {
            int lidsize = listData.size();
            // Builds one placeholder per value and binds the values as arguments. Example: type 1
            // with ["12","34"] gives "jcordernum!='' and lid in(?,?)".
            if (lidsize != 0) {
                if (nextsql.length() != 0) nextsql.append(" and ");
                nextsql.append(lidString + " in(");
                args = new String[lidsize];
                for (int j = 0; j < lidsize; j++) {
                    nextsql.append("?");
                    args[j] = listData.get(j);
                    if (j != lidsize - 1) nextsql.append(",");
                }
                nextsql.append(")");
            }
        }
        // The condition may be empty; an empty selection adds no WHERE clause, just like null.
        return querryBasketBallsData(nextsql.substring(0), args, i);

    }

    private List<BasketBall> querryBasketBallsData(String tidycondition, int index) {
        return querryBasketBallsData(tidycondition, null, index);
    }

    private List<BasketBall> querryBasketBallsData(String tidycondition, String[] conditionArgs, int index) {
        // Index 1 lists the newest vsdate first; indexes 0 and 2 list the oldest first.
        String sortSql = index == 1 ? "vsdate desc " : "vsdate asc ";//进行中和已完结排序方式
        LogUitls.print("数据库存排序方式", sortSql);
        List<BasketBall> querryData = new ArrayList<>();
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
            // Reads the columns managerHelper declares and fills a new BasketBall from each row
            // through setObjectData.
            Cursor cur = db.query(TABLE_NAME[index], managerHelper.getStringFields(), tidycondition, conditionArgs, null, null, sortSql);
            while (cur.moveToNext()) {
                BasketBall item = new BasketBall();
                managerHelper.setObjectData(item, cur);
                querryData.add(item);
            }
            cur.close();
            db.setTransactionSuccessful();
            db.endTransaction();
            db.close();
        } catch (Exception e) {
            LogUitls.print("数据库", "" + e);
        }
        return querryData;
    }

    /**
     * 按照状态获取比分数据
     */
    public synchronized List<BasketBall> getAllData(int page) {
        LogUitls.print("数据库", " 按获取比分数据");
        // page is the table index; a null condition returns all rows of that table.
        return querryBasketBallsData(null, page);
    }

    public synchronized BasketBall getBasketBall(String fid, int page) {
        LogUitls.print("数据库", " 按照fid获取比分数据");
        BasketBall item = null;
        // Returns the first match in vsdate order, or null when no row has that fid.
        List<BasketBall> list = querryBasketBallsData("fid=?", new String[]{fid}, page);
        if (list.size() > 0) item = list.get(0);
        return item;
    }

    /**
     * 根据建议状态获取对应的查询语句
     */
    private String getConditionString(int suggestType) {
        // Type 0 gives no condition and type 1 keeps rows with a non-empty jcordernum; any other
        // value throws ArrayIndexOutOfBoundsException.
        String[] queryMc = {"", "jcordernum!=''"};
        return queryMc[suggestType];
    }

}
