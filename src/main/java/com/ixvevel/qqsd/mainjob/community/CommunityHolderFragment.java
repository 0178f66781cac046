/*
 * Hosts three child fragments in a view pager under a title bar, with lazy initialisation turned
 * on. On view setup it binds views, hides both side title buttons and the dot, and makes the title
 * white. A left-button click opens the message screen only after the login check passes, and a
 * right-button click opens search. Callers can preset the starting page through initPager, and
 * selecting the second page calls setClearChatFocus.
 */
package com.ixvevel.qqsd.mainjob.community;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.news.DujiaFragment;
import com.ixvevel.qqsd.chat.search.SearchRenFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.OnPageCheckedListener;
import com.ixvevel.qqsd.mainjob.main.IterInitPager;
import com.ixvevel.qqsd.mainjob.shcheat.find.c.HomeRFragment_c;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.message.UserMsgFragment;

/**
 * 社区界面
 */
public class CommunityHolderFragment extends IBaseViewPagerFragment implements OnPageCheckedListener, IterInitPager {

	@Override
	protected boolean isLacyInit() {

		return true;
	}

	@MyBindView(R.id.iv_dot)
	View viewDot;

	@Override
	protected void initViewPagerView() {
		// Injection must run first so that viewDot is bound before it is hidden below.
		MyBufferKnifeUtils.inject(this);
		onPageChecked();
		getTitleBar().setRightVisibility(View.GONE);
		getTitleBar().setLeftVisibility(View.GONE);
		viewDot.setVisibility(View.GONE);

		getTitleBar().getTvTitle().setTextColor(0xffffffff);
	}

	@Override
	protected void onPagerSelected(int position) {
		if (position == 1) {//監聽第二頁
			setClearChatFocus();
		}
	}

	public void setClearChatFocus() {

	}

	@Override
	public int setLayoutID() {
		return R.layout.fragment_community_holder;
	}

	@Override
	protected String setTitleString() {
		return "\u63a8\u8350|\u7cbe\u9009|\u524d\u77bb";
	}

	@Override
	public int[] setClickIDs() {
		return new int[]{R.id.tvLeft,R.id.tvRight};
	}

	@Override
	public void onClick(View view) {
	switch (view.getId()){
		case R.id.tvLeft:
			if(LoginManager.isLoginAndRedict(mContext)){
				// Request code 1000 identifies this result when the message screen returns.
				startFragmentForRestult(UserMsgFragment.class,1000);
			}
			break;
		case R.id.tvRight:
			startFragment(SearchRenFragment.class);
			break;
	}
	}

	@Override
	protected Fragment[] setFragmentLists() {
		// The order matters: index 1 here is the page that onPagerSelected treats as the second
		// page.
		return new Fragment[]{
				new HomeRFragment(),
				new HomeRFragment_c(),
				new DujiaFragment()};
	}

	@Override
	public void initPager(int[] args) {
		// Only the first element is read, so an empty array throws ArrayIndexOutOfBoundsException.
		setInitPagerIndex(args[0]);
	}

	@Override
	public void onPageChecked() {
		isInited();
	}

	@Override
	public void onPageUnChecked() {

	}

	public void showChatRedPoint(boolean visible) {
      if(isInited()&&viewDot!=null){
		  viewDot.setVisibility(View.GONE);
	  }
	}

	
}
