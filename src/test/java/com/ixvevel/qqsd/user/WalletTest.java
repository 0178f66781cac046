/*
 * Drives the user centre's money screens under Robolectric against the test backend. Each test
 * sets canned replies for the API codes it needs, logs a user in, and reaches a screen through the
 * 我的 tab, an app action URL or a direct open. It then clicks and types as a user would. Assertions
 * check both what the screens show and the parameters the app sent, read back from the server's
 * recorded requests. Every screen is the same container activity, so each new one is identified by
 * the fragment class named in its intent.
 */
package com.ixvevel.qqsd.user;

import android.app.Activity;
import android.content.Context;
import android.webkit.WebView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.main.mywebview.WebViewFragment;
import com.ixvevel.qqsd.usercenter.coupon.MyCouponFragment;
import com.ixvevel.qqsd.usercenter.info.ChangeNameFragment;
import com.ixvevel.qqsd.usercenter.pocket.CoinFragment;
import com.ixvevel.qqsd.usercenter.pocket.MoneyDetailFragment;
import com.ixvevel.qqsd.usercenter.pocket.code2redpacket.RedEnvelopesFragment;
import com.ixvevel.qqsd.usercenter.pocket.getcash.TixianFirstFragment;
import com.ixvevel.qqsd.usercenter.pocket.getcash.TixianResultFragment;
import com.ixvevel.qqsd.usercenter.pocket.getcash.TixianSecondFragment;
import com.ixvevel.qqsd.usercenter.pocket.qiupiao.BuyQiupiaoFragment;
import com.ixvevel.qqsd.usercenter.pocket.qiupiao.QiuPiaoFragment;
import com.ixvevel.qqsd.usercenter.points.PointMainFragment;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Method;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The ball-ticket wallet, coins and points, coupons and redeem codes, withdrawing cash. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends UserTesting {

    /**
     * Shared pocket reply with worked figures used below. ticketng 12 is the ticket balance, and
     * coins 1200 shows as 1,200. Of the money, 35.50 is shown in full, canuseredpacket 30 shows as
     * 30.00 withdrawable, and limitmoney 10 is the minimum withdrawal.
     */
    private static final String POCKET = "{\"coins\":\"1200\",\"ticketng\":\"12\",\"money\":\"35.50\",\"limitmoney\":\"10\","
            + "\"canuseredpacket\":\"30\",\"limitredpacket\":\"5.50\"}";

    /** 我的 → 球票: the balance (20044), the records (20039 t=4), a purchase's detail (20057), the packs for sale (20070). */
    @Test
    public void ticketWallet() {
        api("20044", POCKET);
        // Two records: a purchase carrying orderid A100, which opens a detail, and a spending
        // without one.
        api("20039", "[{\"name\":\"购买球票\",\"money\":\"+10\",\"createtime\":\"1797164100\",\"orderid\":\"A100\",\"taskid\":6},"
                + "{\"name\":\"观点消费\",\"money\":\"-2\",\"createtime\":\"1797164000\",\"taskid\":0}]");
        api("20057", "{\"money\":\"10\",\"buytypename\":\"支付宝\",\"paytime\":\"2026-12-13 20:00\",\"intradeno\":\"A100\",\"statenote\":\"支付成功\",\"state\":\"1\"}");
        api("20070", "[{\"id\":\"11\",\"describe\":\"10张球票\",\"money\":\"10\",\"name\":\"10张\"},{\"id\":\"12\",\"describe\":\"50张球票\",\"money\":\"48\",\"name\":\"50张\"}]");
        Activity main = mineTab("10001");
        click(mine(main), "球票");
        Activity wallet = next(main);
        assertEquals(QiuPiaoFragment.class.getName(), fragmentOf(wallet.getIntent()));
        waitForText(wallet, "观点消费");
        // The balance shown is ticketng (12), not coins or money.
        waitUntil("balance", () -> "12".equals(text(wallet, R.id.tv_money)));
        // The ticket records are requested with t=4, which tells them apart from the points (t=1),
        // coins (t=2) and task (t=3) lists served by the same code.
        assertEquals("4", request("20039").param("t"));

        click(wallet, "+10");
        Activity detail = next(wallet);
        assertEquals(MoneyDetailFragment.class.getName(), fragmentOf(detail.getIntent()));
        waitForText(detail, "支付成功");
        // The detail reads, in order: the 20057 money with 元, the channel, the pay time and the
        // trade number.
        assertTrue(texts(detail).contains("10 元\n支付宝\n2026-12-13 20:00\nA100"));
        // The detail is fetched by the record's orderid.
        assertEquals("A100", request("20057").param("id"));

        // No view shows this text, so click falls back to the view whose id name is tv_buycoin.
        click(wallet, "tv_buycoin");
        Activity buy = next(wallet);
        assertEquals(BuyQiupiaoFragment.class.getName(), fragmentOf(buy.getIntent()));
        waitForText(buy, "50张球票");
        assertTrue(texts(buy).contains("￥48"));
    }

    /** Points (point://: tasks 20039 t=3, history t=1, the lottery page); the page's "coin" command opens the coins (20044, 20039 t=2). */
    @Test
    public void pointsAndCoins() throws Exception {
        // The reply is picked by the request's t parameter, so one code serves the tasks (3), the
        // point history (1) and the coin history (2).
        api("20039", "{\"$by\":\"t\",\"$entries\":{"
                + "\"3\":[{\"taskid\":\"1\",\"name\":\"每日签到\",\"describe\":\"签到得5积分\",\"limittype\":\"1\",\"isdone\":\"1\"}],"
                + "\"1\":[{\"name\":\"发帖奖励\",\"point\":\"+10\",\"createtime\":\"1797164100\"}],"
                + "\"2\":[{\"name\":\"竞猜奖励\",\"coin\":\"+200\",\"createtime\":\"1797164100\"}]}}");
        api("20044", POCKET);
        loginAs("10001");
        Context app = RuntimeEnvironment.getApplication();
        // The screen is started through the app's action router rather than from a visible screen,
        // so next is given no source activity.
        AppGoManager.create(app).setActionAsApp("point://").startAction();
        Activity points = next(null);
        assertEquals(PointMainFragment.class.getName(), fragmentOf(points.getIntent()));
        waitForText(points, "发帖奖励");
        // The tasks tab loads into the same screen, so no new activity is taken.
        click(points, "积分任务");
        waitForText(points, "签到得5积分");

        click(points, "积分抽奖");
        Activity lottery = next(points);
        assertEquals(WebViewFragment.class.getName(), fragmentOf(lottery.getIntent()));
        // the lottery page sends the app its "coin" command
        WebView web = lottery.findViewById(R.id.webView);
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("qqsdAndroid");
        Method cmd = bridge.getClass().getMethod("cmd", String.class, String.class);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        cmd.setAccessible(true);
        cmd.invoke(bridge, "coin", "{}");
        // Runs what the command posted before next looks for the started screen.
        idle();
        Activity coins = next(lottery);
        assertEquals(CoinFragment.class.getName(), fragmentOf(coins.getIntent()));
        waitForText(coins, "竞猜奖励");
        // 1200 coins from POCKET appear with a grouping separator.
        waitUntil("balance", () -> "1,200".equals(text(coins, R.id.tv_money)));
    }

    /** coupon:// lists my coupons (20078); the rename card opens the nickname screen; 兑换 redeems a code (20062). */
    @Test
    public void couponsAndRedeemingACode() {
        api("20078", "[{\"couponid\":\"20\",\"name\":\"改名卡\",\"typename\":\"改名卡\",\"condition\":\"\",\"validendtime\":\"2027-01-01\"},"
                + "{\"couponid\":\"3\",\"name\":\"5元\",\"typename\":\"观点抵用券\",\"condition\":\"满10元可用\",\"validendtime\":\"2027-02-01\"}]");
        // Only QQSD2026GIFT matches; any other verifycode gets the $default envelope, code -1 with
        // the message 兑换码无效.
        api("20062", "{\"$by\":\"verifycode\",\"$entries\":{\"QQSD2026GIFT\":{\"num\":\"8.88\",\"type\":\"1\"}},"
                + "\"$default\":{\"$envelope\":{\"code\":-1,\"msg\":\"兑换码无效\",\"data\":\"\"}}}");
        loginAs("10001");
        AppGoManager.create(RuntimeEnvironment.getApplication()).setActionAsApp("coupon://1").startAction();
        Activity coupons = next(null);
        assertEquals(MyCouponFragment.class.getName(), fragmentOf(coupons.getIntent()));
        // Each coupon row joins typename and condition with " · ".
        waitForText(coupons, "观点抵用券 · 满10元可用");
        assertEquals("1", request("20078").param("t"));
        click(coupons, "改名卡");
        assertEquals(ChangeNameFragment.class.getName(), fragmentOf(next(coupons).getIntent()));

        click(coupons, "兑换");
        Activity redeem = next(coupons);
        assertEquals(RedEnvelopesFragment.class.getName(), fragmentOf(redeem.getIntent()));
        // A 10-character code leaves the submit button disabled; the 12-character codes below are
        // submitted.
        type(redeem, R.id.editText, "QQSD2026GI");
        assertFalse(redeem.findViewById(R.id.tv_handin).isEnabled());
        type(redeem, R.id.editText, "QQSD2026GIFX");
        click(redeem, "兑换");
        waitForText(redeem, "兑换码无效");
        // A rejected code clears the input field.
        assertEquals("", text(redeem, R.id.editText));

        type(redeem, R.id.editText, "QQSD2026GIFT");
        click(redeem, "兑换");
        android.app.Dialog won = waitForDialog("红包已兑换成功");
        assertTrue(texts(won.getWindow().getDecorView()).contains("8.88\n元"));
        // lastRequest skips the earlier rejected attempt and checks the code that succeeded.
        assertEquals("QQSD2026GIFT", server.lastRequest("20062").param("verifycode"));
    }

    /** Withdrawing (nothing opens it): the wallet's balance, the amount (20080), the SMS code, the account (20081), the receipt. */
    @Test
    public void cashIsWithdrawn() {
        api("20044", POCKET);
        api("20039", "[]");
        api("20080", "{\"cash\":\"20\",\"fee\":\"0.50\",\"incash\":\"19.50\",\"truename\":\"\",\"cardnum\":\"\",\"mobile\":\"13800138000\"}");
        api("20081", "{\"cash\":\"20\",\"fee\":\"0.50\",\"incash\":\"19.50\",\"truename\":\"张三\",\"cardnum\":\"zs@example.com\",\"addtime\":\"2026-12-13 20:00\"}");
        loginAs("10001");
        // Nothing in the app opens the withdrawal screens, so each one is opened directly by
        // fragment class.
        Activity wallet = open(QiuPiaoFragment.class);
        waitUntil("balance", () -> "12".equals(text(wallet, R.id.tv_money)));

        Activity first = open(TixianFirstFragment.class);
        assertTrue(texts(first).contains("35.50 元"));
        assertTrue(texts(first).contains("可提：30.00 元"));
        // 5 is below limitmoney 10, so the app shows a toast and sends no 20080 request.
        type(first, R.id.ed_money, "5");
        click(first, "下一步");
        assertEquals("金额应不少于10.0元", latestToast());
        assertNull(server.lastRequest("20080"));
        type(first, R.id.ed_money, "20");
        click(first, "下一步");
        // The next screen starts only after the 20080 reply, so the test waits for it.
        waitForScreen();
        Activity second = next(first);
        assertEquals(TixianSecondFragment.class.getName(), fragmentOf(second.getIntent()));
        // 19.50 is incash: 20 cash minus the 0.50 fee.
        assertTrue(texts(second).contains("19.50"));

        type(second, R.id.edt_name, "张三");
        type(second, R.id.edt_account, "zs@example.com");
        click(second, "下一步");
        // Name and account alone are refused until an SMS code is typed.
        assertEquals("请补全提款信息", latestToast());
        click(second, "获取验证码");
        // The code is requested for the mobile given in the 20080 reply. The @Before reset of the
        // SMS cooldown lets 获取验证码 send it at once.
        type(second, R.id.edt_verify, issuedCode("13800138000"));
        click(second, "下一步");
        waitForScreen();
        StubServer.Request r = server.lastRequest("20081");
        // The 20081 request carries the amount typed on the first screen and the account typed on
        // the second.
        assertEquals("20", r.param("cash"));
        assertEquals("zs@example.com", r.param("cardnum"));
        Activity receipt = next(second);
        assertEquals(TixianResultFragment.class.getName(), fragmentOf(receipt.getIntent()));
        // The receipt shows addtime from the 20081 reply.
        assertTrue(texts(receipt).contains("2026-12-13 20:00"));
    }
}
