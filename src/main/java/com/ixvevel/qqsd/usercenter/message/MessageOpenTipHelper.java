/*
 * Controls a banner that asks the user to turn on notifications. initTips shows it only when
 * notifications are disabled and it was not dismissed on the current date. Closing it stores that
 * date string, so it stays hidden for the rest of the date, and tapping the banner opens the app's
 * settings page. initTips must run before the close button can act, since it creates saveHelper.
 */
package com.ixvevel.qqsd.usercenter.message;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.SystemUtils;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

public class MessageOpenTipHelper {
    private Context mContext;
    private StringValueSaveHelper saveHelper;
    View viewRoot;

    public MessageOpenTipHelper(Context mContext, View viewRoot) {
        this.mContext = mContext;
        this.viewRoot = viewRoot;
    }

    public MessageOpenTipHelper initTips() {
        saveHelper = new StringValueSaveHelper("cache", "msg_switch");
        // Dismissal is checked by date-string equality only, so any other stored value lets the
        // banner appear again.
        boolean isSame = Tools.getCurDateString().equals(saveHelper.getValue());
        if (!isSame) {
            if (!SystemUtils.isNotificationEnable(mContext)) {
                viewRoot.setVisibility(View.VISIBLE);
                viewRoot.findViewById(R.id.iv_close).setOnClickListener(v -> hideTips());
                viewRoot.setOnClickListener(v -> GoUtils.goAppDetailsSetting(mContext));
            } else {
                viewRoot.setVisibility(View.GONE);
            }
        } else {
            viewRoot.setVisibility(View.GONE);
        }
        return this;
    }

    private void hideTips() {
        viewRoot.setVisibility(View.GONE);
        saveHelper.setValue(Tools.getCurDateString());
    }

    public void onResumeCheck() {
        // This runs on resume because the user may have enabled notifications in settings; a
        // banner that is already hidden stays hidden.
        if (viewRoot.getVisibility() == View.VISIBLE && SystemUtils.isNotificationEnable(mContext)) {
            //VISIBLE && open
            viewRoot.setVisibility(View.GONE);
        }
    }
}
