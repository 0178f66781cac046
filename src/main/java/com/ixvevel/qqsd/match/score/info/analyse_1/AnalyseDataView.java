/*
 * Custom layout that shows a team's recent matches for one analysis tab and colours each row by
 * result. The host fragment first calls setType, which stores the fragment and its fid-to-result
 * map; it later pushes lists through setDatas. setDatas stores one of two data sets, either the
 * full set (value true) or the second set (value false), and rebuilds the row models in addDatas.
 * It then computes per-row text, colours and win/draw/loss counts in changeTextColorsText and
 * hands them to AnalyseHistoryView. The two toggle buttons switch between the stored sets, and the
 * second set is fetched through the fragment on its first tap.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 *  分析-数据-欧赔，亚盘，大小  三个显示类
 * 
 *
 */
public class AnalyseDataView extends RelativeLayout implements View.OnClickListener{
	private AnalyseHistoryView historyView;
	private View  viewExchange;
	private TextView textViewTeam,textViewResult,tvNulldata ;
	private TextView textViewTips;
	private TextView viewAll,viewPart;
	
	private View viewline;
	
	/**
	 * listDatasCurrent is whichever of the two sets was passed to setDatas last; addDatas and
	 * changeTextColorsText both read it.
	 */
	private List<AnalyseItem.FuckHomeAway_datadetail> listDatas, listDatas2,listDatasCurrent;  //所有数据数组
	
	private String stringWinDrawLose1, stringWinDrawLose2;    //亚盘显示数据    赢 平 输 ：？:？:?    或 大:？ 球:？  小:？ 
	
	public boolean isEmpty = false;

	private int  currentDataType;  //0-欧盘  1-亚盘  2-大小
	/**
	 * Index 0/1/2 are the win/draw/loss backgrounds and 3 marks a row with no data; these indices
	 * are the position values in changeTextColorsText. Index 4/5 colour the highlighted team and
	 * its opponent in addDatas.
	 */
	private int colors[] = new int[6];

	private int type;     //  0 -- 历史交战   1 -- 双方 0 -   赔率

    private boolean isFirstRequstAnotherData = true;
	private boolean isSecondDownLoadData = false;
	private AnalyseFramment analyseFramment;
	
	private HashMap<String, String> hashMapFID;
	/**
	 * Per-button flags for the big/small mode: index 0 is set when the part button is enabled,
	 * index 1 when the all button is.
	 */
	private boolean[] isDoloadBSDatas = { false, false };
	private String homeName = "";
	private String awayName = "";
	AnalyseItem.FuckHomeAwayDatatotal datatotalFirst, datatotalSecond;

	public AnalyseDataView(Context context) {
		super(context);
		init();
	}

