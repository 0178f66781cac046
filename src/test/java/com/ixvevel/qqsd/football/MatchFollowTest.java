/*
 * Robolectric tests for following a match from the star on a list row and from the detail header.
 * Each follow or unfollow sends one 40002 call with the match id and `dealtype` ("1" to follow,
 * "2" to unfollow), and then the star icon and the follow counter on the score fragment change.
 * When no one is logged in, a tap opens the login screen and sends nothing. When the server
 * returns an error envelope, its message is shown as a toast and the icon stays unchanged. A star
 * is enabled again by hand before each repeat tap.
 */
package com.ixvevel.qqsd.football;

import android.app.Activity;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.match.score.ScoreNewFragment_c;
import com.ixvevel.qqsd.match.score.ScoreNewRBFragment;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The star on a list row or in the detail header follows and unfollows a match. */
@RunWith(RobolectricTestRunner.class)
public class MatchFollowTest extends FootballTesting {

    @Test
    public void starFollowsThenUnfollowsAndTheCountFollows() {
        loginAs("10001");
        // The stubbed 40002 answer "1" is taken as success; the second test replaces it with an
        // error envelope.
        api("40002", "1");
        Activity main = scoreTab();
        ScoreNewFragment_c score = waitForFragment(main, ScoreNewFragment_c.class);
        ListView list = waitForFragment(main, ScoreNewRBFragment.class).getListView().getRefreshableView();
        waitForText(list, "阿森纳");
        TextView count = score.getView().findViewById(R.id.tv_match_attention);
        // The counter starts at "1" from the fixtures. Following makes it "2" and unfollowing
        // brings it back to "1".
        waitUntil("follow count", () -> "1".contentEquals(count.getText()));

        star(list, "阿森纳").performClick();
        // The 阿森纳 row is match 1001, so its id is what the call carries as `fid`.
        assertEquals("1001", request("40002").param("fid"));
        assertEquals("1", server.lastRequest("40002").param("dealtype"));
        waitUntil("followed", () -> starIcon(list, "阿森纳") == R.drawable.ic_bye_ring_ok);
        assertEquals("2", count.getText().toString());

        // Clearing the recorded calls makes the next `request("40002")` read the unfollow call,
        // not the earlier follow.
        server.clearRequests();
        // The star is re-enabled before the second tap, so the tap is delivered even if the first
        // one left it disabled.
        star(list, "阿森纳").setEnabled(true);
        star(list, "阿森纳").performClick();
        assertEquals("2", request("40002").param("dealtype"));
        waitUntil("unfollowed", () -> starIcon(list, "阿森纳") == R.drawable.ic_bye_ring);
        assertEquals("1", count.getText().toString());
    }

    @Test
    public void followNeedsALoginAndARefusalLeavesTheStar() {
        Activity main = scoreTab();
        ListView list = waitForFragment(main, ScoreNewRBFragment.class).getListView().getRefreshableView();
        waitForText(list, "阿森纳");
        star(list, "阿森纳").performClick();
        waitForFragment(next(main), LoginFragment.class);
        // A `null` last request proves that the tap without a login sent no 40002 call at all.
        assertNull(server.lastRequest("40002"));

        loginAs("10001");
        api("40002", "{\"$envelope\":{\"code\":-1,\"msg\":\"关注失败\"}}");
        star(list, "阿森纳").setEnabled(true);
        star(list, "阿森纳").performClick();
        // This waits until the failing call has actually gone out before watching for its toast.
        request("40002");
        waitUntil("toast", () -> "关注失败".equals(latestToast()));
        // A refused follow leaves the plain ring icon rather than switching to `ic_bye_ring_ok`.
        assertEquals(R.drawable.ic_bye_ring, starIcon(list, "阿森纳"));
    }

    @Test
    public void detailHeaderStarFollowsAfterALogin() {
        matchInfo();
        api("40002", "1");
        Activity detail = detail("1001");
        waitForText(detail, "切尔西");
        ImageView star = detail.findViewById(R.id.iv_right);
        star.performClick();
        waitForFragment(next(detail), LoginFragment.class);
        assertNull(server.lastRequest("40002"));

        loginAs("10001");
        star.setEnabled(true);
        star.performClick();
        assertEquals("1", request("40002").param("dealtype"));
        // The header star has its own icon pair, so this checks for `ic_score_order_true` and not
        // the list's ring drawable.
        waitUntil("followed", () -> shadowOf(star.getDrawable()).getCreatedFromResId() == R.drawable.ic_score_order_true);
    }

    /**
     * Looks up the row by its home-team text and returns that row's star view.
     */
    private static ImageView star(ListView list, String home) {
        return rowView(list, home).findViewById(R.id.iv_score_attention);
    }

    /**
     * Compares icons by the resource id that the drawable was built from, read through the
     * Robolectric shadow, because the drawables themselves cannot be compared directly.
     */
    private static int starIcon(ListView list, String home) {
        return shadowOf(star(list, home).getDrawable()).getCreatedFromResId();
    }
}
