/*
 * Holds three tabbed list fragments: DujiaFragment, YaowenFragment and QianzhanFragment. It sets
 * the title bar text with this fragment as the click listener. Clicks go to the current tab only
 * once that tab is initialized.
 */
package com.ixvevel.qqsd.bye.news;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

/**
 * 发现→足球新声
 */
@NameAnno(name = "发现→足球新声")
public class NewsFragment extends IBaseViewPagerFragment {


	/*******************************************
	 * 标题条设置
	 *******************************************/
	@Override
	protected String setTitleString() {
		return getString(R.string.news_title_menu);
	}
	
	@Override
	protected void initViewPagerView() {
		getTitleBar().setTitleText(getString(R.string.news_title), this);
		
	}

	/**
	 * This array is filled by setFragmentLists, so onClick relies on that having run first; its
	 * order matches the tab indexes.
	 */
	IBaseFragment[] iBaseFragments;
	
	@Override
	protected Fragment[] setFragmentLists() {
		iBaseFragments = new IBaseFragment[]{
				new DujiaFragment(),
				new YaowenFragment(),
				new QianzhanFragment()};
		return iBaseFragments;
	}
	
	@Override
	public void onClick(View v) {
		// mType indexes the array, and a click is dropped when the current tab is not yet
		// initialized.
		if(iBaseFragments[mType].isInited())
			iBaseFragments[mType].onClick(v);
	}

}
