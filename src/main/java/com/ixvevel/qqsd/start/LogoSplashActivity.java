/*
 * Shows no layout: on creation it hands off to StartNewActivity and finishes itself at once.
 */
package com.ixvevel.qqsd.start;

import android.app.Activity;
import android.os.Bundle;

public class LogoSplashActivity  extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        doSomeThing();
    }

    protected void doSomeThing() {
        StartNewActivity.launch(this);
        finish();
    }
}
