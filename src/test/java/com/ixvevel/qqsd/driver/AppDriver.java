package com.ixvevel.qqsd.driver;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixvevel.qqsd.appconfig.BaseAppConfig;
import com.ixvevel.qqsd.start.LogoSplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.Deque;

import stubserver.StubServer;

/**
 * The start command: starts the stand-in backend with a data folder, starts the app in Robolectric
 * from its launcher activity as Android would, prints the screen it reaches and then reads commands
 * from standard input: show, click &lt;view id or text&gt;, press &lt;view id or text&gt; (long),
 * type &lt;view id or hint&gt; &lt;text&gt;, scroll down|up [&lt;view id or text&gt;], shake,
 * page &lt;command&gt; &lt;json&gt; (what the showing H5 page sends the app), back, home, wait &lt;ms&gt;, quit.
 * The device has a photo album ({@link Gallery}) and an accelerometer.
 * The popup window or dialog showing over the screen takes the clicks and the back key first.
 * Run it as README says (not a test: surefire doesn't pick it up).
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h800dp", shadows = AppDriver.PlatformBack.class)
public class AppDriver {
    /** The data folder, handed to run() as a system property: Robolectric's sandbox loads its own copy of this class. */
    private static final String DATA_SETTING = "qqsd.data";
    /** The pictures of the device's album. */
    private static final String GALLERY = "stubs/device/gallery";
    /**
     * Screens in the order they were opened, newest on top. The launcher screen at the bottom is
     * never popped (see settle).
     */
    private final Deque<Screen> stack = new ArrayDeque<>();
    /**
     * How many toasts have already been printed, so that show() prints each new one once.
     */
    private int toasts;

    /** A started activity and the request code it was started for (-1: no result asked). */
    private static final class Screen {
        final ActivityController<? extends Activity> controller;
        /**
         * When the screen finishes, its result goes back to the opener under this code. With -1,
         * no result is delivered.
         */
        final int requestCode;

        Screen(ActivityController<? extends Activity> controller, int requestCode) {
            this.controller = controller;
            this.requestCode = requestCode;
        }
    }

    /**
     * Android's own back for a screen, where every activity's back handling ends: it finishes the
     * screen through its finish(), which Robolectric's ShadowActivity skips.
     */
    @Implements(Activity.class)
    public static class PlatformBack extends ShadowActivity {
        @RealObject
        private Activity activity;

        @Implementation
        @Override
        protected void onBackPressed() {
            // finish() marks the activity as finishing, which is what settle() looks for to pop
            // it.
            activity.finish();
        }
    }

    public static void main(String[] args) {
        if (args.length > 0) {
            // Set before JUnit starts: run() reads it inside the sandbox, where the statics of
            // this class start fresh.
            System.setProperty(DATA_SETTING, args[0]);
        }
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        org.junit.runner.Result result = JUnitCore.runClasses(AppDriver.class);
        // Failures are printed and the exit code is set, because outside a test suite nothing else
        // reports them.
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        // Falls back to stubs/server/data when main had no argument.
        StubServer server = new StubServer(new File(System.getProperty(DATA_SETTING, "stubs/server/data"))).start();
        // The app reads its server address from this property, so it is set before the first
        // activity starts.
        System.setProperty(BaseAppConfig.SERVER_SETTING, server.getBaseUrl());
        // a device with its storage mounted (pictures, head images, downloads)
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // its photo album, and an accelerometer (shake)
        Robolectric.setupContentProvider(Gallery.class, android.provider.MediaStore.AUTHORITY).fill(new File(GALLERY));
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        Shadows.shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_ACCELEROMETER));
        try {
            // The launcher screen, started with no request code.
            stack.push(new Screen(Robolectric.buildActivity(LogoSplashActivity.class).setup(), -1));
            settle(1500);
            // StartNewActivity is waited out for at most 60 × 250 ms = 15 s before the first
            // screen is printed.
            for (int i = 0; i < 60 && top() instanceof com.ixvevel.qqsd.start.StartNewActivity; i++) {
                settle(250);
            }
            show();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
            String line;
            while ((line = in.readLine()) != null) {
                // At most three parts, so the text given to type and the JSON given to page keep
                // their spaces.
                String[] cmd = line.trim().split("\\s+", 3);
                try {
                    switch (cmd[0]) {
                        case "quit":
                            return;
                        case "show":
                            break;
                        case "click":
                            // click and press take the rest of the line, so ids or texts with
                            // spaces work. substring(5) drops the command word, since both words
                            // are five letters long.
                            click(line.trim().substring(5).trim());
                            break;
                        // type looks the field up by its hint too. Given no text, it clears the
                        // field.
                        case "type":
                            ((EditText) find(cmd[1], true)).setText(cmd.length > 2 ? cmd[2] : "");
                            break;
                        case "press":
                            press(line.trim().substring(5).trim());
                            break;
                        case "scroll":
                            scroll("down".equals(cmd[1]), cmd.length > 2 ? cmd[2] : null);
                            break;
                        case "shake":
                            shake();
                            break;
                        case "page":
                            page(cmd[1], cmd.length > 2 ? cmd[2] : "{}");
                            break;
                        case "back":
                            back();
                            break;
                        case "wait":
                            settle(Long.parseLong(cmd[1]));
                            break;
                        case "home":
                            // the home key, then back to the app: it goes to the background and returns to this screen
                            stack.peek().controller.pause().stop();
                            settle(1000);
                            stack.peek().controller.restart().resume();
                            break;
                        default:
                            System.out.println("? commands: show, click <id|text>, press <id|text>, type <id> <text>, scroll down|up [<id|text>], shake, page <command> <json>, back, home, wait <ms>, quit");
                            // An unknown command prints the help and no screen.
                            continue;
                    }
                    // Each command gets 300 ms to take effect before the screen is printed.
                    settle(300);
                } catch (Exception e) {
                    // A failing command is reported, and the session goes on.
                    System.out.println("! " + e);
                }
                show();
            }
        } finally {
            // The server stops whether the session ends by quit, by the end of input or by an
            // exception.
            server.stop();
        }
    }

    private Activity top() {
        return stack.peek().controller.get();
    }

    /** Runs the main looper for a while, follows started activities and drops finished ones. */
    private void settle(long ms) throws Exception {
        // Runs at least once, even for 0 ms. Each step gives 20 ms of looper time and 20 ms of
        // wall time, and the wall clock decides when to stop.
        long end = System.currentTimeMillis() + ms;
        do {
            // lets time pass on the main looper too, so animations (pager scrolls) finish
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            // nothing draws under Robolectric; a draw runs computeScroll, which moves pagers to their page
            View decor = top().getWindow().getDecorView();
            // A window not yet laid out has zero width, and a bitmap of that size cannot be
            // created.
            if (decor.getWidth() > 0) {
                decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888)));
            }
            // one list of started activities for the whole app, with the request code of each
            ShadowActivity.IntentForResult started = Shadows.shadowOf(top()).getNextStartedActivityForResult();
            // A permission request, a start with no component (the system's picture screens) and
            // an app screen are each answered differently. Only one start is taken per step.
            if (started != null && android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction())) {
                allow(started.intent);
            } else if (started != null && started.intent.getComponent() == null) {
                picture(started.intent);
            } else if (started != null && started.intent.getComponent() != null) {
                Intent next = started.intent;
                Class<? extends Activity> c = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
                // as Android orders it: the opener pauses, the new screen starts and shows, then the opener stops
                Screen opener = stack.peek();
                opener.controller.pause();
                try {
                    // setup() takes the new screen through create, start and resume, and makes it
                    // visible.
                    stack.push(new Screen(Robolectric.buildActivity(c, next).setup(), started.requestCode));
                    opener.controller.stop();
                } catch (RuntimeException e) {
                    System.out.println("! " + c.getSimpleName() + " failed to start: " + e);
                    // If the new screen throws while starting, nothing is pushed and the opener
                    // resumes on top.
                    opener.controller.resume();
                }
            }
            // Pops every finished screen in turn, down to the launcher, which is kept even while
            // it is finishing.
            while (stack.size() > 1 && top().isFinishing()) {
                Screen done = stack.pop();
                done.controller.pause();
                stack.peek().controller.restart();
                // as Android does: the result of a screen opened for one reaches its opener before it resumes
                if (done.requestCode >= 0) {
                    ShadowActivity finished = Shadows.shadowOf(done.controller.get());
                    Shadows.shadowOf(top()).callOnActivityResult(done.requestCode, finished.getResultCode(), finished.getResultIntent());
                }
                stack.peek().controller.resume();
                // The finished screen is stopped and destroyed only after its opener has resumed.
                done.controller.stop().destroy();
            }
            // Wall time passes as well, so work on other threads, such as server answers, can
            // finish.
            Thread.sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** The system's permission request, answered as the user who taps allow: the asking screen gets them all granted. */
    private void allow(Intent request) {
        String[] names = request.getStringArrayExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES);
        // All zeros: PERMISSION_GRANTED is 0, so every name is reported as granted.
        int[] results = new int[names.length];
        // Granted in the shadow too, so later permission checks agree with the answer.
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(names);
        System.out.println("-- permission allowed: " + String.join(", ", names));
        Shadows.shadowOf(top()).receiveResult(request, Activity.RESULT_OK, new Intent()
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, names)
                .putExtra(android.content.pm.PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results));
    }

    /**
     * The system's picture screens, answered as a user who picks the album's first picture: the picker hands it,
     * the camera takes it and the crop keeps it whole, into the file asked for. Other system screens get no answer.
     */
    private void picture(Intent request) throws java.io.IOException {
        // Row 1 of the album's images, taken as its first picture.
        android.net.Uri first = android.content.ContentUris.withAppendedId(android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1);
        Intent result = new Intent();
        String action = String.valueOf(request.getAction());
        // && binds tighter than ||: ACTION_PICK counts with any type, ACTION_GET_CONTENT only with
        // an image type.
        if (action.equals(Intent.ACTION_PICK) || action.equals(Intent.ACTION_GET_CONTENT) && String.valueOf(request.getType()).startsWith("image")) {
            result.setData(first);
        } else if (action.equals(android.provider.MediaStore.ACTION_IMAGE_CAPTURE) || action.equals("com.android.camera.action.CROP")) {
            android.content.ContentResolver resolver = top().getContentResolver();
            android.net.Uri to = request.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT);
            if ("file".equals(to.getScheme())) {
                // A file: output may point into a folder that does not exist yet.
                new File(to.getPath()).getParentFile().mkdirs();
            }
            // The crop copies its input from the request's data unchanged. The camera has no data,
            // so it gets the first album picture.
            try (java.io.InputStream in = resolver.openInputStream(request.getData() != null ? request.getData() : first);
                 java.io.OutputStream out = resolver.openOutputStream(to)) {
                in.transferTo(out);
            }
        } else {
            // Other system screens get no result, as if the user never came back.
            return;
        }
        // Prints the last part of the action, e.g. IMAGE_CAPTURE for
        // android.media.action.IMAGE_CAPTURE.
        System.out.println("-- picture: " + action.substring(action.lastIndexOf('.') + 1) + (request.getData() != null ? " of " + request.getData() : " gave the album's first picture"));
        Shadows.shadowOf(top()).receiveResult(request, Activity.RESULT_OK, result);
    }

    /** What shows on top: a popup window, else the top screen's dialog, else the screen. */
    private View root() {
        PopupWindow popup = popup();
        if (popup != null) {
            return popup.getContentView().getRootView();
        }
        Dialog dialog = dialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The showing popup window of the top screen, or null. */
    private PopupWindow popup() {
        PopupWindow p = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Only the latest popup is checked, and only when it belongs to the top screen. A popup of
        // a screen below is ignored.
        return p != null && p.isShowing() && activityOf(p.getContentView().getContext()) == top() ? p : null;
    }

    /** The dialog of the top screen shown last and still showing, or null (a finished screen's dialog is gone with it). */
    private Dialog dialog() {
        java.util.List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            Activity owner = activityOf(d.getContext());
            // A dialog built on a non-activity context has no owner, and it counts as over
            // whichever screen is on top.
            if (d.isShowing() && (owner == null || owner == top())) {
                return d;
            }
        }
        return null;
    }

    private static Activity activityOf(android.content.Context c) {
        // Unwraps wrapper contexts until an Activity, or a context that is not a wrapper, is
        // reached.
        while (c instanceof android.content.ContextWrapper && !(c instanceof Activity)) {
            c = ((android.content.ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }

    /** Back as the key does: to the popup, else the dialog, else the screen with its own back handling. */
    private void back() {
        PopupWindow popup = popup();
        if (popup != null) {
            popup.dismiss();
            return;
        }
        Dialog dialog = dialog();
        // a user who taps is in touch mode, where a focusable tab or button holds no focus to take the key
        touchMode((dialog != null ? dialog.getWindow() : top().getWindow()).getDecorView());
        // A full down-and-up pair, since back handling acts on the up.
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent key = new KeyEvent(action, KeyEvent.KEYCODE_BACK);
            if (dialog != null) {
                dialog.dispatchKeyEvent(key);
            } else {
                top().dispatchKeyEvent(key);
            }
        }
    }

    /** A window that a finger touches goes into touch mode, as the system puts it. */
    private static void touchMode(View window) {
        if (window.getViewRootImpl() != null) {
            // ensureTouchMode is a hidden ViewRootImpl method, so it is called by reflection. A
            // window that is not attached has no ViewRootImpl and is left as it is.
            org.robolectric.util.ReflectionHelpers.callInstanceMethod(window.getViewRootImpl(), "ensureTouchMode",
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(boolean.class, true));
        }
    }

    /**
     * The view with the id name or text (an edit field also by its hint), preferring one on screen over one out of sight;
     * key#n is the n-th of several such views, in layout order.
     */
    private View find(String key) {
        return find(key, false);
    }

    private View find(String key, boolean byHint) {
        int n = 1;
        // For example, "ok#2" gives key "ok" and n 2. A key without a trailing #digits is used
        // whole, with n 1.
        if (key.matches(".+#\\d+")) {
            n = Integer.parseInt(key.substring(key.lastIndexOf('#') + 1));
            key = key.substring(0, key.lastIndexOf('#'));
        }
        java.util.List<View> found = new java.util.ArrayList<>();
        find(root(), key, byHint, true, found);
        // Matches on screen come first. Only when there are too few of them is the tree searched
        // again, counting views out of sight too.
        if (found.size() < n) {
            found.clear();
            find(root(), key, byHint, false, found);
        }
        if (found.size() < n) {
            throw new IllegalArgumentException("no view " + key + (n > 1 ? " #" + n : ""));
        }
        return found.get(n - 1);
    }

    private void find(View v, String key, boolean byHint, boolean onScreen, java.util.List<View> found) {
        // A view that is invisible or gone is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Matches by id name, by trimmed text, or by the hint with all its whitespace removed,
        // since a type key holds no spaces. getGlobalVisibleRect is false for a view that is
        // scrolled or clipped out of sight.
        if ((key.equals(idName(v)) || (v instanceof TextView && key.equals(((TextView) v).getText().toString().trim()))
                || (byHint && v instanceof EditText && ((EditText) v).getHint() != null && key.equals(((EditText) v).getHint().toString().replaceAll("\\s", ""))))
                && (!onScreen || v.getGlobalVisibleRect(new android.graphics.Rect()))) {
            found.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                find(((ViewGroup) v).getChildAt(i), key, byHint, onScreen, found);
            }
        }
    }

    /** Clicks the view, or the nearest parent that takes clicks; a list row gets its item click. A disabled view takes no tap; an edit field takes the focus. */
    private void click(String key) {
        View v = find(key);
        if (v instanceof EditText) {
            v.requestFocus();
        }
        // As on a phone, the tap is refused if the view or any parent up to the first clickable
        // one is disabled.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (!p.isEnabled()) {
                throw new IllegalStateException(key + " is disabled");
            }
            if (p.isClickable()) {
                break;
            }
        }
        // performClick is false when nothing handled the tap. The tap then passes to the parent,
        // and a row inside an AdapterView gets the list's item click instead.
        while (!v.performClick() && v.getParent() instanceof View) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (View) v.getParent();
        }
    }

    /**
     * A finger's long press on the middle of the view: down, held past the long-press time, up. What lies under the finger
     * takes it as on a phone (a list row its item long press, a picture its own gesture detector).
     */
    private void press(String key) {
        View v = find(key);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // The view's centre in window coordinates, since the events go to the window's root view.
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        View window = v.getRootView();
        touchMode(window);
        long start = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Advances the looper past the tap timeout plus the long-press timeout, with 100 ms to
        // spare, so the long press fires before the finger lifts.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(
                android.view.ViewConfiguration.getTapTimeout() + android.view.ViewConfiguration.getLongPressTimeout() + 100));
        long end = android.os.SystemClock.uptimeMillis();
        // The up carries the advanced clock, so the press looks held for that long.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, end, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A finger's drag over the list or scroll view that holds the given one (else the largest one showing), by most of its
     * height: down shows what lies below. The finger rests before it lifts, so the list doesn't fling.
     */
    private void scroll(boolean down, String key) {
        View list = null;
        if (key != null) {
            // Walks up from the found view to the first ViewGroup that can scroll either way.
            for (View v = find(key); v != null && list == null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                list = v instanceof ViewGroup && (v.canScrollVertically(1) || v.canScrollVertically(-1)) ? v : null;
            }
        } else {
            // Without a key, the largest view on screen that can still scroll the asked way.
            list = largestScrolling(root(), down ? 1 : -1, null);
        }
        if (list == null) {
            throw new IllegalArgumentException("nothing to scroll");
        }
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f;
        // For down, the finger goes from 90% to 10% of the height, and the reverse for up. A 1000
        // px list at y goes from y+900 to y+100.
        float from = at[1] + list.getHeight() * (down ? 0.9f : 0.1f);
        float to = at[1] + list.getHeight() * (down ? 0.1f : 0.9f);
        long start = android.os.SystemClock.uptimeMillis();
        View window = list.getRootView();
        touchMode(window);
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start, android.view.MotionEvent.ACTION_DOWN, x, from, 0));
        for (int i = 1; i <= 10; i++) {
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + i * 30, android.view.MotionEvent.ACTION_MOVE, x, from + (to - from) * i / 10, 0));
        }
        // After ten moves 30 ms apart, the finger rests at the end (300 ms to 600 ms) and lifts at
        // 650 ms, so it lifts with almost no speed.
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 600, android.view.MotionEvent.ACTION_MOVE, x, to, 0));
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(start, start + 650, android.view.MotionEvent.ACTION_UP, x, to, 0));
    }

    private View largestScrolling(View v, int direction, View best) {
        if (v.getVisibility() != View.VISIBLE) {
            return best;
        }
        if (v instanceof ViewGroup && v.canScrollVertically(direction) && v.getGlobalVisibleRect(new android.graphics.Rect())
                && (best == null || v.getHeight() * v.getWidth() > best.getHeight() * best.getWidth())) {
            best = v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                best = largestScrolling(((ViewGroup) v).getChildAt(i), direction, best);
            }
        }
        return best;
    }

    /** Shakes the phone: the accelerometer swings hard a few times, 80 ms apart. */
    private void shake() throws InterruptedException {
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.SENSOR_SERVICE);
        android.hardware.Sensor accelerometer = sensors.getDefaultSensor(android.hardware.Sensor.TYPE_ACCELEROMETER);
        for (int i = 0; i < 6; i++) {
            // Six readings alternating between +30 and -30 on x, with gravity on y, so each
            // reading swings 60 m/s² the other way.
            Shadows.shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder()
                    .setSensor(accelerometer).setValues(new float[]{i % 2 == 0 ? 30f : -30f, 9.8f, 0f})
                    .setTimestamp(System.nanoTime()).build());
            // Real sleep between readings, so the nanoTime timestamps lie about 80 ms apart.
            Thread.sleep(80);
        }
    }

    /** Robolectric runs no page scripts: this calls the app's JS bridge as the showing H5 page would. */
    private void page(String action, String json) throws Exception {
        android.webkit.WebView web = findWebView(root());
        // qqsdAndroid is the name under which the app added its bridge to the WebView.
        Object bridge = Shadows.shadowOf(web).getJavascriptInterface("qqsdAndroid");
        java.lang.reflect.Method cmd = bridge.getClass().getMethod("cmd", String.class, String.class);
        // Lets the bridge be called even when its class is not public.
        cmd.setAccessible(true);
        cmd.invoke(bridge, action, json);
    }

    private android.webkit.WebView findWebView(View v) {
        // isShown also requires every parent to be visible.
        if (v instanceof android.webkit.WebView && v.isShown()) {
            return (android.webkit.WebView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.webkit.WebView w = findWebView(((ViewGroup) v).getChildAt(i));
                if (w != null) {
                    return w;
                }
            }
        }
        // Only the outermost call throws. Nested calls return null, so the search goes on among
        // the siblings.
        if (v == root()) {
            throw new IllegalArgumentException("no page is showing");
        }
        return null;
    }

    private void show() {
        Activity a = top();
        StringBuilder sb = new StringBuilder("== ").append(a.getClass().getSimpleName());
        if (a instanceof FragmentActivity) {
            fragments(((FragmentActivity) a).getSupportFragmentManager(), sb);
        }
        System.out.println(sb);
        Dialog dialog = dialog();
        if (dialog != null) {
            // An anonymous dialog class has an empty simple name, so its superclass is printed
            // instead.
            Class<?> c = dialog.getClass().isAnonymousClass() ? dialog.getClass().getSuperclass() : dialog.getClass();
            System.out.println("-- dialog " + c.getSimpleName());
        }
        // While a dialog shows, only the dialog is printed, not the screen under it.
        print(dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView(), 0);
        PopupWindow popup = popup();
        if (popup != null) {
            System.out.println("-- popup");
            print(popup.getContentView().getRootView(), 0);
        }
        // Only toasts shown since the last print are reported.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        }
        System.out.flush();
    }

    /** The fragments the user sees: visible, and the current page where they sit in a pager. */
    private void fragments(android.support.v4.app.FragmentManager fm, StringBuilder sb) {
        for (Fragment f : fm.getFragments()) {
            // Pager fragments can all be added and visible. The user-visible hint picks out the
            // current page.
            if (f.isVisible() && f.getUserVisibleHint()) {
                sb.append(" / ").append(f.getClass().getSimpleName());
                fragments(f.getChildFragmentManager(), sb);
            }
        }
    }

    private void print(View v, int depth) {
        if (v.getVisibility() != View.VISIBLE || depth > 60) {
            return;
        }
        // Only text on screen is printed. Text scrolled out of sight is left out.
        if (v instanceof TextView && v.getGlobalVisibleRect(new android.graphics.Rect())) {
            // an empty edit field shows its hint, in brackets
            CharSequence text = ((TextView) v).getText();
            if (text.length() == 0 && v instanceof EditText && !android.text.TextUtils.isEmpty(((EditText) v).getHint())) {
                text = "[" + ((EditText) v).getHint() + "]";
            }
            String id = idName(v);
            if (text.length() > 0) {
                // Newlines are flattened so that each view is one line, "id: text", with "-" when
                // there is no id.
                System.out.println("  " + (id == null ? "-" : id) + ": " + text.toString().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                print(((ViewGroup) v).getChildAt(i), depth + 1);
            }
        }
    }

    private static String idName(View v) {
        try {
            // an id that the code set itself (a position, setId(i)) is no resource: it goes by its number
            if (v.getId() != View.NO_ID && (v.getId() >>> 24) == 0) {
                // A code-set id like 3 has 0 in its top byte, where a resource id carries its
                // package (0x7f…), so it has no entry name to look up.
                return String.valueOf(v.getId());
            }
            return v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : null;
        } catch (Exception e) {
            // The entry-name lookup throws for an id it does not know; the view then goes without
            // a name.
            return null;
        }
    }
}
