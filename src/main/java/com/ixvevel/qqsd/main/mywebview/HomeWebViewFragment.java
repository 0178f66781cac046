/*
 * Home tab web page whose back arrow is shown or hidden from the result of the base back handling
 * and from the web view's close callback; it initializes lazily and does nothing on tab selection
 * changes.
 */
package com.ixvevel.qqsd.main.mywebview;

import android.view.View;

import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.main.OnPageCheckedListener;

/**
 * 首页H5
 */
public class HomeWebViewFragment extends WebViewFragment implements OnPageCheckedListener {


    @Override
    public boolean onBackPressed() {
        // The base result decides the arrow: true shows it, false hides it, and the same value
        // goes back to the caller.
        final boolean b = super.onBackPressed();
        getTitleBar().setLeftVisibility(b ? View.VISIBLE : View.GONE);
        return b;
    }

    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBar().setLeftVisibility(View.GONE);

        // The web view reports through this callback whether the arrow should be visible.
        webView.setH5CloseCallBacks(aBoolean -> {
            getTitleBar().setLeftVisibility(aBoolean ? View.VISIBLE : View.GONE);
        });
        // mContext must be an IBaseActivity; a colored status bar strip is added only when the
        // activity does not already color its status bar.
        if(!((IBaseActivity)mContext).isStatusBarColor()){
            getTitleBar().addColorStatusBar();
        }
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public void onPageChecked() {

    }

    @Override
    public void onPageUnChecked() {

    }

}
