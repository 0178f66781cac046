/*
 * Robolectric tests of account flows, run against a stub server that keeps users, passwords,
 * phones and the SMS codes it issues. The flows covered are resetting a forgotten password,
 * binding or changing a phone, changing the password, the lost-phone appeal, account deletion and
 * real-name certification. Each test walks the screens in order: it takes each new screen with
 * next and hands a finished screen's result back with returnResult. Wherever a captcha comes
 * first, it is answered with code 100 before the SMS code is read back. A wrong input is usually
 * tried first, so that both the refusal and the success are checked through the request sent, the
 * stored user and the toast.
 */
package com.ixvevel.qqsd.user;

import android.app.Activity;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.usercenter.certification.CertificationFragment;
import com.ixvevel.qqsd.usercenter.login.BangdingStateFragment;
import com.ixvevel.qqsd.usercenter.login.ChagePasswordActivity;
import com.ixvevel.qqsd.usercenter.login.CodeGTFragment;
import com.ixvevel.qqsd.usercenter.login.ForgetPasswordActivity;
import com.ixvevel.qqsd.usercenter.login.GaiBangphoneFragment;
import com.ixvevel.qqsd.usercenter.login.GetCodeActivity;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.login.RegisterPassGTFragment;
import com.ixvevel.qqsd.usercenter.login.unhasphone.UnhasPhoneFragment;
import com.ixvevel.qqsd.usercenter.setting.accout.AccountManagerFragment;
import com.ixvevel.qqsd.usercenter.setting.accout.BindAccountFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Forgotten password and binding a phone by SMS code, change password, the account and its bindings, real name. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest extends UserTesting {

    /** 忘记密码 — the number, the captcha, the SMS code, a new password (20033); the old one no longer works. */
    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Activity login = open(LoginFragment.class);
        click(login, "忘记密码");
        Activity getCode = next(login);
        assertTrue(getCode instanceof GetCodeActivity);
        assertTrue(texts(getCode).contains("找回密码"));
        type(getCode, R.id.et_phonenumber, "13800138000");
        // The phone field groups the digits 3-4-4 with spaces, yet the captcha url carries the
        // bare number.
        assertEquals("138 0013 8000", text(getCode, R.id.et_phonenumber));
        click(getCode, "获取验证码");
        // A password reset uses captcha type 2, the same type later sent to soccer/sendmsg.
        assertTrue(captchaUrl().endsWith("?t=2&phone=13800138000"));
        captchaAnswers("100");
        waitForScreen();
        assertEquals("2", server.lastRequest("soccer/sendmsg").param("type"));

        Activity reset = next(getCode);
        assertTrue(reset instanceof ForgetPasswordActivity);
        assertTrue(texts(reset).contains("验证码已发送至 13800138000"));
        // Types a code that is sure to be wrong: 000000, or 111111 when the issued code happens to
        // be 000000.
        type(reset, R.id.et_code, "000000".equals(issuedCode("13800138000")) ? "111111" : "000000");
        type(reset, R.id.et_password, "abc 789");
        // The password field drops the space, so abc 789 is stored and sent as abc789.
        assertEquals("abc789", text(reset, R.id.et_password));
        click(reset, "确定");
        waitUntil("wrong code refused", () -> "验证码错误".equals(latestToast()));
        // The refused code leaves the stored password at 123456.
        assertEquals("123456", server.user("10001").getString("password"));

        type(reset, R.id.et_code, issuedCode("13800138000"));
        click(reset, "确定");
        waitUntil("reset", reset::isFinishing);
        assertEquals("修改成功", latestToast());
        StubServer.Request r = server.lastRequest("20033");
        assertEquals("13800138000", r.param("mobile"));
        assertEquals("abc789", r.param("newpass"));
        assertEquals("abc789", server.user("10001").getString("password"));
        // Handing the reset screen's result back also finishes the get-code screen, so the whole
        // flow closes.
        returnResult(reset, getCode);
        assertTrue(getCode.isFinishing());
    }

    /** An account without a phone binds one — the code is checked (20009), then a password is set with the binding (20032). */
    @Test
    public void phoneIsBoundBySmsCode() {
        // A user with a third-party binding and no phone, so the bind screen offers 立即绑定 for the
        // phone.
        addUser("{\"uid\":\"10003\",\"username\":\"微信球友\",\"headimg\":\"\",\"token\":\"tok10003\",\"third\":[\"WX_o1\"]}");
        loginAs("10003");
        Activity bind = open(BindAccountFragment.class);
        waitForText(bind, "立即绑定");
        click(bind, "tv_phone");
        Activity getCode = next(bind);
        assertTrue(texts(getCode).contains("绑定手机"));
        type(getCode, R.id.et_phonenumber, "13600136000");
        click(getCode, "获取验证码");
        captchaAnswers("100");
        waitForScreen();
        Activity check = next(getCode);
        // In binding mode the code screen hides its password field; the password is set on the
        // next screen instead.
        assertEquals(View.GONE, check.findViewById(R.id.et_password).getVisibility());
        type(check, R.id.et_code, issuedCode("13600136000"));
        click(check, "确定");
        waitForScreen();
        assertEquals("13600136000", server.lastRequest("20009").param("mobile"));

        Activity password = next(check);
        assertEquals(RegisterPassGTFragment.class.getName(), fragmentOf(password.getIntent()));
        assertTrue(texts(password).contains("你好，13600136000"));
        type(password, R.id.et_password, "pass66");
        click(password, "确定");
        waitUntil("bound", password::isFinishing);
        assertEquals("绑定成功", latestToast());
        StubServer.Request r = server.lastRequest("20032");
        // The binding is sent with t=mobile and the new phone as coopid, and the server stores it
        // as the user's phone.
        assertEquals("mobile", r.param("t"));
        assertEquals("13600136000", r.param("coopid"));
        assertEquals("13600136000", server.user("10003").getString("phone"));
        returnResult(password, check);
        assertTrue(check.isFinishing());
    }

    /** 设置 → 账号管理 → 修改密码: a wrong old password is refused with the server's message; the right one changes it (20033). */
    @Test
    public void passwordIsChanged() {
        Activity main = mineTab("10001");
        Activity settings = settings(main);
        click(settings, "账号管理");
        Activity account = next(settings);
        assertEquals(AccountManagerFragment.class.getName(), fragmentOf(account.getIntent()));
        waitUntil("bindings", () -> account.findViewById(R.id.iv_phone).getVisibility() == View.VISIBLE);
        click(account, "修改密码");
        Activity change = next(account);
        assertTrue(change instanceof ChagePasswordActivity);
        // The confirm button starts disabled, before anything is typed.
        assertFalse(change.findViewById(R.id.tv_enterpassword).isEnabled());
        type(change, R.id.et_oldpassword, "111111");
        type(change, R.id.et_newpassword, "new888");
        click(change, "确认修改");
        // Old password 111111 does not match the stored 123456, so the server's msg is shown and
        // the screen stays open.
        waitUntil("refused", () -> "原密码错误".equals(latestToast()));
        assertFalse(change.isFinishing());

        type(change, R.id.et_oldpassword, "123456");
        click(change, "确认修改");
        waitUntil("changed", change::isFinishing);
        assertEquals("修改成功", latestToast());
        assertEquals("new888", server.lastRequest("20033").param("newpass"));
        assertEquals("new888", server.user("10001").getString("password"));
    }

    /** 绑定账号 → the bound phone → the account password (20077) → the old phone's code (20009) → the new phone and its code (20032). */
    @Test
    public void boundPhoneIsChanged() {
        Activity main = mineTab("10001");
        Activity settings = settings(main);
        click(settings, "账号管理");
        Activity account = next(settings);
        waitUntil("bindings", () -> account.findViewById(R.id.iv_phone).getVisibility() == View.VISIBLE);
        // iv_qq stays hidden for this user, while the phone binding shows.
        assertEquals(View.GONE, account.findViewById(R.id.iv_qq).getVisibility());
        click(account, "绑定账号");
        Activity bind = next(account);
        // The bound phone is shown masked, with its middle four digits replaced by ****.
        waitForText(bind, "138****8000  修改");
        click(bind, "tv_phone");
        Activity gai = next(bind);
        assertEquals(GaiBangphoneFragment.class.getName(), fragmentOf(gai.getIntent()));
        assertTrue(texts(gai).contains("您当前已经绑定手机\n138****8000"));
        click(gai, "更换手机号");
        type(gai, R.id.et_password, "654321");
        click(gai, "下一步");
        waitUntil("refused", () -> "账号或密码错误".equals(latestToast()));
        // After a wrong account password, tv_ok stays enabled so the user can try again.
        assertTrue(gai.findViewById(R.id.tv_ok).isEnabled());
        type(gai, R.id.et_password, "123456");
        click(gai, "下一步");
        waitForScreen();

        Activity code = next(gai);
        assertEquals(CodeGTFragment.class.getName(), fragmentOf(code.getIntent()));
        assertTrue(texts(code).contains("你好，13800138000"));
        click(code, "发送验证码");
        // Changing the phone uses captcha type 3, compared with type 2 for a password reset.
        assertTrue(captchaUrl().endsWith("?t=3&phone=13800138000"));
        captchaAnswers("100");
        type(code, R.id.et_code, issuedCode("13800138000"));
        click(code, "下一步");
        waitForText(code, "请输入需要绑定的新手机号码");
        // The old phone's code is checked with 20009 before the screen asks for the new number.
        assertEquals("13800138000", server.lastRequest("20009").param("mobile"));

        type(code, R.id.et_phone, "13600136000");
        click(code, "确定");
        // 确定 on the new number enables tv_sendcode for it; a second captcha and code follow for
        // that number.
        assertTrue(code.findViewById(R.id.tv_sendcode).isEnabled());
        click(code, "tv_sendcode");
        captchaAnswers("100");
        type(code, R.id.et_code, issuedCode("13600136000"));
        click(code, "确定");
        waitUntil("bound", code::isFinishing);
        assertEquals("绑定成功", latestToast());
        StubServer.Request r = server.lastRequest("20032");
        assertEquals("13600136000", r.param("coopid"));
        // The new phone is bound with dealtype 3 and the new number as coopid.
        assertEquals("3", r.param("dealtype"));
        assertEquals("13600136000", server.user("10001").getString("phone"));
        returnResult(code, gai);
        assertTrue(gai.isFinishing());
    }

    /** An approved appeal: 绑定新手机 stays open for the new phone's binding and hands its success back. */
    @Test
    public void approvedAppealWaitsForTheNewPhone() {
        loginAs("10001");
        // The state screen opens for 13800138000 with argument 1, which shows the approved-appeal
        // text.
        Activity state = open(BangdingStateFragment.class, "13800138000", 1);
        assertTrue(texts(state).contains("您的改绑手机申请已审核通过"));
        click(state, "绑定新手机");
        Activity code = next(state);
        assertEquals(CodeGTFragment.class.getName(), fragmentOf(code.getIntent()));
        // The state screen stays open while the code screen runs, so it can receive the code
        // screen's result and pass it on.
        assertFalse(state.isFinishing());
        code.setResult(Activity.RESULT_OK);
        code.finish();
        returnResult(code, state);
        assertTrue(state.isFinishing());
        // Its own result is RESULT_OK, passed on from the code screen.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(state).getResultCode());
    }

    /** No access to the old phone — the appeal questions (90006) must be answered (90007), then the appeal waits for review. */
    @Test
    public void lostPhoneAppeal() {
        api("90006", "[{\"id\":\"3\",\"content\":\"您注册时使用的昵称？\",\"ordernum\":\"1\"}]");
        api("90007", "{\"$envelope\":{\"code\":1,\"msg\":\"提交成功，请等待审核\",\"data\":\"\"}}");
        loginAs("10001");
        Activity gai = open(GaiBangphoneFragment.class, "13800138000", -1);
        click(gai, "原手机号已不用");
        type(gai, R.id.et_password, "123456");
        click(gai, "下一步");
        waitForScreen();
        Activity appeal = next(gai);
        assertEquals(UnhasPhoneFragment.class.getName(), fragmentOf(appeal.getIntent()));
        waitForText(appeal, "1、您注册时使用的昵称？");
        click(appeal, "提交");
        // An empty answer is refused by the app itself: only a toast is shown, and no 90007
        // request is sent.
        assertEquals("答案不能空着！！", latestToast());
        assertNull(server.lastRequest("90007"));

        // The refusal leaves the button and the answer field enabled for a retry.
        assertTrue(appeal.findViewById(R.id.tv_ok).isEnabled());
        assertTrue(appeal.findViewById(R.id.ed_answer).isEnabled());
        type(appeal, R.id.ed_answer, "球迷小明");
        click(appeal, "提交");
        waitUntil("sent", appeal::isFinishing);
        // Each answer is sent as question id, an underscore, then the answer, so question 3 gives
        // 3_ followed by the typed text.
        assertEquals("3_球迷小明", server.lastRequest("90007").param("content"));
        assertEquals("提交成功，请等待审核", latestToast());
        returnResult(appeal, gai);
        Activity state = next(gai);
        assertEquals(BangdingStateFragment.class.getName(), fragmentOf(state.getIntent()));
        assertTrue(texts(state).contains("您的改绑手机申请已提交成功"));
        // After a successful submit, the state screen shows the appeal as sent, and its button is
        // disabled.
        assertFalse(state.findViewById(R.id.tv_ok).isEnabled());
    }

    /** 注销账户 opens its H5 page; 实名认证 — a malformed ID is refused, a valid one is submitted (20087) and confirmed. */
    @Test
    public void deleteAccountPageAndRealNameCertification() {
        api("20087", "{\"$envelope\":{\"code\":1,\"msg\":\"认证成功\",\"data\":\"\"}}");
        loginAs("10002");
        Activity account = open(AccountManagerFragment.class);
        waitUntil("bindings", () -> account.findViewById(R.id.iv_phone).getVisibility() == View.VISIBLE);
        click(account, "注销账户");
        // 注销账户 opens a web page titled 注销账户 on /acommon/deleteaccount/ under the stub server's
        // base url.
        assertTrue(webPage(next(account).getIntent()).startsWith("注销账户 " + server.getBaseUrl() + "/acommon/deleteaccount/?"));

        click(account, "实名认证");
        Activity cert = next(account);
        assertEquals(CertificationFragment.class.getName(), fragmentOf(cert.getIntent()));
        View ok = cert.findViewById(R.id.btn_ok);
        type(cert, R.id.et_name, "张三");
        type(cert, R.id.et_num, "11010519491231");
        // A 14-character number keeps the button disabled; the 18-character number enables it, but
        // it fails the app's own check with a toast and no request.
        assertFalse(ok.isEnabled());
        type(cert, R.id.et_num, "1101051949123100A2");
        assertTrue(ok.isEnabled());
        click(cert, "提交认证");
        assertEquals("请输入正确的身份证信息", latestToast());
        assertNull(server.lastRequest("20087"));

        // An 18-character number ending in X passes the check and is sent as cardid, together with
        // truename.
        type(cert, R.id.et_num, "11010519491231002X");
        click(cert, "提交认证");
        // The success envelope's msg appears in a dialog, and confirming that dialog closes the
        // certification screen.
        click(waitForDialog("认证成功"), "确定");
        assertTrue(cert.isFinishing());
        StubServer.Request r = server.lastRequest("20087");
        assertEquals("张三", r.param("truename"));
        assertEquals("11010519491231002X", r.param("cardid"));
    }

    /** A certified user sees the stored name and number (20090), read-only. */
    @Test
    public void certifiedUserSeesTheStoredIdentity() {
        api("20090", "{\"truename\":\"李四\",\"idcard\":\"44030119900101123X\"}");
        // The profile reply's istruename 1 marks the user as certified, so the screen shows the
        // 20090 identity instead of an empty form.
        api("20085", "{\"userid\":\"10001\",\"nickname\":\"球迷小明\",\"istruename\":1,\"mobile\":\"13800138000\"}");
        mineTab("10001");
        Activity cert = open(CertificationFragment.class);
        waitForText(cert, "44030119900101123X");
        assertTrue(texts(cert).contains("李四"));
        // The button reads 已认证, and the name field cannot be edited.
        assertEquals("已认证", text(cert, R.id.btn_ok));
        assertFalse(cert.findViewById(R.id.et_name).isEnabled());
    }
}
