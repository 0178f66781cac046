/*
 * Configures a WebViewFragment subclass: it hides the title bar after the base class sets it up,
 * and supplies web parameters that name a fixed relative URL path.
 */
package com.ixvevel.qqsd.mainjob.shcheat.find.c;

import android.view.View;

import com.ixvevel.qqsd.main.mywebview.WebViewFragment;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;

public class DRFragment_c extends WebViewFragment {


    @Override
    protected void initTitleBarView() {
        super.initTitleBarView();
        getTitleBar().setVisibility(View.GONE);
        settiltehide();

    }

    @Override
    protected WebViewManager.ParamsBuilder createWebParams() {
        return WebViewManager.ParamsBuilder.create().setRelativeUrl("/acommon/pointindex/");
    }

}
