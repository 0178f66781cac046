/*
 * Shows a risk prompt with two choices. tv_getphone opens GetCodeActivity with type 3, which takes
 * that screen's default bind-phone branch, and then closes this host activity. tv_other closes the
 * host activity. Both choices end this screen.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.content.Intent;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;

public class GetHintPhoneFragment extends IBaseTitleBarFragment {

    @Override
    public void initTitleBarView() {
          getTitleBar().setTitleText("风险提示")
                        .setBottomLineVisiable(false);
    }

    @Override
    public int[] setClickIDs() {

        return new int[]{R.id.tv_getphone,R.id.tv_other};
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){
            case R.id.tv_getphone:
                Intent intent=new Intent(mContext, GetCodeActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
                mContext.finish();
                break;

            case R.id.tv_other:
                mContext.finish();
                break;
        }

    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_gethintphone;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
