/*
 * Opens a tippable thread and checks that tipping asks for a login first. It then checks that the
 * tip screen lists who has tipped, and that picking an amount starts the checkout with the
 * thread's price id and that amount. The checkout answers unpaid, so the tip screen and the
 * thread's tip count stay as they were.
 */
package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.content.Intent;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Tipping a thread's author; the payment answers unpaid. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class TipTest extends CommunityTesting {

    /**
     * THREAD with price id 3, a tip count of 3 and amounts of 2, 5 and 10; the count shows on the
     * thread as "打赏 3".
     */
    static final String TIPPABLE = ThreadReadTest.THREAD.replace("\"priceid\":\"0\"",
            "\"priceid\":\"3\",\"rewardcount\":3,\"rewards\":[\"2\",\"5\",\"10\"]");

    @Test
    public void tipOpensCheckoutForTheAmountAndStaysUnpaid() {
        api("10056", TIPPABLE);
        api("10058", ThreadReadTest.REPLIES);
        api("20073", "{\"list\":[{\"userid\":\"10005\",\"username\":\"打赏人\",\"headimg\":\"\"}]}");
        Activity detail = ThreadReadTest.openThread("50001");
        // The wait ensures the header, and with it the tip count, has loaded before the tip button
        // is tapped.
        waitForText(detail, "打赏 3");
        // tipping needs a login
        click(detail.getWindow().getDecorView(), R.id.im_tip);
        assertEquals("com.ixvevel.qqsd.usercenter.login.LoginFragment", startedFragment(detail));

        loginAs("10001");
        click(detail.getWindow().getDecorView(), R.id.im_tip);
        Activity tip = next(detail);
        assertTrue(texts(tip).contains("3人已打赏"));
        assertEquals("50001", request("20073").param("threadid"));
        // Picking ￥5 makes the checkout carry "5" as the amount and "3" as the price id.
        clickRow(tip.getWindow().getDecorView(), "￥5");

        Intent checkout = shadowOf(tip).getNextStartedActivity();
        assertEquals(PaySelectActivity.class.getName(), checkout.getComponent().getClassName());
        // The checkout reads its order as a PayHelper from the "id1" extra.
        PayHelper pay = (PayHelper) checkout.getSerializableExtra("id1");
        assertEquals(7, pay.getGoodType());
        assertEquals("5", pay.getMoneyStr());
        assertEquals("3", pay.getPriceId());
        assertEquals("50001", pay.getExtraMap().get("threadid"));

        // the checkout comes back unpaid: the tip screen stays, nothing is counted
        shadowOf(tip).receiveResult(checkout, Activity.RESULT_OK,
                AppLauncherUtils.getIntentOfParams(new PayResultItem("3", -1)));
        // After the unpaid result, the tip screen stays open, the thread still shows 3 tips and
        // there is no success toast.
        assertFalse(tip.isFinishing());
        assertTrue(texts(detail).contains("打赏 3"));
        assertFalse(String.valueOf(latestToast()).contains("打赏成功"));
    }
}
