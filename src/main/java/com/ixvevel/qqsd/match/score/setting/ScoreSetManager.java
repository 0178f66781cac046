/*
 * Builds the option lists for football odds type, basketball odds type and odds company, making a
 * fresh list on each call. The first entry of each list is the shared static default item. Every
 * list therefore holds that same instance, and changing it through setText or setId changes the
 * default everywhere.
 */
package com.ixvevel.qqsd.match.score.setting;

import java.util.ArrayList;
import java.util.List;

public class ScoreSetManager {

	public final static ScoreSetItem DEFAULT_COMPYANY_SET = new ScoreSetItem("Bet365", 3);
	public final static ScoreSetItem DEFAULT_FBALL_DATA_SET = new ScoreSetItem("亚盘", 1);
	public final static ScoreSetItem DEFAULT_BBALL_DATA_SET = new ScoreSetItem("让分胜负", 1);

	// 篮球赔率类型
	public static final int DATA_TYPE_RFSF = 1;
	/**
	 * Basketball type ids: 1 (DATA_TYPE_RFSF) is handicap win/loss, 2 is win/loss and 3 is
	 * over/under points, the same ids used in createBBallSetList.
	 */
	public static final int DATA_TYPE_SF = 2;
	public static final int DATA_TYPE_DXF = 3;

	// 足球赔率类型
	public static final int DATA_TYPE_ASIAN = 1;// 亚盘
	/**
	 * Football type ids match createFBallSetList: 1 Asian handicap, 2 European odds, 3 over/under
	 * goals.
	 */
	public static final int DATA_TYPE_EUROPE = 2;// 欧赔
	public static final int DATA_TYPE_BIGSMALL = 3;// 大小球

	public static List<ScoreSetItem> createFBallSetList(){
		List<ScoreSetItem> list = new ArrayList<>(3);
		list.add(DEFAULT_FBALL_DATA_SET);
		list.add(new ScoreSetItem("欧赔", 2));
		list.add(new ScoreSetItem("大小球", 3));
		return list;
	}

	public static List<ScoreSetItem> createBBallSetList(){
		List<ScoreSetItem> list = new ArrayList<>(3);
		list.add(DEFAULT_BBALL_DATA_SET);
		list.add(new ScoreSetItem("胜负", 2));
		list.add(new ScoreSetItem("大小分", 3));
		return list;
	}

	/**
	 * Company ids are not contiguous. The order here is the display order, with the default
	 * company first.
	 */
	public static List<ScoreSetItem> createCompanySetList(){
		List<ScoreSetItem> list = new ArrayList<>(6);
		list.add(DEFAULT_COMPYANY_SET);
		list.add(new ScoreSetItem("澳门", 5));
		list.add(new ScoreSetItem("皇冠", 280));
		list.add(new ScoreSetItem("易胜博", 9));
		list.add(new ScoreSetItem("伟德", 6));
		list.add(new ScoreSetItem("立博", 2));
		return list;
	}
}
