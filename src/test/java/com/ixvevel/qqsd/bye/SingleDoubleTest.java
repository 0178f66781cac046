package com.ixvevel.qqsd.bye;

import android.app.Activity;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.main.mywebview.WebViewFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The single and double (odd/even goals) picks, their last 7 periods and one period's picks. */
@RunWith(RobolectricTestRunner.class)
public class SingleDoubleTest extends ByeTesting {

    @Test
    public void showsThePicksThenThePeriodsThenOnePeriod() {
        // $default has today's pick and yesterday's pick with result 0, shown as 未中. Entry 0104
        // holds the period's pick.
        api("60002", "{\"$by\":\"date\",\"$entries\":{"
                + "\"0104\":{\"today\":[{\"fid\":\"990\",\"league\":\"意甲\",\"home\":\"都灵\",\"away\":\"热那亚\",\"date\":\"01-04\",\"calcresult\":\"双\",\"result\":\"1\",\"hscore\":\"1\",\"ascore\":\"1\"}],\"yesterday\":[]}},"
                + "\"$default\":{\"today\":[{\"fid\":\"1001\",\"league\":\"法甲\",\"home\":\"巴黎\",\"away\":\"里昂\",\"date\":\"01-05\",\"calcresult\":\"单\"}],"
                + "\"yesterday\":[{\"fid\":\"1000\",\"league\":\"法甲\",\"home\":\"马赛\",\"away\":\"尼斯\",\"date\":\"01-04\",\"calcresult\":\"双\",\"result\":\"0\",\"hscore\":\"2\",\"ascore\":\"1\"}]}}");
        // Two periods; the first, labelled 01/04 with right 3, is checked as 中3 and opened later.
        api("60003", "{\"trend\":\"单数走强\",\"list\":[{\"rate\":\"60\",\"total\":\"5\",\"right\":\"3\",\"mdate\":\"01/04\",\"day\":\"4\"},"
                + "{\"rate\":\"40\",\"total\":\"5\",\"right\":\"2\",\"mdate\":\"01/03\",\"day\":\"3\"}]}");
        Activity a = go("servicesingledouble://");
        waitForText(a, "巴黎");
        String picks = texts(a);
        assertTrue(picks.contains("本期推荐"));
        assertTrue(picks.contains("单数"));
        // Today's picks come before the previous period's.
        assertTrue(picks.indexOf("上期推荐") > picks.indexOf("巴黎"));
        assertTrue(picks.contains("未\n中"));
        assertFalse(picks.contains("今日暂无推荐"));

        // The 7-period link sits in the row holding the current header, and its screen asks 60003
        // with day 7.
        click(row(a, "本期推荐"), "近7期命中率");
        Activity seven = next(a);
        assertEquals("7", request("60003").param("day"));
        waitForText(seven, "01/04");
        assertTrue(texts(seven).contains("走势解读: 单数走强"));
        assertTrue(texts(seven).contains("中3"));

        // A period row opens that period's picks, asked with date 0104. That screen has no
        // current-period header.
        clickRow(seven, "01/04");
        Activity period = next(seven);
        waitForText(period, "都灵");
        request("60002", "date", "0104");
        assertTrue(texts(period).contains("01/04"));
        assertFalse(texts(period).contains("本期推荐"));
    }

    @Test
    public void noPickTodaySaysSoAndTheInfoButtonExplains() {
        // A plain answer with an empty today list makes the screen show the no-pick note.
        api("60002", "{\"today\":[],\"yesterday\":[{\"fid\":\"1000\",\"league\":\"法甲\",\"home\":\"马赛\",\"away\":\"尼斯\",\"date\":\"01-04\",\"calcresult\":\"双\"}]}");
        Activity a = go("servicesingledouble://");
        waitForText(a, "马赛");
        assertTrue(texts(a).contains("今日暂无推荐"));
        // The title's right button opens a web page fragment.
        a.findViewById(R.id.tvRight).performClick();
        assertEquals(WebViewFragment.class.getName(), nextScreen(a));
    }
}
