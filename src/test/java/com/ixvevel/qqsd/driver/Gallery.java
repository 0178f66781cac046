package com.ixvevel.qqsd.driver;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/**
 * The start command's phone album: the device's media store (authority "media") for images, as a
 * phone's gallery lists them. {@link #fill} puts the pictures of a folder into the device's DCIM/Camera
 * and lists them; queries, inserts and reads of a picture go to an in-memory table.
 */
public class Gallery extends ContentProvider {
    private SQLiteDatabase db;

    @Override
    public boolean onCreate() {
        // An in-memory database, so the rows last only as long as this provider instance and start
        // empty for each one.
        db = SQLiteDatabase.create(null);
        // These column names follow the MediaStore image columns, so the app's projections and
        // sort orders on them run unchanged.
        db.execSQL("CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                + " bucket_id TEXT, bucket_display_name TEXT, date_added INTEGER, relative_path TEXT)");
        db.execSQL("CREATE TABLE thumbnails (_id INTEGER PRIMARY KEY, image_id INTEGER, _data TEXT)");
        return true;
    }

    /** Copies each picture of the folder to DCIM/Camera and lists it, added a day before now. */
    void fill(File folder) throws IOException {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        camera.mkdirs();
        File[] pictures = folder.listFiles();
        // The folder must exist: listFiles gives null otherwise and the fill fails. Sorting makes
        // the insert order, and so the _ids, follow the file names.
        java.util.Arrays.sort(pictures);
        for (File picture : pictures) {
            File copy = new File(camera, picture.getName());
            // REPLACE_EXISTING lets a second fill over the same Camera folder overwrite the
            // earlier copies instead of failing.
            Files.copy(picture.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            ContentValues row = new ContentValues();
            row.put(MediaStore.Images.Media.DATA, copy.getAbsolutePath());
            row.put(MediaStore.Images.Media.DISPLAY_NAME, copy.getName());
            row.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            // Every Camera row gets the same bucket, from the folder path's hash, the same way
            // insert derives the Pictures bucket.
            row.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(camera.getAbsolutePath().hashCode()));
            row.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
            // DATE_ADDED is in seconds. With now at 1,700,000,000 it stores 1,699,913,600, so
            // filled pictures sort as older than ones inserted later.
            row.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000 - 86400);
            db.insert("images", null, row);
        }
    }

    private static String table(Uri uri) {
        // Any path containing "/thumbnails" goes to the thumbnails table, and every other uri goes
        // to images.
        return uri.getPath().contains("/thumbnails") ? "thumbnails" : "images";
    }

    /** A row's uri ends with its id; a collection's doesn't. */
    private static String byId(Uri uri, String selection) {
        // A uri such as .../images/media/12 gets "_id = 12" added to the selection.
        if (!uri.getLastPathSegment().matches("\\d+")) {
            return selection;
        }
        String id = "_id = " + ContentUris.parseId(uri);
        // The parentheses keep an OR in the caller's selection from widening past the id.
        return selection == null ? id : "(" + selection + ") AND " + id;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return db.query(table(uri), projection, byId(uri, selection), selectionArgs, null, null, sortOrder);
    }

    /** A new picture by name goes to Pictures, as the media store places it. */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (!values.containsKey(MediaStore.Images.Media.DATA)) {
            File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            // DISPLAY_NAME is required when DATA is absent, since the file path is built from it.
            values.put(MediaStore.Images.Media.DATA, new File(pictures, values.getAsString(MediaStore.Images.Media.DISPLAY_NAME)).getAbsolutePath());
            values.put(MediaStore.Images.Media.BUCKET_ID, String.valueOf(pictures.getAbsolutePath().hashCode()));
            values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Pictures");
            values.put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000);
        }
        // The returned uri is always under the external images uri, even for a thumbnail row. A
        // failed insert yields id -1.
        return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, db.insert(table(uri), null, values));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update(table(uri), values, byId(uri, selection), selectionArgs);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete(table(uri), byId(uri, selection), selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        // Every uri, collection or row, reports this single type.
        return "image/jpeg";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // one picture by its row; a collection has no file
        if (!uri.getLastPathSegment().matches("\\d+")) {
            throw new FileNotFoundException(uri.toString());
        }
        try (Cursor c = query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            // No matching row, or a row without a path, reads as a missing file.
            if (!c.moveToFirst() || c.getString(0) == null) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.parseMode(mode));
        }
    }
}
