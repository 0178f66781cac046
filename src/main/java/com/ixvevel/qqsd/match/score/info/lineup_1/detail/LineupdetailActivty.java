/*
 * Shows lineup detail for the home or away team of the item whose id arrives as intent extra id1.
 * initilizeViewAndData picks the starting side and posts request 41106; getDataSuccess parses the
 * home and away parts into Hobject and Wobject, fills both header panels and calls setData for the
 * current side. setData marks the chosen header, fills the featured-player block and four stat
 * slots, and refills the starter and substitute lists shared by the two adapters and item-click
 * handlers. Clicking a header panel switches the side and runs setData again.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1.detail;

import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.match.player.PlayerMainFragment;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.CircularImageView;
import com.ixvevel.qqsd.view.listview.ShowAllListViewContent;

import java.util.ArrayList;
import java.util.HashMap;

public class LineupdetailActivty extends BaseActivity {
	/**
	 * Intent extra key for the side shown first: 0 shows the home team, 1 the away team; read once
	 * in initilizeViewAndData.
	 */
	public static final String DetailDateType = "type";
	LinearLayout LvWvalue;
	LinearLayout LvHvalue;

	Button BtWframe;
	Button BtHframe;
	TextView TvHvalue;
	TextView TvHvalue001;
	TextView TvWvalue;
	TextView TvWvalue001;

	TextView TvWname;
	TextView TvHname;

	CircularImageView CimPlayerimg;
	TextView TvRole;
	TextView TvPlayer;
	TextView TvValue;

	ShowAllListViewContent SlvTibu;
	ShowAllListViewContent Slvshoufa;

	/**
	 * Owned by the activity and handed to the adapters once; setData clears and refills these same
	 * lists, so adapter rows and the item-click lookups by position stay in step.
	 */
	private ArrayList<DetailOject.detaildata> msohfaObject = new ArrayList<DetailOject.detaildata>();
	private ArrayList<DetailOject.detaildata> mtibuObject = new ArrayList<DetailOject.detaildata>();

	private int type = 0;// 0表示是点击主队，1表示是点击客队

	private TextView mtvNulldata;
	private LineupdetailAdapter mshoufaAdpter, mtibuAdpter;
	private LinearLayout mLvPlayeframe, mlvListframe;
	private LinearLayout llContent1;
	private LinearLayout llContent2;
	private ScrollView slvFrame;

	/**
	 * The home panel sets type 0 and shows Hobject, the away panel type 1 and Wobject. Either
	 * object may still be null before a successful response, and setData then shows the empty-data
	 * message.
	 */
	@Override
	public void onClick_Child(View v) {
		switch (v.getId()) {
		case R.id.lv_lineup_hvalue:
			type = 0;
			setData(Hobject, type);
			LogUitls.print("ttt", "click1");
			break;
		case R.id.lv_lineup_wvalue:
			type = 1;
			setData(Wobject, type);
			LogUitls.print("ttt", "click2");
			break;

		default:
			break;
		}

	}

	@Override
	protected void findView() {
		setContentView(R.layout.activity_lineupdetail);
		LvWvalue = (LinearLayout) findViewById(R.id.lv_lineup_wvalue);
		LvHvalue = (LinearLayout) findViewById(R.id.lv_lineup_hvalue);
		mtvNulldata = (TextView) findViewById(R.id.tv_allnulldata);
		mLvPlayeframe = (LinearLayout) findViewById(R.id.lv_playeframe);
		mlvListframe = (LinearLayout) findViewById(R.id.lv_listframe);
		TvHname = (TextView) findViewById(R.id.tv_lineup_hname);
		TvWname = (TextView) findViewById(R.id.tv_lineup_wname);
		BtHframe = (Button) findViewById(R.id.bt_lineup_hfranme);
		TvHvalue = (TextView) findViewById(R.id.tv_lineup_hvalue);
		TvHvalue001 = (TextView) findViewById(R.id.tv_lineup_hvalue001);
		BtWframe = (Button) findViewById(R.id.bt_lineup_wfranme);
		TvWvalue = (TextView) findViewById(R.id.tv_lineup_wvalue);
		TvWvalue001 = (TextView) findViewById(R.id.tv_lineup_wvalue001);
		CimPlayerimg = (CircularImageView) findViewById(R.id.cim_lineup_playerimg);
		TvRole = (TextView) findViewById(R.id.tv_lineup_role);
		TvPlayer = (TextView) findViewById(R.id.tv_lineup_player);
		TvValue = (TextView) findViewById(R.id.tv_lineup_value);
		SlvTibu = (ShowAllListViewContent) findViewById(R.id.sa_lineup_tibu);
		Slvshoufa = (ShowAllListViewContent) findViewById(R.id.sa_lineup_shoufa);
		llContent1 = (LinearLayout) findViewById(R.id.ll_content);
		llContent2 = (LinearLayout) findViewById(R.id.ll_content2);
		slvFrame = (ScrollView) findViewById(R.id.slv_frame);

	}

	@Override
	protected void initilizeViewAndData() {
		Intent intent = getIntent();
		// Defaults to 0, the home side, when the extra is absent.
		type = intent.getIntExtra(DetailDateType, 0);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("fid", intent.getStringExtra("id1"));
		postData("41106", params, false);
		// Same toggle as setData: the side being shown gets its button and value texts disabled
		// and the other side enabled, so the starting side is marked before any data arrives.
		if (type == 1) {
			BtHframe.setEnabled(true);
			TvHvalue.setEnabled(true);
			TvHvalue001.setEnabled(true);
			BtWframe.setEnabled(false);
			TvWvalue.setEnabled(false);
			TvWvalue001.setEnabled(false);
		} else {
			BtHframe.setEnabled(false);
			TvHvalue.setEnabled(false);
			TvHvalue001.setEnabled(false);
			BtWframe.setEnabled(true);
			TvWvalue.setEnabled(true);
			TvWvalue001.setEnabled(true);
		}
		// Both adapters wrap the activity's own lists, which start empty and are refilled by
		// setData.
		mshoufaAdpter = new LineupdetailAdapter(mContext, msohfaObject);
		Slvshoufa.setAdapter(mshoufaAdpter);
		mtibuAdpter = new LineupdetailAdapter(mContext, mtibuObject);
		SlvTibu.setAdapter(mtibuAdpter);
	}

	@Override
	protected void setOnListener() {
		LvWvalue.setOnClickListener(this);
		LvHvalue.setOnClickListener(this);
		// Rows map to mtibuObject by position; any exception from the lookup or the launch is
		// caught and ignored, so such a click does nothing.
		SlvTibu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					PlayerMainFragment.launch(mContext, mtibuObject.get(position).playerid, "");
				} catch (Exception e) {
				}
			}
		});
		// Same as the substitute list, but reading playerid from msohfaObject.
		Slvshoufa.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					PlayerMainFragment.launch(mContext, msohfaObject.get(position).playerid, "");
				} catch (Exception e) {
				}
			}
		});
	}

	@Override
	protected String getTitleName() {
		return "比分内页->阵容详情";
	}

	/**
	 * Null object switches to the empty-data message. A non-null object must carry shoufa and
	 * substitute, because they are dereferenced without null checks.
	 */
	private void setData(DetailOject object, int type) {
		// Repeats the toggle from initilizeViewAndData, so a header click moves the marking to the
		// newly chosen side.
		if (type == 1) {
			BtHframe.setEnabled(true);
			TvHvalue.setEnabled(true);
			TvHvalue001.setEnabled(true);
			BtWframe.setEnabled(false);
			TvWvalue.setEnabled(false);
			TvWvalue001.setEnabled(false);
		} else {
			BtHframe.setEnabled(false);
			TvHvalue.setEnabled(false);
			TvHvalue001.setEnabled(false);
			BtWframe.setEnabled(true);
			TvWvalue.setEnabled(true);
			TvWvalue001.setEnabled(true);
		}
		if (object == null) {
			mLvPlayeframe.setVisibility(View.GONE);
			mlvListframe.setVisibility(View.GONE);
			mtvNulldata.setVisibility(View.VISIBLE);
		} else {
			mLvPlayeframe.setVisibility(View.VISIBLE);
			mlvListframe.setVisibility(View.VISIBLE);
			mtvNulldata.setVisibility(View.GONE);
			// Without a featured player the player block is hidden, but the starter and substitute
			// lists below still show.
			if (object.numberone != null) {
				LoaderFactory.getLoader().loadPersonImage(CimPlayerimg, object.numberone.playerimg);
				TvRole.setText(object.numberone.role);
				TvPlayer.setText(object.numberone.player);
				TvValue.setText("€ " + object.numberone.value);
			} else {
				mLvPlayeframe.setVisibility(View.GONE);
			}
			DetailOject.Numberone numberone = object.numberone;
			// Fills four stat slots; slot i pairs keyN and valN with its value, unit and key text
			// views.
			if (!Tools.isObjectEmpty(numberone)) {
				String[] vals = {numberone.val1, numberone.val2, numberone.val3, numberone.val4};
				String[] keys = {numberone.key1, numberone.key2, numberone.key3, numberone.key4};
				int[] tvVals = {R.id.tv_lineup_value001, R.id.tv_lineup_value002, R.id.tv_lineup_value003
						, R.id.tv_lineup_value004};
				int[] tvValUnits = {R.id.tv_lineup_value001unit, R.id.tv_lineup_value002unit, R.id.tv_lineup_value003unit
						, R.id.tv_lineup_value004unit};
				int[] tvKeys = {R.id.tv_lineup_value001key, R.id.tv_lineup_value002key, R.id.tv_lineup_value003key
						, R.id.tv_lineup_value004key};
				for (int i = 0; i < tvVals.length; i++) {
					// A key containing 率 is a rate: the value loses 次 and %, and the unit shows %,
					// so value 85% shows 85 and %. Other keys show 次, as value 3次 giving 3 and 次,
					// or the default text when the value is null. A null key clears all three
					// texts of the slot.
					if (keys[i] != null) {
						int index = keys[i].indexOf("率");
						TextView tvVal = (TextView) findViewById(tvVals[i]);
						if (vals[i] != null && !"".equals(vals[i])) {
							tvVal.setText(vals[i].replace("次", "").replace("%", ""));
						} else {
							tvVal.setText("");
						}
						TextView tvUnit = (TextView) findViewById(tvValUnits[i]);
						if (index != -1) {
							tvUnit.setText("%");
						} else if (vals[i] == null) {
							tvUnit.setText(R.string.default_text);
						} else {
							tvUnit.setText("次");
						}
						TextView tvKey = (TextView) findViewById(tvKeys[i]);
						tvKey.setText(keys[i]);
					} else {
						((TextView) findViewById(tvVals[i])).setText("");
						((TextView) findViewById(tvValUnits[i])).setText("");
						((TextView) findViewById(tvKeys[i])).setText("");
					}
				}
				// An empty player name hides the player block again, overriding the VISIBLE set
				// above; any other name, null included, shows it.
				if ("".equals(numberone.player)) {
					mLvPlayeframe.setVisibility(View.GONE);
				} else {
					mLvPlayeframe.setVisibility(View.VISIBLE);
				}
			}

			// Clearing and refilling in place keeps the instances the adapters and click handlers
			// hold, so switching sides replaces rows rather than appending them.
			msohfaObject.clear();
			msohfaObject.addAll(object.shoufa);
			mshoufaAdpter.setData(msohfaObject, type);
			mtibuObject.clear();
			mtibuObject.addAll(object.substitute);
			mtibuAdpter.setData(mtibuObject, type);
		}
		// Scrolls to the top now and, when the scroll view's vertical scale is non-zero, once more
		// 20 ms later from a new Handler, after the list refreshes above have been queued.
		slvFrame.scrollTo(0, 0);
		if (slvFrame.getScaleY() != 0) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					slvFrame.scrollTo(0, 0);
				}
			}, 20);
		}
	}

	/**
	 * Parsed home and away data; null until a part other than [] has been parsed, and kept across
	 * later responses whose part is [].
	 */
	DetailOject Hobject;
	DetailOject Wobject;

	@Override
	protected void getDataSuccess(String id, String json, String msg) throws Exception {
		JsonUtil jsonUtil = new JsonUtil(json);
		// Both parts are read as raw strings so the [] check below can compare them directly.
		String array1 = jsonUtil.getString("home");
		String array2 = jsonUtil.getString("away");
		// The payload arrives either as the literal "[]" or as something that stringArray2Object
		// turns into a single object. If "[]" arrives first, the object stays null and that
		// side's name and value are left unset.
		if (!"[]".equals(array1)) {
			array1 = Tools.stringArray2Object(array1, DetailOject.class);
			Hobject = JSON.parseObject(array1, DetailOject.class);
		}
		if (!"[]".equals(array2)) {
			array2 = Tools.stringArray2Object(array2, DetailOject.class);
			Wobject = JSON.parseObject(array2, DetailOject.class);
		}
		// A side whose object is missing keeps its name and value unset.
		if (Hobject != null) {
			TvHname.setText(Hobject.name);
			// The home value shows - only when exactly empty; any other text, dashes included,
			// gets the € prefix.
			if ("".equals(Hobject.value)) {
				TvHvalue.setText("-");
			} else {
				TvHvalue.setText("€ " + Hobject.value);
			}
		}
		if (Wobject != null) {
			TvWname.setText(Wobject.name);
			// The away value is tested after removing dashes, so empty, - and -- all show -, while
			// 50 shows € 50.
			if ("".equals(Wobject.value.replace("-", ""))) {
				TvWvalue.setText("-");
			} else {
				TvWvalue.setText("€ " + Wobject.value);
			}
		}
		// Type 0 shows Hobject; any other type shows Wobject.
		if (type == 0) setData(Hobject, type);
		else setData(Wobject, type);
	}

	@Override
	protected void getDataFinish(String id, String partUrl) throws Exception {
		// Resets to the empty-data state, then calls setData with Hobject; setData shows the
		// panels again only when Hobject is non-null.
		mLvPlayeframe.setVisibility(View.GONE);
		mlvListframe.setVisibility(View.GONE);
		mtvNulldata.setVisibility(View.VISIBLE);
		setData(Hobject, type);
	}

	@Override
	protected void getDataError(String id, String code, String msg) throws Exception {

	}
}
