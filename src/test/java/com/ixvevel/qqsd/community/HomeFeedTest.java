/*
 * Checks the 推荐 feed on the main screen. No answers are stubbed in this test, so both tests rely
 * on the feed that startApp loads. The first test checks the top-user header, the thread list, the
 * list request (10054) and the update note. The second test posts a login event so the feed
 * reloads with the same first thread, then checks that the note says nothing is new and that the
 * device vibrates for 200 ms.
 */
package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.mainjob.community.HomeRFragment;
import com.ixvevel.qqsd.model.eventbus.EventItem;

import org.greenrobot.eventbus.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The 推荐 tab's feed with its header (top users) and thread list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HomeFeedTest extends CommunityTesting {

    @Test
    public void recommendTabShowsTopUsersAndThreads() {
        Activity main = startApp();
        HomeRFragment home = fragment(main, HomeRFragment.class);
        waitUntil("threads", () -> texts(home.getView()).contains("今晚意甲国米对罗马"));
        waitUntil("top users", () -> texts(home.getView()).contains("近10中8"));
        String shown = texts(home.getView());
        assertTrue(shown, shown.contains("推荐达人"));
        assertTrue(shown, shown.contains("近10中8"));
        assertTrue(shown, shown.contains("英超第16轮前瞻"));
        // The feed asks for group 9, and for the first page with an empty id.
        assertEquals("9", server.lastRequest("10054").param("groupid"));
        assertEquals("", server.lastRequest("10054").param("id"));
        TextView note = home.getView().findViewById(R.id.tvMsgNum);
        // The time is moved forward before the note is read, so the "推荐内容已更新" text is checked
        // after the note has been set.
        later(600);
        assertEquals("推荐内容已更新", note.getText().toString());
    }

    @Test
    public void reloadWithTheSameFirstThreadSaysNothingNewAndVibrates() {
        Activity main = startApp();
        HomeRFragment home = fragment(main, HomeRFragment.class);
        waitUntil("threads", () -> texts(home.getView()).contains("今晚意甲国米对罗马"));
        // The time is moved forward and the log cleared before the reload, so the only requests
        // left are those the login event causes.
        later(3000);
        server.clearRequests();
        // logging in reloads the feed, as the login screens announce it
        loginAs("10001");
        EventBus.getDefault().post(new EventItem.LoginEvent());
        TextView note = home.getView().findViewById(R.id.tvMsgNum);
        // Each check moves the clock on by 100 ms, so a note set after a delay still gets seen.
        waitUntil("nothing new", () -> {
            later(100);
            return "暂无更新内容".contentEquals(note.getText());
        });
        Vibrator vibrator = (Vibrator) main.getSystemService(Context.VIBRATOR_SERVICE);
        // The reload brings back the same first thread, so besides the "暂无更新内容" note the app
        // vibrates for 200 ms.
        assertEquals(200, Shadows.shadowOf(vibrator).getMilliseconds());
    }
}
