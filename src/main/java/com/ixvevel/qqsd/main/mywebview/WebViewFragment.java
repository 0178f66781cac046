/*
 * Hosts an H5 page in a MyWebView inside a title-bar fragment and connects the page's callbacks to
 * native UI. Parameters come from the launching intent's "id1" extra, then from setParams, then
 * from createWebParams(). initTitleBarView reads them, wires the web view's close, title, pay and
 * error-retry callbacks, appends extra query params to the URL and loads it. isFragmentMode
 * decides what close and back do: when standalone they act on the host activity, and when embedded
 * they go through onBackCallBacks. Back presses first walk the web view's history, and onDestroy
 * releases the web view and the share helper.
 */
package com.ixvevel.qqsd.main.mywebview;

import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.WebGoManager;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.view.EmptyLayout;

import java.io.Serializable;

@NameAnno(name = "H5页")
public class WebViewFragment extends IBaseTitleBarFragment {

    private static final String TAG = "WebViewFragment";
    MyWebView webView;
    EmptyLayout emptyLayout;
    WebViewManager.ParamsBuilder params;
    View viewClose;
    protected View ivDot;
    /**
     * Cleared by settiltehide(); while it is false, onInitTitleBar ignores page requests to show
     * or hide the title bar.
     */
    boolean istitlehide = true;
    IComCallBacks onBackCallBacks;

    public void settiltehide() {
        istitlehide = false;
    }

    public MyWebView getWebView() {
        return webView;
    }

    /**
     * Invoked once with null at the end of initTitleBarView, after the first load has started, so
     * it only takes effect if set before that runs.
     */
    private IComCallBacks onLoadCompletedCallBacks;

    public void setOnLoadCompletedCallBacks(IComCallBacks onLoadCompletedCallBacks) {
        this.onLoadCompletedCallBacks = onLoadCompletedCallBacks;
    }

    /**
     * A ParamsBuilder passed in the intent's "id1" extra replaces this value when initTitleBarView
     * runs.
     */
    public void setParams(WebViewManager.ParamsBuilder params) {
        this.params = params;
    }

    public WebViewManager.ParamsBuilder getWebParams() {
        return params;
    }

    public void setOnBackCallBacks(IComCallBacks onBackCallBacks) {
        this.onBackCallBacks = onBackCallBacks;
    }

    /**
     * Skipped while isInited() is false, because webView is only assigned in initTitleBarView.
     */
    public void loadUrl(String url) {
        if (isInited()) {
            webView.loadUrl(url);
        }
    }

