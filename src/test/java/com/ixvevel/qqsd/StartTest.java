/*
 * Starts the app as the launcher would and follows the screens in order. The splash hands over to
 * the start screen and finishes. The start screen asks the backend for config 30005, and once the
 * answer is in, it opens the main screen with a MainInfoItem and finishes too. The assertions then
 * check what the start step stored in the app constants.
 */
package com.ixvevel.qqsd;

import android.content.Intent;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.start.LogoSplashActivity;
import com.ixvevel.qqsd.start.StartNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The program starts as Android starts it: App from the manifest, then the launcher activity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTesting {

    @Test
    public void launcherOpensStartScreenWhichLoadsConfigAndEntersMain() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        LogoSplashActivity splash = Robolectric.buildActivity(LogoSplashActivity.class).setup().get();
        // getNextStartedActivity takes the intent off the shadow's queue, and it is passed on
        // below so the start screen gets exactly the intent the splash sent.
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(StartNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        ActivityController<StartNewActivity> start = Robolectric.buildActivity(StartNewActivity.class, next).setup();
        StartNewActivity activity = start.get();
        // the start steps: the config 30005 with the day's start counters, then the main screen
        assertNotNull(request("30005").query.get("datacount"));
        // peekNextStartedActivity is used for polling because it leaves the intent queued for
        // getNextStartedActivity on the next line.
        waitUntil("main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainNewActivity.class.getName(), main.getComponent().getClassName());
        MainInfoItem item = (MainInfoItem) main.getSerializableExtra("id1");
        assertEquals(1797164100L, item.currenttime);
        assertTrue(AppSaveData.getAppConst().isStartedApp());
        assertEquals("2,4,5", AppSaveData.getAppConst().getPaytype());
        assertTrue(activity.isFinishing());
    }
}
