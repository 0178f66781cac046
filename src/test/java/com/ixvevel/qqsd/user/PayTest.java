/*
 * Exercises PaySelectActivity, the checkout, reached either by buying a ticket pack or by calling
 * PayHelper directly. 20044 supplies the balances, coupons and method labels. The choice of method
 * then leads to an Alipay order (88004), a ticket payment (20084) or a web payment (88007). Each
 * path ends on a result screen. That screen is returned back up the chain with returnResult, so
 * the caller's result or callback can be checked. The web path's result screen polls 88006 until
 * it gives up.
 */
package com.ixvevel.qqsd.user;

import android.app.Activity;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.usercenter.coupon.CouponUseableFragment;
import com.ixvevel.qqsd.usercenter.pocket.pay.PaySelectActivity;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.usercenter.pocket.qiupiao.BuyQiupiaoFragment;
import com.ixvevel.qqsd.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Paying — the checkout, Alipay (its stand-in answers unpaid), wallet balances, coupons, the result poll (88006). */
@RunWith(RobolectricTestRunner.class)
public class PayTest extends UserTesting {

    /**
     * One pack with id 11 costing 10. The id must appear as pid in the 20044 attach, and the money
     * and describe become fee and body of the 88004 order.
     */
    private static final String PACKS = "[{\"id\":\"11\",\"describe\":\"10张球票\",\"money\":\"10\",\"name\":\"10张\"}]";

    /** Buying a ticket pack: the checkout (20044 with attach), Alipay's order (88004); Alipay answers unpaid, nothing is bought. */
    @Test
    public void alipayAnswersUnpaid() {
        api("20070", PACKS);
        // money 35.50 is the 红包 balance shown in the checkout. Only types 2 and 4 are listed, and
        // the WeChat and ticket rows are checked as hidden.
        api("20044", "{\"money\":\"35.50\",\"ticketng\":\"12\",\"coupon\":[],\"moneydesc\":[{\"type\":\"2\",\"lable\":\"推荐\"},{\"type\":\"4\",\"lable\":\"\"}]}");
        api("88004", "{\"submitstr\":\"partner=\\\"2088\\\"&out_trade_no=\\\"Q20261213001\\\"&total_fee=\\\"10\\\"\",\"sign\":\"c2lnbg==\"}");
        loginAs("10001");
        Activity buy = open(BuyQiupiaoFragment.class);
        waitForText(buy, "10张球票");
        click(buy, "10张球票");
        Activity pay = next(buy);
        assertTrue(pay instanceof PaySelectActivity);
        waitForText(pay, "红包支付(余额35.50元)");
        assertTrue(texts(pay).contains("￥10.00"));
        assertTrue(texts(pay).contains("推荐"));
        assertEquals(View.GONE, pay.findViewById(R.id.view_wechat_pay).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.view_qiupiao_pay).getVisibility());
        assertTrue(request("20044").param("attach").contains("\"pid\":\"11\""));

        click(pay, "支付宝支付");
        click(pay, "确认支付");
        StubServer.Request order = request("88004");
        assertEquals("10", order.param("fee"));
        assertEquals("10张球票", order.param("body"));
        waitForScreen();
        Activity result = next(pay);
        assertTrue(result instanceof WXPayEntryActivity);
        // The result screen shows 支付取消 along with the amount, the pack and the method, as one
        // newline-separated block.
        waitForText(result, "支付取消");
        assertTrue(texts(result).contains("10.00元\n10张球票\n支付宝支付\n"));

