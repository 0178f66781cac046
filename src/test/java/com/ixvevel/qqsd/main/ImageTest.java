/*
 * Robolectric tests for the image screens: the full-screen viewer's long-press save, its two
 * failure paths, the album chooser's pick limit and result, and the zoom preview's delete. Each
 * test launches a screen from the bare host activity built in host(), takes the activity that
 * launch started with next(host), drives its views, and then checks toasts, files or the result
 * intent. Pictures are written under dataDir's static folder and requested from the test server as
 * /pic/...; deleting such a file makes later fetches of that URL fail. The chooser test registers
 * Album under the MediaStore authority, so the chooser's album query is answered with Album's
 * three rows.
 */
package com.ixvevel.qqsd.main;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.model.ImageItem;
import com.ixvevel.qqsd.util.ohter.MD5;
import com.ixvevel.qqsd.view.displayimage.ImageChooseActivity;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.displayimage.ImageZoomActivity;
import com.ixvevel.qqsd.view.displayimage.IntentConstants;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** M4: picking images from the album, previewing and deleting them, viewing full screen and saving. */
@RunWith(RobolectricTestRunner.class)
public class ImageTest extends MainTesting {
    /** A 1x1 PNG, served as the pictures. */
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    /**
     * Caller for every launch in this class; each test takes the screen it started with
     * next(host).
     */
    private Activity host;

    @Before
    public void host() {
        // Runs before each test: storage permissions are granted and storage is reported mounted,
        // so a save reaches its storage-state check, and only the test that sets MEDIA_REMOVED
        // itself takes the no-SD-card branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // setup() takes the plain Activity through create, start and resume, so it can start the
        // screens under test and record those starts.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void fullScreenViewerSavesThePicture() {
        writeBytes("static/pic/a.jpg", PNG);
        String a = server.getBaseUrl() + "/pic/a.jpg";
        // The viewer gets two URLs and opens at index 1, the second picture; none.jpg is never
        // written, so only a.jpg has content. The counter therefore reads index 1 + 1 over 2
        // entries, "2 / 2".
        ImageScanActivity.launch(host, new String[]{server.getBaseUrl() + "/pic/none.jpg", a}, 1);
        Activity scan = next(host);
        assertTrue(texts(scan).contains("2 / 2"));

        longPressPicture(scan);
        click(dialog("保存图片"), "保存图片");
        // The toast is waited for, not asserted at once, and its text holds the app picture path
        // after a newline.
        waitUntil("saved", () -> toastShown("图片已保存到:\n" + AppFilePathProvider.getAppPicturePath()));
        // The saved file is named by the MD5 of the full picture URL plus ".jpg", so the same URL
        // always maps to the same file in the app picture folder.
        assertTrue(new File(AppFilePathProvider.getAppPicturePath(), MD5.encrypt(a) + ".jpg").exists());
    }

    @Test
    public void savingFailsWithoutSdCardOrWhenThePictureIsGone() {
        writeBytes("static/pic/a.jpg", PNG);
        ImageScanActivity.launch(host, new String[]{server.getBaseUrl() + "/pic/a.jpg"}, 0);
        Activity scan = next(host);
        longPressPicture(scan);
        // Storage is removed after the menu is open but before 保存图片 is clicked, so the state is
        // checked when saving, and the no-SD toast is already there without waiting.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        click(dialog("保存图片"), "保存图片");
        assertTrue(toastShown("没有SD卡，无法保存图片"));

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // With storage back, the source file is deleted while the picture is still on screen; the
        // test expects the save to fail all the same, so saving does not reuse the shown drawable.
        new File(dataDir, "static/pic/a.jpg").delete();
        longPressPicture(scan);
        click(dialog("保存图片"), "保存图片");
        waitUntil("failed", () -> toastShown("保存失败"));
    }

    @Test
    public void albumPickerKeepsToTheLimitAndReturnsThePicks() {
        // The chooser reads the device album through MediaStore, so registering Album under that
        // authority gives it the three rows from Album.query.
        Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        // Starts with nothing chosen and a limit of 2, which is the number in the toast checked
        // below.
        ImageChooseActivity.launch(host, new ArrayList<>(), 2, 7);
        Activity chooser = next(host);
        GridView grid = chooser.findViewById(R.id.gridview);
        assertEquals(4, grid.getAdapter().getCount()); // the camera entry, then the 3 pictures
        // Three picks against a limit of 2: the third is refused with the toast. Since c.jpg and
        // b.jpg come back, the refused pick is a.jpg, the oldest (DATE_ADDED 100 against 200 and
        // 300), even though Album ignores the sort argument.
        pick(grid, 1);
        pick(grid, 2);
        pick(grid, 3);
        assertTrue(toastShown("最多只能选择2张图片"));
        // The right-hand title action confirms the choice and finishes the chooser with its
        // result.
        chooser.findViewById(R.id.tv_action_right).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        // The extra is read back as a Serializable and cast unchecked to the list of picked items.
        List<ImageItem> picked = (List<ImageItem>) shadowOf(chooser).getResultIntent().getSerializableExtra("image_list");
        assertEquals(2, picked.size());
        // newest first
        assertEquals("/sdcard/Pictures/c.jpg", picked.get(0).sourcePath);
        assertEquals("/sdcard/DCIM/b.jpg", picked.get(1).sourcePath);
    }

