/*
 * Checks three shared pieces that the screens lean on: the two throttles from limiteddo, the help
 * socket singleton and the night-mode switch. Time passes only through Robolectric's paused main
 * looper, which idleFor moves forward, so nothing waits on the real clock. The socket test and the
 * night-mode test change app-wide singletons, so each one undoes its changes in a finally block to
 * keep later tests independent.
 */
package com.ixvevel.qqsd.framework;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.learn.LearnIntroduceFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.usercenter.setting.SettingMainFragment;
import com.ixvevel.qqsd.util.nightmode.NightModeManager;
import com.ixvevel.qqsd.lib.net.socketBase.SocketMessageListener;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeLimitDo;
import com.ixvevel.qqsd.usercenter.help.dicuss.d_new.HelpSocket_new;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules of the shared utilities that the jobs rest on and that no job test would see break. */
@RunWith(RobolectricTestRunner.class)
public class InfrastructureRulesTest extends AppTesting {

    /**
     * Callback counter used by both throttles in the first test, reset to zero between them.
     */
    private int runs;

    /** The list reloads on resume at most every 5 s (CheckTimeDo); socket redraws are coalesced, never lost (CheckTimeLimitDo). */
    @Test
    public void throttledWorkIsSkippedOrDeferredWithinTheWait() {
        // Throttle with a 5 s wait: checkDo runs the callback only when the wait has passed since
        // the last run, and drops the call otherwise.
        CheckTimeDo<Object> reload = new CheckTimeDo<>(5);
        reload.setComCallBacks(o -> runs++);
        // The call at t=0 runs at once (runs=1). The call at 4900 ms is dropped. At 5000 ms the
        // full wait has passed, so it runs again (runs=2), which shows that the boundary counts as
        // passed.
        reload.checkDo();
        idleFor(4900);
        reload.checkDo();
        assertEquals(1, runs);
        idleFor(100);
        reload.checkDo();
        assertEquals(2, runs);

        runs = 0;
        // Unlike CheckTimeDo, calls made inside the wait are deferred rather than dropped, and
        // several deferred calls collapse into a single run.
        CheckTimeLimitDo<Object> redraw = new CheckTimeLimitDo<>();
        redraw.setWaitMilliSeconds(3000);
        redraw.setComCallBacks(o -> runs++);
        // Runs at t=0. The two calls at 1000 ms are held back and fire once, at 3000 ms. That is
        // three seconds after the first run, not after the last call: at 1000+1999 ms it is still
        // one millisecond short.
        redraw.checkDo();
        idleFor(1000);
        redraw.checkDo();
        redraw.checkDo();
        assertEquals(1, runs);
        idleFor(1999);
        assertEquals(1, runs);
        idleFor(1);
        assertEquals(2, runs);
        // Nothing is pending after the deferred run, so another 5 s brings no third run.
        idleFor(5000);
        assertEquals(2, runs);
    }

    /** ISocketBase: events go out as JSON, the server's events come back by name, on the main thread, to the listeners still added. */
    @Test
    public void socketBaseSendsEventsAndDispatchesAnswersToItsListeners() {
        // Copy-on-write lists, because the socket may add to them from another thread while the
        // test reads them.
        List<String> got = new CopyOnWriteArrayList<>();
        List<String> removedGot = new CopyOnWriteArrayList<>();
        SocketMessageListener listener = new SocketMessageListener() {
            @Override
            public void onServerMessage(String message, String data) {
                // Each event is tagged with the thread it arrived on, so the assertions can tell a
                // main-thread dispatch from a background one.
                got.add(message + (Looper.myLooper() == Looper.getMainLooper() ? "@main " : "@other ") + data);
            }

            @Override
            public void onLocalMessageConnect() {
                got.add("connect");
            }
        };
        SocketMessageListener removed = new SocketMessageListener() {
            @Override
            public void onServerMessage(String message, String data) {
                removedGot.add(message);
            }
        };
        // Process-wide instance, so its listeners and connection outlive this test unless the
        // finally block clears them.
        HelpSocket_new socket = HelpSocket_new.getInsatnce();
        try {
            socket.addOnGetSocketDataListener(listener);
            socket.addOnGetSocketDataListener(removed);
            // Added and then removed before the start, so any event that reaches removedGot would
            // show that removal did not take effect.
            socket.removeOnGetSocketDataListener(removed);
            socket.startSocket();
            waitUntil("connected", () -> got.contains("connect"));

            // Entering the room makes the server send back a history event keyed by the room id,
            // plus a roominfo event.
            socket.sendSocketMessage(HelpSocket_new.ID_enterRoom, "{\"roomId\":\"fixture_1001\",\"userId\":\"10001\"}");
            waitUntil("history", () -> got.stream().anyMatch(s -> s.startsWith("history")));
            String history = got.stream().filter(s -> s.startsWith("history")).findFirst().get();
            // The data opens with an object keyed by the room id sent above, and the @main tag
            // shows the event was dispatched on the main looper.
            assertTrue(history, history.startsWith("history@main {\"fixture_1001\":["));
            assertTrue(history, history.contains("阿森纳这球进得漂亮！"));
            assertTrue(got.stream().anyMatch(s -> s.startsWith("roominfo@main ")));
            assertTrue(removedGot.isEmpty());
        } finally {
            // Stops the connection before the listeners are dropped, so no late event arrives
            // mid-teardown; both steps reset the singleton for later tests.
            socket.stopSocket();
            socket.removeAllListener();
        }
    }

    /** The night mode chosen in the settings is remembered and applied by every screen when it comes up or back. */
    @Test
    public void nightModeChosenInSettingsCoversTheOtherScreens() {
        try {
            // open hosts the settings fragment in its own activity; cb_brigth is the box that
            // switches night mode there.
            Activity settings = open(SettingMainFragment.class);
            CheckBox night = settings.findViewById(R.id.cb_brigth);
            night.performClick();
            assertTrue(NightModeManager.getInstance().isNightMode());
            assertTrue(hasNightMask(settings));

            // Under Robolectric, startFragment only records the intent. getNextStartedActivity
            // takes that intent so the second screen can be built and brought up to resume by
            // hand.
            AppLauncherUtils.startFragment(settings, LearnIntroduceFragment.class, "24", "");
            ActivityController<FragmentContainerActivity> other = Robolectric.buildActivity(FragmentContainerActivity.class,
                    shadowOf(settings).getNextStartedActivity()).setup();
            // A screen started while night mode is on shows the mask from its first resume.
            assertTrue(hasNightMask(other.get()));

            night.performClick();
            // Turning night mode off clears the mask at once on the screen where it was changed.
            // The other screen only catches up when it is paused and resumed, as when the user
            // returns to it.
            assertFalse(hasNightMask(settings));
            other.pause().resume();
            assertFalse(hasNightMask(other.get()));
        } finally {
            // Resets the singleton even when an assertion fails, so later tests start in day mode.
            NightModeManager.getInstance().setNightMode(false);
        }
    }

    /**
     * True when any direct child of the decor view has a ColorDrawable background of exactly
     * 0x66000000 ARGB. Deeper views, and other colours, do not count.
     */
    private static boolean hasNightMask(Activity a) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++) {
            View v = decor.getChildAt(i);
            if (v.getBackground() instanceof ColorDrawable && ((ColorDrawable) v.getBackground()).getColor() == 0x66000000) {
                return true;
            }
        }
        return false;
    }

    /**
     * Moves the paused main looper's clock forward and runs every task due by then, which is how
     * the throttles' delays pass in the test.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
