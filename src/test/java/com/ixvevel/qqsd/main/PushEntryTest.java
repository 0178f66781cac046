package com.ixvevel.qqsd.main;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.ixvevel.qqsd.chat.detail.PostDetailFragment;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.start.PushEntryActivity;
import com.ixvevel.qqsd.start.StartNewActivity;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M2: opening the app from a push (TalkReceiver → PushEntryActivity → AppGoManager) or a qqsd:// link. */
@RunWith(RobolectricTestRunner.class)
public class PushEntryTest extends MainTesting {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void tappedNotificationOpensItsOrderThenTheAppOnReturn() {
        Intent tapped = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"match://1001\",\"linktype\":1,\"pushrecordkey\":\"k1\"}");
        app.sendBroadcast(tapped);
        // The broadcast is delivered on the main looper, so it has to be idled before the started
        // activity can be read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent entry = shadowOf(app).getNextStartedActivity();
        assertEquals(PushEntryActivity.class.getName(), entry.getComponent().getClassName());

        ActivityController<PushEntryActivity> c = Robolectric.buildActivity(PushEntryActivity.class, entry).setup();
        Intent match = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(ScoreDeatilActivity.class.getName(), match.getComponent().getClassName());
        assertEquals("1001", match.getStringExtra("id1"));
        // The entry stays open while the match shows, so that it can act when the user comes back.
        assertFalse(c.get().isFinishing());
        // back from the match, the app itself starts (the main screen was not running)
        c.pause().stop().restart().resume();
        assertEquals(StartNewActivity.class.getName(), shadowOf(c.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void receivedPushIsAcknowledged() {
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"url\":\"thread://5\",\"pushrecordkey\":\"rk-77\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // A received message is acknowledged with tk set to its pushrecordkey and t set to "3".
        assertEquals("rk-77", request("30013").param("tk"));
        assertEquals("3", request("30013").param("t"));
        // a push without extras is dropped
        server.clearRequests();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).putExtra("other", "1"));
        shadowOf(Looper.getMainLooper()).idle();
        // A tap without EXTRA_EXTRA starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void deepLinkOpensThread() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("qqsd://app:thread://5"));
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(PushEntryActivity.class.getName(), target.activityInfo.name);
        Activity entry = Robolectric.buildActivity(PushEntryActivity.class, link).setup().get();
        Intent thread = shadowOf(entry).getNextStartedActivity();
        // A thread order opens PostDetailFragment in the fragment container.
        assertEquals(PostDetailFragment.class.getName(), thread.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS));
    }

    @Test
    public void unknownOrderFromAPushGoesHome() {
        Intent entry = new Intent(app, PushEntryActivity.class).putExtra("receive_push", "{\"url\":\"nosuchorder://1\",\"type\":\"app\"}");
        Activity push = Robolectric.buildActivity(PushEntryActivity.class, entry).setup().get();
        Intent home = shadowOf(push).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), home.getComponent().getClassName());
        // getSerializableExtra returns an Object, so 111 is compared as an Integer, and the extra
        // has to be stored as an int.
        assertEquals(111, home.getSerializableExtra("id1"));
        assertTrue(push.isFinishing());
    }

    @Test
    public void vendorChannelPushIsAcknowledgedAndOrdersNeedingLoginAskForIt() {
        String vendor = "{\"msg_id\":\"m1\",\"rom_type\":1,\"n_extras\":{\"url\":\"mywealth://\",\"type\":\"app\",\"pushrecordkey\":\"rk-9\"}}";
        Activity push = Robolectric.buildActivity(PushEntryActivity.class,
                new Intent(app, PushEntryActivity.class).putExtra("JMessageExtra", vendor)).setup().get();
        // The entry acknowledges the push itself, taking rk-9 from the nested n_extras.
        assertEquals("rk-9", request("30013").param("tk"));
        Intent login = shadowOf(push).getNextStartedActivity();
        assertEquals(LoginFragment.class.getName(), login.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS));
    }

    @Test
    public void withoutAnOrderTheAppStartsAndInReviewModeNothingOpens() {
        // An intent with no order starts the app and finishes the entry.
        Activity push = Robolectric.buildActivity(PushEntryActivity.class, new Intent(app, PushEntryActivity.class)).setup().get();
        assertEquals(StartNewActivity.class.getName(), shadowOf(push).getNextStartedActivity().getComponent().getClassName());
        assertTrue(push.isFinishing());

        // With the rev flag set, the same link that opens a thread in deepLinkOpensThread starts
        // nothing and the entry only finishes.
        AppSaveData.getAppConst().setRev(true);
        Activity rev = Robolectric.buildActivity(PushEntryActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("qqsd://app:thread://5"))).setup().get();
        assertNull(shadowOf(rev).getNextStartedActivity());
        assertTrue(rev.isFinishing());
    }
}
