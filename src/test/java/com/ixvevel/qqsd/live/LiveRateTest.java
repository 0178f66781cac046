/*
 * Opens a live's rating screen from the room menu, with the room entered at status "2", and checks
 * the 60515 submit, its failure and the locked view of an earlier rating. openRating enters the
 * room, picks "评价Live", checks that AppraiseNewFragment opened and waits for the 60516 request for
 * that live. 60516 answers an empty string for a live not yet rated, or will, score and suggest
 * for one rated before.
 */
package com.ixvevel.qqsd.live;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.AppraiseNewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Rating a live, from the room's menu. */
@RunWith(RobolectricTestRunner.class)
public class LiveRateTest extends LiveTesting {

    private Activity openRating(String liveId) {
        Activity room = enter(liveId, "2");
        room.findViewById(R.id.iv_right).performClick();
        click(dialog(), "评价Live");
        Activity rate = next(room);
        assertEquals(AppraiseNewFragment.class.getName(), rate.getIntent().getStringExtra("fragment_class"));
        // The 60516 request must carry this live's id, so the earlier rating has been asked for
        // before the test acts.
        request("60516", "id", liveId);
        return rate;
    }

    @Test
    public void ratesTheLive() {
        loginAs("10001");
        api("60516", "\"\"");
        api("60515", "\"\"");
        Activity rate = openRating("901");
        View submit = rate.findViewById(R.id.tv_submit);
        // Submit stays disabled until both the 会/不会 choice and a score are given.
        assertFalse(submit.isEnabled());
        click(rate, "会");
        assertFalse(submit.isEnabled()); // the score is missing still
        // The star found by view id 3 is sent as score "4" and labelled "比较满意".
        rate.findViewById(3).performClick(); // the fourth star
        assertTrue(texts(rate).contains("比较满意"));
        assertTrue(submit.isEnabled());
        ((EditText) rate.findViewById(R.id.editText)).setText("干货很多");
        submit.performClick();
        assertEquals("901", request("60515").param("id"));
        // will "0" follows the 会 choice; score and suggest are the fourth star and the typed text.
        assertEquals("0", server.lastRequest("60515").param("will"));
        assertEquals("4", server.lastRequest("60515").param("score"));
        assertEquals("干货很多", server.lastRequest("60515").param("suggest"));
        waitUntil("thanks", () -> dialogTexts().contains("感谢您的反馈！"));
        click(dialog(), "我知道了");
        assertTrue(rate.isFinishing());
    }

    /** A failed submit (60515) closes the loading dialog and frees the button for another try. */
    @Test
    public void aFailedSubmitCanBeTriedAgain() {
        loginAs("10001");
        api("60516", "\"\"");
        // An $envelope with code -1 makes 60515 fail, and its msg "提交失败" comes back as the toast.
        api("60515", "{\"$envelope\":{\"code\":-1,\"msg\":\"提交失败\"}}");
        Activity rate = openRating("904");
        click(rate, "会");
        rate.findViewById(3).performClick(); // the fourth star
        View submit = rate.findViewById(R.id.tv_submit);
        submit.performClick();
        assertEquals("904", request("60515").param("id"));
        waitUntil("refused", () -> "提交失败".equals(latestToast()));
        // After the failure the button is enabled and the "提交中" dialog is gone, so a second tap
        // can submit.
        assertTrue(submit.isEnabled());
        assertFalse(isShowing("提交中"));
    }

    @Test
    public void anEarlierRatingIsShownLockedAndMissingFieldsAreSaid() {
        loginAs("10001");
        api("60516", "\"\"");
        Activity rate = openRating("902");
        // a tap that reaches submit without the score
        click(rate, "不会");
        rate.findViewById(R.id.tv_submit).performClick();
        assertEquals("必填信息没填完", latestToast());
        assertNull(server.lastRequest("60515"));

        // 60516 is stubbed again before the second room, so live 903 opens with an earlier rating:
        // score 5 shows "非常满意", the text field is disabled and submit is hidden.
        api("60516", "{\"will\":2,\"score\":5,\"suggest\":\"不错\"}");
        Activity earlier = openRating("903");
        waitForText(earlier, "非常满意");
        assertFalse(earlier.findViewById(R.id.editText).isEnabled());
        assertEquals(View.INVISIBLE, earlier.findViewById(R.id.tv_submit).getVisibility());
    }
}
