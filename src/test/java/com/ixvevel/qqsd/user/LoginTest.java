/*
 * Robolectric tests that drive the login screens through their views and check both the UI state
 * and the requests the stub server records. Each test starts from the main activity or opens a
 * screen directly, types into fields by view id, clicks by visible text, and answers the slider
 * captcha before any login or SMS request is expected. Steps run in the order a user would act:
 * the captcha is answered only after the click that raises it, and recorded requests are read only
 * after waitUntil has seen the screen react. Login state is read back through AppSaveData once the
 * server has answered.
 */
package com.ixvevel.qqsd.user;

import android.app.Activity;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.BaseAppConfig;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.usercenter.UserMainFragmnet;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.login.LoginThirdFragment;
import com.ixvevel.qqsd.usercenter.login.codelogin.LoginCodeFragment;
import com.ixvevel.qqsd.usercenter.message.detail.ReplyFragment;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Logging in with a password, with an SMS code, and with WeChat / Weibo / QQ. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends UserTesting {

    /** 我的 asks for a login; phone + password, the slider captcha, 20001, then the mine tab shows the user. */
    @Test
    public void passwordLoginFromTheMineTab() {
        Activity main = startAppAndAllow();
        click(main, "我的");
        Activity login = next(main);
        assertEquals(LoginFragment.class.getName(), fragmentOf(login.getIntent()));
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_pwd, "123456");
        // The phone field shows its content as groups of 3, 4 and 4 digits, so 13800138000 reads
        // back with two spaces, while the request checked below still carries the bare 11 digits.
        assertEquals("138 0013 8000", ((android.widget.TextView) login.findViewById(R.id.et_phone)).getText().toString());

        click(login, "登录");
        // Clicking 登录 sends no login yet: it opens the captcha page, whose URL carries the typed
        // phone, and locks the phone field until the captcha answers.
        assertTrue(captchaUrl(), captchaUrl().endsWith("/acommon/alverification/?t=2&phone=13800138000"));
        assertFalse(login.findViewById(R.id.et_phone).isEnabled());
        // In these tests the answer "100" lets the flow go on and "0" stops it, and 20001 is sent
        // only after a passing answer.
        captchaAnswers("100");
        // The wait is on the screen finishing, not on the request, so the username, password and
        // stored uid are checked only once the whole login has completed.
        waitUntil("login done", login::isFinishing);
        StubServer.Request r = server.lastRequest("20001");
        assertEquals("13800138000", r.param("username"));
        assertEquals("123456", r.param("password"));
        assertEquals("10001", AppSaveData.getUserVInfo().getUid());

        // The login screen's result is handed to the main activity explicitly, and the mine tab is
        // expected to show the nickname only after that.
        returnResult(login, main);
        View mine = fragment(main, UserMainFragmnet.class).getView();
        waitUntil("mine tab", () -> texts(mine).contains("球迷小明"));
    }

    /** A failed captcha logs nobody in; the form is unlocked for another try. */
    @Test
    public void aFailedCaptchaDoesNotLogIn() {
        Activity main = startAppAndAllow();
        click(main, "我的");
        Activity login = next(main);
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_pwd, "123456");
        click(login, "登录");
        // A failing answer must put the form back: the button text returns to 登录, the phone field
        // is editable again, no 20001 is recorded and the screen stays open.
        captchaAnswers("0");
        assertEquals("登录", ((android.widget.TextView) login.findViewById(R.id.tv_loginenter)).getText().toString());
        assertTrue(login.findViewById(R.id.et_phone).isEnabled());
        assertNull(server.lastRequest("20001"));
        assertFalse(login.isFinishing());
    }

    /** A link that needs a login keeps its parameters: after the login account://1 opens 回复我的. */
    @Test
    public void aLinkOpensItsPageAfterTheLogin() {
        Activity main = startAppAndAllow();
        AppGoManager.create(main).setActionAsApp("account://1").startAction();
        Activity login = next(main);
        assertEquals(LoginFragment.class.getName(), fragmentOf(login.getIntent()));
        type(login, R.id.et_phone, "13800138000");
        type(login, R.id.et_pwd, "123456");
        click(login, "登录");
        captchaAnswers("100");
        waitUntil("login done", login::isFinishing);
        assertEquals(ReplyFragment.class.getName(), fragmentOf(next(login).getIntent()));
    }

    /** Login rules: the button waits for a whole number and 6 password characters; a wrong password unlocks the form; closing the captcha sends nothing. */
    @Test
    public void passwordLoginChecksItsInputs() {
        Activity login = open(LoginFragment.class);
        View ok = login.findViewById(R.id.tv_loginenter);
        // Ten digits is one short of a phone number, so the button stays disabled even with a
        // valid six-character password.
        type(login, R.id.et_phone, "1380013800");
        type(login, R.id.et_pwd, "123456");
        assertFalse(ok.isEnabled());
        type(login, R.id.et_phone, "13800138000");
        // The password field drops the space and the quote, so "12 34'5" becomes "12345", which at
        // five characters is still too short to enable the button.
        type(login, R.id.et_pwd, "12 34'5");
        assertEquals("12345", ((android.widget.TextView) login.findViewById(R.id.et_pwd)).getText().toString());
        assertFalse(ok.isEnabled());

        type(login, R.id.et_pwd, "654321");
        click(login, "登录");
        captchaAnswers("100");
        // 654321 passes the input rules and the captcha, but the server refuses it. After the
        // toast the form must be unlocked and the user still offline.
        waitUntil("refused", () -> "账号或密码错误".equals(latestToast()));
        assertEquals("登录", ((android.widget.TextView) ok).getText().toString());
        assertTrue(login.findViewById(R.id.et_pwd).isEnabled());
        assertFalse(AppSaveData.getUserVInfo().isOnLine());

        // Clearing the requests lets the null check below prove that closing the captcha sent
        // nothing, rather than finding the earlier refused 20001.
        server.clearRequests();
        click(login, "登录");
        captchaClose();
        assertEquals("登录", ((android.widget.TextView) ok).getText().toString());
        assertTrue(ok.isEnabled());
        assertNull(server.lastRequest("20001"));
    }

    /** 验证码登录 — the captcha, the SMS code, 20101; an unknown number is registered and logged in. */
    @Test
    public void smsCodeLoginRegistersANewNumber() {
        Activity login = open(LoginFragment.class);
        click(login, "验证码登录");
        Activity code = next(login);
        assertEquals(LoginCodeFragment.class.getName(), fragmentOf(code.getIntent()));
        type(code, R.id.etPhone, "13700137000");
        click(code, "发送验证码");
        captchaAnswers("100");
        // The countdown label is awaited before the soccer/sendmsg request is read, and for this
        // screen its type must be "3".
        waitForText(code, "秒后重发");
        assertEquals("3", request("soccer/sendmsg").param("type"));

        // The typed code is the one issuedCode returns for this number, so the test does not
        // hard-code it.
        type(code, R.id.et_code, issuedCode("13700137000"));
        click(code, "登录");
        // Without ticking the agreement, 登录 only shows a toast and sends no 20101.
        assertEquals("请阅读并同意相关协议！", latestToast());
        assertNull(server.lastRequest("20101"));
        click(code, "我已阅读并同意");
        click(code, "登录");
        waitUntil("logged in", code::isFinishing);
        assertEquals("13700137000", server.lastRequest("20101").param("mobile"));
        // An unknown number is registered during the login: the nickname is 新用户 followed by the
        // new uid, and the stub's user list gains the phone.
        assertEquals("新用户" + AppSaveData.getUserVInfo().getUid(), AppSaveData.getUserInfoItem().nickname);
        assertTrue(server.users().stream().anyMatch(u -> "13700137000".equals(u.getString("phone"))));

        // Passing the code screen's result back makes the password screen finish too, with
        // RESULT_OK for whoever opened it.
        returnResult(code, login);
        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
    }

    /** A code login stands when the profile (20085) can't be had: the screen still closes as logged in. */
    @Test
    public void aCodeLoginClosesWithoutTheProfile() {
        // 20085 answers with an error envelope (code -1), so the profile load after the login
        // fails, yet the screen must still finish with RESULT_OK.
        api("20085", "{\"$envelope\":{\"code\":-1,\"msg\":\"资料加载失败\",\"data\":\"\"}}");
        Activity code = open(LoginCodeFragment.class);
        type(code, R.id.etPhone, "13800138000");
        click(code, "发送验证码");
        captchaAnswers("100");
        waitForText(code, "秒后重发");
        type(code, R.id.et_code, issuedCode("13800138000"));
        click(code, "我已阅读并同意");
        click(code, "登录");
        waitUntil("logged in", code::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(code).getResultCode());
    }

    /** Code login rules: a wrong code is refused; the countdown frees the button after 60 s; one SMS a minute across screens. */
    @Test
    public void smsCodeLoginRules() {
        Activity code = open(LoginCodeFragment.class);
        // A number starting with 2 keeps 发送验证码 disabled, while 13800138000 enables it.
        type(code, R.id.etPhone, "23800138000");
        assertFalse(code.findViewById(R.id.tv_sendcode).isEnabled());
        type(code, R.id.etPhone, "13800138000");
        click(code, "发送验证码");
        // A failed captcha gives the toast 请再试一试 and sends no SMS request.
        captchaAnswers("0");
        assertEquals("请再试一试", latestToast());
        assertNull(server.lastRequest("soccer/sendmsg"));

        click(code, "发送验证码");
        captchaAnswers("100");
        waitForText(code, "秒后重发");
        // A second code screen for the same number within the minute is refused with 请稍后, so
        // exactly one soccer/sendmsg request is recorded across both screens.
        Activity other = open(LoginCodeFragment.class);
        type(other, R.id.etPhone, "13800138000");
        click(other, "发送验证码");
        captchaAnswers("100");
        assertEquals("请稍后", latestToast());
        assertEquals(1, server.requests("soccer/sendmsg").size());

        // This picks a code sure to differ from the issued one: 000000, or 111111 if 000000 was
        // issued.
        type(code, R.id.et_code, "000000".equals(issuedCode("13800138000")) ? "111111" : "000000");
        click(code, "我已阅读并同意");
        click(code, "登录");
        // The wait needs both the recorded 20101 and the 验证码错误 toast, and after them the screen
        // must still be open.
        waitUntil("answer", () -> server.lastRequest("20101") != null && "验证码错误".equals(latestToast()));
        assertFalse(code.isFinishing());
        // Time is moved on 61 s, one second past the 60 s countdown, after which the button reads
        // 发送验证码 and is enabled again.
        later(61000);
        waitForText(code, "发送验证码");
        assertTrue(code.findViewById(R.id.tv_sendcode).isEnabled());
    }

    /** A code that could not be sent (the network is down) leaves 发送验证码 usable once the number is typed again. */
    @Test
    public void aFailedSendFreesTheSendButton() {
        Activity code = open(LoginCodeFragment.class);
        type(code, R.id.etPhone, "13900139000");
        // The server setting points at a local address where the send fails. The stub's base URL
        // is restored once the failure toast shows, so the next send reaches the stub.
        System.setProperty(BaseAppConfig.SERVER_SETTING, "http://127.0.0.1:9");
        click(code, "发送验证码");
        captchaAnswers("100");
        waitUntil("failed send", () -> "服务连接异常,请稍后重试".equals(latestToast()));
        System.setProperty(BaseAppConfig.SERVER_SETTING, server.getBaseUrl());

        // Typing a different number must re-enable the button, and the next request carries that
        // new number.
        type(code, R.id.etPhone, "13900139001");
        assertTrue(code.findViewById(R.id.tv_sendcode).isEnabled());
        click(code, "发送验证码");
        assertEquals("13900139001", request("soccer/sendmsg").param("mobile"));
    }

    /** WeChat / Weibo / QQ sign-in. No provider app is installed here: WeChat and QQ say so, Weibo's sign-in fails; nothing reaches 20002. */
    @Test
    public void thirdPartyLoginWithoutTheProviderApps() {
        Activity login = open(LoginFragment.class);
        // the app hides 其他方式登录 and the provider buttons; they are clicked as the code wires them
        assertEquals(View.GONE, login.findViewById(R.id.tv_otherlogin).getVisibility());
        login.findViewById(R.id.tv_otherlogin).performClick();
        Activity third = next(login);
        assertEquals(LoginThirdFragment.class.getName(), fragmentOf(third.getIntent()));
        assertEquals(View.GONE, third.findViewById(R.id.tv_wechat).getVisibility());

        third.findViewById(R.id.tv_wechat).performClick();
        // idle() lets the work posted by each click run before the toast or the recorded requests
        // are checked.
        idle();
        assertEquals("没有安装该应用", latestToast());
        third.findViewById(R.id.tv_loginqq).performClick();
        idle();
        assertEquals("没有安装该应用", latestToast());
        // Weibo's click is checked without a toast: only the absence of 20002, the open screen and
        // the offline user are required.
        third.findViewById(R.id.tv_loginweibo).performClick();
        idle();
        assertNull(server.lastRequest("20002"));
        assertFalse(third.isFinishing());
        assertFalse(AppSaveData.getUserVInfo().isOnLine());
    }
}
