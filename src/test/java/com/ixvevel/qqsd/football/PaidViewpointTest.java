/*
 * Robolectric test for paid viewpoints in a match detail's 观点 tab. `viewpoint` builds one thread
 * whose `ispay`/`isbuy` flags decide the outcome of a tap. "0"/"1" is locked: a lock icon, a 40041
 * check, then an unlock dialog that leads to payment. "1"/"1" is bought: no lock, and the post
 * opens. "0"/"0" is no longer for sale: a dialog says so. Starting the payment activity leaves the
 * lock in place.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailFragment;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.match.score.info.opinion.ViewPointItemFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A locked (paid) viewpoint asks to be unlocked; a bought one opens. */
@RunWith(RobolectricTestRunner.class)
public class PaidViewpointTest extends FootballTesting {

    /**
     * The price "18" in `fixtures` is what the unlock dialog quotes, as "消耗18球票解锁？".
     */
    private static String viewpoint(String id, String title, String ispay, String isbuy) {
        return "{\"threadid\":\"" + id + "\",\"userid\":\"10002\",\"username\":\"老张看球\",\"type\":6,\"title\":\"" + title + "\","
                + "\"partcontent\":\"\",\"tags\":[],\"recentten\":[],\"fixtures\":{\"fid\":\"1001\",\"price\":\"18\",\"priceid\":\"3\","
                + "\"ispay\":\"" + ispay + "\",\"isbuy\":\"" + isbuy + "\",\"result\":\"\"}}";
    }

    @Test
    public void lockedViewpointAsksToUnlockAndABoughtOneOpens() {
        loginAs("10001");
        // Reuses the not-yet-started match whose tags include the 观点 tab.
        SendViewpointTest.upcomingMatch();
        api("20092", "[]");
        api("40053", "[" + viewpoint("602", "加锁：阿森纳让球胜", "0", "1") + "," + viewpoint("603", "已购：切尔西不败", "1", "1")
                + "," + viewpoint("604", "停售：大球", "0", "0") + "]");
        api("40041", "{\"state\":0}");
        Activity detail = detail("1001");
        waitForText(detail, "观点");
        click(detail, "观点");
        ViewPointItemFragment items = waitForFragment(detail, ViewPointItemFragment.class);
        View list = items.getView();
        waitForText(list, "已购：切尔西不败");
        ListView rows = items.getListView().getRefreshableView();
        assertEquals(View.VISIBLE, rowView(rows, "加锁：阿森纳让球胜").findViewById(R.id.iv_lock).getVisibility());
        assertEquals(View.GONE, rowView(rows, "已购：切尔西不败").findViewById(R.id.iv_lock).getVisibility());

        click(list, "加锁：阿森纳让球胜");
        // Tapping a locked row first asks 40041 about that thread, here 602.
        assertEquals("602", request("40041").param("threadid"));
        waitUntil("unlock dialog", () -> dialogShows("消耗18球票解锁？"));
        Dialog unlock = ShadowDialog.getLatestDialog();
        click(unlock.getWindow().getDecorView(), "解锁");
        Intent pay = shadowOf(detail).getNextStartedActivity();
        assertTrue(pay.getComponent().getClassName(), pay.getComponent().getClassName().endsWith("PaySelectActivity"));
        // Starting the payment screen does not unlock anything, so the lock stays visible.
        assertEquals(View.VISIBLE, rowView(rows, "加锁：阿森纳让球胜").findViewById(R.id.iv_lock).getVisibility());

        click(list, "停售：大球");
        waitUntil("not for sale", () -> dialogShows("本场已不可购买"));

        click(list, "已购：切尔西不败");
        Intent post = shadowOf(detail).getNextStartedActivity();
        assertEquals(PostDetailFragment.class.getName(), post.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS));
        // The bought thread opens in a `FragmentContainerActivity` hosting `PostDetailFragment`.
        // Its id, 603, is passed in the `ParamsBuilder` stored under "id1".
        assertEquals("603", ((PostDetailManager.ParamsBuilder) post.getSerializableExtra("id1")).threadID);
    }

    /**
     * This returns `false` rather than failing while no dialog has been shown yet, so it can be
     * polled by `waitUntil`.
     */
    private static boolean dialogShows(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && texts(d.getWindow().getDecorView()).contains(text);
    }
}
