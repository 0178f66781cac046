/*
 * Holds two match-list display switches as a process-wide singleton, stored as JSON in shared
 * preferences. getInstance loads it once through read, and the setters change only the in-memory
 * copy. save writes the current instance back, so a change is lost unless save is called after it.
 */
package com.ixvevel.qqsd.match.score.setting;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

public class MatchSettingConfig {

	// 使用SP存储
	private static final String KEY_MATCH_SETTING = "match_setting_config";

	// 赔率显示设置
	public boolean isExpertOpinion; // 显示专家分析图标

	public boolean isExpertOpinion() {
		return isExpertOpinion;
	}

	// 让球、大小--分开显示列表
	public boolean isRBList;

	public boolean isRBList() {
		return isRBList;
	}

	public void setRBList(boolean isRBList) {
		if (isRBList != this.isRBList) {
			this.isRBList = isRBList;
		}
	}

	public void setExpertOpinion(boolean isExpertOpinion) {
		if (isExpertOpinion != this.isExpertOpinion) {
			this.isExpertOpinion = isExpertOpinion;
		}
	}

	public void reset() {
		// Defaults are: show the expert analysis icon, and show handicap and over/under in one
		// combined list.
		this.isExpertOpinion = true;
		this.isRBList = false;
	}

	private static MatchSettingConfig config;

	private MatchSettingConfig() {
		reset();
	}

	public static MatchSettingConfig getInstance() {
		if (config == null) {
			synchronized (MatchSettingConfig.class) {
				config = read();
			}
		}
		return config;
	}

	private static MatchSettingConfig read() {
		String value = ShareCacheUtil.getString(App.getContext(), KEY_MATCH_SETTING);
		// With no stored value, or with stored JSON that fails to parse (the fallback below the
		// catch), the result is a new instance carrying the reset defaults.
		if (value == null) {
			return new MatchSettingConfig();
		}

		try {
			return JSON.parseObject(value, MatchSettingConfig.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return new MatchSettingConfig();
	}

	public static void save() {
		// This goes through getInstance, so calling save before anything else first loads the
		// stored config and then writes it back.
		ShareCacheUtil.putString(App.getContext(), KEY_MATCH_SETTING, JSON.toJSONString(MatchSettingConfig.getInstance()));
	}

}
