/*
 * Plays web video in a WebView that keeps the screen bright while a video page is loaded and can
 * switch to fullscreen. loadVideoUrl remembers the URL, loads it and takes a screen-bright wake
 * lock. onStop swaps the page out and releases the lock, and onResumePlay reloads the remembered
 * URL once after a stop. When the page asks for fullscreen, the chrome client passes the video
 * view to showCustomView, which lays it over the Activity decor view in landscape with the status
 * bar hidden; hideCustomView or the back key reverses this. The context must be an Activity, and
 * every loadUrl call clears history first.
 */
package com.ixvevel.qqsd.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 支持全屏播放的WebView
 */

public class VideoWebView extends WebView {

    private static final String TAG = "VideoWebView";

    /**
     * One shared match-parent params instance, used both for the video inside its holder and for
     * the holder inside the decor view.
     */
    protected final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    /**
     * Non-null exactly while a fullscreen video is shown; showCustomView and hideCustomView use it
     * as the guard against showing twice or hiding when nothing is shown.
     */
    private View customView;
    private FrameLayout fullscreenContainer;
    /**
     * Held so that hideCustomView can tell the WebView the fullscreen view is gone.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Alias for this, used by the anonymous clients and by hideCustomView.
     */
    WebView webView;
    /**
     * Last URL given to loadVideoUrl; onResumePlay reloads it.
     */
    String videoUrl;
    PowerManager powerManager;
    /**
     * Null when the power service is unavailable, in which case requestBright and releaseBright do
     * nothing.
     */
    PowerManager.WakeLock wakeLock;

    public VideoWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public VideoWebView(Context context) {
        super(context);
        initViews();
    }


