/*
 * Checks that backing out of a live room keeps it running in a floating window. leaveToTheList
 * closes the room and opens the live list, the screen that checks for the float. Without the
 * overlay permission, a dialog sends the user to system settings, and coming back still without it
 * shows a failure toast with no float. With the permission, the float is found among the window
 * manager's views. It shows the host's messages, and its close button sends exitRoom for that
 * room.
 */
package com.ixvevel.qqsd.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.floatview.FloatView;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewManager;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leaving a live room keeps it in a floating window (with the overlay permission). */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest extends LiveTesting {

    /**
     * FloatViewManager is reached through one static instance, so the float is removed after each
     * test to keep one test's window out of the next.
     */
    @After
    public void closeTheFloat() {
        FloatViewManager.getInstence().removeView();
    }

    /** Leaves the room with its back button, then opens the live list, a screen that checks for the float. */
    private ActivityController<FragmentContainerActivity> leaveToTheList(Activity room) {
        // An empty live list, so the list screen opens with no rows.
        api("60512", "[]");
        room.findViewById(R.id.iv_back).performClick();
        assertTrue(room.isFinishing());
        // Starts the live list through the app's own action routing. Robolectric only records the
        // started intent, so the next lines build the activity from it by hand.
        AppGoManager.create(RuntimeEnvironment.getApplication()).setActionAsApp("live://").startAction();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // setup takes the list through create and resume, the point where it checks for the float.
        return Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup();
    }

    /** The floating window the app added to the window manager. */
    private static View floatWindow() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The shadow window manager records each view added through it, which is where the float
        // is looked for.
        List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
        for (View v : views) {
            if (v instanceof FloatView) {
                return v;
            }
        }
        // The message lists the views that were found, so a failure shows what was added instead.
        throw new AssertionError("no floating window in " + views);
    }

    @Test
    public void withoutTheOverlayPermissionItIsAskedFor() {
        loginAs("10001");
        ActivityController<FragmentContainerActivity> list = leaveToTheList(enter("896", "1"));
        assertTrue(dialogTexts().contains("请在设置中打开“显示悬浮窗”权限，以启用Live悬浮窗形式"));
        click(dialog(), "去打开");
        // The dialog's 去打开 button starts the system overlay-permission settings action.
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(list.get()).getNextStartedActivity().getAction());
        // back from the settings, still without it
        list.pause().resume();
        assertEquals("没有权限,创建Live悬浮窗失败！", latestToast());
        assertTrue(FloatViewManager.getInstence().isRemoved());
    }

    @Test
    public void theFloatShowsTheHostAndClosesTheRoom() {
        loginAs("10001");
        // With the overlay permission granted, leaving the room adds the float instead of asking.
        ShadowSettings.setCanDrawOverlays(true);
        leaveToTheList(enter("897", "1"));
        assertTrue(!FloatViewManager.getInstence().isRemoved());
        View floating = floatWindow();
        assertTrue(texts(floating), texts(floating).contains("进行中"));

        // The host's message in room 897 must reach the float's text even though the room activity
        // has finished.
        says("897", HOST, "老张看球", "1", "开球了");
        waitUntil("host in the float", () -> texts(floating).contains("开球了"));

        floating.findViewById(R.id.button1).performClick();
        // The close button also leaves the room on the server side, with exitRoom carrying that
        // room's id.
        assertEquals(roomId("897"), lastSent("exitRoom").get("roomId"));
        assertTrue(FloatViewManager.getInstence().isRemoved());
    }
}
