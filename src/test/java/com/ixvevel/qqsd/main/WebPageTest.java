/*
 * Robolectric tests of the in-app web page screen and its JavaScript bridge. A page is opened
 * through WebViewManager with a path on the stub server. pageSends then acts as the page's script:
 * it calls the bridge's cmd method by reflection and drains the main looper. Each test then checks
 * what the app did, such as changing the title, navigating, asking for a login or closing. The
 * captcha test uses the same bridge on the web view inside the password-login captcha dialog.
 */
package com.ixvevel.qqsd.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.webkit.WebView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.main.mywebview.MyWebView;
import com.ixvevel.qqsd.main.mywebview.WebViewFragment;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M3: H5 pages in the app's web view, the commands a page sends through qqsdAndroid.cmd, and the captcha dialog. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest extends MainTesting {

    /** Opens a relative H5 page as the app does (WebViewManager) and returns its screen. */
    static Activity openPage(String title, String path) {
        // The path is relative, and the loaded url is expected under the stub server's base url.
        WebViewManager.launch(RuntimeEnvironment.getApplication(), title, path);
        return next(null);
    }

    static MyWebView webView(View root) {
        return root.findViewById(R.id.webView);
    }

    /** What the page's script does: window.qqsdAndroid.cmd(action, paramsJson). */
    static void pageSends(WebView webView, String action, String params) {
        // Fetches the object registered on the web view under MyWebView.JS_NAME, the name the
        // page's script calls.
        Object bridge = shadowOf(webView).getJavascriptInterface(MyWebView.JS_NAME);
        try {
            // The method is found by name and made accessible, so a bridge class that is not
            // public can still be invoked; any reflection failure fails the test as a
            // RuntimeException.
            Method cmd = bridge.getClass().getMethod("cmd", String.class, String.class);
            cmd.setAccessible(true);
            cmd.invoke(bridge, action, params);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        // Idling the main looper runs work the command posted to the main thread, so the caller's
        // assertions see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pageLoadsWithTheUsersParamsAndDrivesTheApp() {
        loginAs("10001");
        Activity page = openPage("帮助", "/acommon/helpagreement/");
        assertTrue(texts(page).contains("帮助"));
        MyWebView web = webView(page.getWindow().getDecorView());
        String url = shadowOf(web).getLastLoadedUrl();
        assertTrue(url, url.startsWith(server.getBaseUrl() + "/acommon/helpagreement/?"));
        // The loaded url carries the logged-in user's token in the ck parameter.
        assertTrue(url, url.contains("ck=" + server.user("10001").getString("token")));

        pageSends(web, "titletext", "{\"text\":\"活动规则\"}");
        assertEquals("活动规则", ((TitleBar) page.findViewById(R.id.titleBar)).getTvTitle().getText().toString());

        pageSends(web, "go", "{\"url\":\"match://1001\"}");
        Intent match = shadowOf(page).getNextStartedActivity();
        assertEquals(ScoreDeatilActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("1001", match.getStringExtra("id1"));

        pageSends(web, "close", "{}");
        assertTrue(page.isFinishing());
    }

    @Test
    public void pageCommandsForLoginLinksAndTitleBar() {
        Activity page = openPage("活动", "/acommon/event/");
        MyWebView web = webView(page.getWindow().getDecorView());
        TitleBar titleBar = page.findViewById(R.id.titleBar);

        pageSends(web, "login", "{}");
        ShadowActivity.IntentForResult login = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(LoginFragment.class.getName(), login.intent.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS));
        // The login command opens the login screen for a result, with request code 888.
        assertEquals(888, login.requestCode);

        // link type 0 loads in this page, type 2 opens another app page
        pageSends(web, "link", "{\"type\":0,\"url\":\"" + server.getBaseUrl() + "/acommon/next/\"}");
        assertEquals(server.getBaseUrl() + "/acommon/next/", shadowOf(web).getLastLoadedUrl());
        pageSends(web, "link", "{\"type\":2,\"url\":\"/acommon/other/\"}");
        Intent other = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewFragment.class.getName(), other.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS));
        // For type 2, the relative url is resolved against the base url and passed in the
        // ParamsBuilder extra of a new web page screen.
        assertEquals(server.getBaseUrl() + "/acommon/other/", ((WebViewManager.ParamsBuilder) other.getSerializableExtra("id1")).absoluteUrl);

        pageSends(web, "titlebar", "{\"isshow\":1,\"title\":\"抽奖\",\"isshare\":0}");
        assertEquals("抽奖", titleBar.getTvTitle().getText().toString());
        // isshow 0 hides the whole title bar.
        pageSends(web, "titlebar", "{\"isshow\":0}");
        assertEquals(View.GONE, titleBar.getVisibility());
    }

    /** Only the app's own pages command the app: once the page links on to an outside site, its commands do nothing. */
    @Test
    public void anOutsidePageDoesNotCommandTheApp() {
        Activity page = openPage("活动", "/acommon/event/");
        MyWebView web = webView(page.getWindow().getDecorView());
        TitleBar titleBar = page.findViewById(R.id.titleBar);
        // Once the page has loaded an outside url, the titletext command is ignored, so the title
        // stays 活动.
        pageSends(web, "link", "{\"type\":0,\"url\":\"http://example.org/promo\"}");
        pageSends(web, "titletext", "{\"text\":\"外站页面\"}");
        assertEquals("活动", titleBar.getTvTitle().getText().toString());
    }

    @Test
    public void captchaBeforePasswordLoginReportsThePagesAnswer() {
        LoginFragment.launch(RuntimeEnvironment.getApplication());
        Activity login = next(null);
        ((TextView) login.findViewById(R.id.et_phone)).setText("13800138000");
        ((TextView) login.findViewById(R.id.et_pwd)).setText("123456");
        TextView enter = login.findViewById(R.id.tv_loginenter);

        // closing the captcha gives the login button back
        enter.performClick();
        // Closing the captcha dialog gives back the button's 登录 text and its enabled state, and no
        // 20001 request is sent.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivclose).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("登录", enter.getText().toString());
        assertTrue(enter.isEnabled());
        assertNull(server.lastRequest("20001"));

        enter.performClick();
        Dialog captcha = ShadowDialog.getLatestDialog();
        MyWebView page = webView(captcha.getWindow().getDecorView());
        // The captcha page is loaded with t=2 and the typed phone number.
        assertEquals(server.getBaseUrl() + "/acommon/alverification/?t=2&phone=13800138000", shadowOf(page).getLastLoadedUrl());
        // An answer with code 100 closes the dialog and lets the login go on with 20001.
        pageSends(page, "alverification", "{\"code\":\"100\"}");
        assertFalse(captcha.isShowing());
        assertEquals("13800138000", request("20001").param("username"));
    }
}
