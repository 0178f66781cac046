/*
 * A web page fragment set up through chained setters with a URL, a title and a title-visibility
 * flag; the URL goes into the web view parameters and the flag decides the title bar. Once
 * initialized, a login or logout event marks the login state as changed, and the next
 * onPageChecked call clears that mark and goes back to the first page.
 */
package com.ixvevel.qqsd.main.mywebview;

import android.view.View;

import com.ixvevel.qqsd.model.eventbus.EventItem;

import org.greenrobot.eventbus.Subscribe;

/**
 * <pre>
 *  有清除栈为第一个页面的操作
 * </pre>
 */
public class WebPageFragment extends HomeWebViewFragment {


    private boolean isShowTitle;
    private String title;
    private String url;


    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent event) {
        // Events before initialization are ignored, so no return to the first page is queued for
        // an uninitialized page.
        if (isInited()) {
            isLoginStatusChanged = true;
        }

    }

    @Subscribe
    public void onEventLogin(EventItem.LoginEvent event) {
        if (isInited()) {
            isLoginStatusChanged = true;
        }
    }

    boolean isLoginStatusChanged;

    @Override
    public void onPageChecked() {
        if (isInited() && isLoginStatusChanged) {
            // Cleared before navigating, so later checks go back again only after another login or
            // logout event.
            isLoginStatusChanged = false;
            goFirstPage();
        }
    }

    public WebPageFragment setShowTitle(boolean showTitle) {
        isShowTitle = showTitle;
        return this;
    }

    public WebPageFragment setTitle(String title) {
        this.title = title;
        return this;
    }

    public WebPageFragment setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    @Override
    protected WebViewManager.ParamsBuilder createWebParams() {
        return WebViewManager.ParamsBuilder.create().setAbsoluteUrl(getUrl());
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        if (isShowTitle) {
            getTitleBar().setTitleText(getTitle());
        } else {
            // With the title bar hidden, text given to setTitle is not shown.
            getTitleBar().setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }
}