    /**
     * Loads through the overridden loadUrl, so history is cleared first, and only then takes the
     * wake lock, which stays held until onStop.
     */
    public void loadVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        LogUitls.print(TAG, videoUrl);
        loadUrl(videoUrl);
        requestBright();
    }


    private void requestBright() {
        // The isHeld check keeps a second loadVideoUrl from acquiring the lock twice, so the
        // single release in releaseBright frees it.
        if (wakeLock != null && !wakeLock.isHeld()) {
            wakeLock.acquire();
        }
    }

    private void releaseBright() {
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }


    /**
     * Runs from both constructors: it creates the wake lock, configures the settings and installs
     * the clients.
     */
    private void initViews() {
        powerManager = (PowerManager) getContext().getSystemService(Context.POWER_SERVICE);
        if (null != powerManager) {
            wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "mywakelocktag");
        }
        webView = this;
        WebSettings settings = getSettings();
        //允许无需用户操作自动播放
        if (Build.VERSION.SDK_INT >= 17) {
            settings.setMediaPlaybackRequiresUserGesture(false);
        }
        settings.setJavaScriptEnabled(true); //支持js
        settings.setUseWideViewPort(true);  //将图片调整到适合webview的大小
        settings.setAllowFileAccess(true);
        settings.setSupportZoom(true);  //支持缩放
        settings.setLoadWithOverviewMode(true);
        // Mixed content mode is available only from API 21; compatibility mode lets a secure page
        // load some insecure content.
        if (Build.VERSION.SDK_INT >= 21) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        if (android.os.Build.VERSION.SDK_INT >= 16) {
            settings.setAllowUniversalAccessFromFileURLs(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }


        // 开启 DOM storage API 功能
        settings.setDomStorageEnabled(true);

        settings.setDatabaseEnabled(true);

        // 8 * 1024 * 1024 = 8,388,608 bytes for the application cache.
        settings.setAppCacheMaxSize(8 * 1024 * 1024);
        // 设置AppCache缓存文件路径
        String appCachePath = getContext().getDir("cache", Context.MODE_PRIVATE).getPath();
        settings.setAppCachePath(appCachePath);

        settings.setAllowFileAccess(true);

        settings.setPluginState(WebSettings.PluginState.ON);


        settings.setAppCacheEnabled(true);

        //不使用缓存，总是从网络上取数据。
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);


        setWebChromeClient(new WebChromeClient());
        // Each navigation is routed back into this view through the overridden loadUrl, so link
        // clicks also clear history; returning true tells the WebView the load is handled here.
        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                webView.loadUrl(url);
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
        // This client replaces the plain one set above and maps the page's fullscreen requests to
        // showCustomView and hideCustomView.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public View getVideoLoadingProgressView() {
                // An empty full-size frame, so no progress indicator is drawn while a video loads.
                FrameLayout frameLayout = new FrameLayout(getContext());
                frameLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return frameLayout;
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                showCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                hideCustomView();
            }
        });
    }


    private void addRefreshBtn() {
        final ImageView imageView = new ImageView(getContext());
        imageView.setImageResource(R.drawable.refresh);
        int padding = Tools.getDimen750Px(10);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            imageView.setElevation(padding);
        }
        imageView.setPadding(padding, padding, padding, padding);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        FrameLayout frame = new FrameLayout(getContext());
        addView(frame, layoutParams);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        frame.addView(imageView, params);
        imageView.setAlpha(0);
        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                v.clearAnimation();
                RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                rotateAnimation.setDuration(500);
                imageView.startAnimation(rotateAnimation);
                reload();
            }
        });
    }

    /**
     * Casts the context, so a non-Activity context throws ClassCastException here and in every
     * fullscreen path.
     */
    public Activity getActivity() {
        return ((Activity) getContext());
    }

    private void setStatusBarVisibility(boolean visible) {
        // Only the FLAG_FULLSCREEN bit changes, because it is passed as the mask: visible clears
        // it with flag 0, hidden sets it.
        int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * true locks the Activity to landscape and false to portrait; the orientation in use before
     * fullscreen is not restored.
     */
    public void request(boolean isOrientation){
        if (isOrientation){
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // if a view already exists then immediately terminate the new one
        if (customView != null) {
            callback.onCustomViewHidden();
            return;
        }

        // Order: switch to landscape, lay the black holder wrapping the video over the whole decor
        // view, hide the status bar, then store the callback for hideCustomView.
        request(true);
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();


        fullscreenContainer = new FullscreenHolder(getActivity());
        fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
        decorView.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
        customView = view;
        setStatusBarVisibility(false);
        customViewCallback = callback;
    }

    /**
     * Undoes showCustomView step by step: portrait, status bar back, holder removed from the decor
     * view, state cleared, and only then the WebView is told through the stored callback.
     */
    private void hideCustomView() {
        if (customView == null) {
            return;
        }
        request(false);
        setStatusBarVisibility(true);
        FrameLayout decorView = (FrameLayout) getActivity().getWindow().getDecorView();
        decorView.removeView(fullscreenContainer);
        fullscreenContainer = null;
        customView = null;
        customViewCallback.onCustomViewHidden();
        webView.setVisibility(View.VISIBLE);

    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Only the back key is handled here; with a fullscreen video shown it closes fullscreen
        // and returns true, so the press is not also passed on as a back action.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyUp(keyCode, event);
        }

        if (customView != null) {
            hideCustomView();
        } else {
            return super.onKeyUp(keyCode, event);
        }

        return true;
    }

    /**
     * Black backdrop for fullscreen video; onTouchEvent returns true, so touches that reach it are
     * consumed and do not pass to views beneath.
     */
    static class FullscreenHolder extends FrameLayout {

        public FullscreenHolder(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent evt) {
            return true;
        }
    }

    /**
     * Tears down in this order: onStop swaps the page and frees the wake lock, history is cleared,
     * the WebView is destroyed, then it is detached from its parent; a failure while detaching is
     * only printed.
     */
    public void onDestory() {
        onStop();
        clearHistory();
        destroy();
        try{
            if (getParent()!=null){
                ((ViewGroup)getParent()).removeView(this);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Set by onStop and cleared by onResumePlay, so a resume reloads only after a stop.
     */
    boolean isStop=false;

    public void onStop() {
        isStop=true;
        // Loading this URL replaces the current page, and the wake lock is released after it.
        loadUrl("about:black");
        releaseBright();
    }
    @Override
    public void loadUrl(String url) {
        // Applies to every load in this class, including loadVideoUrl, onStop and link clicks
        // routed from the WebViewClient.
        clearHistory();
        super.loadUrl(url);
    }

    public void onResumePlay() {
        // Example: after onStop, the first onResumePlay reloads videoUrl and takes the wake lock
        // again, while a second call finds isStop false and does nothing; with no videoUrl it only
        // clears the flag.
        if (isStop) {
            isStop = false;
            if (null != videoUrl) {
                loadVideoUrl(videoUrl);
            }
        }
    }
}
