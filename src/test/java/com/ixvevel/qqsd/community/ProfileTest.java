/*
 * Robolectric tests of another user's profile screen, run against a stub server. Each test stubs
 * the profile, stats and post replies, opens the profile and waits for the 帖子128 粉丝320 line before
 * it clicks anything. The first test reaches the profile from the home list and checks the
 * requests that load it. It then checks that following asks for a login before any follow request
 * is sent. The second test checks that a low-level user is refused shielding with no request, and
 * that an admin's refused shield stays unchecked while 清除数据 still sends its request.
 */
package com.ixvevel.qqsd.community;

import android.app.Activity;
import android.widget.CheckBox;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.mainjob.community.HomeRFragment;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Another user's profile with viewpoint stats and posts; follow, shield, admin clear. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ProfileTest extends CommunityTesting {

    /**
     * Fixture reply for 20104, with every value sent as a string; the screen joins threads 128 and
     * fans 320 into 帖子128 粉丝320, which the tests wait for.
     */
    static final String PROFILE = "{\"userid\":\"10002\",\"nickname\":\"老张看球\",\"level\":\"LV12\",\"threads\":\"128\",\"fans\":\"320\","
            + "\"goodat\":\"英超,意甲\",\"remark\":\"只聊五大联赛\",\"headimg\":\"\",\"isfllowed\":\"0\",\"isforbidden\":\"0\",\"ispay\":\"0\"}";

    /**
     * Stubs the three replies a profile loads: the profile (20104), the stats line (20074) and the
     * post list (20100), which reuses CircleTest's thread fixture so one of its posts can be
     * awaited.
     */
    static void profileData() {
        api("20104", PROFILE);
        api("20074", "{\"str\":\"近7天8中6 回报率35%\",\"day\":\"7\",\"winmoneyper\":\"35\",\"list\":[]}");
        api("20100", "{\"list\":" + CircleTest.THREADS + "}");
    }

    static Activity openProfile(String uid) {
        AppGoManager.create(App.getContext()).setActionAsApp("user://" + uid).startAction();
        return next(null);
    }

    @Test
    public void topUserOpensProfileWithStatsAndPostsThenFollow() {
        profileData();
        // An empty reply for 20010, so the later follow click is accepted and the push-offer
        // dialog appears.
        api("20010", "\"\"");
        Activity main = startApp();
        HomeRFragment home = fragment(main, HomeRFragment.class);
        waitUntil("top users", () -> texts(home.getView()).contains("近10中8"));
        clickRow(home.getView(), "近10中8");
        Activity profile = next(main);
        waitForText(profile, "曼城客场能赢吗");
        waitForText(profile, "近7天8中6 回报率35%");
        waitForText(profile, "帖子128 粉丝320");
        String shown = texts(profile);
        assertTrue(shown, shown.contains("老张看球"));
        assertTrue(shown, shown.contains("帖子128 粉丝320"));
        assertTrue(shown, shown.contains("英超") && shown.contains("意甲"));
        assertTrue(shown, shown.contains("近7天8中6 回报率35%"));
        // The profile is asked for the clicked user, and the post list for the same user's id with
        // othertype 2.
        assertEquals("10002", server.lastRequest("20104").param("uid"));
        StubServer.Request posts = server.lastRequest("20100");
        assertEquals("10002", posts.param("id"));
        assertEquals("2", posts.param("othertype"));

        // following needs a login
        click(profile.getWindow().getDecorView(), R.id.iv_attention);
        // Not logged in yet, so the click opens the login screen instead of following; after
        // loginAs the same click sends 20010 with othertype 1.
        assertEquals("com.ixvevel.qqsd.usercenter.login.LoginFragment", startedFragment(profile));
        loginAs("10001");
        click(profile.getWindow().getDecorView(), R.id.iv_attention);
        StubServer.Request follow = request("20010");
        assertEquals("10002", follow.param("uid"));
        assertEquals("1", follow.param("othertype"));
        waitUntil("push offer", () -> dialogTexts().contains("您已成功关注\"老张看球 \""));
    }

    @Test
    public void shieldingNeedsVipOrLevel15AndAdminsClearData() {
        profileData();
        // An LV6 user with no pay flag is refused: choosing 屏蔽 shows the limit notice, and no
        // 20067 request is sent.
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV6\"}");
        Activity profile = openProfile("10002");
        waitForText(profile, "帖子128 粉丝320");
        click(profile.getWindow().getDecorView(), R.id.tvRight);
        click(dialog(), "屏蔽");
        assertTrue(dialogTexts().contains("屏蔽仅限会员及LV15以上用户使用"));
        assertNull(server.lastRequest("20067"));
        profile.finish();

        // The shield reply carries an error envelope (code -1), so the app shows its msg as a
        // toast, and the checkbox must stay unchecked.
        api("20067", "{\"$envelope\":{\"code\":-1,\"msg\":\"屏蔽失败\",\"data\":\"\"}}");
        api("20043", "\"\"");
        // LV15 passes the shield rule, and isadm 1 is the flag this user carries for the 清除数据
        // action.
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV15\",\"isadm\":\"1\"}");
        Activity again = openProfile("10002");
        waitForText(again, "帖子128 粉丝320");
        click(again.getWindow().getDecorView(), R.id.tvRight);
        click(dialog(), "屏蔽");
        assertTrue(dialogTexts().contains("屏蔽后该用户将不能在您的帖子内发言，确定屏蔽吗？"));
        click(dialog(), "确定");
        StubServer.Request shield = request("20067");
        assertEquals("10002", shield.param("uid"));
        assertEquals("1", shield.param("t"));
        waitUntil("refused", () -> "屏蔽失败".equals(latestToast()));

        click(again.getWindow().getDecorView(), R.id.tvRight);
        // the refused shield is not shown as done
        assertFalse(((CheckBox) dialog().findViewById(R.id.cb_forbiden)).isChecked());
        click(dialog(), "清除数据");
        assertTrue(dialogTexts().contains("清除用户所有数据?"));
        click(dialog(), "确定");
        // Confirming the clear sends 20043 for the profile's user.
        assertEquals("10002", request("20043").param("uid"));
    }
}
