package com.ixvevel.qqsd.main;

import com.ixvevel.qqsd.AppTesting;

import org.robolectric.shadows.ShadowToast;

/** Main-shell tests: the app from its launcher, its dialogs and toasts. */
abstract class MainTesting extends AppTesting {

    /** Whether a toast with the text was shown (other screens' toasts may come later). */
    static boolean toastShown(String text) {
        // Matches any toast shown during the test, not only the latest one.
        return ShadowToast.showedToast(text);
    }
}
