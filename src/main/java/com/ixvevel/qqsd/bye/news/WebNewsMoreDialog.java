/*
 * Builds a small top-right menu dialog with share and save entries over a shared list layout.
 * Children of the body from index 2 on are hidden. A click dismisses the dialog, then calls
 * whichever callback the owner registered. setBackup lets the owner set the save checkbox from
 * outside.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

public class WebNewsMoreDialog extends IBaseDialog {
    IComCallBacks onShareCallBacks;
    IComCallBacks<Boolean> onBackupCallBacks;
    CheckBox checkBox;

    public WebNewsMoreDialog(Context context) {
        super(context);
        checkBox = (CheckBox) findViewById(R.id.tv_save);

        ViewGroup tvDialogBody = (ViewGroup) findViewById(R.id.tv_dialog_body);
        // The loop starts at index 2, so only the first two children of the body stay visible.
        for (int i = 2; i < tvDialogBody.getChildCount(); i++) {
            tvDialogBody.getChildAt(i).setVisibility(View.GONE);
        }
        getWindow().setGravity(Gravity.TOP | Gravity.RIGHT);
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimLeftInRightOut;
    }

    @Override
    public int setLayoutID() {
        return R.layout.item_chat_posthome_poplist;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_share, R.id.tv_save};
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs, so a callback that reopens it is not
        // undone afterwards.
        dismiss();

        switch (v.getId()) {
            case R.id.tv_save:
                if (onBackupCallBacks != null) {
                    // Passes the negated checked state; the receiver negates it again to get the
                    // intended saved flag.
                    onBackupCallBacks.call(!checkBox.isChecked());
                }
                break;
            case R.id.tv_share:
                if (onShareCallBacks != null) {
                    onShareCallBacks.call(null);
                }
                // A missing callback makes either click only close the dialog.
                break;
        }
    }

    public void setOnShareCallBacks(IComCallBacks onShareCallBacks) {
        this.onShareCallBacks = onShareCallBacks;
    }

    public void setOnBackupCallBacks(IComCallBacks<Boolean> onBackupCallBacks) {
        this.onBackupCallBacks = onBackupCallBacks;
    }

    public void setBackup(boolean isBackup) {
        checkBox.setChecked(isBackup);
    }
}
