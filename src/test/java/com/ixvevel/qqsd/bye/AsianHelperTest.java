/*
 * Drives the Asian-handicap helper through its app order, answering the week (60600), unlock
 * (20061), detail (20060), wallet (20044), trial (60603) and records (60601) requests. It then
 * checks what each screen shows and which parameters it sends. Every test starts from openHelper,
 * which registers the week answer before the order and waits until a plan row is on screen.
 * Unlocking, the trial and the records then go on from that opened screen and follow it to the
 * next screen with next.
 */
package com.ixvevel.qqsd.bye;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.yapannew.detail.AsiaHelperDetailFragment;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The Asian-handicap helper, a paid service: its week plans, unlocking a plan, the trial offer and the records. */
@RunWith(RobolectricTestRunner.class)
public class AsianHelperTest extends ByeTesting {

    /**
     * Builds the week answer: one day with three plans of type 0, 2 and 1, and two weekly stats
     * rows with the newest first. plansNeedLoginAndVipRowsOpenNothing shows what the types do: the
     * type-0 row is bought through its tv_buy button, a type-2 row opens nothing, and a type-1 row
     * opens the detail straight away. showFree goes into isshowfree, and 1 brings up the trial
     * dialog.
     */
    private static String week(int showFree) {
        return "{\"isshowfree\":" + showFree + ",\"max\":\"12\",\"avg\":\"8\",\"buynum\":\"12345\","
                + "\"fixtures\":[{\"day\":\"01-01\",\"week\":\"周四\",\"rows\":["
                + "{\"fid\":\"601\",\"lname\":\"英超\",\"hname\":\"曼联\",\"aname\":\"利物浦\",\"vstime\":\"20:00\",\"fee\":100,\"type\":0},"
                + "{\"fid\":\"602\",\"lname\":\"英超\",\"hname\":\"狼队\",\"aname\":\"富勒姆\",\"vstime\":\"22:00\",\"fee\":100,\"type\":2},"
                + "{\"fid\":\"603\",\"lname\":\"英超\",\"hname\":\"纽卡\",\"aname\":\"布莱顿\",\"vstime\":\"23:00\",\"fee\":100,\"type\":1}]}],"
                + "\"stats\":[{\"name\":\"第2周\",\"week\":\"2\",\"total\":\"10\",\"win\":6,\"winper\":60,\"winmoneyper\":120},"
                + "{\"name\":\"第1周\",\"week\":\"1\",\"total\":\"8\",\"win\":3,\"winper\":40,\"winmoneyper\":90}]}";
    }

    /**
     * The week answer is registered before the order, so the screen's first load already gets it.
     * Waiting for 曼联 makes sure the list is filled before a test looks up a row by that text.
     */
    private Activity openHelper(int showFree) {
        api("60600", week(showFree));
        Activity a = go("servicepanhelper://");
        waitForText(a, "曼联");
        return a;
    }

    @Test
    public void unlocksAPlanWithCoinsAndReadsIt() {
        // Unlocking needs a login; the logged-out case goes to the login screen instead.
        loginAs("10001");
        // The unlock answer's envelope has code 1 and carries the message that the test later
        // expects as a toast.
        api("20061", "{\"$envelope\":{\"code\":1,\"msg\":\"解密成功\",\"data\":\"\"}}");
        api("20060", "{\"lname\":\"英超\",\"vstime\":\"01-01 20:00\",\"hname\":\"曼联\",\"aname\":\"利物浦\",\"name\":\"曼联\","
                + "\"handi\":\"半球\",\"newhandi\":\"半一\",\"nowhandi\":\"一球\",\"homemoneyline\":\"0.90\",\"awaymoneyline\":\"1.00\","
                + "\"qqsdnote\":[\"主队近况<red>五连胜</red>\"],\"handilist\":[[\"澳门\",\"0.9\",\"半球\",\"1.00\"]]}");
        Activity a = openHelper(0);
        // The day header joins day and weekday with a slash, and buynum 12345 is shown grouped by
        // thousands.
        String plans = texts(a);
        assertTrue(plans.contains("01-01/周四"));
        assertTrue(plans.contains("12,345 次购买"));

        View buy = row(a, "曼联").findViewById(R.id.tv_buy);
        buy.performClick();
        assertFalse(buy.isEnabled()); // against a double tap
        String choices = dialogTexts();
        assertTrue(choices.contains("100球币解密"));
        assertTrue(choices.contains("10球票解密"));
        assertTrue(choices.contains("立即开通"));
        // The coin choice sends the unlock for the row's fid, 601, and the success toast comes
        // before the detail screen is checked.
        click(dialog(), "100球币解密");
        assertEquals("601", request("20061").param("fid"));
        waitUntil("toast", () -> "解密成功".equals(latestToast()));

        // The detail asks 20060 with the same fid. Its notes lose the <red> tags, so the text
        // reads as one run.
        Activity detail = next(a);
        assertEquals("601", request("20060").param("fid"));
        waitForText(detail, "曼联 - 利物浦");
        assertTrue(texts(detail).contains("主队近况五连胜"));
        assertTrue(texts(detail).contains("澳门 半球"));
    }