        // Backing out of the result finishes the checkout as well. The buy screen never gets
        // RESULT_OK, and no ticket payment (20084) was made.
        result.onBackPressed();
        returnResult(result, pay);
        assertTrue(pay.isFinishing());
        returnResult(pay, buy);
        assertFalse(Shadows.shadowOf(buy).getResultCode() == Activity.RESULT_OK);
        assertNull(server.lastRequest("20084"));
    }

    /** Payment rules: short balances are refused; a coupon lowers the price; tickets pay after a confirmation (20084 t=2, with the coupon). */
    @Test
    public void balancesAndCoupons() {
        // Price 8 against a 红包 balance of 5 and 3 tickets: both are short and are refused with
        // toasts. The 5-unit coupon lowers the price to 8 - 5 = 3, shown as ￥3.00, so 3 tickets
        // then suffice and the row drops 余票不足.
        api("20044", "{\"money\":\"5\",\"ticketng\":\"3\",\"coupon\":[{\"id\":\"c1\",\"name\":\"5元\",\"note\":\"观点抵用券\",\"amount\":5,\"validendtime\":\"2027-01-01\"}],\"moneydesc\":[]}");
        api("20084", "{\"orderid\":\"T9\"}");
        loginAs("10001");
        Activity from = open(BuyQiupiaoFragment.class);
        List<PayResultItem> results = new ArrayList<>();
        // Price id 71 and goods type 13 are what 20084 must carry (id=71) once tickets pay.
        PayHelper helper = PayHelper.create().setPriceId("71").setDescription("付费观点").setMoney("8").setGoodType(13);
        // The cast selects the startPay overload that takes a callback. Each PayResultItem it
        // delivers lands in results.
        helper.startPay(from, (IComCallBacks<PayResultItem>) results::add);
        Activity pay = next(from);
        waitForText(pay, "1张可用");
        assertTrue(texts(pay).contains("红包支付(余额5元,余额不足)"));
        click(pay, "红包支付(余额5元,余额不足)");
        click(pay, "确认支付");
        assertEquals("红包余额不足", latestToast());
        click(pay, "球票支付(余额3张,余票不足)");
        click(pay, "确认支付");
        assertEquals("球票余额不足", latestToast());

        click(pay, "优惠券");
        Activity coupons = next(pay);
        assertEquals(CouponUseableFragment.class.getName(), fragmentOf(coupons.getIntent()));
        click(coupons, "有效期至2027-01-01");
        returnResult(coupons, pay);
        assertTrue(texts(pay).contains("￥3.00"));
        assertTrue(texts(pay).contains("已优惠￥5.00元"));

        click(pay, "球票支付(余额3张)");
        click(pay, "确认支付");
        // Paying with tickets asks for a confirmation that names the 3 tickets to be used.
        click(waitForDialog("确认使用3张球票?"), "确定");
        Activity result = next(pay);
        waitForText(result, "支付成功");
        StubServer.Request r = request("20084");
        assertEquals("2", r.param("t"));
        assertEquals("71", r.param("id"));
        // The chosen coupon travels inside attach as cid c1, and the assertion prints attach if it
        // fails.
        assertTrue(r.param("attach"), r.param("attach").contains("\"cid\":\"c1\""));

        result.onBackPressed();
        returnResult(result, pay);
        returnResult(pay, from);
        // The checkout's result intent is handed to the helper by hand with that request code. The
        // helper turns it into the PayResultItem collected by the callback.
        helper.onGetActivityResult(4565, Shadows.shadowOf(pay).getResultIntent());
        assertTrue(results.get(0).isPaySuccess());
    }

    /** A web ("other") payment: its order (88007) and page, then the result poll (88006) — unpaid, so the query fails after four tries. */
    @Test
    public void otherPaymentIsPolledAndStaysUnpaid() {
        // Appending 7 to the list in the 30005 answer is what lets the checkout offer 其他支付 here.
        api("30005", read("api/30005.json").replace("\"2,4,5\"", "\"2,4,5,7\""));
        api("88007", "{\"url\":\"" + "http://127.0.0.1:9/pay/other" + "\",\"intradeno\":\"O77\"}");
        // Every poll answers "0", so the payment never shows as paid and the result screen ends up
        // giving up.
        api("88006", "\"0\"");
        api("20044", "{\"money\":\"0\",\"ticketng\":\"0\",\"coupon\":[],\"moneydesc\":[]}");
        loginAs("10001");
        Activity main = startAppAndAllow();
        PayHelper.create().setPriceId("29").setDescription("改名卡").setMoney("6").setGoodType(20).startPay(main);
        Activity pay = next(main);
        waitForText(pay, "无可用券");
        click(pay, "其他支付");
        click(pay, "确认支付");
        assertEquals("6", request("88007").param("fee"));
        waitForScreen();
        Activity page = next(pay);
        // The web page's params start with the description, then the order's url.
        assertTrue(webPage(page.getIntent()).startsWith("改名卡 http://127.0.0.1:9/pay/other"));
        page.finish();
        returnResult(page, pay);

        Activity result = next(pay);
        // the result screen polls once a second (the clock runs on while the answers come back)
        waitUntil("the poll gives up", () -> {
            // Each pass of the wait moves the clock 100 ms, so the one-second polls keep firing
            // until the failure dialog shows.
            later(100);
            return isShowing("支付结果查询失败,请稍后重试!");
        });
        // The poll stops after four 88006 requests, each carrying the order's intradeno O77 as id.
        assertEquals(4, server.requests("88006").size());
        assertEquals("O77", server.lastRequest("88006").param("id"));
        click(waitForDialog("支付结果查询失败,请稍后重试!"), "确定");
        assertTrue(result.isFinishing());
        assertTrue(texts(result).contains("查询失败"));
    }
}
