/*
 * One page of the basketball league filter. It asks DataDelayerHelper for this page's league
 * items, and the owning BasketFilterMainFragment marks which of them are selected. The items are
 * then shown through a HandicapAdapter. setFilterPager and setFragment must both be called before
 * the view is set up, because initTitleBarListView reads filterPager and fragment.
 */
package com.ixvevel.qqsd.match.basketball.filter;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsGirdViewFragment;
import com.ixvevel.qqsd.match.basketball.db.DataDelayerHelper;
import com.ixvevel.qqsd.match.screen.HandicapAdapter;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.entity.LidCommonItem;

import java.util.List;

public class BasketFilterFragment extends
		IBaseTipsGirdViewFragment<LidCommonItem> {

	/**
	 * Page index passed to the data helper and to the owner's initListItemsSelectedStatus; the
	 * owner creates pages 0 and 1.
	 */
	int filterPager;
	BasketFilterMainFragment fragment;

	public BasketFilterFragment setFilterPager(int filterPager) {
		this.filterPager = filterPager;
		return this;
	}

	public BasketFilterFragment setFragment(BasketFilterMainFragment fragment) {
		this.fragment = fragment;
		return this;
	}

	@Override
	protected void initTitleBarListView() {
		getTipsView().addHeaderLine();
		getTipsView().addFooterLine();
		getTipsView().getEmptyLayout().setEmptyMessage(
				getString(R.string.empty_msg_shaixuan));

		// The owner's score page index is passed along with this page's index, so the owner must
		// have read it before this page initialises.
		DataDelayerHelper.getInstence().getMatchPorpertyItems(filterPager,
				fragment.getScoreItemPager(), new DataDelayerHelper.CallBackImpl() {
					@Override
					public void onGetDataFidCommonItem(List<LidCommonItem> list) {
						// Selection states are set before the list reaches the adapter, so the
						// first draw already shows them; an exception in either step is reported
						// instead of thrown.
						try {
							fragment.initListItemsSelectedStatus(list,
									filterPager);
							setListDataAndNotifyData(list);
						} catch (Exception e) {
							DataStatisticsUtils.reportError(mContext, e);
						}

					}
				});

	}

	@Override
	protected BaseAdapter setBaseAdapter(Context context,
			List<LidCommonItem> list) {
		return new HandicapAdapter(context, list);
	}

	@Override
	public int setLayoutID() {
		return R.layout.fragment_match_filter_item;
	}

	@Override
	protected boolean isLacyInit() {
		return true;
	}

	/**
	 * Sets every loaded item to the same state and redraws; the owner passes true for bt_all and
	 * false for bt_inverse.
	 */
	public void setSelected(boolean isSelected) {
		for (LidCommonItem item : getListData()) {
			item.setSelected(isSelected);
		}
		getAdapter().notifyDataSetChanged();
	}

}
