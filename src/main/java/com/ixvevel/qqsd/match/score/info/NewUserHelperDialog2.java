/*
 * Shows a full-screen, non-cancelable guide dialog with no window animation that closes only when
 * imageView1 is tapped.
 */
package com.ixvevel.qqsd.match.score.info;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

public class NewUserHelperDialog2 extends IBaseDialog {
    public NewUserHelperDialog2(Context context) {
        super(context);
        setFullScreen();

        setCancelable(false);
        // This listener is the only way out, since the back key and outside taps cannot cancel the
        // dialog.
        findViewById(R.id.imageView1).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.imageView1) {
            dismiss();
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_user_helper2;
    }

    @Override
    protected int setWindowAnimation() {
        return 0;
    }
}
