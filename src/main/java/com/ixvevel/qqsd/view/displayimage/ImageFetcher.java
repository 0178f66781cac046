/*
 * Reads local images from the MediaStore, groups them into albums by bucket id and attaches each
 * image's thumbnail path by image id. One process-wide instance holds the application context.
 * getImagesBucketList rebuilds the albums when asked or on first use, then returns a new list of
 * the same bucket objects with every item's isSelected flag cleared. A build fills the thumbnail
 * map from the Thumbnails table first, then walks the Media table, looking each image up in that
 * map. Both maps live as long as the instance, and the thumbnail map is only ever added to.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.util.Log;

import com.ixvevel.qqsd.model.ImageBucket;
import com.ixvevel.qqsd.model.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 本地图片数据源读取
 */
public class ImageFetcher {

    private Context mContext;
    /**
     * Albums keyed by BUCKET_ID. Because this is a HashMap, the order of the returned albums is
     * unspecified.
     */
    private HashMap<String, ImageBucket> mBucketList = new HashMap<>();
    /**
     * Thumbnail file path by image id; an image without a row here gets a null thumbnailPath.
     */
    private HashMap<Integer, String> mThumbnailList = new HashMap<>();
    private static ImageFetcher instance;

    /**
     * Keeps the application context of the first caller, so the static instance holds no Activity
     * alive.
     */
    public static ImageFetcher getInstance(Context context) {
        if (instance == null) {
            instance = new ImageFetcher(context.getApplicationContext());
        }
        return instance;
    }

    private ImageFetcher(Context context) {
        mContext = context;
    }

    /**
     * 获取Bucket列表
     */
    public List<ImageBucket> getImagesBucketList(boolean refresh) {
        // mBucketList is cleared only for a rebuild, so with refresh false after a first build
        // the albums built then are returned.
        if (refresh || (!refresh && !hasBuildImagesBucketList)) {
            // Only the album map is cleared; mThumbnailList keeps old entries, and new rows
            // overwrite them.
            mBucketList.clear();
            buildImagesBucketList();
        }

        List<ImageBucket> tmpList = new ArrayList<ImageBucket>();
        Iterator<Map.Entry<String, ImageBucket>> itr = mBucketList.entrySet().iterator();
        while (itr.hasNext()) {
            Map.Entry<String, ImageBucket> entry = (Map.Entry<String, ImageBucket>) itr.next();
            ImageBucket bucket = entry.getValue();
            for (Iterator<ImageItem> it = bucket.imageList.iterator(); it.hasNext(); ) {
                ImageItem image = it.next();
                // Items are shared objects that the chooser marks as selected, so the flags are
                // reset on every call before the albums are handed out again.
                image.isSelected = false;
            }
            tmpList.add(bucket);
        }
        return tmpList;
    }
    /**
     * Set only after a build finishes, so a build that throws is retried on the next call even
     * when refresh is false.
     */
    static boolean hasBuildImagesBucketList = false;

    /**
     * 得到图片集
     */
    private void buildImagesBucketList() {
        Cursor cur = null;
        try {
            long startTime = System.currentTimeMillis();
            // 构造缩略图索引
            getThumbnail();

            // 构造相册索引
            String columns[] = new String[]{Media._ID, Media.BUCKET_ID, Media.DATA,
                    Media.BUCKET_DISPLAY_NAME, Media.DATE_ADDED};
            // 得到一个游标
            cur = mContext.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null);
            // moveToFirst is false for an empty gallery, which leaves no albums but still counts
            // as built.
            if (cur != null && cur.moveToFirst()) {
                // 获取指定列的索引
                int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
                int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);
                int photoNameIndex = cur.getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
                int photoBucketIdIndex = cur.getColumnIndexOrThrow(Media.BUCKET_ID);
                int photoCreateTimeIdIndex = cur.getColumnIndexOrThrow(Media.DATE_ADDED);
                do {
                    int _id = cur.getInt(photoIDIndex);
                    String path = cur.getString(photoPathIndex);
                    String name = cur.getString(photoNameIndex);
                    String bucketId = cur.getString(photoBucketIdIndex);
                    // DATE_ADDED is in seconds since the epoch; the chooser sorts on this value.
                    int dateAdded = cur.getInt(photoCreateTimeIdIndex);

                    ImageBucket bucket = mBucketList.get(bucketId);
                    if (bucket == null) {
                        bucket = new com.ixvevel.qqsd.model.ImageBucket();
                        mBucketList.put(bucketId, bucket);
                        bucket.imageList = new ArrayList<>();
                        // The album name comes from the first row seen for that bucket.
                        bucket.bucketName = name;
                    }
                    // Grows together with imageList, so for albums built here it equals the list
                    // size.
                    bucket.count++;
                    ImageItem imageItem = new ImageItem();
                    imageItem.imageId = _id;
                    imageItem.sourcePath = path;
                    imageItem.date = dateAdded;
                    imageItem.thumbnailPath = mThumbnailList.get(_id);
                    bucket.imageList.add(imageItem);

                } while (cur.moveToNext());
            }

            hasBuildImagesBucketList = true;
            long endTime = System.currentTimeMillis();
            Log.d(ImageFetcher.class.getName(), "use time: " + (endTime - startTime) + " ms");
        } finally {
            if (cur != null)
                cur.close();
        }
    }

    /**
     * 得到缩略图
     */
    private void getThumbnail() {
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = mContext.getContentResolver();
            String[] projection = {Thumbnails._ID, Thumbnails.IMAGE_ID, Thumbnails.DATA};
            cursor = contentResolver.query(Thumbnails.EXTERNAL_CONTENT_URI, projection, null, null, null);

            // query can return null, for example when the provider is unavailable, and then the
            // map is left as it was.
            if (cursor != null) {
                getColumnData(cursor);
            }
        } finally {
            if (cursor != null)
                cursor.close();
        }
    }

    private void getColumnData(Cursor cur) {
        if (cur.moveToFirst()) {
            int _id;
            int image_id;
            String path;
            // Unlike getColumnIndexOrThrow in buildImagesBucketList, getColumnIndex returns -1 for
            // a missing column instead of throwing.
            int _idColumn = cur.getColumnIndex(Thumbnails._ID);
            int image_idColumn = cur.getColumnIndex(Thumbnails.IMAGE_ID);
            int dataColumn = cur.getColumnIndex(Thumbnails.DATA);
            do {
                _id = cur.getInt(_idColumn);
                image_id = cur.getInt(image_idColumn);
                path = cur.getString(dataColumn);
                Log.i("tag", _id + " image_id:" + image_id + " path:" + path + "---");
                // A later thumbnail row for the same image id replaces the earlier path.
                mThumbnailList.put(image_id, path);
            } while (cur.moveToNext());
        }
    }

}
