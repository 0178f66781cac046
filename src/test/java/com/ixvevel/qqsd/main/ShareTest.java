/*
 * Robolectric tests for sharing asked for by an H5 page: WebPageTest opens an event page, and
 * pageSends delivers a "share" message with a JSON body to its web view. A share whose type is
 * weixin ends in the not-installed toast; a share with no type opens a share board popup. On the
 * board, 复制链接 puts the link, with a query string that includes qqsv, on the clipboard, and 转发链接
 * starts a system chooser whose text is that same link.
 */
package com.ixvevel.qqsd.main;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.PopupWindow;

import com.ixvevel.qqsd.main.mywebview.MyWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M5: sharing (UmengShareHelper through the share stand-in), here as an H5 page asks for it. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest extends MainTesting {

    @Test
    public void shareToWeChatWithoutTheAppSaysSo() {
        Activity page = WebPageTest.openPage("活动", "/acommon/event/");
        WebPageTest.pageSends(WebPageTest.webView(page.getWindow().getDecorView()), "share",
                "{\"title\":\"世界杯竞猜\",\"content\":\"来猜比分\",\"url\":\"https://m.example/e/1\",\"type\":\"weixin\"}");
        // The weixin type goes straight to that target, with no board shown.
        assertTrue(toastShown("没有安装该应用"));
    }

    @Test
    public void shareBoardCopiesOrForwardsTheLinkWithAppParams() {
        Activity page = WebPageTest.openPage("活动", "/acommon/event/");
        MyWebView web = WebPageTest.webView(page.getWindow().getDecorView());
        String share = "{\"title\":\"世界杯竞猜\",\"content\":\"来猜比分\",\"url\":\"https://m.example/e/1\"}";

        WebPageTest.pageSends(web, "share", share);
        // The board is the most recent popup window the application has shown.
        PopupWindow board = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(board.isShowing());
        click(board.getContentView(), "复制链接");
        assertTrue(toastShown("复制成功"));
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // The link keeps the page's URL and gets query parameters appended after "?", qqsv among
        // them.
        assertTrue(link, link.startsWith("https://m.example/e/1?"));
        assertTrue(link, link.contains("qqsv="));

        // The share is sent again so that a new board is open for the second action.
        WebPageTest.pageSends(web, "share", share);
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "转发链接");
        Intent chooser = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The forwarded text equals the copied link, so both actions add the same parameters.
        assertEquals(link, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
