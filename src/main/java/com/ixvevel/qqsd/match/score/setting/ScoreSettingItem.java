package com.ixvevel.qqsd.match.score.setting;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * User push and reminder settings as exchanged with the server; flags are the strings "1" on and
 * "0" off.
 */
public class ScoreSettingItem{

	public String userid;//	String	是	用户id
	public  String ispush	 = "1"   ;//String	否	"是否开启推送0=关闭，1=开启"
	public  String start	= "1"    ;//	String	否	"是否开启比赛数据变动
	//0=关闭，1=开启"
	public  String  end	 = "1"  ;//　　	String	否	"是否开启比赛数据变动
	//0=关闭，1=开启"
	public  String  goal	= "1"    ;//	String	否	"是否开启比赛数据变动
	//0=关闭，1=开启"
	public  String redcard	= "1"    ;//	String	否	"是否开启比赛数据变动
	//0=关闭，1=开启"
	public  String  voice;//	String	否	"是否开启比赛数据变动
	//0=关闭，1=开启"
	public  String  grounder;//	String	否	"是否开启比赛数据变动
	//0=关闭，1=开启"
	public  String  yellowcard;//	String	否	"是否开启比赛数据变动
	//0=关闭，1=开启
	public  String isnight	 = "1"   ;//String	否	"是否开启比赛数据变动
	//0=关闭，1=开启"
	public  String  oddschange	 = "0"    ; //	String	否	"是否开启赔率变化提醒
	//0=关闭，1=开启"
	public  String  asianchange	= "0"    ;//	String	是	"是否开启即时亚盘变化提醒
	//0=关闭，1=开启"
	public  String isasianchange	 = "0"   ;//String	否	"是否开启即时亚盘变化提醒
	//0=关闭，1=开启"
	public  String asianhandicapchange	 = "0"   ;//String	否	"是否开启即时亚盘盘口变化提醒
	//0=关闭，1=开启"
	public  String  strongfirstgoal	= "0"    ;//	String	否	"VIP提醒开关
	//0=关闭，1=开启"
	public  String  strongconcede	= "0"    ;//	String	否	"VIP提醒开关
	//0=关闭，1=开启"
	public  String strongweakhalfnogoal	 = "0"   ;//String	否	"VIP提醒开关
	//0=关闭，1=开启"
	public  String bighalfnogoal	 = "0"   ;//String	否	"VIP提醒开关
	//0=关闭，1=开启

	public  String isall;//是否选择所有公司0代表不选择1代表选择 同下面输出这个字段0和1代表状态，至于全选的公司就无所谓了

	public String oddscompanychange;//是否开启自定义欧赔列表

	 public  int oddscompanyid;
	/**
	 * A stored -1 is replaced with 3 the first time this is read, and that value is kept.
	 */
	public int getOddscompanyid() {
		if(oddscompanyid==-1){
			this.oddscompanyid=3;
		}
		return oddscompanyid;
	}
	public  String datachange;
	public List<String> defaultcompany;
	public List<String> vipcompany;
	public  List<String> allCompanyarr;
	public  int oddstype;
	public  int oddschangecompanyid;
	public  int oddschangevalue;
	public  int asianchangecompanyid;
	public  int asianchangevalue;
	/**
	 * 亚盘变化对象
	 */
	public List<String> asianchangecompanyarr;
	/**
	 * 欧赔变化对象
	 */
	public List<String> oddchangecompanyarr;
	public String updatetime;

	/**
	 * 解析用户设置数据
	 */
	public static ScoreSettingItem parjson(String json){
		ScoreSettingItem mList = JSON.parseObject(json, ScoreSettingItem.class);
		// An odds type of 0 means unset and becomes 1.
		if(mList.oddstype==0){
			mList.oddstype=1;
		}
		mList.allCompanyarr=new ArrayList<>();
		mList.allCompanyarr.addAll(mList.defaultcompany);
		mList.allCompanyarr.addAll(mList.vipcompany);
		return mList;
	}

	/**
	 * 服务器数据与客户端数据转换
	 */
	public List<SettingItem> listchange(List<String> mList ){
		List<SettingItem> defaultlist=new ArrayList<>();
		for(int i=0;i<mList.size();i++){
			try {
			SettingItem item=new SettingItem();
			String to = mList.get(i).replace("[", "").replace("]", "").replace("\"", "");
			String[] temp= to.split(",");
			item.id= Integer.valueOf(temp[0]);
			item.name = temp[1];
			defaultlist.add(item);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}

		}
		return defaultlist;
	}

	/**
	 * 获取VIP列表设置的变量
	 */
	public boolean[] getVipSettingVar(){
		// Order is fixed: first goal, concede, weak half no goal, big half no goal;
		// setVipSettingVar reads the same order and needs at least four values.
		boolean[] result = new boolean[4];
		result[0] = "1".equals(this.strongfirstgoal);
		result[1] = "1".equals(this.strongconcede);
		result[2] = "1".equals(this.strongweakhalfnogoal);
		result[3] = "1".equals(this.bighalfnogoal);

		return result;
	}

	/**
	 * 设置VIP列表变量的值
	 */
	public void setVipSettingVar(boolean[] var){
		this.strongfirstgoal = var[0]?"1":"0";
		this.strongconcede = var[1]?"1":"0";
		this.strongweakhalfnogoal = var[2]?"1":"0";
		this.bighalfnogoal = var[3]?"1":"0";
	}

	/**
	 * 内部VIP开关是否有开启的
	 */
	public boolean isInnerSwitchOn(){
		return "1".equals(this.strongfirstgoal) || "1".equals(this.strongconcede)
				|| "1".equals(this.strongweakhalfnogoal) || "1".equals(this.bighalfnogoal);
	}

	/**
	 * 获取缓存在本地的设置
	 */
	public static ScoreSettingItem getCacheScoreSettingItem(){
		// The cache key is the class's toString, so renaming or moving the class loses saved
		// settings.
		final String cache_name = ScoreSettingItem.class.toString();
		String temp = ShareCacheUtil.getString(App.getContext(), cache_name);
		if(temp != null){
			return JSON.parseObject(temp, ScoreSettingItem.class);
		}
		return new ScoreSettingItem();
	}

	/**
	 * 保存当前实例
	 */
	public static void saveCacheScoreSettingItem(ScoreSettingItem item){
		final String cache_name = ScoreSettingItem.class.toString();
		// Saving null stores a default instance instead.
		if(item== null){
			item = new ScoreSettingItem();
		}
		ShareCacheUtil.putString(App.getContext(), cache_name, JSON.toJSONString(item));
	}
}
