/*
 * Hosts the two-page league filter screen and turns the user's choice into a saved screening
 * setting. initViewPagerView reads the score page index from the activity's "id1" extra and loads
 * the temporary screen item for it. It then opens the pager on that item's league type. Each child
 * page later calls initListItemsSelectedStatus to mark its items from that same item. On the right
 * title button, the lids selected on the current page mType are copied into the screen item, which
 * is saved and the activity closed only if at least one is selected.
 */
package com.ixvevel.qqsd.match.basketball.filter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.basketball.BasketballFragment;
import com.ixvevel.qqsd.match.basketball.screening.UserMatchscreenItem_basket;
import com.ixvevel.qqsd.match.basketball.setting.UserMatchSettingItem_basket;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.List;

/**
 * @Description: 赛事筛选主页
 */
@NameAnno(name = "比分→篮球筛选")
public class BasketFilterMainFragment extends IBaseViewPagerFragment {

	/**
	 * Score page index from the intent extra; stays 0 when the extra is absent.
	 */
	int scoreItemPager = 0;
	private BasketFilterFragment[] fragments;
	private UserMatchscreenItem_basket mScreenItem;

	@Override
	public int setLayoutID() {
		return R.layout.fragment_basket_filter;
	}

	@Override
	protected String setTitleString() {
		return "全部|竞彩";
	}
	
	@Override
	protected void initViewPagerView() {
		getTitleBar().setRightText("确定", this).setTitleText("赛事筛选");
		scoreItemPager = mContext.getIntent().getIntExtra("id1", 0);
		mScreenItem = UserMatchSettingItem_basket.getInstance()
				.getTempMatchscreenItem(scoreItemPager);
		// Opens the pager on the page the stored setting last used.
		viewPager.setCurrentItem(mScreenItem.mLeagureType);
	}

	@Override
	public int[] setClickIDs() {
		return new int[] { R.id.bt_all, R.id.bt_inverse };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_all:
			// Both buttons act only on the page currently shown, indexed by mType.
			fragments[mType].setSelected(true);
			break;
		case R.id.bt_inverse:
			fragments[mType].setSelected(false);
			break;
		case R.id.tvRight:
			try {
				// The list is rebuilt from scratch, so only lids selected on the current page are
				// kept. When none are selected, saveAndFinish shows a toast and returns, and the
				// screen item keeps the empty list.
				mScreenItem.mLeagureList_basket.clear();
				for (LidCommonItem item : fragments[mType].getListData()) {
					if (item.isSelected()) {
						mScreenItem.mLeagureList_basket.add(item.getLid());
					}
				}
				mScreenItem.mLeagureType = mType;
				saveAndFinish();
			} catch (Exception e) {
				DataStatisticsUtils.reportError(mContext, e);
			}

			break;
		}
	}

	@Override
	protected void onPagerSelected(int type) {
		// Labels for pages 0 and 1; type must be one of these indices.
		String[] filterPagerInfo = { "全部", "竞彩" };
		DataStatisticsUtils.onEvent(mContext, "比分",
				"赛事-篮球筛选-筛选" + filterPagerInfo[type]);
	}

	@Override
	protected Fragment[] setFragmentLists() {
		// Both pages share this instance as owner and differ only in their page index.
		fragments = new BasketFilterFragment[] {
				new BasketFilterFragment().setFilterPager(0).setFragment(this),
				new BasketFilterFragment().setFilterPager(1).setFragment(this) };
		return fragments;
	}

	public int getScoreItemPager() {
		return scoreItemPager;
	}

	public UserMatchscreenItem_basket getmScreenItem() {
		return this.mScreenItem;
	}

	/**
	 * 初始化ListView中item的选择状态
	 * 
	 */
	public void initListItemsSelectedStatus(List<LidCommonItem> list,
			int filterPager) {
		// When this page matches the stored league type, an empty lid list selects every item;
		// otherwise only items whose lid is listed are set, and the rest keep their current state.
		// On any other page every item is selected. Example: stored type 1 with lids {"a"} selects
		// only item "a" on page 1, and all items on page 0.
		if (getmScreenItem() != null
				&& getmScreenItem().mLeagureType == filterPager) {
			if (getmScreenItem().mLeagureList_basket.size() == 0) {
				for (LidCommonItem item : list) {
					item.isSelected = true;
				}
			} else {
				for (LidCommonItem item : list) {
					if (getmScreenItem().mLeagureList_basket
							.contains(item.lid)) {
						item.isSelected = true;
					}
				}
			}

		} else {
			for (LidCommonItem item : list) {
				item.isSelected = true;
			}
		}
	}

	private void saveAndFinish() {
		// An empty selection saves nothing and leaves the screen open.
		if (mScreenItem.mLeagureList_basket.size() == 0) {
			ToastUtils.makeTextAndShow(R.string.filter_choose_range);
			return;
		}
		String[] filterPagerInfo = { "全部", "竞彩" };
		LogUitls.print("ttt", mScreenItem);
		UserMatchSettingItem_basket.getInstance().saveMatchscreenItem(
				mScreenItem, scoreItemPager);
		BasketballFragment.isChangeSreenData = true;
		// The toast names the saved page through mLeagureType, which was set to mType just before.
		ToastUtils.makeTextAndShow(String.format("赛事筛选已切换至【%s】",
				filterPagerInfo[mScreenItem.mLeagureType]));
		mContext.finish();
	}

}
