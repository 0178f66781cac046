/*
 * Reports which threads on the 推荐 feed a logged-in reader scrolled past. The threads are sent to
 * 30024 as a comma-joined threadid list when the main screen pauses. startAppController keeps the
 * main screen's controller so the test can pause it the way leaving the app does. drag sends a
 * short upward swipe through the list's touch handling. Unlike the other tests, this class does
 * not set a screen size.
 */
package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;

import com.ixvevel.qqsd.mainjob.community.HomeRFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The threads a logged-in reader scrolled past on the 推荐 feed are reported (30024) when the app goes away. */
@RunWith(RobolectricTestRunner.class)
public class ReadReportTest extends CommunityTesting {

    /**
     * The swipe starts at 80% of the list's height. It moves up 8 px every 20 ms over five steps
     * and lifts at 40 px above the start, 200 ms after touching down.
     */
    static void drag(ListView list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float y = list.getHeight() * 0.8f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, x, y - i * 8, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y - 40, 0));
    }

    @Test
    public void scrolledThreadsAreReportedOnPause() {
        loginAs("10001");
        ActivityController<? extends Activity> controller = startAppController();
        HomeRFragment home = fragment(controller.get(), HomeRFragment.class);
        waitUntil("threads", () -> texts(home.getView()).contains("英超第16轮前瞻"));
        drag(home.getListView().getRefreshableView());
        later(500);
        controller.pause();
        String ids = request("30024").param("threadid");
        List<String> reported = Arrays.asList(ids.split(","));
        // Every reported id must be one of 50001 to 50003, and 50001, the first thread, must be
        // among them.
        assertTrue(ids, new HashSet<>(Arrays.asList("50001", "50002", "50003")).containsAll(reported));
        assertTrue(ids, reported.contains("50001"));
    }

    @Test
    public void nothingIsReportedForALoggedOutReader() {
        ActivityController<? extends Activity> controller = startAppController();
        HomeRFragment home = fragment(controller.get(), HomeRFragment.class);
        waitUntil("threads", () -> texts(home.getView()).contains("英超第16轮前瞻"));
        drag(home.getListView().getRefreshableView());
        later(500);
        controller.pause();
        // The extra delay gives any late report time to arrive before the log is checked for
        // 30024.
        later(500);
        assertNull(server.lastRequest("30024"));
    }
}
