/*
 * Final receipt screen: it shows the TixianObject passed under "id1", with the amount, fee and
 * received amount in 元 plus the name, account and time. tv_finish closes the activity.
 */
package com.ixvevel.qqsd.usercenter.pocket.getcash;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;

public class TixianResultFragment extends IBaseTitleBarFragment {
	@Override
	protected void initTitleBarView() {
		// This is the same extra key the second step reads; a missing extra would fail on the
		// first field access.
		TixianObject mvobject = (TixianObject)getSerializableExtra("id1");
		setText(R.id.tv_001 , mvobject.cash+" 元");
		setText(R.id.tv_002 , mvobject.fee+" 元");
		setText(R.id.tv_003 , mvobject.incash+" 元");
		setText(R.id.tv_004 , mvobject.truename);
		setText(R.id.tv_005 , mvobject.cardnum);
		setText(R.id.tv_006 , mvobject.addtime);
	}

	@Override
	public int[] setClickIDs() {
		return new int[]{R.id.tv_finish};
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.tv_finish){
			// Finishing here sets no result code.
			mContext.finish();
		}
	}

	@Override
	public int setBackgroundColor() {
		return R.color._FFFFFF;
	}

	@Override
	public int setLayoutID() {
		return R.layout.fragment_al_status;
	}


}
