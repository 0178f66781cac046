/*
 * Shows the status of a request to change the bound phone number and offers the next step for that
 * status. initTitleBarView reads the number and a status code from the launching intent's extras
 * "id1" and "id2", shows the number masked, and updataView turns the code into hint and button
 * text. The button starts CodeGTFragment to bind a new phone when the request is approved, or
 * UnhasPhoneFragment to resubmit when it is rejected. onGetActivityResult handles their results,
 * either closing with RESULT_OK or switching back to the waiting status.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.usercenter.login.unhasphone.UnhasPhoneFragment;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

public class BangdingStateFragment extends IBaseTitleBarFragment {
    private TextView tvState, tvHint;
    private TextView tvOk;
    private String mobile;
    /**
     * Used as an index into stateoks and statehints, so it must be 0, 1 or 2 by the time
     * updataView runs.
     */
    private int ischeck = 0;//    0 等待     1可以绑定    2未通过

    String[] stateoks = {"请耐心等待审核", "绑定新手机", "重新提交"};
    String[] statehints = {"您的改绑手机申请已提交成功", "您的改绑手机申请已审核通过", "您的改绑手机申请审核未通过"};
    /**
     * Set only after a resubmission succeeds, so the back button then reports RESULT_OK to the
     * caller.
     */
    boolean ishascheck = false;

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_ok, R.id.tvLeft};
    }

    @Override
    protected void initTitleBarView() {
        tvState = (TextView) findViewById(R.id.tv_state);
        tvHint = (TextView) findViewById(R.id.tv_hint);
        getTitleBar().setTitleBarBackgroundResource(R.color._new_bg_color);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        mobile = mContext.getIntent().getStringExtra("id1");
        ischeck = mContext.getIntent().getIntExtra("id2", -1);
        tvState.setText("您当前已经绑定手机\n" + StringUtil.mobileStrHide(mobile));
        updataView();
    }

    private void updataView() {
        tvHint.setText(statehints[ischeck]);
        tvOk.setText(stateoks[ischeck]);
        // In the waiting status 0 the button stays disabled, and onClick also ignores it in that
        // case.
        tvOk.setEnabled(ischeck != 0);
    }


    @Override
    protected int setBodyID() {
        return R.layout.fragment_bandingstate;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvLeft:
                if (ishascheck) {
                    mContext.setResult(Activity.RESULT_OK);
                }
                mContext.finish();
                break;
            case R.id.tv_ok:
                switch (ischeck) {
                    case 0://不可点击
                        break;
                    case 1://绑定新手机
                        // This screen stays open for the result of request 10086, which
                        // onGetActivityResult hands on.
                        AppLauncherUtils.startFragmentForRestult(mContext, CodeGTFragment.class, 10086, 2);
                        break;
                    case 2://重新提交
                        AppLauncherUtils.startFragmentForRestult(mContext, UnhasPhoneFragment.class, 10087);
                        break;
                }
                break;
        }
    }

    @Override
    public void onGetActivityResult(boolean isSuccessful, int resultID, Intent resultIntent) {
        super.onGetActivityResult(isSuccessful, resultID, resultIntent);
        if (isSuccessful && resultID == 10086) {
            Tools.hideSoftKeyboard(mContext);
            mContext.setResult(Activity.RESULT_OK);
            mContext.finish();
        } else if (isSuccessful && resultID == 10087) {
            ischeck = 0;
            ishascheck = true;
            updataView();
        }
    }
}