    @Test
    public void previewDeletesAndReturnsTheRest() {
        ArrayList<ImageItem> chosen = new ArrayList<>();
        for (String path : new String[]{"/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg"}) {
            ImageItem item = new ImageItem();
            item.sourcePath = path;
            chosen.add(item);
        }
        // Opens the preview on index 0 of two items, so the counter starts at "1/2".
        ImageZoomActivity.launch(host, chosen, 0, 5);
        Activity zoom = next(host);
        assertTrue(texts(zoom).contains("1/2"));
        // Deleting the shown a.jpg leaves one item, and the counter moves to "1/1" on b.jpg.
        zoom.findViewById(R.id.photo_bt_del).performClick();
        assertTrue(texts(zoom).contains("1/1"));
        // Leaving by the exit button returns RESULT_OK with the items that survived the delete.
        zoom.findViewById(R.id.photo_bt_exit).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(zoom).getResultCode());
        List<ImageItem> rest = (List<ImageItem>) shadowOf(zoom).getResultIntent().getSerializableExtra(IntentConstants.EXTRA_IMAGE_LIST);
        assertEquals(1, rest.size());
        assertEquals("/sdcard/DCIM/b.jpg", rest.get(0).sourcePath);
    }

    /** Presses the shown picture for a while, as a user asking for its menu. */
    private static void longPressPicture(Activity scan) {
        ImageView picture = scan.findViewById(((android.support.v4.view.ViewPager) scan.findViewById(R.id.hackyViewPager_scan)).getCurrentItem());
        // The picture is fetched from the test server, so the press waits until the page's
        // ImageView has a drawable.
        waitUntil("picture loaded", () -> picture.getDrawable() != null);
        long now = SystemClock.uptimeMillis();
        // Down and up share the same down time, with one second of main-looper time idled between
        // them; that is longer than the platform long-press timeout, so the view's long click
        // fires and opens the save menu.
        picture.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picture.dispatchTouchEvent(MotionEvent.obtain(now, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
    }

    private static void pick(GridView grid, int position) {
        // The item view is made from the adapter and passed with its position as id, so
        // performItemClick reaches the chooser's item listener without the grid laying out its
        // children.
        View item = grid.getAdapter().getView(position, null, grid);
        grid.performItemClick(item, position, position);
    }

    private static void writeBytes(String relativePath, byte[] bytes) {
        try {
            File f = new File(dataDir, relativePath);
            // Parent folders are made first so that new paths such as static/pic work on an empty
            // dataDir; an IOException is rethrown unchecked so that tests need not declare it.
            f.getParentFile().mkdirs();
            java.nio.file.Files.write(f.toPath(), bytes);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The device's album: three pictures in two folders. */
    public static class Album extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The cursor takes the caller's projection as its columns; only the external images
            // URI gets rows, any other URI gets an empty cursor, and selection, args and sort are
            // ignored.
            MatrixCursor c = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                add(c, 1, "b1", "/sdcard/DCIM/a.jpg", "Camera", 100);
                add(c, 2, "b1", "/sdcard/DCIM/b.jpg", "Camera", 200);
                add(c, 3, "b2", "/sdcard/Pictures/c.jpg", "Screenshots", 300);
            }
            return c;
        }

        /**
         * RowBuilder.add by column name fills only columns that are in the projection, so asking
         * for fewer columns drops the others. Bucket b1 ("Camera") holds a.jpg and b.jpg, bucket
         * b2 ("Screenshots") holds c.jpg, with DATE_ADDED 100, 200 and 300.
         */
        private static void add(MatrixCursor c, int id, String bucket, String path, String name, int date) {
            MatrixCursor.RowBuilder row = c.newRow();
            row.add(MediaStore.Images.Media._ID, id);
            row.add(MediaStore.Images.Media.BUCKET_ID, bucket);
            row.add(MediaStore.Images.Media.DATA, path);
            row.add(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, name);
            row.add(MediaStore.Images.Media.DATE_ADDED, date);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
