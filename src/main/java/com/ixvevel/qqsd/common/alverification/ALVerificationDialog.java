/*
 * Dialog that shows a web page for verification and records the outcome. setMyWebViewdata builds
 * the page URL from token and phone, registers a web command callback and loads the page. When the
 * page sends the "alverification" command, its result code is parsed into isSuccess and the dialog
 * dismisses itself. Closing with the close button leaves isSuccess at 0.
 */
package com.ixvevel.qqsd.common.alverification;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.main.mywebview.MyWebView;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.WebGoManager;

import org.json.JSONException;
import org.json.JSONObject;

public class ALVerificationDialog extends IBaseDialog {


    MyWebView myWebView;
    ImageView ivClose;

    /**
     * Values that isSuccess can take. A zero result means the dialog was closed without a result
     * from the page.
     */
    public static final int typ_Success = 1; //成功退出
    public static final int typ_Fail = 2; //失败退出
    public static final int type_cancle = 0; //取消

    public IComCallBacks<Boolean> comCallBacks;
    public IComCallBacks keyCallBacks;
    String token = "";
    String phone = "";

    /**
     * Reset to 0 on every load, so a value from an earlier run is not carried over.
     */
    public int isSuccess = 0;

    public ALVerificationDialog(Context context) {
        super(context);
        myWebView = (MyWebView) findViewByID(R.id.webView);
        ivClose = (ImageView) findViewByID(R.id.ivclose);
        // Back press and outside touch do not close the dialog. Only the close button or a page
        // result dismisses it.
        setCancelable(false);

        ViewUtils.setWindowDialogWidth(getWindow());
        WindowManager.LayoutParams attributes = getWindow().getAttributes();
        // Applied after setWindowDialogWidth, so this width wins. For example, a 1080 px screen
        // gives a width of 918 px.
        attributes.width = (int) ((double) AppDeviceInfo.mScreenWidth * 0.85);
        getWindow().setAttributes(attributes);

        ivClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ALVerificationDialog.this.dismiss();
            }
        });
    }

    public void setMyWebViewdata(String token, String phone) {
        isSuccess = 0;
        this.token = token;
        this.phone = phone;
        // The URL is the configured H5 base, a fixed path, and the query parameters t and phone.
        String url = AppConfigFactory.getConfig().getH5NormalUrl() + "/acommon/alverification/?t=" + token + "&phone=" + phone;

        myWebView.setCallBackWeb(new WebGoManager.WebCallBackImpl() {
            @Override
            public void onReceiveCmd(String Webtarget, String data) {
                LogUitls.print("myWebView", Webtarget + "///" + data);
                // Only the "alverification" target is handled. Any other command is logged and
                // ignored.
                switch (Webtarget) {
                    case "alverification":
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            String code = jsonObject.getString("code");
                            // A code of "100" means success. Any other code, a missing "code" key
                            // or malformed JSON (JSONException) means failure.
                            isSuccess = "100".equals(code) ? typ_Success : typ_Fail;

                        } catch (JSONException e) {
                            e.printStackTrace();
                            isSuccess = typ_Fail;
                        }
                        // Dismisses after every verification message, so callers read isSuccess
                        // once the dialog has closed.
                        ALVerificationDialog.this.dismiss();
                        break;
                }
            }
        });

        myWebView.loadUrl(url);
    }

    public void setComCallBacks(IComCallBacks<Boolean> comCallBacks, IComCallBacks<Boolean> keyCallBacks) {
        this.comCallBacks = comCallBacks;
        this.keyCallBacks = keyCallBacks;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * The owner must call this to release the web view.
     */
    public void onDestroy() {
        myWebView.onDestory();
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_alverification;
    }
}
