/*
 * Tests the new-live form a presenter fills in. openNewLive logs in as a presenter, starts the
 * form for a result, and waits for the 60513 defaults, a summary and a keyword tag. The first test
 * publishes through a confirm dialog and checks each field sent. The second checks the required
 * fields, the price limits and the leave prompt. The third edits the intro on a separate screen
 * whose result is passed back by hand.
 */
package com.ixvevel.qqsd.live;

import android.app.Activity;
import android.widget.EditText;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.ByeTesting;
import com.ixvevel.qqsd.bye.live.create.LiveEditInfoFragment;
import com.ixvevel.qqsd.bye.live.create.LiveNewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.launch.FragmentContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A presenter creates a live. */
@RunWith(RobolectricTestRunner.class)
public class LiveCreateTest extends ByeTesting {

    /** The new-live screen as the live list's 开播 opens it (LiveListTest covers that button). */
    private Activity openNewLive() {
        Activity main = mainAs("10002", "{\"ispresenter\":1}");
        api("60513", "{\"summary\":\"每周一起聊英超\",\"keyword\":\"上盘: 让球的一方\"}");
        // Started for a result so that publishing can be checked through the result code the form
        // sets.
        AppLauncherUtils.startFragmentForRestult(main, LiveNewFragment.class, 1451);
        Activity create = next(main);
        waitForText(create, "每周一起聊英超");
        // The defaults are asked for with t set to 0 and the presenter's id, 10002.
        assertEquals("0", request("60513").param("t"));
        assertEquals("10002", server.lastRequest("60513").param("id"));
        return create;
    }

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void publishesANewLive() {
        // The envelope replies with code 1 and empty data, the success answer that lets the form
        // close.
        api("60511", "{\"$envelope\":{\"code\":1,\"msg\":\"发布成功\",\"data\":\"\"}}");
        Activity create = openNewLive();
        assertTrue(texts(create).contains("上盘: 让球的一方"));
        type(create, R.id.et_theme, "英超第20轮");
        type(create, R.id.et_price, "5");
        create.findViewById(R.id.et_time).performClick();
        // the time picker opens on today, "立即开始"
        click(dialog(), "确定");
        String time = ((EditText) create.findViewById(R.id.et_time)).getText().toString();
        // Confirming the picker untouched gives a label that starts with 今天 and ends with 立即开始.
        assertTrue(time, time.startsWith("今天") && time.endsWith("立即开始"));

        create.findViewById(R.id.tvRight).performClick();
        // The confirm dialog repeats the theme, the time label and the price with its 球票 unit.
        assertTrue(dialogTexts().contains("主题：英超第20轮\n时间：" + time + "\n票价：5球票"));
        click(dialog(), "确认发布");
        assertEquals("英超第20轮", request("60511").param("title"));
        // Starting right away sends an empty time rather than the label.
        assertEquals("", server.lastRequest("60511").param("time"));
        assertEquals("5", server.lastRequest("60511").param("price"));
        assertEquals("每周一起聊英超", server.lastRequest("60511").param("summary"));
        // The summary and tag sent are the unedited 60513 defaults.
        assertEquals("上盘: 让球的一方", server.lastRequest("60511").param("tag"));
        waitUntil("done", create::isFinishing);
        // On success the form closes with RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(create).getResultCode());
    }

    @Test
    public void checksTheInputAndAsksBeforeLeavingIt() {
        Activity create = openNewLive();
        create.findViewById(R.id.tvRight).performClick();
        // With required fields empty, publishing only shows a toast and sends no request.
        assertEquals("必填信息没填完", latestToast());
        assertNull(server.lastRequest("60511"));

        // the ticket price stays within 1 to 99
        type(create, R.id.et_price, "120");
        // Typing 120 leaves 99, the upper limit.
        assertEquals("99", ((EditText) create.findViewById(R.id.et_price)).getText().toString());
        type(create, R.id.et_price, "0");
        // Typing 0 is raised to 1, the lower limit.
        assertEquals("1", ((EditText) create.findViewById(R.id.et_price)).getText().toString());

        create.onBackPressed();
        assertTrue(dialogTexts().contains("结束本次未发布的live？"));
        // Back on an unpublished form only asks, and the screen stays open until the user answers.
        assertTrue(!create.isFinishing());
    }

    @Test
    public void editsTheIntroOnItsOwnScreen() {
        Activity create = openNewLive();
        create.findViewById(R.id.tv_edit_shot_introduce).performClick();
        // The intro editor is started for a result, with the current summary in id2.
        ShadowActivity.IntentForResult edit = shadowOf(create).getNextStartedActivityForResult();
        assertEquals(LiveEditInfoFragment.class.getName(), edit.intent.getStringExtra("fragment_class"));
        assertEquals("每周一起聊英超", edit.intent.getStringExtra("id2"));
        // Robolectric does not launch it, so the editor is built from the recorded intent.
        Activity editor = Robolectric.buildActivity(FragmentContainerActivity.class, edit.intent).setup().get();
        type(editor, R.id.editText, "本周聊曼城");
        editor.findViewById(R.id.tvRight).performClick();
        assertTrue(editor.isFinishing());
        // The editor's result is handed back to the form, which copies the new text into
        // tv_shot_introduce.
        shadowOf(create).receiveResult(edit.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("本周聊曼城", ((EditText) create.findViewById(R.id.tv_shot_introduce)).getText().toString());
    }
}
