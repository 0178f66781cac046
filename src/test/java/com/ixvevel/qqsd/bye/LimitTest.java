package com.ixvevel.qqsd.bye;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.limit.LimitModeFragment;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The extreme tips (极限提点), and the limit mode screen that nothing in the app opens. */
@RunWith(RobolectricTestRunner.class)
public class LimitTest extends ByeTesting {

    /**
     * Only t 3 has entries, and $default is an empty list. 拜仁 has history 6 against maxplate 8,
     * and 科隆 has history 7 against maxplate 5, which decides the mark checked below.
     */
    private static final String LIMITS = "{\"$by\":\"t\",\"$entries\":{"
            + "\"3\":[{\"fid\":\"901\",\"team\":\"拜仁\",\"lname\":\"德甲\",\"vsdate\":\"01-04\",\"hname\":\"拜仁\",\"aname\":\"多特\",\"handy\":\"半球\",\"maxplate\":\"8\",\"history\":\"6\",\"platetype\":\"赢\"},"
            + "{\"fid\":\"902\",\"team\":\"科隆\",\"lname\":\"德甲\",\"vsdate\":\"01-05\",\"hname\":\"科隆\",\"aname\":\"美因茨\",\"handy\":\"平手\",\"maxplate\":\"5\",\"history\":\"7\",\"platetype\":\"输\"}]},"
            + "\"$default\":[]}";

    @Test
    public void showsTheStreaksAndOpensTheMatch() {
        api("40033", LIMITS);
        Activity a = go("servicelimit://");
        waitForText(a, "拜仁 半球 多特");
        // The list asks for t 3, the only key under $entries.
        request("40033", "t", "3");
        String shown = texts(a);
        assertTrue(shown.contains("德甲 01-04"));
        assertTrue(shown.contains("近期连赢"));
        // the mark shows while the streak is under the record, and not once it reaches it
        assertEquals(View.VISIBLE, row(a, "拜仁 半球 多特").findViewById(R.id.tv_superhistory).getVisibility());
        assertEquals(View.GONE, row(a, "科隆 平手 美因茨").findViewById(R.id.tv_superhistory).getVisibility());

        // A row opens the match screen with the row's fid, 901, as id1.
        clickRow(a, "拜仁 半球 多特");
        Intent match = shadowOf(a).getNextStartedActivity();
        assertEquals(ScoreDeatilActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("901", match.getStringExtra("id1"));
    }

    @Test
    public void theLimitModeScreenShowsTheSameLists() {
        api("40033", LIMITS);
        // No app order leads to this fragment, so it is started in a container by its class.
        Activity a = open(LimitModeFragment.class);
        waitForText(a, "拜仁 半球 多特");
        assertTrue(texts(a).contains("极限提点"));
        request("40033", "t", "3");
    }
}
