/*
 * Shows a dialog describing a new-user invite award. After construction, setDatas copies the
 * award's title, type and content into three text views and decides whether the detail link is
 * visible. The OK button closes the dialog, and the detail link opens the VIP community page.
 */
package com.ixvevel.qqsd.main.invite;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.main.UserRedPoint;
import com.ixvevel.qqsd.usercenter.vip.VipManager;

public class InviteNewUserDialog extends IBaseDialog {

    TextView tvDetail;
    TextView tvTitle, tvType, tvContent;

    public InviteNewUserDialog(Context context) {
        super(context);
        tvDetail = (TextView) findViewByID(R.id.tv_detail);
        // The detail link starts hidden and stays hidden unless setDatas receives an award whose
        // ishow is "1".
        tvDetail.setVisibility(View.GONE);
        tvDetail.setOnClickListener(this);
        findViewByID(R.id.tv_ok).setOnClickListener(this);

        tvTitle = (TextView) findViewByID(R.id.tv_001);
        tvType = (TextView) findViewByID(R.id.tv_002);
        tvContent = (TextView) findViewByID(R.id.tv_003);

        ViewUtils.setWindowDialogWidth(getWindow());
    }


    public void setDatas(UserRedPoint.Newaward aw) {
        tvTitle.setText(aw.title);
        tvType.setText(aw.type);
        tvContent.setText(aw.content);
        // Calling equals on the literal keeps this null-tolerant: a null ishow hides the link
        // rather than throwing.
        tvDetail.setVisibility("1".equals(aw.ishow) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_ok:
                dismiss();
                break;
            case R.id.tv_detail://详情
                // The dialog is not dismissed here, so it is still open when the user returns from
                // the community page.
                VipManager.openVipCommunity(mContext, "12");
                break;

        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_invite_new;
    }
}
