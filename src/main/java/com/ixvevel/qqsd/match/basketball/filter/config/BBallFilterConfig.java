/*
 * Holds the basketball filter settings in one process-wide instance. These are a company choice, a
 * data-type choice, the current match page, and three filter items for indices 0 to 2. The
 * instance is built once from a JSON string cached under KEY_MATCH_SETTING, with defaults used
 * when there is none or it fails to parse. saveConfig writes the instance back as JSON. Getters
 * marked serialize = false are derived from companySet and dataTypeSet and are kept out of that
 * JSON.
 */
package com.ixvevel.qqsd.match.basketball.filter.config;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.match.score.setting.ScoreSetItem;
import com.ixvevel.qqsd.match.score.setting.ScoreSetManager;
import com.ixvevel.qqsd.match.score.setting.SettingItem;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;

public class BBallFilterConfig {

	private static final String KEY_MATCH_SETTING = "match_filter_config_basketball";

	/**
	 * createFromCache runs during class initialisation, so App.getContext() must already work on
	 * first use of this class.
	 */
	private static final BBallFilterConfig CONFIG = createFromCache();

	private BBallFilterItem[] filterItems = new BBallFilterItem[3];

	public ScoreSetItem getCompanySet() {
		return companySet;
	}

	public ScoreSetItem getDataTypeSet() {
		return dataTypeSet;
	}

	@JSONField(serialize = false)
	public int getMatchPager() {
		return matchPager;
	}

	@JSONField(serialize = false)
	public int getOddTypeID() {
		return dataTypeSet.getId();
	}

	@JSONField(serialize = false)
	public String getOddTypeName() {
		return dataTypeSet.getText();
	}

	@JSONField(serialize = false)
	public int getCompID() {
		return companySet.getId();
	}

	/**
	 * Copies both id and name of the chosen item into the existing dataTypeSet object rather than
	 * replacing it.
	 */
	public void setOddType(SettingItem oddTypeItem) {
		this.setOddTypeID(oddTypeItem.id);
		this.setOddTypeName(oddTypeItem.name);
	}

	public void setCompType(SettingItem oddTypeItem) {
		this.setCompID(oddTypeItem.id);
		this.setCompName(oddTypeItem.name);
	}

	@JSONField(serialize = false)
	public String getCompName() {
		return companySet.getText();
	}

	public ScoreSetItem companySet;
	public ScoreSetItem dataTypeSet;
	private int matchPager;

	public void setMatchPager(int matchPager) {

		this.matchPager = matchPager;
	}

	public void setOddTypeID(int oddTypeID) {
		dataTypeSet.setId(oddTypeID);
	}

	public void setOddTypeName(String oddTypeName) {
		dataTypeSet.setText(oddTypeName);
	}

	public void setCompID(int companyID) {
		this.companySet.setId(companyID);
	}

	public void setCompName(String compName) {
		this.companySet.setText(compName);

	}

	public BBallFilterConfig() {
		reset();
	}

	public void reset() {
		// The setters mutate these objects in place, so they start as clones of the
		// ScoreSetManager defaults rather than the defaults themselves.
		companySet = ScoreSetManager.DEFAULT_COMPYANY_SET.clone();
		dataTypeSet = ScoreSetManager.DEFAULT_BBALL_DATA_SET.clone();
		matchPager = 0;

		// Fills every slot, so getFilterItem returns a non-null item for 0, 1 and 2 after a reset.
		for (int i = 0; i < 3; i++) {
			filterItems[i] = new BBallFilterItem();
		}
	}

	public static BBallFilterConfig getConfig() {
		return CONFIG;
	}

	public static void saveConfig() {
		ShareCacheUtil.putString(App.getContext(), KEY_MATCH_SETTING,
				JSON.toJSONString(CONFIG));
		LogUitls.print("存档", CONFIG);
	}

	public BBallFilterItem getFilterItem(int i) {
		// Only indices above 2 are rejected; a negative index throws
		// ArrayIndexOutOfBoundsException.
		if (i > 2)
			return null;
		return filterItems[i];
	}

	public void clearAllConditions() {

		for (BBallFilterItem item : filterItems) {
			item.reset();
		}
	}

	/**
	 * The item goes into the slot of the current matchPager, which must be 0 to 2. It is stamped
	 * with the current time, and then the whole config is written. A null item is ignored.
	 */
	public void saveFilterItem(BBallFilterItem filterItem) {
		if (filterItem == null)
			return;

		filterItems[matchPager] = filterItem;
		filterItem.setSaveTime(System.currentTimeMillis());
		saveConfig();
	}

	private static BBallFilterConfig createFromCache() {

		String setingInfo = ShareCacheUtil.getString(App.getContext(),
				KEY_MATCH_SETTING);
		// A parse failure is printed and falls through to a fresh default config, which replaces
		// the cached JSON at the next saveConfig.
		if (setingInfo != null) {
			try {
				return JSON.parseObject(setingInfo, BBallFilterConfig.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		return new BBallFilterConfig();
	}

}
