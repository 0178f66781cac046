/*
 * Stores match rows in three tables, chosen by a position index, and serves reads and writes for
 * them from one shared instance. DBManagerHelper maps rows to and from ScoreNewItem. Every write
 * and most reads run inside start/end, which commits and then closes the database, so each call
 * reopens it. Listing queries order by vsdate plus an order-number column chosen by the table's
 * filter setting, then re-sort in memory and run ScoreTool date flagging. Methods taking fid or
 * lid lists drop the in() clause when the list is at least as large as the table's row or league
 * count.
 */
package com.ixvevel.qqsd.match.score.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.basketball.db.DBManagerHelper;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.ScoreNewItem;
import com.ixvevel.qqsd.match.score.ScoreTool;
import com.ixvevel.qqsd.model.match.odds.Odds;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 比赛数据列表数据库
 */

public class ScoreDBNewHelper extends SQLiteOpenHelper {
	/**
	 * Created eagerly when the class loads; getInstance always returns this one object.
	 */
	private static final ScoreDBNewHelper INSTANCE = new ScoreDBNewHelper(App.getContext());
	/**
	 * Raising this triggers onUpgrade, which drops and recreates all three tables and loses the
	 * stored rows.
	 */
	public static final int DATABASE_VERSION = 11;
	private static final String DATABASE_NAME = " scoredata.db";
	/**
	 * Every position argument indexes this array, so it must be 0, 1 or 2. Table 1 is queried in
	 * descending date order, and updateData moves finished matches into it.
	 */
	private static final String TABLE_NAME[] = { " _score1", " _score2", " _score3" }; // 今日 / 昨日 /
																						// 明日
																						// ordernum
																						// 正常
																						// 场次
	// + 竞彩 / dcordernum 单场 /
	// sfcordernum 胜负彩
	FilterAllConfig usrItem = FilterAllConfig.getConfig();
	/**
	 * Creates the tables, turns ScoreNewItem into ContentValues, fills items from a cursor and
	 * supplies the column list for queries.
	 */
	DBManagerHelper<ScoreNewItem> managerHelper = new DBManagerHelper<>(ScoreNewItem.class);

	private ScoreDBNewHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	public static ScoreDBNewHelper getInstance() {
		return INSTANCE;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		managerHelper.onCreate(db, TABLE_NAME);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The schema is not migrated: every table is dropped and rebuilt empty, whatever
		// oldVersion is.
		for (String tableName : TABLE_NAME) {
			db.execSQL("DROP TABLE IF EXISTS " + tableName);
		}
		onCreate(db);
	}

	/**
	 * 删除所有的数据
	 */
	public synchronized void deleteAllData(int position) {
		
		LogUitls.print("数据库"," 删除所有数据");
		// Errors are only logged, so the caller gets no signal that the delete failed.
		try {
			SQLiteDatabase db = getWritableDatabase();
			start(db);
			db.delete(TABLE_NAME[position], null, null);
			end(db);
		} catch (Exception e) {
			LogUitls.print("数据库",""+e);
		}
	}

