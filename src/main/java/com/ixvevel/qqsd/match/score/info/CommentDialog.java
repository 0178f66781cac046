/*
 * Shows a non-cancelable rating prompt with three buttons. Comment logs a statistics event and
 * opens the app market. Advice logs and opens SuggestionFragment only when
 * LoginManager.isLoginAndRedict returns true. Close does nothing beyond dismissing.
 */
package com.ixvevel.qqsd.match.score.info;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.setting.SuggestionFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.GoUtils;

/**
 * 评论弹层
 */
public class CommentDialog extends IBaseDialog{

    public CommentDialog(Context context) {
        super(context);
        setCancelable(false);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.ic_close,R.id.ic_comment,R.id.ic_advice};
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_dialog_comment;
    }

    @Override
    protected int setWindowAnimation() {
        return  R.style.dialogAnimBigIn;
    }

    @Override
    public void onClick(View v) {
        // Dismissing before the switch means every listed button closes the dialog, even when
        // isLoginAndRedict returns false and the advice branch is skipped.
        dismiss();
        switch (v.getId()){
            case R.id.ic_comment:
                DataStatisticsUtils.onEvent(mContext,"弹层","评分反馈弹层-鼓励点击数");
                GoUtils.goMarket(mContext);
                break;
            case R.id.ic_advice:
                if (LoginManager.isLoginAndRedict(mContext)){
                    DataStatisticsUtils.onEvent(mContext,"弹层","评分反馈弹层-反馈点击数");
                    AppLauncherUtils.startFragment(mContext, SuggestionFragment.class);
                }
                break;
            case R.id.ic_close:

                break;
        }
    }


}
