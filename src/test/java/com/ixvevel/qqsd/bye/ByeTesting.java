package com.ixvevel.qqsd.bye;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.ixvevel.qqsd.AppTesting;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Helpers of the news/data-tool and live tests: orders, the main screen as a user, started screens. */
public abstract class ByeTesting extends AppTesting {

    @Before
    public void forgetUserInfo() {
        // the user info of 20085 (VIP rights, presenter flag) lives in a singleton that outlives one test
        AppSaveData.resetUserInfoItem();
    }

    /** Runs an app order (server menus, ads and pushes carry them) and builds the screen it opens. */
    protected static Activity go(String order) {
        // Started from the application, the screen lands on the app's queue, hence next(null).
        AppGoManager.create(RuntimeEnvironment.getApplication()).setActionAsApp(order).startAction();
        return next(null);
    }

    /** Runs an app order from a screen and builds the screen it opens. */
    protected static Activity go(Activity from, String order) {
        AppGoManager.create(from).setActionAsApp(order).startAction();
        return next(from);
    }

    /**
     * Logs the user in and opens the main screen, which loads the user's info (20085: rights, presenter flag)
     * as the app does after a start; fields (JSON) change the sample user's info.
     */
    protected static Activity mainAs(String uid, String fields) {
        loginAs(uid);
        // OrderedField keeps the sample's field order when the info is written back out.
        JSONObject info = JSON.parseObject(read("api/20085.json"), Feature.OrderedField)
                .getJSONObject("$entries").getJSONObject(uid);
        JSONObject change = JSON.parseObject(fields);
        for (String key : change.keySet()) {
            Object value = change.get(key);
            // Objects merge one level deep: {"vip":{"x":1}} changes only x in vip and keeps its
            // other fields; any other value replaces the field.
            if (value instanceof JSONObject && info.get(key) instanceof JSONObject) {
                info.getJSONObject(key).putAll((JSONObject) value);
            } else {
                info.put(key, value);
            }
        }
        api("20085", info.toJSONString());
        Activity main = Robolectric.buildActivity(MainNewActivity.class).setup().get();
        // The user id shows that the main screen's 20085 load has been applied.
        waitUntil("user info", () -> uid.equals(AppSaveData.getUserInfoItem().userid));
        return main;
    }

    /** The screen (the fragment's class in a container, else the activity's class) started from the activity or the app, taken off the start queue. */
    protected static String nextScreen(Activity from) {
        // Runs what is posted to the main looper first, so starts posted there have happened.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        // Takes the intent off the queue, unlike started() in MatchTesting; with a null screen
        // only the app's queue is read.
        Intent intent = from == null ? null : Shadows.shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            intent = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        if (intent == null) {
            return null;
        }
        String fragment = intent.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS);
        // The full class name, not the simple one.
        return fragment != null ? fragment : intent.getComponent().getClassName();
    }
}
