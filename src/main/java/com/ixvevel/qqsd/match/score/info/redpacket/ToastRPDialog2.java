/*
 * Shows a cancelable dialog in the LucencyDialog style whose content is the
 * view_scoreredpacket_toast2 layout alone, with no fields and no click handling of its own.
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

public class ToastRPDialog2 extends IBaseDialog {
    @Override
    public int setLayoutID() {
        return R.layout.view_scoreredpacket_toast2;
    }

    public ToastRPDialog2(Context context) {
        super(context,R.style.LucencyDialog);
        setCancelable(true);

    }

}
