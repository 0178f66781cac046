/*
 * A confirmation dialog built from the dialog_code2redpacket layout; its one registered click
 * target, tv_ok, closes it. RedEnvelopesFragment shows it when redemption fails with code -4.
 */
package com.ixvevel.qqsd.usercenter.pocket.code2redpacket;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

public class RedEnvelopesDailog extends IBaseDialog {
    public RedEnvelopesDailog(Context mContext) {
        super(mContext);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.tv_ok
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Any other view id falls through and does nothing.
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_code2redpacket;
    }
}
