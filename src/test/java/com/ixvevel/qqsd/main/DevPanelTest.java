/*
 * Checks the main screen's developer panel, shown only under a config with local functions.
 * testBuildMain names TestAppConfig in the environment setting and clears the cached config, so
 * startApp builds a test-environment main screen. openPanel taps its button and takes the latest
 * dialog as the panel. The @After step clears both again, so the next test starts with no setting
 * and no cached config.
 */
package com.ixvevel.qqsd.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.appconfig.OnlineAppConfig;
import com.ixvevel.qqsd.appconfig.TestAppConfig;
import com.ixvevel.qqsd.chat.detail.PostDetailExpertFragment;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.main.localtest.AppGoTestFragment;
import com.ixvevel.qqsd.main.localtest.SuperFunctionDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M6: the developer panel of the main screen, there only when the config says so. */
@RunWith(RobolectricTestRunner.class)
public class DevPanelTest extends MainTesting {

    @After
    public void onlineConfigAgain() {
        System.clearProperty(AppConfigFactory.ENVIRONMENT_SETTING);
        // Without clearing it, the next test would keep the config this test left.
        AppConfigFactory.setAppConfig(null);
    }

    /** The main screen of a build whose config has the local functions, with its panel open. */
    private static SuperFunctionDialog openPanel(Activity main) {
        View button = main.findViewById(R.id.iv_super_fun);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        // The panel is taken as the latest dialog, so no other dialog may open between the tap and
        // this cast.
        return (SuperFunctionDialog) ShadowDialog.getLatestDialog();
    }

    /** Started on the test environment, as the setting qqsd.environment names it. */
    private static Activity testBuildMain() {
        System.setProperty(AppConfigFactory.ENVIRONMENT_SETTING, TestAppConfig.class.getName());
        AppConfigFactory.setAppConfig(null);
        return startApp();
    }

    @Test
    public void panelOnlyInConfigsWithLocalFunctionsAndCallsAnyApi() {
        Activity online = startApp();
        // Under the default config the button is gone.
        assertEquals(View.GONE, online.findViewById(R.id.iv_super_fun).getVisibility());

        SuperFunctionDialog panel = openPanel(testBuildMain());
        click(panel, "接口测试");
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The looper is idled so the "api为空" toast from the empty api field has been shown before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toastShown("api为空"));

        click(panel, "接口测试");
        ((TextView) ask.findViewById(R.id.textView)).setText("30007");
        ((TextView) ask.findViewById(R.id.textView2)).setText("matchid=1001, t = 2");
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The params text "matchid=1001, t = 2" is split at the comma and "=", with spaces
        // trimmed, into matchid 1001 and t 2.
        assertEquals("1001", request("30007").param("matchid"));
        assertEquals("2", request("30007").param("t"));
        // The result is a new dialog, told apart from the input dialog by identity and titled with
        // the api code in brackets.
        waitUntil("result dialog", () -> ShadowDialog.getLatestDialog() != ask && texts(ShadowDialog.getLatestDialog()).contains("[30007]接口请求结果"));
    }

    @Test
    public void switchingTheEnvironmentLogsOut() {
        loginAs("10001");
        SuperFunctionDialog panel = openPanel(testBuildMain());
        // Switching to the online environment shows the toast, sets OnlineAppConfig, logs the user
        // out and closes the panel.
        click(panel, "线上环境");
        assertTrue(toastShown("已切换版本至【线上环境】环境"));
        assertTrue(AppConfigFactory.getConfig() instanceof OnlineAppConfig);
        assertFalse(AppSaveData.getUserVInfo().isOnLine());
        assertFalse(panel.isShowing());
    }

    @Test
    public void reviewPackageToggleRestartsTheMainScreenInReviewMode() {
        Activity main = testBuildMain();
        click(openPanel(main), "切换审核包");
        // The review toggle sets the review flag, finishes the main screen and starts
        // MainNewActivity again.
        assertTrue(AppSaveData.getAppConst().isRev());
        assertTrue(main.isFinishing());
        assertEquals(MainNewActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void orderTesterRunsATypedOrder() {
        Activity main = testBuildMain();
        click(openPanel(main), "APP跳转指令测试");
        Intent tester = shadowOf(main).peekNextStartedActivity();
        // The tester opens as a FragmentContainerActivity showing AppGoTestFragment, whose list
        // offers the order names.
        assertEquals(AppGoTestFragment.class.getName(), tester.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS));
        Activity list = next(main);
        clickRow(list, "expert");
        Dialog input = ShadowDialog.getLatestDialog();
        assertTrue(texts(input).contains("expert://"));
        ((TextView) input.findViewById(R.id.et_input)).setText("7");
        click(input, "确定");
        Intent expert = shadowOf(list).getNextStartedActivity();
        assertEquals(PostDetailExpertFragment.class.getName(), expert.getStringExtra(FragmentContainerActivity.KEY_FRAGMENT_CLASS));
    }
}
