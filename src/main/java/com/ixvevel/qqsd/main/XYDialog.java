/*
 * Shows a non-cancelable privacy consent dialog as soon as it is constructed, with tappable
 * agreement links that open web pages. Declining dismisses the dialog and finishes the host, which
 * must be an IBaseActivity. Accepting stores false under "user_privacy_key" in
 * "uservinfo_filename" and then calls the callback with true.
 */
package com.ixvevel.qqsd.main;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

public class XYDialog extends IBaseDialog implements View.OnClickListener {

    IComCallBacks<Boolean> iComCallBacks;

    public XYDialog(Context context, IComCallBacks<Boolean> iComCallBacks) {
        super(context);
        this.iComCallBacks = iComCallBacks;
        findViewByID(R.id.tv_cancle).setOnClickListener(this);
        findViewByID(R.id.tv_enter).setOnClickListener(this);
        ((TextView) findViewByID(R.id.tv_title001)).setText(String.format("感谢您信任并使用%s!", AppDeviceInfo.appName));
        // Builds the body from plain and clickable spans. Each link opens a web view at a relative
        // agreement path.
        ITextStyle.setTextStyle((TextView) findViewByID(R.id.tvContent),
                ITextStyle.createDefaultText("请您务必仔细阅读"),
                ITextStyle.createClickText("《用户服务协议》").setColor(R.color._979FA5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewManager.launchWithAbsoluteUrl(mContext, "用户服务协议", "/acommon/helpagreement/");
                    }
                }),
                ITextStyle.createDefaultText("、"),
                ITextStyle.createClickText("《用户隐私协议》").setColor(R.color._979FA5).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        WebViewManager.launchWithAbsoluteUrl(mContext, "用户隐私协议", "/acommon/helppolicy/");
                    }
                }),
                ITextStyle.createDefaultText("并确保您已全部了解关于您个人信息的收集使用规则。")
        );

        // Back and outside taps cannot close it, so only the two buttons end the dialog.
        setCancelable(false);
        show();
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_userprivacy;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                dismiss();
                ((IBaseActivity) mContext).finish();
                break;
            case R.id.tv_enter:
                // Saves consent before the callback, so the stored flag is already written when
                // the caller continues.
                MySharepreferences.putBoolean(mContext, "uservinfo_filename", "user_privacy_key", false);
                this.iComCallBacks.call(true);
                dismiss();
                break;
        }
    }
}
