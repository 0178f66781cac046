/*
 * Reads a paid expert recommendation (thread type 4), served from 10056, and tries to buy it.
 * Before checkout, 40041 is asked whether the thread may be bought. A state of 0 lets the purchase
 * go on to PaySelectActivity, which receives a PayHelper. A state of 1 brings up a refusal dialog.
 * When the thread's own isbuy is "0", the refusal comes before any request is made. A logged-out
 * reader is sent to login first, and an unpaid checkout result leaves the content locked without
 * reloading it.
 */
package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.mainjob.community.HomeRFragment;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading a paid expert recommendation; buying it goes to checkout, which answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ExpertThreadTest extends CommunityTesting {

    /**
     * pay is "1" when the reader has already bought the content, which shows the picks and the
     * explains text; with "0" they stay locked. isbuy "0" marks the thread as no longer for sale.
     * Price 18 and priceid 31 are the values the checkout must carry.
     */
    static String expertThread(String pay, String isbuy) {
        return "{\"threadid\":\"50001\",\"userid\":\"10002\",\"username\":\"老张看球\",\"type\":4,\"fans\":\"320\",\"threads\":\"128\","
                + "\"partcontent\":\"阿森纳主场强势\",\"level\":\"LV12\",\"pay\":\"" + pay + "\",\"imglist\":\"\",\"intro\":\"专注英超\","
                + "\"fixtures\":{\"matchtype\":\"1\",\"type\":\"1\",\"isbunch\":\"0\",\"price\":\"18\",\"priceid\":\"31\",\"title\":\"英超焦点战\","
                + "\"hname\":\"阿森纳\",\"aname\":\"切尔西\",\"lname\":\"英超\",\"vsdate\":\"2026-12-14 20:00\",\"ordernum\":\"周六001\","
                + "\"isbuy\":\"" + isbuy + "\",\"ishidematch\":\"0\",\"isrefund\":\"0\",\"minreturn\":\"85\",\"maxreturn\":\"85\","
                + "\"recoms\":[[\"阿森纳\",\"胜\"]],\"explains\":\"阿森纳近五个主场四胜一平\"}}";
    }

    static Activity openExpert(String id) {
        AppGoManager.create(App.getContext()).setActionAsApp("expert://" + id).startAction();
        return next(null);
    }

    @Test
    public void feedThreadOpensLockedAndBuyingGoesToCheckout() {
        api("10056", expertThread("0", "1"));
        api("40041", "{\"state\":0}");
        Activity main = startApp();
        HomeRFragment home = fragment(main, HomeRFragment.class);
        waitUntil("threads", () -> texts(home.getView()).contains("英超第16轮前瞻"));
        // The row clicked is from the feed that startApp loads. expertThread only supplies what
        // the detail screen shows after the click.
        clickRow(home.getView(), "英超第16轮前瞻：阿森纳主场能否拿下切尔西");
        Activity detail = next(main);
        waitForText(detail, "英超焦点战");
        assertTrue(texts(detail).contains("阿森纳 - 切尔西"));
        // The fixtures price "18" is shown in the unlock prompt "18球票解锁核心分析思路".
        assertTrue(texts(detail).contains("18球票解锁核心分析思路"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_tip).getVisibility());
        // While pay is "0", the explains text must not appear anywhere on the screen.
        assertFalse(texts(detail).contains("阿森纳近五个主场四胜一平"));

        // buying needs a login
        click(detail.getWindow().getDecorView(), R.id.iv_singlock);
        // Without a login, tapping the lock opens the login fragment instead of the purchase
        // check.
        assertEquals("com.ixvevel.qqsd.usercenter.login.LoginFragment", startedFragment(detail));
        loginAs("10001");
        later(1000);
        click(detail.getWindow().getDecorView(), R.id.iv_singlock);
        // The purchase check sends the thread id. Its state of 0 lets checkout start.
        assertEquals("50001", request("40041").param("threadid"));
        waitUntil("checkout", () -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent checkout = shadowOf(detail).getNextStartedActivity();
        assertEquals(PaySelectActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout intent carries the PayHelper under "id1". Its money and price id come from
        // the fixtures (18 and 31), and the thread id goes in the extra map.
        PayHelper pay = (PayHelper) checkout.getSerializableExtra("id1");
        assertEquals(6, pay.getGoodType());
        assertEquals("18", pay.getMoneyStr());
        assertEquals("31", pay.getPriceId());
        assertEquals("50001", pay.getExtraMap().get("threadid"));

        // unpaid: the content stays locked and is not reloaded
        server.clearRequests();
        // The result carries price id 31 and status -1, which this test treats as an unpaid
        // checkout.
        shadowOf(detail).receiveResult(checkout, Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(new PayResultItem("31", -1)));
        later(100);
        assertNull(server.lastRequest("10056"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_singlock).getVisibility());
    }

    @Test
    public void boughtThreadShowsTheRecommendationAndContent() {
        loginAs("10001");
        api("10056", expertThread("1", "1"));
        Activity detail = openExpert("50001");
        // The recoms pair ["阿森纳","胜"] is shown joined as "阿森纳胜".
        waitForText(detail, "阿森纳胜");
        assertTrue(texts(detail).contains("阿森纳近五个主场四胜一平"));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_singlock).getVisibility());
    }

    @Test
    public void startedOrClosedMatchesCannotBeBought() {
        loginAs("10001");
        api("10056", expertThread("0", "1"));
        // State 1 from the purchase check brings up the match-started refusal, even though isbuy
        // is "1".
        api("40041", "{\"state\":1}");
        Activity detail = openExpert("50001");
        waitForText(detail, "英超焦点战");
        click(detail.getWindow().getDecorView(), R.id.iv_singlock);
        waitUntil("refusal", () -> dialogTexts().contains("本场推荐方案中的比赛已开场,无法购买"));

        // The stub is replaced before the second open, so this new detail screen reads isbuy "0".
        api("10056", expertThread("0", "0"));
        Activity closed = openExpert("50001");
        waitForText(closed, "英超焦点战");
        server.clearRequests();
        click(closed.getWindow().getDecorView(), R.id.iv_singlock);
        assertTrue(dialogTexts().contains("本场已不可购买"));
        // With isbuy "0" the refusal comes on the device: no purchase check is sent and no screen
        // is started.
        assertNull(server.lastRequest("40041"));
        assertNull(startedFragment(closed));
    }
}
