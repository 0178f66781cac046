/*
 * Shows one news article in a web view and lets the user share it or toggle its saved state from a
 * top-right menu dialog. initTitleBarView reads the page path, share title, article id and saved
 * flag from the intent extras. It loads the page and hides the menu button when there is no id. A
 * menu click reaches onBackup, then postCollect. A successful reply updates the dialog's checkbox
 * and posts a BallNewsBackupEventItem so the list fragments can update their cached follow flag.
 */
package com.ixvevel.qqsd.bye.news;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.main.mywebview.MyWebView;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Article page with share and save actions; isBackup is the current saved state and is kept in
 * step with the dialog's checkbox.
 */
public class NewsWebViewFragment extends IBaseTitleBarFragment {
    MyWebView webView;
    WebNewsMoreDialog dialog;

    String shareTitle;
    private String strId;
    boolean isBackup;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_webview;
    }

    /**
     * Each release step sits in the try so an exception is only printed and super.onDestroy still
     * runs.
     */
    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                webView.onDestory();
                webView = null;
            }
            UmengShareHelper.relase(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void initTitleBarView() {
        webView = (MyWebView) findViewById(R.id.webView);
        getTitleBar().setTitleText("详情").setRightImageResource(R.drawable.ic_more_blue);
        String id = mContext.getIntent().getStringExtra("id1");
        // The "id1" extra is a path segment, not a full URL: a value of "3-105" loads the
        // configured H5 base plus "/news/3-105.html".
        webView.loadUrl(AppConfigFactory.getConfig().getH5NormalUrl() + String.format("/news/%s.html", id));
        shareTitle = mContext.getIntent().getStringExtra("id2");
        strId = mContext.getIntent().getStringExtra("id3");

        // Without an article id, the save request has nothing to send, so the menu button that
        // opens the dialog is hidden.
        if (null == strId) {
            getTitleBar().getTvRight().setVisibility(View.GONE);
        }
        isBackup = mContext.getIntent().getBooleanExtra("id4", false);
    }

    @Override
    public void onClick(View v) {
        // The dialog and its two callbacks are built once and reused; setBackup runs on every open
        // so the checkbox shows the current isBackup.
        if (v.getId() == R.id.tvRight) {
            if (null == dialog) {
                dialog = new WebNewsMoreDialog(mContext);
                dialog.setOnShareCallBacks(new IComCallBacks() {
                    @Override
                    public void call(Object o) {
                        share();
                    }
                });
                dialog.setOnBackupCallBacks(new IComCallBacks<Boolean>() {
                    @Override
                    public void call(Boolean isOn) {
                        onBackup(isOn);
                    }
                });
            }
            dialog.setBackup(isBackup);
            dialog.show();
        }
    }

    /**
     * isOn arrives as the negated checkbox state, so isBackup = !isOn equals the checkbox's
     * checked state when it was clicked. When the login check fails, the checkbox is forced back
     * to unchecked and no request is sent.
     */
    private void onBackup(boolean isOn) {
        if (LoginManager.isLoginAndRedict(mContext)) {
            isBackup = !isOn;
            postCollect();
        } else {
            dialog.setBackup(false);
        }
    }

    /**
     * Sends the new state, with t "2" for saved and "1" for not saved. Only a data value of "1"
     * counts as success; any other reply shows a failure toast and leaves the checkbox and the
     * lists untouched.
     */
    private void postCollect() {
        HashMap<String, String> params = new HashMap<>();
        params.put("t", isBackup ? "2" : "1");
        params.put("id", strId);
        NetRequest.post("50016", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                if ("1".equals(entity.data)) {
                    boolean isBack;
                    if (isBackup) {
                        ToastUtils.makeTextAndShow(R.string.chat_collected);
                        isBack = true;
                    } else {
                        ToastUtils.makeTextAndShow(R.string.chat_canceled);
                        isBack = false;
                    }
                    dialog.setBackup(isBackup);
                    // Notifies the list fragments so the follow flag they pass on their next
                    // launch matches the new state.
                    EventBus.getDefault().post(new EventItem.BallNewsBackupEventItem(strId, isBack));
                } else {
                    ToastUtils.makeTextAndShow("操作失败");
                }
            }
        });
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    /**
     * Shares the web view's current URL rather than the launch path, with the given title and an
     * empty image URL.
     */
    private void share() {
        UmengShareHelper.Builder.create(mContext)
                .setTitle(shareTitle)
                .setUrl(webView.getUrl())
                .setImgUrl("")
                .build().showShareBoard();
    }

    /**
     * Hands the path, share title, article id and saved flag to AppLauncherUtils to open this
     * fragment.
     */
    public static void launch(Context context, String url, String shareTitle, String id, boolean isBackup) {
        AppLauncherUtils.startFragment(context, NewsWebViewFragment.class, url, shareTitle, id, isBackup);
    }
}
