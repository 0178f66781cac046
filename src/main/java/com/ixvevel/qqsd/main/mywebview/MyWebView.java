/*
 * Hosts the app's H5 pages in a WebView, links page JavaScript to app commands, reports load state
 * to an optional EmptyLayout and to listener callbacks, and answers the page's file choosers. The
 * WebViewClient keeps pageUrl, isLoadError and curentPageCanGoBack in step with the page being
 * loaded. JsBridge posts each call to the main thread, where pageUrl decides whether a cmd reaches
 * WebGoManager. A file-chooser request waits in filePathCallback until the dialog, the photo
 * helper's callback or onGetActivityResult answers it. Once answered, it is cleared.
 */
package com.ixvevel.qqsd.main.mywebview;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.usercenter.info.TakePhotoHelper;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.WebGoManager;
import com.ixvevel.qqsd.util.ohter.GoUtils;
import com.ixvevel.qqsd.view.EmptyLayout;

import java.io.File;

/**
 * APP 内的 H5 页面。
 * <p>
 * 页面通过 JS 对象 {@value #JS_NAME} 调用 APP：
 * <ul>
 * <li>qqsdAndroid.cmd(action, params)：执行 WebGoManager 的指令（login、share、app_pay ...），params 为 JSON 字符串</li>
 * <li>qqsdAndroid.matchEvent(type, json)：比赛动画页的事件（stat、event、eventforroll），交给 OnMatchEvent</li>
 * </ul>
 * APP 调页面用 loadUrl("javascript:...")。页面里 &lt;input type="file"&gt; 选文件时弹 H5SelectFileDialog，
 * 结果由宿主页面的 onActivityResult 经 onGetActivityResult 传回。
 */
public class MyWebView extends WebView {
    private static final String TAG = "MyWebView";
    /**
     * The same name is used by addJavascriptInterface in init and by removeJavascriptInterface in
     * onDestory, so page scripts must use exactly this object name.
     */
    public static final String JS_NAME = "qqsdAndroid";

    /**
     * 比赛动画页发来的事件
     */
    public interface OnMatchEvent {
        void matchEvent(String type, String json);
    }

    /**
     * Created in init and set to null in onDestory. JsBridge and onGetActivityResult check for
     * null, but setCallBackWeb does not, so setCallBackWeb must be called before onDestory.
     */
    private WebGoManager webGoManager;
    private EmptyLayout emptyLayout;
    private IComCallBacks<Boolean> h5CloseCallBacks;
    private IComCallBacks<View> pageFinishCallBacks;
    private IComCallBacks<String> callBackLoadComplted;
    private OnMatchEvent onMatchEvent;
    /**
     * 为 false 时当前页面不能后退（回到首页并清空历史后），打开新页面后恢复
     */
    private boolean curentPageCanGoBack = true;
    /**
     * Set by onReceivedError and cleared by onPageStarted. onPageFinished reads it so that a
     * failed main page ends on showError instead of being switched back to showNormal.
     */
    private boolean isLoadError;
    /**
     * 当前页面的地址（链接、重定向后是新页面的），不含 javascript: 调用；只有本 APP H5 主机的页面能发指令
     */
    private String pageUrl;

