/*
 * Shows a two-tab pager, "精选" and "全部", where each tab is a ViewPointItemFragment and the first
 * has setJinxuan(true). A publish button is managed by OpinionSendBtnManager. Send results and
 * activity results go to whichever tab is current, and a login success reruns the button's server
 * check once the view is set up.
 */
package com.ixvevel.qqsd.match.score.info.opinion;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;

public class ViewPointHolderFragment extends IBaseViewPagerFragment {

    @MyBindView(R.id.btn_send)
    TextView btnSend;

    OpinionSendBtnManager sendBtnManager;


    boolean isBaskball = false;

    /**
     * Call this before the pager builds its pages and the send manager, because both read the flag
     * at that point.
     */
    public ViewPointHolderFragment setIsBaskball(boolean basketball) {
        isBaskball = basketball;
        return this;
    }

    @Override
    protected void initViewPagerView() {
        // Injection fills btnSend, so it must run before the manager is built with that view.
        MyBufferKnifeUtils.inject(this);
        sendBtnManager = new OpinionSendBtnManager(mContext, btnSend, isBaskball);
        // The button is hidden right away; setSendViewEnable shows it once 20092 has answered.
        btnSend.setVisibility(View.GONE);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return new Fragment[]{new ViewPointItemFragment().setJinxuan(true).setBaskball(isBaskball), new ViewPointItemFragment().setBaskball(isBaskball)};
    }


    public void onSendSuccess() {
        // The current page is cast to ViewPointItemFragment because both pages are of that type.
        if (getCurrentFragment() != null)
            ((ViewPointItemFragment) getCurrentFragment()).onSendSuccess();

    }

    public void onLoginSuccess() {
        // sendBtnManager exists only after initViewPagerView has run, so a login success before
        // init is ignored.
        if (!isInited())return;
        sendBtnManager.onLoginSuccess();
    }

    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent data) {
        if (getCurrentFragment() != null)
            ((ViewPointItemFragment) getCurrentFragment()).onGetActivityResult(isSuccess, requestCode, data);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_opinion_viewpoint_holder;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected String setTitleString() {
        return "精选|全部";
    }
}
