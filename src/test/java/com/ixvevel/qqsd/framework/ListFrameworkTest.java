/*
 * Drives real fragments through Robolectric against stubbed API answers to check the shared pull
 * list (paging, refresh, and the error, empty and loading states) and the bottom menu dialog. drag
 * sends a finger gesture through the root view, so the list's own touch handling decides between
 * loading more and refreshing. visible and findList search the view tree so the test reaches the
 * view that is actually on screen rather than a hidden one with the same id.
 */
package com.ixvevel.qqsd.framework;

import android.app.Activity;
import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.usercenter.fans.UserFansFragment;
import com.ixvevel.qqsd.usercenter.setting.message.MsgSettingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The list framework (pull lists with their pages and states) and the bottom menu dialog. */
@RunWith(RobolectricTestRunner.class)
public class ListFrameworkTest extends AppTesting {

    /**
     * The stub answers 20014 by its pageno parameter. Page 1 holds two fans and page 2 holds one,
     * so paging shows up in the names displayed.
     */
    private static final String FANS = "{\"$by\":\"pageno\",\"$entries\":{"
            + "\"1\":[{\"userid\":\"11\",\"username\":\"甲球迷\",\"eachother\":\"0\"},{\"userid\":\"12\",\"username\":\"乙球迷\",\"eachother\":\"1\"}],"
            + "\"2\":[{\"userid\":\"13\",\"username\":\"丙球迷\",\"eachother\":\"0\"}]}}";

    @Test
    public void pullListLoadsTheNextPageAtTheEndAndRefreshesFromPageOne() {
        loginAs("10001");
        api("20014", FANS);
        Activity a = open(UserFansFragment.class);
        waitForText(a, "乙球迷");
        // The first load asks for page 1.
        assertEquals("1", request("20014").param("pageno"));

        ListView list = listView(a);
        // A drag upward from the last row reaches the end of the list, which requests page 2 and
        // appends it, giving all three names in order.
        drag(list, -200);
        waitForText(a, "丙球迷");
        assertEquals("2", server.lastRequest("20014").param("pageno"));
        assertTrue(texts(a).contains("甲球迷\n乙球迷\n丙球迷\n"));

        // Cleared so that the refresh below shows up as a new request, not as the page 1 call made
        // on opening.
        server.clearRequests();
        // Pulling down refreshes from page 1 and replaces the list, so the page 2 fan disappears.
        drag(list, 600);
        waitUntil("page 1 again", () -> server.lastRequest("20014") != null);
        assertEquals("1", server.lastRequest("20014").param("pageno"));
        waitUntil("list back to page 1", () -> !texts(a).contains("丙球迷"));
        assertTrue(texts(a).contains("甲球迷\n乙球迷\n"));
    }

    @Test
    public void failedAnswerShowsErrorWithRetryAndEmptyAnswerShowsEmptyState() {
        loginAs("10001");
        // An envelope with code -1 is a failed answer, which shows the error state with its retry
        // button.
        api("20014", "{\"$envelope\":{\"code\":-1,\"msg\":\"服务器忙\",\"data\":\"\"}}");
        Activity a = open(UserFansFragment.class);
        waitForText(a, "网络不给力，加载失败");

        api("20014", "[]");
        server.clearRequests();
        // The retry button is looked up among visible views only. Tapping it shows the loading
        // text before the answer arrives; the empty array then yields the empty state, again
        // requested from page 1.
        visible(a.getWindow().getDecorView(), R.id.empty_layout_error_button).performClick();
        assertTrue(texts(a).contains("加载中…"));
        waitForText(a, "还没有粉丝");
        assertEquals("1", server.lastRequest("20014").param("pageno"));
        assertFalse(texts(a).contains("网络不给力"));
        assertFalse(texts(a).contains("加载中…"));
    }

    @Test
    public void bottomMenuReturnsTheChosenItemToItsCaller() {
        loginAs("10001");
        // @-mentions off tells the user's settings (20035) from the defaults
        api("20035", "{\"ispush\":1,\"byquote\":0,\"byreply\":1,\"addfriend\":1,\"bysupport\":1,\"pushtime\":0}");
        Activity a = open(MsgSettingFragment.class);
        // iv_ame stays visible until the settings answer has been applied.
        waitUntil("settings loaded", () -> a.findViewById(R.id.iv_ame).getVisibility() != View.VISIBLE);
        TextView time = a.findViewById(R.id.tv_time);
        // pushtime 0 is displayed as 全天.
        assertEquals("全天", time.getText().toString());

        // Tapping the push-time row opens the bottom menu, which has two items; the second is the
        // 08:00 - 23:00 window.
        a.findViewById(R.id.rl_push_time).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu.isShowing());
        ViewGroup items = menu.findViewById(R.id.ll_menu_items);
        assertEquals(2, items.getChildCount());
        assertEquals("08:00 - 23:00", ((TextView) items.getChildAt(1).findViewById(R.id.tv_menu_item)).getText().toString());

        // Choosing an item closes the dialog, and the caller writes that item's text into the row.
        items.getChildAt(1).performClick();
        assertFalse(menu.isShowing());
        assertEquals("08:00 - 23:00", time.getText().toString());
    }

    /**
     * Returns the ListView inside the visible listView container, skipping any container with that
     * id that is hidden.
     */
    private static ListView listView(Activity a) {
        return findList(visible(a.getWindow().getDecorView(), R.id.listView));
    }

    /**
     * Depth-first search that returns the first ListView found, v itself included, or null when
     * there is none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    /** A finger drag over the list (dy < 0 scrolls towards the end, dy > 0 pulls down), as the user does it. */
    private static void drag(ListView list, int dy) {
        View root = list.getRootView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // the finger starts on the last row shown
        View row = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition() - list.getFooterViewsCount());
        float y0 = at[1] + (row.getTop() + row.getBottom()) / 2f;
        // Ten MOVE steps 20 ms apart each cover a tenth of dy. UP then comes at 1000 ms at the
        // full distance, so the finger rests before it lifts.
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y0 + dy * i / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, x, y0 + dy, 0));
    }

    /**
     * Returns the first view with this id in a depth-first walk that skips every subtree that is
     * not VISIBLE, the match itself included; returns null when none is found.
     */
    private static View visible(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = visible(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