	/**
	 * 将得到的数据 存入到 数据库中(多项插入)
	 */
	public synchronized int insertAllData(List<ScoreNewItem> scoreNewList, int position) {
		long count = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			start(db);
			for (ScoreNewItem item : scoreNewList) {
				// insert returns the new row ID or -1, and these values are summed. An exception
				// ends the loop and returns the sum gathered so far.
				count += db.insert(TABLE_NAME[position], null, managerHelper.object2ContentValues(item));
			}
			end(db);
		} catch (Exception e) {
		}
		return (int) count;
	}

	/**
	 * 根据数据得到赔率的集合 然后根据个数循环加入更新(多项更新)
	 * 
	 * @param isOddsList
	 *            如果传值是true表示 每次 删除所有的单表的项 的所有的 赔率 false则不删除
	 * @param listData
	 *            将要更新的 对象的集合
	 */
	public synchronized void updateOddsListData(List<Odds> listData, boolean isOddsList, int position) {
		try {
			SQLiteDatabase db = getWritableDatabase();
			start(db);
			// When isOddsList is true, every row's odds are blanked first, so matches absent from
			// listData end up with empty odds. Both steps share one transaction.
			if (isOddsList) {
				ContentValues values = new ContentValues();
				values.put("w", "");
				values.put("p", "");
				values.put("l", "");
				values.put("pshow", "");
				// 根据条件语句 进行更新
				db.update(TABLE_NAME[position], values, null, null);
			}

			// Each entry updates only rows whose fid matches. An unknown fid changes nothing and
			// is not reported.
			if (listData != null) {
				for (Odds odds : listData) { // 循环取出 值 放置到 表内
					ContentValues values = new ContentValues();
					values.put("w", odds.getW());
					values.put("p", odds.getP());
					values.put("l", odds.getL());
					values.put("pshow", odds.getPshow());
					// 根据条件语句 进行更新
					db.update(TABLE_NAME[position], values, "fid=?", new String[] { String.valueOf(odds.getFid()) });
				}
			}
			end(db);
		} catch (Exception e) {
		}
	}

	/**
	 * 更新对象的 赔率
	 */
	public synchronized void updataOddsData(Odds odds, int position) {
		LogUitls.print("数据库","更新的数据的数量");
		try {
			SQLiteDatabase db = getWritableDatabase();
			start(db);
			ContentValues values = new ContentValues();
			values.put("w", odds.getW());
			values.put("p", odds.getP());
			values.put("l", odds.getL());
			values.put("pshow", odds.getPshow());
			// 根据条件语句 进行更新
			db.update(TABLE_NAME[position], values, "fid=?", new String[] { String.valueOf(odds.getFid()) });
			end(db);
		} catch (Exception e) {
			LogUitls.print("数据库",""+e);
		}

	}

	/**
	 * 将数据更新到指定的表中去
	 */
	public synchronized boolean updateData(ScoreNewItem item, int position) {
		// A match in table 0 with status 4 or higher is moved to table 1, deleting it from one and
		// inserting it into the other in one transaction. It returns true only if exactly one row
		// was deleted and the insert succeeded.
		if (position == 0 && item.status >= 4) {
			SQLiteDatabase db = getWritableDatabase();
			start(db);
			int num1 = db.delete(TABLE_NAME[0], "fid=?", new String[] { String.valueOf(item.fid) });
			long num2 = db.insert(TABLE_NAME[1], null, managerHelper.object2ContentValues(item));
			end(db);
			return (num2 != -1 && num1 == 1);
		} else {
			// This branch returns true only when exactly one row matched the fid. Neither branch
			// catches exceptions, so database errors reach the caller.
			SQLiteDatabase db = getWritableDatabase();
			start(db);
			int num = db.update(TABLE_NAME[position], managerHelper.object2ContentValues(item),
					"fid=?", new String[] { String.valueOf(item.fid) });
			end(db);
			return num == 1;
		}
	}

	/**
	 * 打开事务
	 */
	private void start(SQLiteDatabase db) {
		db.beginTransaction();
	}

	/**
	 * 关闭事务
	 */
	private void end(SQLiteDatabase db) {
		try {
			// Every transaction is marked successful before it ends, so all started work commits.
			// The close afterwards means the next getWritableDatabase call reopens the database.
			db.setTransactionSuccessful();
			db.endTransaction();
			db.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 得到赛事列表就 根据选择的单个的 类型
	 */
	public synchronized List<LidCommonItem> getMatchPorpertyItems(int selectGroup, int position) {
		LogUitls.print("数据库"," 得到筛选比赛属性的数据");
		List<LidCommonItem> list = new ArrayList<>();
		try {
			SQLiteDatabase db = getWritableDatabase();
			start(db);
			// Groups by lid to give one row per league, with its match count under the selectGroup
			// filter. lname is taken from one row of each group.
			Cursor cursor = db.query(TABLE_NAME[position], new String[] { "lid",
					"lname", "count(*)" }, getConditionString(selectGroup), null,
					"lid", null, null);
			while (cursor.moveToNext()) {
				LidCommonItem item = new LidCommonItem();
				item.lid = cursor.getString(0);
				item.groupName = cursor.getString(1);
				item.countNum = String.valueOf(cursor.getInt(2));
				list.add(item);
			}
			cursor.close();
			end(db);
		} catch (Exception e) {
			LogUitls.print("数据库",""+e);
		}
		if (list.size() > 0) {
			// The final order comes from LidCommonItem's own comparison, not from the query.
			Collections.sort(list);
		}
		return list;
	}

	/**
	 * 根据 position 得到 对应 的单项数据集合
	 */
	public synchronized List<ScoreNewItem> getAllData(int position) {
		// A null condition reads every row of the table, in the standard ordering.
		return querryScoreNewItemData(null, position);
	}

	/**
	 * 设置关注
	 * 
	 */
	public synchronized boolean updateFollow(String fid, int isFollow, int position) {
		// Returns true when at least one row with this fid changed. An exception leaves count at
		// 0, so the result is false.
		int count = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			start(db);
			ContentValues values = new ContentValues();
			values.put("isfollow", isFollow);
			count = db.update(TABLE_NAME[position], values, "fid=?", new String[] { String.valueOf(fid) });
			end(db);
		} catch (Exception e) {
		}
		return count > 0;
	}

	/**
	 * 更新数据的关注的结果哦
	 */
	public synchronized boolean updateFollow(ScoreNewItem item, int position) {
		// Unlike the String overload, this returns true only if exactly one row changed.
		int updataNum = 0;
		try {
			SQLiteDatabase db = getWritableDatabase();
			start(db);
			ContentValues values = new ContentValues();

			values.put("isfollow", item.isfollow);
			updataNum = db.update(TABLE_NAME[position], values, "fid=?", new String[] { String.valueOf(item.fid) });
			end(db);
		} catch (Exception e) {
		}
		return updataNum == 1;
	}

	/**
	 * 图表竞彩篮球 胜负彩 数据
	 * 
	 * @param itemType
	 *            0 表示 普通 1 表示 竞彩 2 表示 单场 3 表示 胜负彩
	 */
	public synchronized List<ScoreNewItem> getListMatchSocketsByLeagueType(int itemType, int position) {
		return querryScoreNewItemData(getConditionString(itemType), position);
	}

	/**
	 * 返回 不同的 选项的 条件语句
	 * 
	 * @param itemType
	 *            对应四个 选项
	 * @return
	 *            条件语句
	 */
	private String getConditionString(int itemType) {
		// itemType must be 0-3. Index 1 keeps rows with isjczq=1; indexes 2 and 3 keep rows with a
		// non-empty dcordernum or sfcordernum.
		String[] conditions = { "", "isjczq=1", "dcordernum!=''", "sfcordernum!=''" };
		return conditions[itemType];
	}

	/**
	 * 得到数据库内的 数据集合(几乎所有的 查询数据都使用的方法)
	 * 
	 * @param condition
	 *            查询的条件语句
	 * @param position
	 *            表的位置
	 */
	private List<ScoreNewItem> querryScoreNewItemData(String condition, int position) {
		return querryScoreNewItemData(condition, null, position);
	}

	private List<ScoreNewItem> querryScoreNewItemData(String condition, String[] selectionArgs, int position) {
		// 证明使用 普通 场次 , 则默认查询所有已经存在的 ordernum 生序
		int itemOrderIndex = usrItem.getFilterItem(position).filterPager;
		String order = "vsdate asc ";
		String[] agrs = { "", ", ordernum asc",
				",dcordernum asc", ",sfcordernum asc" };
		order += agrs[itemOrderIndex];
		// Table 1 reverses both keys, so the latest dates come first.
		if (position == 1) {
			order = "vsdate desc ";
			String[] agrs1 = { "", ", ordernum desc",
					",dcordernum desc", ",sfcordernum desc" };
			order += agrs1[itemOrderIndex];
		}
		List<ScoreNewItem> list = new ArrayList<ScoreNewItem>();
		try {
			SQLiteDatabase db = getWritableDatabase();
			start(db);
			Cursor cursor = db.query(TABLE_NAME[position], managerHelper.getStringFields(), condition, selectionArgs, null, null,
					order);
			while (cursor.moveToNext()) {
				ScoreNewItem item = new ScoreNewItem();
				managerHelper.setObjectData(item, cursor);
				list.add(item);
			}
			cursor.close();
			end(db);
		} catch (Exception e) {
			LogUitls.print("数据库",""+e);
		}
		// This in-memory sort uses ScoreNewItem's natural order and runs on the whole result after
		// the SQL ordering.
		Collections.sort(list);
		return handleSomeData(list, position);
	}

	/**
	 * 计算时间 高度 和 其他信息
	 */
	private List<ScoreNewItem> handleSomeData(List<ScoreNewItem> list, int position) {
		ScoreTool.calcListDateFlag(list, position);
		return list;
	}

	/**
	 * 由 String.fid 字符串转化 为 要查询的内容
	 */
	private List<ScoreNewItem> getAllListFidOrLid(List<String> strList, String tag, boolean isQuerryAllData,
			int position) {
		StringBuilder bu = new StringBuilder();
		String[] selectionArgs = null;
		// 首先根据类型得到相应的条件语句
		bu.append(getConditionString(usrItem.getFilterItem(position).filterPager));
		// Example: filterPager 1, tag fid and list [a, b] give "isjczq=1 and fid in(?,?)" with
		// args [a, b]. The " and " is added only when the filter part is non-empty.
		if (!isQuerryAllData) {
			int count = strList.size();
			if (count != 0) {
				if (bu.length() != 0) {
					bu.append(" and ");
				}
				bu.append(tag + " in(");
				selectionArgs = new String[count];
				for (int i = 0; i < count; i++) {
					bu.append("?");
					selectionArgs[i] = String.valueOf(strList.get(i));
					if (i != count - 1) {
						bu.append(",");
					}
				}
				bu.append(")");
			}
		}
		return querryScoreNewItemData(bu.substring(0), selectionArgs, position);
	}

	/**
	 * 根据字符串类型 的 fid组 得到所有的fid的对象数据
	 * 
	 * @param strList
	 *            字符串格式的fid
	 * @param position
	 *            选择 听表位置
	 */
	public synchronized List<ScoreNewItem> getAllFidList(List<String> strList, int position) {
		// When the list holds at least as many fids as the table has rows, no in() clause is built
		// and only the filter condition applies.
		if (strList == null || strList.size() == 0) {
			return new ArrayList<ScoreNewItem>();
		} else {
			// 首先得到整个表数据的数量 然后进行比对， 如果 相等或者是 超过数量 则 定义标志位 ， 直接使用相应条件语句查询
			return getAllListFidOrLid(strList, "fid", strList.size() >= countFidListSize(position),
					position);
		}
	}

	/**
	 * 根据 赛事idlist 查询出 赛事数据的集合
	 * 
	 * @param strList
	 *            赛事ID的集合
	 * @param position
	 *            表的位置
	 */
	public synchronized List<ScoreNewItem> getAllLidList(List<String> strList, int position) {
		if (strList == null) {
			return new ArrayList<ScoreNewItem>();
		}
		int len = strList.size(); // 获得 传参的数组的长度 如果不是0
		// 表明 要去 收藏的比赛项
		int totalLidNum = countLidListSize(position); // 查询的时候要使用的赛事列表的个数
		// An empty list, or one as long as the count of distinct lids, queries all rows under the
		// current filter.
		return getAllListFidOrLid(strList, "lid", (len == 0 || len >= totalLidNum), position);
	}

	/**
	 * 根据比赛的id得到所有的赛事id的字符串集合(防止重复) 根据 fid组 查询所有的lid
	 */
	public synchronized List<String> getAllLidStrings(List<String> fidList, int position) {
		if (fidList == null || fidList.size() == 0)
			return new ArrayList<String>();
		int len = fidList.size();
		StringBuilder bu = new StringBuilder();
		String[] selectionArgs = null;
		// The fid clause is built only when the list is shorter than the table's row count;
		// otherwise lids are read from every row.
		if (len < countFidListSize(position)) {
			bu.append("fid in(");
			selectionArgs = new String[len];
			for (int i = 0; i < len; i++) {
				bu.append("?");
				selectionArgs[i] = String.valueOf(fidList.get(i));
				if (i != len - 1)
					bu.append(",");
			}
			bu.append(")");
		}
		// A HashSet removes duplicate lids, so the order of the returned list is not defined.
		Set<String> lidSet = new HashSet<>(); // 赛事集合
		// This read runs outside start/end and without a try block, so a database error reaches
		// the caller.
		SQLiteDatabase db = getWritableDatabase();
		Cursor cursor = db.query(TABLE_NAME[position], new String[] { "lid", "fid" },
				bu.substring(0), selectionArgs, null, null, null);
		while (cursor.moveToNext()) {
			lidSet.add(cursor.getString(0)); // 第零位只捕获比赛的id值
		}
		cursor.close();
		db.close();
		return new ArrayList<>(lidSet);
	}

	/**
	 * 得到整张表的 比赛fid集合的 数量, 根据 条件语句 作为判断，，，如果 是 这张表的 所有 那么 则进行 结束 并且使用 相应的 筛选数据
	 */
	private int countFidListSize(int position) {
		// 根据要进行的操作 决定 是否要进行判断 , 如果是 收藏操作 则 查看 整表的数据的个数和
		int fidCount = 0;
		// count(*) yields a single row. An error leaves the result at 0.
		try {
			String sql = "select count(*) FROM " + TABLE_NAME[position];
			SQLiteDatabase db = getWritableDatabase();
			Cursor cursor = db.rawQuery(sql, null);
			while (cursor.moveToNext()) {
				fidCount = cursor.getInt(0);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
		return fidCount;
	}

	/**
	 * 计算全表内的 赛事id 的数量
	 */
	private int countLidListSize(int position) {
		int lidCount = 0;
		try {
			// Counts distinct leagues; getAllLidList uses this to decide whether a lid list covers
			// them all.
			String totalConditionString = "SELECT count(distinct lid) FROM "
					+ TABLE_NAME[position];
			SQLiteDatabase db = getWritableDatabase();
			Cursor cursor = db.rawQuery(totalConditionString, null);
			while (cursor.moveToNext()) {
				lidCount = cursor.getInt(0);
			}
			cursor.close();
			db.close();
		} catch (Exception e) {
		}
		return lidCount;
	}

	/**
	 * 得到 增量的 lid 集合 拉取到的数据 fid可能更多，但是那些fid对应的lid和页面显示的相同,这就过滤掉了那些 fid更多的情况所以就选择 增量，通过fid
	 * 然后得到lid
	 * 
	 * @param ori
	 *            原筛选结果
	 * @param lastList
	 *            新拉取到的最新结果
	 */
	public final static List<String> getIncreaceLidFidLists(List<ScoreNewItem> ori, List<ScoreNewItem> lastList) {
		// Returns the lids of matches in lastList whose fid is absent from ori. An empty ori gives
		// an empty list even if lastList has rows.
		if (ori.isEmpty())
			return new ArrayList<String>();
		Set<String> fids = new HashSet<>();
		Set<String> lids = new HashSet<>();
		HashMap<String, String> maps = new HashMap<>();
		for (ScoreNewItem item : lastList) { // 新拉取到的结果
			fids.add(item.fid);
			maps.put(item.fid, String.valueOf(item.lid));
		}
		for (ScoreNewItem item : ori) { // 原筛选结果
			fids.remove(item.fid);
		} // 经过对比 剩余的 fid集合就是 这次 上拉需要增加 的 赛事项目 了
		// Example: lastList fids 1, 2, 3 with lids 10, 10, 20 and ori fid 1 leave fids 2 and 3,
		// giving lids 10 and 20 once each.
		for (String str : fids) {
			lids.add(maps.get(str));
		}
		return new ArrayList<>(lids);
	}

}
