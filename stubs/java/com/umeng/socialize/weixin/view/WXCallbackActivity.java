// Stand-in for Umeng's WXCallbackActivity (WeChat callback entry of the Umeng share SDK, not served
// on Maven Central). With no WeChat SDK there is nothing to hand the callback to, so it just closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
