/*
 * Drives the thread screen's reply board against the stub server. openReplyBoard logs in, serves
 * the thread, its replies and the circle rules, and gets past the rules dialog so that the board
 * is open. One test builds a reply from a face-panel emoji, typed text and an album image, then
 * checks that the image upload goes out and that the reply carries the uploaded path. The other
 * sends a reply and checks that a second one right after it is refused with a toast and never
 * reaches the server.
 */
package com.ixvevel.qqsd.community;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;

import stubserver.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Replying to a thread with an emoji and an image. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ReplyTest extends CommunityTesting {

    /** Opens the thread as a logged-in user and the reply board past the circle rules. */
    static Activity openReplyBoard() {
        // The login answer is served before the thread opens, so the thread screen starts with a
        // logged-in LV6 user.
        loginWith("10001", "{\"userid\":\"10001\",\"level\":\"LV6\",\"isforce\":1}");
        api("10056", ThreadReadTest.THREAD);
        api("10058", ThreadReadTest.REPLIES);
        api("10044", "{\"title\":\"圈子规则\",\"content\":\"文明发言\"}");
        Activity detail = ThreadReadTest.openThread("50001");
        waitForText(detail, "58人喜欢");
        click(detail.getWindow().getDecorView(), R.id.tv_reply);
        // The first tap on reply shows the circle rules served for code 10044, not the board; the
        // wait ends once "文明发言" appears in a dialog.
        waitUntil("rules", () -> dialogTexts().contains("文明发言"));
        click(dialog(), "我知道了");
        // Once "我知道了" has closed the rules, this second tap opens the board itself, so dialog()
        // afterwards returns the board.
        click(detail.getWindow().getDecorView(), R.id.tv_reply);
        return detail;
    }

    @Test
    public void replyWithEmojiAndImage() throws Exception {
        // Storage permissions are granted up front, so picking and uploading the image ask for
        // nothing.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // The upload answers with a path string, and the reply's imglist must equal it, which ties
        // the reply to the upload's result.
        api("30010", "\"/upload/reply/a1.gif\"");
        api("10011", "\"\"");
        Activity detail = openReplyBoard();
        View board = dialog().getWindow().getDecorView();
        View send = board.findViewById(R.id.bt_input_send);
        // Send stays disabled while the input is empty and turns on once the emoji and text are
        // in.
        assertFalse(send.isEnabled());

        // an emoji from the face panel, then text
        click(board, R.id.img_input_face);
        later(100);
        GridView faces = board.findViewById(R.id.gv_face_list);
        // The first face item inserts "[呲牙]" before the text appended next, giving "[呲牙]主队必胜".
        faces.performItemClick(faces, 0, 0);
        EditText input = board.findViewById(R.id.edt_input_edit);
        input.append("主队必胜");
        assertEquals("[呲牙]主队必胜", input.getText().toString());
        assertTrue(send.isEnabled());

        // an image from the album
        click(board, R.id.img_input_menu);
        click(board, R.id.img_input_btphoto);
        Intent album = shadowOf(detail).getNextStartedActivity();
        assertEquals(ImageChooseActivity.class.getName(), album.getComponent().getClassName());
        File gif = tinyGif("reply");
        ImageItem picked = new ImageItem();
        picked.sourcePath = gif.getPath();
        ArrayList<ImageItem> images = new ArrayList<>();
        images.add(picked);
        // Answers the album screen as if the user had picked the tiny GIF, passed under the
        // "image_list" extra.
        shadowOf(detail).receiveResult(album, Activity.RESULT_OK, new Intent().putExtra("image_list", images));

        send.performClick();
        StubServer.Request upload = request("30010");
        assertNotNull(upload.param("fileNameKey"));
        assertEquals(gif.getName(), upload.param("filename"));
        StubServer.Request reply = request("10011");
        assertEquals("50001", reply.param("threadid"));
        assertEquals("0", reply.param("fatherid"));
        assertEquals("[呲牙]主队必胜", reply.param("content"));
        assertEquals("/upload/reply/a1.gif", reply.param("imglist"));
        waitUntil("board closes", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void secondReplyWithinFiveSecondsIsRefused() {
        api("10011", "\"\"");
        Activity detail = openReplyBoard();
        View board = dialog().getWindow().getDecorView();
        ((EditText) board.findViewById(R.id.edt_input_edit)).setText("第一条");
        click(board, R.id.bt_input_send);
        request("10011");
        waitUntil("board closes", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        // Clearing the log leaves only what the second attempt sends, so the final check sees no
        // leftover request from the first.
        server.clearRequests();

        click(detail.getWindow().getDecorView(), R.id.tv_reply);
        ((EditText) board.findViewById(R.id.edt_input_edit)).setText("第二条");
        click(board, R.id.bt_input_send);
        // The second send comes within five seconds of the first, so it is refused with this
        // toast.
        assertEquals("您的回复过快", latestToast());
        // The short wait gives a late request time to show up before the log is checked.
        later(100);
        assertEquals(null, server.lastRequest("10011"));
    }
}