	public AnalyseDataView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public AnalyseDataView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}
	/**
	 * 设置控件显示状态 所有视图为N
	 *
	 * @param viewStatus View.INVISIBLE 或 View.VISIBLE 或 View.GONE
     */
	private void setViewStatus(int viewStatus) {
		historyView.setVisibility(viewStatus);
		viewAll.setVisibility(viewStatus);
		viewline.setVisibility(viewStatus);
		viewPart.setVisibility(viewStatus);
		textViewTips.setVisibility(viewStatus);
	}

	/**
	 * 设置控件显示状态 除了historyView,所有视图为N
	 *
	 * @param viewStatus View.INVISIBLE 或 View.VISIBLE 或 View.GONE
     */
	private void setViewStatus2(int viewStatus) {
		viewAll.setVisibility(viewStatus);
		viewline.setVisibility(viewStatus);
		viewPart.setVisibility(viewStatus);
		textViewTips.setVisibility(viewStatus);
	}
	/**
	 * 初始化 布局 控件 注册 监听器
	 */
	private void init() {
		LayoutInflater.from(this.getContext()).inflate(R.layout.item_analyse_data_view, this, true);

		historyView = (AnalyseHistoryView) findViewById(R.id.analyseHistoryview);

		viewExchange = findViewById(R.id.llv_frame001);
		
		tvNulldata = (TextView) findViewById(R.id.tv_nulldata);

		textViewTeam = (TextView) findViewById(R.id.title);
		textViewResult = (TextView) findViewById(R.id.textViewResult);

		textViewTips = (TextView) findViewById(R.id.textViewTips);

		viewAll = (TextView) findViewById(R.id.analyse_001_all);
		
		viewline = findViewById(R.id._031);
		
		viewPart = (TextView) findViewById(R.id.analyse_001_ke);

		colors[0] = getResources().getColor(R.color._DD4A4A);
		colors[1] = getResources().getColor(R.color._18BC4E);
		colors[2] = getResources().getColor(R.color._3465A6);
		colors[3] = getResources().getColor(R.color._D7D7D7);
		colors[4] = getResources().getColor(R.color._965656);
		colors[5] = getResources().getColor(R.color._333333);

		viewAll.setOnClickListener(this);
		viewPart.setOnClickListener(this);

		historyView.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
			case R.id.analyse_001_all:
				exchangeButton();
				// The all button always redisplays the stored first set, so it needs no request.
				setDatas(listDatas, stringWinDrawLose1, true, datatotalFirst);
				break;
			case R.id.analyse_001_ke:
				exchangeButton();
				// Only the first tap on the part button requests data; setDatas(..., false, ...)
				// answers later and sets isSecondDownLoadData. A tap before that answer arrives
				// shows nothing new.
				if (isFirstRequstAnotherData) {
					isFirstRequstAnotherData = false;
					analyseFramment.getDataHomeAway( type == 1 ? true : false);
				} else {
					if(isSecondDownLoadData){
						setDatas(listDatas2, stringWinDrawLose2, false, datatotalSecond);
					}
				}
				break;
			}
	}

	/**
	 * 更改点击状态
	 */
	private void exchangeButton(){
		// Flips both buttons together, so exactly one stays enabled. The enabled one is the tab
		// that is not being shown.
		if(viewAll.isEnabled()){
			viewAll.setEnabled(false);
			viewPart.setEnabled(true);
		}else{
			viewAll.setEnabled(true);
			viewPart.setEnabled(false);
		}
	}
	/**
	 * 设置本View 的类型
	 * @param type 0--- 不要显示turnBack
	 * @param analyseFramment 数2轮上数据
     */
	public void setType(int type,AnalyseFramment analyseFramment){

		// Must run before setDatas and updateTextColorsText, which use analyseFramment and
		// hashMapFID.
		this.analyseFramment = analyseFramment;
		this.type = type;
		setViewStatus2(type == 0 ? View.GONE : View.VISIBLE);
		if (type != 0) {
			textViewTeam.setText(R.string.default_text);
		}
		if (type == 2) {
			viewPart.setText("客场");
		}
		hashMapFID = analyseFramment.hashMapFIDPAN;

		// Type 0 hides the toggles, the history list and the exchange frame; a later setDatas call
		// shows the history views again through setViewStatus.
		if(type == 0){
			setViewStatus(View.GONE);

			viewExchange.setVisibility(View.GONE);
		}
	}

	public void setTitle(String str){
		textViewTeam.setText(str);
	}

	/**
	 	* 简述： 设置主客队 名称<br>
	 	*/
	public void setHomeAwayTitle(String home,String away){
		homeName = home;
		awayName = away;
	}
	/**
	 * 设置 Tips
	 * @param value <> 1 是数据1    0 是数据2
     */
	public void setTipsText(boolean value){

		AnalyseItem.FuckHomeAwayDatatotal datatotal = datatotalFirst;
		if(!value)
			datatotal = datatotalSecond;

		String s ;
		String names =  "";
		// Types 0 and 1 describe the home team and any other type the away team. With no totals,
		// the tip shows "-" for both the in and lost counts.
		if (type == 0 || type == 1) {
			names =  homeName;
		} else {
			names =  awayName;
		}


		if(datatotal != null) {
			s = String.format(getResources().getString(R.string.analyse_tips),  names, datatotal.innum, datatotal.lostnum);
		}else{
			s = String.format(getResources().getString(R.string.analyse_tips),  names, "-", "-");
		}

		textViewTips.setText(s);
	}

	/**
	 * 设置显示 欧赔，亚盘 数据
	 * @param datas       list数据
	 * @param wdlString   赢 平 输  或者   大小 结果
	 * @param value       <>1 pinjie 是数据1    0 是数据2
     * @param datatotal1
     */
	public void setDatas(List<AnalyseItem.FuckHomeAway_datadetail> datas, String wdlString, boolean value,AnalyseItem.FuckHomeAwayDatatotal datatotal1) {

		// A null list becomes an empty one and a null result string becomes "", so the code below
		// never has to check for null.
		if (datas == null) {
			datas = new ArrayList<AnalyseItem.FuckHomeAway_datadetail>();
		}
		if (wdlString == null) {
			wdlString = "";
		}
		if (value) {
			listDatas = datas;
			stringWinDrawLose1 = wdlString;
			datatotalFirst = datatotal1;
		} else {
			listDatas2 = datas;
			stringWinDrawLose2 = wdlString;
			isSecondDownLoadData = true;
			datatotalSecond = datatotal1;
		}

		listDatasCurrent = datas;

		isEmpty = (datas.size() == 0);

		tvNulldata.setVisibility(datas.size() == 0 ? VISIBLE : GONE);

		setTipsText(value);

		// An empty first set hides the history views. The second set keeps them visible so the
		// user can still toggle back.
		if (value) {
			setViewStatus(datas.size() == 0 ? View.GONE : View.VISIBLE);
		} else {
			setViewStatus(View.VISIBLE);
		}

		// addDatas must run first because changeTextColorsText writes into the listMyViewData
		// entries that addDatas creates.
		addDatas();

		changeTextColorsText();	
	}

	public boolean getisEmpty(){
		return isEmpty;
	}
	
	/**
	 * 
	 * 第一次 变色 处理
	 */	
	public void updateTextColorsText(boolean value){
		
		if(value){
			if(listDatas != null){
				for(AnalyseItem.FuckHomeAway_datadetail detail : listDatas){
					// Fills each match's big/small result from the fragment's map by fid. A
					// missing fid gives "", which changeTextColorsText shows as no data.
					String str = hashMapFID.get(detail.fid);
					if(str == null)
						str = "";
					detail.bshandi = str;
				}
			}
		}else{
			if(listDatas2 != null){
				for(AnalyseItem.FuckHomeAway_datadetail detail : listDatas2){
					String str = hashMapFID.get(detail.fid);
					if(str == null)
						str = "";
					detail.bshandi = str;
				}
			}
		}
		
		if(currentDataType == 2){
			changeTextColorsText();				
		}
	}
	
	/**
	 * 
	 * 变色 并且 处理 统计数据方法
	 */
	private  void changeTextColorsText(){
		
		String resultStr = "";   //数据字符串
		
		int victoryTimes = 0;  //胜  次数
		int deadlockTimes = 0; //平  次数
		int defeatTimes = 0;   //负  次数

		int position = 2;      //0 victory   1 deadlock   2 defeat  

		boolean isShow = false;    //资料是否为空布尔值

		int count = listDatasCurrent.size();
		// Only the first 10 matches are counted and coloured; with 4 matches, count is 4.
		count = count > 10 ? 10 : count;  //不足10 条  按实际数量
		
		//说有数据类型时 默认客队，主队下载大小的数据
		if(currentDataType == 2){  
			// In big/small mode the fragment is asked for the big/small results once; until they
			// arrive, bshandi is empty and the rows show no data.
			if (!analyseFramment.isRequestBSData) {    //网络未加载
					analyseFramment.getBSDatas();
			}
			if (viewPart.isEnabled() && !isDoloadBSDatas[0]) {
					isDoloadBSDatas[0] = true;
			} else if (viewAll.isEnabled()) {
					if(!isDoloadBSDatas[1]){
						isDoloadBSDatas[1] = true;	
					}
			}
		}
		
		int gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
		for (int idx = 0; idx < count; idx++) {
			AnalyseItem.FuckHomeAway_datadetail detail = listDatasCurrent.get(idx);

			//根据type不同获取不用数据  并且处理
			switch (currentDataType) {
				case 0:   // 欧赔 
					isShow = true;
					resultStr = detail.result;
					gravity = Gravity.CENTER;//CENTER
					// Any result other than the two checked texts counts as a loss. For example,
					// results 胜, 平 and another value give counts 1/1/1.
					if ("胜".equals(resultStr)) {  //  得到 赢 平 输 结果字符串
						position = 0;
						victoryTimes ++;
					} else if ("平".equals(resultStr)) {
						position = 1;
						deadlockTimes ++;
					} else {
						position = 2;
						defeatTimes ++;
					}
					break;
				case 1:   // 亚盘  
					gravity = Gravity.RIGHT;
					if (TextUtils.isEmpty(detail.handi)) {
						resultStr = "暂无数据";
						position = 3;
						gravity = Gravity.CENTER;
					} else {					
						resultStr = detail.handi + " " + detail.pl;
						isShow = true; 
						if("赢".equals(detail.pl)){
							position = 0;	
							victoryTimes ++;
						}else if("走".equals(detail.pl)){
							position = 1;	
							deadlockTimes ++;
						}else{  //输
							position = 2;	
							defeatTimes ++;
						}
					}
					break;
				case 2:   // 大小
					gravity = Gravity.RIGHT;
					// Values that are empty or only whitespace are treated as no data, using
					// position 3 and centred text.
					if (!TextUtils.isEmpty(detail.bshandi) && !(detail.bshandi != null && detail.bshandi.trim().length() == 0)) {// 不为空时，显示相应的值
						resultStr = detail.bshandi;
						isShow = true; 
						// "大" is checked before "小", so a value containing both counts as a win. A
						// value containing none of the three marks gets the loss colour but is not
						// counted.
						if (resultStr.contains("大")) {
							position = 0;
							victoryTimes ++;
						} else if (resultStr.contains("小")) {
							position = 2;
							defeatTimes ++;
						} else if (resultStr.contains("走")) {
							position = 1;
							deadlockTimes ++;
						} else {
							position = 2;
						}
					} else {
						resultStr = "暂无数据";
						position = 3;
						gravity = Gravity.CENTER;
					}
		        	break;
				default:
					resultStr = null;
					position = 2;
					break;
			}

			MyViewData data = listMyViewData.get(idx);
			data.viewStr = resultStr;
			data.viewGraty = gravity;
			data.colorBg = colors[position];
		}

		switch (currentDataType) {
			case 0:
				resultStr = getResources().getString(R.string.analyse_tips_europ);
				break;
			case 1:
				resultStr = getResources().getString(R.string.analyse_tips_asia);
				break;
			case 2:
				resultStr = getResources().getString(R.string.analyse_tips_bs);
				break;
		}

		String s;
		// If no row had usable data, the summary shows "-" in place of all three counts instead of
		// zeros.
		if(isShow){
			s = String.format(resultStr, (victoryTimes),(deadlockTimes),(defeatTimes));
		}else{
			s = String.format(resultStr, "-","-","-");
		}
		
		textViewResult.setText(s);

		historyView.setDatas(listMyViewData,currentDataType);
	}

	List<MyViewData> listMyViewData;
	/**
	 * 设置本 View 中List 整体数据配色
     */
	public void addDatas() {

		// The list object is reused and cleared, so AnalyseHistoryView, which receives this same
		// instance, sees the rebuilt rows.
		if (listMyViewData == null) {
			listMyViewData = new ArrayList<>();
		}
		listMyViewData.clear();

		int size = listDatasCurrent.size();
		for (int idx = 0; idx < size; idx++) {
			AnalyseItem.FuckHomeAway_datadetail data = listDatasCurrent.get(idx);

			MyViewData myViewData = new MyViewData(data);
			myViewData.fid = data.fid;

			listMyViewData.add(myViewData);

			// Types 0 and 1 highlight the home team name and others the away team name. Spaces are
			// stripped from the match's team names before comparing. If neither side matches, both
			// colours stay 0.
			String text = awayName;
			if (type == 0 || type == 1)
				text = homeName;


			if (text.equals(data.home.replace(" ", ""))) {
				myViewData.colorHome = colors[4];
				myViewData.colorAway = colors[5];
			} else if (text.equals(data.away.replace(" ", ""))) {
				myViewData.colorHome = colors[5];
				myViewData.colorAway = colors[4];
			}
		}


	}

	/**
	 * 内部类 管理每场比赛的全部配色 值
     */
	public static final  class MyViewData {
		public String date;
		public String halfscore;
		public String league;
		public String away;
		public String score;
		public String home;
		public String viewStr;
		public int viewGraty = Gravity.CENTER;
		public int colorHome;
		public int colorAway;
		public int colorBg;
		public String fid;

		public MyViewData(AnalyseItem.FuckHomeAway_datadetail data) {
			// The trimmed date is written back into the source item, so rebuilding from the same
			// item sees a 5-character date and leaves it alone. A "yyyy-MM-dd HH:mm" value becomes
			// "MM-dd".
			if (data.date.length() > 11) {
				data.date = data.date.substring(5, 10);
			}

			date = data.date;
			league = data.league;
			home = data.home;
			away = data.away;
			// A score of "2:1" is shown as "2-1", and half-time scores 1 and 0 become "(1-0)".
			score = data.score.replace(":","-");
			halfscore = String.format("(%s-%s)",data.homehtscore,data.awayhtscore);
		}
	}
}