    @Override
    protected void initTitleBarView() {
        mContext.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // The intent extra wins over params given via setParams, and createWebParams is only a
        // fallback. params must be non-null after these steps, since params.title is read below.
        Serializable id1 = mContext.getIntent().getSerializableExtra("id1");
        if (id1 instanceof WebViewManager.ParamsBuilder) {
            params = (WebViewManager.ParamsBuilder) id1;
        }
        if (params == null) {
            params = createWebParams();
        }
        webView = (MyWebView) findViewByID(R.id.webView);
        viewClose = findViewByID(R.id.tv_h5_close);
        ivDot = findViewByID(R.id.iv_dot);
        ivDot.setVisibility(View.GONE);
        RelativeLayout rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        emptyLayout = new EmptyLayout(mContext, rlRoot);
        webView.setEmptyLayout(emptyLayout);
        // Retrying from the error view shows the loading state and reloads the current page.
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                webView.reload();
            }
        });
        getTitleBar().setTitleText(params.title);
        viewClose.setVisibility(View.GONE);
        // The page decides whether the close control is visible; it starts hidden.
        webView.setH5CloseCallBacks(new IComCallBacks<Boolean>() {
            @Override
            public void call(Boolean toCall) {
                viewClose.setVisibility(toCall ? View.VISIBLE : View.GONE);
            }
        });
        webView.setCallBackWeb(new WebGoManager.IWebCallBacks() {
            @Override
            public void onInitTitleBar(String jsonstr) {
                // Expects JSON like {"isshow":1,"title":"...","isshare":1}. An isshow of 1 shows
                // the bar with that title, and any other value hides it. The share icon is set
                // only when isshare is 1; otherwise the right text view is hidden.
                JSONObject jsonObject = JSON.parseObject(jsonstr);
                if (!istitlehide) {
                    return;
                }
                boolean isShow = jsonObject.getIntValue("isshow") == 1;
                if (isShow) {
                    getTitleBar().setVisibility(View.VISIBLE);
                    getTitleBar().setTitleText(jsonObject.getString("title"));
                    boolean z = jsonObject.getIntValue("isshare") == 1;
                    if (z) {
                        getTitleBar().setRightImageResource(R.drawable.share_title);
                    } else {
                        getTitleBar().getTvRight().setVisibility(View.GONE);
                    }
                } else {
                    hideTitleBar();
                }
            }

            @Override
            public void onSetTitle(String jsonstr) {
                JSONObject jsonObject = JSON.parseObject(jsonstr);
                String title = jsonObject.getString("text");
                getTitleBar().setTitleText(title);
            }

            @Override
            public void onGoFirstPage() {
                goFirstPage();
            }

            @Override
            public void onReceiveCmd(String cmd, String params) {

            }

            // Maps payStatus -2, -1 and 1 to matching status strings and titles, and any other
            // value sends empty strings. The result goes back to the page by calling its
            // qqsdApp.paychanged function.
            @Override
            public void call(PayResultItem obj) {
                LogUitls.print("webpay", "收到支付回调");
                String status = "";
                String goodsId = "";
                String title = "";
                switch (obj.payStatus) {
                    case -2:
                        status = "-2";
                        title = "支付失败";
                        break;
                    case -1:
                        status = "-1";
                        title = "支付取消";
                        break;
                    case 1:
                        status = "1";
                        title = "支付成功";
                        // params here is the fragment's field, not the onReceiveCmd argument, so
                        // isVip comes from the launch parameters.
                        if (params.isVip) {
                            // refresh the cached user info after a VIP purchase
                            NetBuilder.create(mContext).start("20085", new NetCallbackImpl() {
                                @Override
                                public void onSuccess(NetEntity requst) throws Exception {
                                    UserInfoItem userInfoItem = UserInfoItem.parseJson(requst.data);
                                    AppSaveData.getInstance().setUserInfoItem(userInfoItem);
                                }
                            });
                        }

                        break;
                }
                // webView is set to null in onDestroy, so a pay result that arrives after
                // destruction is dropped.
                if (webView != null) {
                    webView.loadUrl(String.format("javascript:qqsdApp.paychanged('%s','%s','%s');", status, goodsId, title));
                }
            }
        });
        // Checked before the extra params are appended; a URL carrying ishidetitlebar=1 starts
        // with the title bar hidden.
        if (params.absoluteUrl != null && params.absoluteUrl.contains("ishidetitlebar=1")) {
            hideTitleBar();
        }

        // The rewritten URL is stored back into params, so goFirstPage later reloads it with the
        // added params included.
        params.absoluteUrl = AppDataCollectUtils.getWebViewUrlWithParams(params.absoluteUrl, params.getAddParams());
        LogUitls.print(TAG, params.absoluteUrl);
        webView.loadUrl(params.absoluteUrl);
        // Embedded mode hides the title bar whatever the URL flag says.
        if (params.isFragmentMode) {
            getTitleBar().setVisibility(View.GONE);
        }
        if (onLoadCompletedCallBacks != null) {
            onLoadCompletedCallBacks.call(null);
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_h5_close, R.id.tvRight, R.id.tvLeft};
    }

    /**
     * Also switches the status bar to dark style unless the host is MainNewActivity.
     */
    private void hideTitleBar() {
        getTitleBar().setVisibility(View.GONE);
        if (!(mContext instanceof MainNewActivity)) {
            StatusBarColorUtils.setDarkStyle(mContext);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // When standalone, close finishes the host activity; when embedded, the owner handles
            // it through onBackCallBacks.
            case R.id.tv_h5_close: {
                if (!params.isFragmentMode) {
                    mContext.finish();
                } else {
                    if (onBackCallBacks != null) {
                        onBackCallBacks.call(null);
                    }
                }
            }
            break;
            case R.id.tvRight: {
                // Runs the page's shareSend(1) function, so the share itself is done by the page.
                webView.loadUrl("javascript:shareSend(1);");
            }
            break;
            // When embedded, back first steps back in web history and only notifies the owner once
            // no history is left.
            case R.id.tvLeft: {
                if (!params.isFragmentMode) {
                    mContext.onBackPressed();
                } else {
                    if (!onBackPressed()) {
                        if (onBackCallBacks != null) {
                            onBackCallBacks.call(null);
                        }
                    }
                }
            }
            break;
        }
    }

    /**
     * Reloads the start URL, and once that load completes it clears history so back cannot return
     * to earlier pages. The one-shot completion callback unregisters itself.
     */
    protected void goFirstPage() {
        webView.loadUrl(getWebParams().absoluteUrl);
        webView.setCallBackLoadComplted(o -> {
            webView.clearHistory();
            webView.setCurentPageCanGoBack(false);
            webView.setCallBackLoadComplted(null);
        });
    }

    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        // 888: returning from the personal info update page
        if (requestCode == 888) {
            if (isOk) {
                // Both page functions are called so the page can refresh its user data.
                webView.loadUrl("javascript:getInfo();");
                webView.loadUrl("javascript:qqsdApp.datachanged();");
            }
        } else {
            // Other request codes are forwarded to the web view, and any exception it throws is
            // printed and swallowed.
            try {
                webView.onGetActivityResult(isOk, requestCode, data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Returns true when web history navigation used up the back press, and false so the caller can
     * handle it.
     */
    @Override
    public boolean onBackPressed() {
        LogUitls.print("onBackPressed", webView.canGoBack());
        if (webView.canGoBack()) {
            webView.goBack();
            LogUitls.print("onBackPressed", "goBack");
            return true;
        }
        LogUitls.print("onBackPressed", "false");
        return false;
    }

    @Override
    public void onDestroy() {
        try {
            if (webView != null) {
                // Set to null after teardown so later pay callbacks skip the released view.
                webView.onDestory();
                webView = null;
            }
            UmengShareHelper.relase(mContext);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Subclass fallback used when neither the intent nor setParams supplied parameters; the
     * default returns null.
     */
    protected WebViewManager.ParamsBuilder createWebParams() {
        return null;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_webview;
    }
}