    @Test
    public void unlockingWithTicketsGoesToThePayScreen() {
        loginAs("10001");
        // An empty wallet, for the pay screen that the ticket choice opens.
        api("20044", "{\"money\":\"0\",\"ticketng\":\"0\",\"coupon\":[],\"moneydesc\":[]}");
        Activity a = openHelper(0);
        row(a, "曼联").findViewById(R.id.tv_buy).performClick();
        click(dialog(), "10球票解密");
        // The pay screen gets the plan as an attach JSON with pid 25, type 2, the row's fid and
        // the ticket fee of 10 shown in the dialog.
        Activity pay = next(a);
        assertTrue(pay instanceof PaySelectActivity);
        JSONObject attach = JSON.parseObject(request("20044").param("attach"));
        assertEquals("25", attach.getString("pid"));
        assertEquals("2", attach.getString("type"));
        assertEquals("601", attach.getString("fid"));
        assertEquals("10", attach.getString("fee"));
    }

    @Test
    public void newUsersAreOfferedTheThreeDayTrial() {
        loginAs("10001");
        // Registered before the helper opens, so the trial tap finds an answer.
        api("60603", "\"\"");
        Activity a = openHelper(1);
        assertTrue(dialogTexts().contains("新用户可免费试用3天"));
        // The requests of the first load are cleared, so the two checks below can only pass on
        // requests sent by the trial tap.
        server.clearRequests();
        click(dialog(), "立即试用");
        request("60603");
        request("60600"); // the plans again, with the trial
    }

    @Test
    public void plansNeedLoginAndVipRowsOpenNothing() {
        // Logged out, both the type-1 row and the type-0 buy button lead to the login screen,
        // taken off the start queue one at a time.
        Activity a = openHelper(0);
        clickRow(a, "纽卡");
        assertEquals(LoginFragment.class.getName(), nextScreen(a));
        row(a, "曼联").findViewById(R.id.tv_buy).performClick();
        assertEquals(LoginFragment.class.getName(), nextScreen(a));

        // After login, the type-2 row starts nothing, while the type-1 row opens the detail
        // fragment without an unlock.
        loginAs("10001");
        clickRow(a, "狼队");
        assertNull(nextScreen(a));
        clickRow(a, "纽卡");
        assertEquals(AsiaHelperDetailFragment.class.getName(), nextScreen(a));
    }

    @Test
    public void theRecordsTabOpensAWeeksPlans() {
        loginAs("10001");
        api("60601", "[{\"day\":\"12-25\",\"week\":\"周四\",\"rows\":[{\"fid\":\"590\",\"lname\":\"英超\",\"hname\":\"水晶宫\",\"aname\":\"西汉姆\",\"result\":\"胜\",\"type\":1}]}]");
        Activity a = openHelper(0);
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        // The second tab lists the stats rows by their name.
        waitForText(a, "第2周");
        // the last week of the list is left out of the table
        assertFalse(texts(a).contains("第1周"));
        // Tapping a week opens its plans, asked with t set to that row's week value, 2; the page
        // title adds 方案 to the row name.
        clickRow(a, "第2周");
        Activity week = next(a);
        assertEquals("2", request("60601").param("t"));
        waitForText(week, "水晶宫");
        assertTrue(texts(week).contains("第2周方案"));
    }
}