    /**
     * The pending answer for the page's file input. It is non-null only between onShowFileChooser
     * and the one answer given through answerFileChooser.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * The most recent chooser dialog. onGetActivityResult sends photo results to its
     * TakePhotoHelper, so it must outlive the dialog being dismissed.
     */
    private H5SelectFileDialog selectFileDialog;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Both constructors call this, so every instance has the bridge, the clients and the
     * JavaScript-enabled settings before any page loads.
     */
    private void init() {
        webGoManager = new WebGoManager(getContext());
        webGoManager.setWebView(this);

        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        if (Build.VERSION.SDK_INT >= 21) {
            // setMixedContentMode exists only from API 21. Compatibility mode lets an https page
            // load some http sub-resources.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Exposes only the @JavascriptInterface methods of JsBridge to page scripts, under the
        // JS_NAME object.
        addJavascriptInterface(new JsBridge(), JS_NAME);

        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // http(s) 页面留在本 WebView 里打开，其他 scheme（支付宝、微信、电话等）交给系统
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    // Returning false lets this WebView load the URL itself, so onPageStarted
                    // later records it in pageUrl.
                    return false;
                }
                GoUtils.goSchemeIntent(getContext(), url);
                // Returning true stops the WebView from trying to load a scheme it cannot handle.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Updated for every navigation, including redirects. Because of this, the host
                // check in cmd looks at the page actually being shown, not at the URL first
                // requested.
                pageUrl = url;
                isLoadError = false;
                // A new page lifts any back-navigation block that setCurentPageCanGoBack(false)
                // put on the previous page.
                curentPageCanGoBack = true;
                if (emptyLayout != null) {
                    emptyLayout.showLoading();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                LogUitls.print(TAG, "onPageFinished " + url);
                // The EmptyLayout is updated first, then the two finish callbacks run, then the
                // close state is reported. A listener that calls canGoBack in those callbacks
                // therefore sees the finished page's history.
                if (emptyLayout != null) {
                    if (isLoadError) {
                        emptyLayout.showError();
                    } else {
                        emptyLayout.showNormal();
                    }
                }
                if (pageFinishCallBacks != null) {
                    pageFinishCallBacks.call(MyWebView.this);
                }
                if (callBackLoadComplted != null) {
                    callBackLoadComplted.call(url);
                }
                notifyH5Close();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // 只有主页面出错会到这里
                LogUitls.print(TAG, "onReceivedError " + errorCode + " " + description + " " + failingUrl);
                // This stays true until the next onPageStarted, so the onPageFinished that follows
                // the error keeps the error view showing.
                isLoadError = true;
                if (emptyLayout != null) {
                    emptyLayout.showError();
                }
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                super.doUpdateVisitedHistory(view, url, isReload);
                // Fires whenever the history changes, including navigation inside the page, so the
                // close or back button follows canGoBack without waiting for a full page load.
                notifyH5Close();
            }
        });

        setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams fileChooserParams) {
                // Returning true commits this view to calling onReceiveValue on the callback. The
                // chooser code guarantees an answer: a result, or null on cancel or destroy.
                showSelectFileDialog(callback);
                return true;
            }
        });
    }

    /**
     * 页面 JS 调用的对象，方法在 JS 线程回调，转到主线程执行
     */
    private class JsBridge {
        @JavascriptInterface
        public void cmd(final String action, final String params) {
            LogUitls.print(TAG, "cmd " + action + " " + params);
            post(new Runnable() {
                @Override
                public void run() {
                    // 外站页面（链接或重定向过去的）不能调 APP
                    if (webGoManager == null || action == null || pageUrl == null
                            || !Uri.parse(AppConfigFactory.getConfig().getH5NormalUrl()).getHost().equals(Uri.parse(pageUrl).getHost())) {
                        return;
                    }
                    // Action and params are set before startAction, which reads them. Any
                    // exception is caught and printed, so a bad command cannot crash the main
                    // thread.
                    webGoManager.setAction(action);
                    webGoManager.setParams(params);
                    try {
                        webGoManager.startAction();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        @JavascriptInterface
        public void matchEvent(final String type, final String json) {
            // Unlike cmd, match events have no host check. They are delivered only while a
            // listener is set and are dropped after onDestory.
            post(new Runnable() {
                @Override
                public void run() {
                    if (onMatchEvent != null) {
                        onMatchEvent.matchEvent(type, json);
                    }
                }
            });
        }
    }

    @Override
    public void loadUrl(String url) {
        // javascript: calls run inside the current page. Letting them overwrite pageUrl would
        // break the host check in cmd.
        if (!url.startsWith("javascript:")) {
            pageUrl = url;
        }
        super.loadUrl(url);
    }

    private void notifyH5Close() {
        if (h5CloseCallBacks != null) {
            // Passes the overridden canGoBack, so the listener gets false while the current page
            // is blocked, even if WebView history exists.
            h5CloseCallBacks.call(canGoBack());
        }
    }

    private void showSelectFileDialog(ValueCallback<Uri[]> callback) {
        // 上一次还没有结果的选择先按取消回复，页面才能再次选择
        answerFileChooser(null);
        filePathCallback = callback;
        // A one-element array, so the anonymous dialog subclass and the dismiss listener can share
        // and change the flag.
        final boolean[] isItemClicked = {false};
        selectFileDialog = new H5SelectFileDialog(getContext()) {
            @Override
            protected void onItemClick(int position) {
                // Once an option is picked, dismissing the dialog no longer cancels. The answer
                // then comes from the helper callback or from onGetActivityResult.
                isItemClicked[0] = true;
                super.onItemClick(position);
            }
        };
        selectFileDialog.getTakePhotoHelper().setComCallBacks(new IComCallBacks<String>() {
            @Override
            public void call(String path) {
                // A null path is answered as a cancel. Otherwise the single file path becomes a
                // one-element file Uri array.
                answerFileChooser(path == null ? null : new Uri[]{Uri.fromFile(new File(path))});
            }
        });
        selectFileDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissing without picking, for example with back or by tapping outside, tells
                // the page the choice was cancelled.
                if (!isItemClicked[0]) {
                    answerFileChooser(null);
                }
            }
        });
        selectFileDialog.show();
    }

    private void answerFileChooser(Uri[] uris) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uris);
            // Clearing after the first answer means later calls, such as from dismiss, destroy or
            // another result, do nothing. Each chooser request therefore gets exactly one value.
            filePathCallback = null;
        }
    }

    /**
     * 宿主页面收到 onActivityResult 时调用：支付结果交给 WebGoManager，选文件的结果回复给页面
     */
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        // WebGoManager sees every activity result first, for example payment results, even when
        // the result is a file-chooser one.
        if (webGoManager != null) {
            webGoManager.onGetActivityResult(requestCode, data);
        }
        // With no pending chooser or no dialog yet, photo and file request codes are ignored after
        // WebGoManager has had them.
        if (filePathCallback == null || selectFileDialog == null) {
            return;
        }
        switch (requestCode) {
            case TakePhotoHelper.RESULT_TAKE_PICTURE:
            case TakePhotoHelper.RESULT_CHOOSE_PHOTO:
            case TakePhotoHelper.RESULT_CUT_PHOTO:
                // A successful camera, gallery or crop result goes to the dialog's
                // TakePhotoHelper. A cancelled one answers the page with null right away.
                if (isOk) {
                    selectFileDialog.getTakePhotoHelper().onActivityResultOK(requestCode, data);
                } else {
                    answerFileChooser(null);
                }
                break;
            case TakePhotoHelper.REQUEST_FILE_PICKER:
                // 文件直接回复它的 Uri（content:// 的路径不是文件路径）
                Uri uri = (isOk && data != null) ? data.getData() : null;
                answerFileChooser(uri == null ? null : new Uri[]{uri});
                break;
        }
    }

    @Override
    public boolean canGoBack() {
        // Both must hold. After setCurentPageCanGoBack(false), back stays blocked even with
        // WebView history until the next page starts.
        return curentPageCanGoBack && super.canGoBack();
    }

    public void setCurentPageCanGoBack(boolean curentPageCanGoBack) {
        this.curentPageCanGoBack = curentPageCanGoBack;
        // Reports right away so the host's close or back button matches the new state without
        // waiting for a navigation.
        notifyH5Close();
    }

    public void setCallBackWeb(WebGoManager.IWebCallBacks callBackWeb) {
        webGoManager.setCallBackWeb(callBackWeb);
    }

    public void setEmptyLayout(EmptyLayout emptyLayout) {
        this.emptyLayout = emptyLayout;
    }

    /**
     * 能否后退变化时回调（true 时可显示“关闭”/返回按钮）
     */
    public void setH5CloseCallBacks(IComCallBacks<Boolean> h5CloseCallBacks) {
        this.h5CloseCallBacks = h5CloseCallBacks;
    }

    /**
     * 页面加载完成时回调，参数为本 WebView
     */
    public void setPageFinishCallBacks(IComCallBacks<View> pageFinishCallBacks) {
        this.pageFinishCallBacks = pageFinishCallBacks;
    }

    /**
     * 页面加载完成时回调，参数为页面地址
     */
    public void setCallBackLoadComplted(IComCallBacks<String> callBackLoadComplted) {
        this.callBackLoadComplted = callBackLoadComplted;
    }

    public void setOnMatchEvent(OnMatchEvent onMatchEvent) {
        this.onMatchEvent = onMatchEvent;
    }

    /**
     * 页面关闭时调用，之后不能再使用
     */
    public void onDestory() {
        // Answers a pending chooser with null before teardown, so the page's callback does not
        // outlive the view.
        answerFileChooser(null);
        h5CloseCallBacks = null;
        pageFinishCallBacks = null;
        callBackLoadComplted = null;
        onMatchEvent = null;
        // With the manager gone, any cmd runnable still queued through post returns at the null
        // check.
        webGoManager = null;
        stopLoading();
        removeJavascriptInterface(JS_NAME);
        // The view is detached from its parent before destroy. The cast assumes a ViewGroup
        // parent, and any exception is printed so that destroy still runs.
        try {
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        destroy();
    }
}
