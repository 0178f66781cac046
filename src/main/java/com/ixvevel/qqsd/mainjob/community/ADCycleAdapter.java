/*
 * Supplies the pages of a cycling banner: each BaseAppGoItem in the list becomes one page, whose
 * view is the root view of an AdView built for that item.
 */
package com.ixvevel.qqsd.mainjob.community;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.bye.main.AdView;
import com.ixvevel.qqsd.main.BaseAppGoItem;

import java.util.List;

public class ADCycleAdapter extends CycleAdapter<BaseAppGoItem> {
	public ADCycleAdapter(Context context, List<BaseAppGoItem> datas) {
		super(context, datas);
	}

	@Override
	public View onCreateView(BaseAppGoItem t) {
		AdView adView = new AdView(mContext, t);
		return adView.getRootView();
	}
}
