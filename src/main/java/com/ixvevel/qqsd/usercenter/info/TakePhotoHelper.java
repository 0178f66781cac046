/*
 * Runs photo and file picking for an Activity and reports a local path through a string callback.
 * The camera flow writes to a new file, and the gallery flow takes the picked URI. Both then go to
 * the system crop activity, and the crop's output file path is reported when its result arrives.
 * The file flow copies the chosen content into the app cache. Every intent starts with
 * startActivityForResult on mContext, so the host must pass its successful results to
 * onActivityResultOK; mUri carries the image between these steps.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TakePhotoHelper {
    private static final String TAG = "TakePhotoHelper";

    /**
     * Starts every intent, so results arrive in this Activity's onActivityResult.
     */
    Activity mContext;
    /**
     * 头像拍照
     */
    public static final int RESULT_TAKE_PICTURE = 1123;
    /**
     * 头像相册选取
     */
    public static final int RESULT_CHOOSE_PHOTO = 1124;
    /**
     * 裁剪完成,并附带结果
     */
    public static final int RESULT_CUT_PHOTO = 1125;
    /**
     * 文件浏览打开
     */
    public static final int REQUEST_FILE_PICKER = 1126;
    /**
     * Set by createImageFile on SDK 30+ to the MediaStore entry it inserted. It is static, so
     * every instance shares it and it keeps the last insert; it stays null below SDK 30 or when
     * the insert returned null.
     */
    public static Uri uri;
    /**
     * Crop output size, also used as the crop aspect ratio; both are 0 until
     * setOutputPictureWidthHeight is called.
     */
    public int outputPictureWidth;
    public int outputPictureHeight;


    public void setOutputPictureWidthHeight(int outputPictureWidth, int outputPictureHeight) {
        this.outputPictureWidth = outputPictureWidth;
        this.outputPictureHeight = outputPictureHeight;
    }






    /**
     * Receives the result path, or null when a picked file cannot be copied or no URI came back.
     */
    IComCallBacks<String> comCallBacks;

    public TakePhotoHelper(Activity mContext) {
        this.mContext = mContext;
    }

    /**
     * The image in transit: the camera target after takePhoto, the picked URI after a gallery
     * result, then the crop output once cutPitcture has run.
     */
    Uri mUri;

    /**
     * The crop source is taken from mUri before mUri is replaced by the new output file; swapping
     * these steps would point the crop at its own output. Example: width 300 and height 300 ask
     * for a 1:1 crop saved at 300 by 300. Any failure, such as no app handling the crop action,
     * shows a toast.
     */
    private void cutPitcture(boolean isCamera) {
        try {
            Intent intent = new Intent();
            // 去调用系统自带的裁剪功能
            intent.setAction("com.android.camera.action.CROP");
            // 数据Type设定为image
            intent.setDataAndType(mUri, "image/*");
            LogUitls.print(TAG, "cutPitcture" + mUri);
            // 可裁剪的。
            intent.putExtra("crop", "true");
            // aspectX aspectY 是宽高的比例
            intent.putExtra("aspectX", outputPictureWidth);
            intent.putExtra("aspectY", outputPictureHeight);
            // outputX,outputY 是剪裁图片的宽高
            intent.putExtra("outputX", outputPictureWidth);
            intent.putExtra("outputY", outputPictureHeight);

            // The grant flags here are added for the camera output URI, which Tools.file2Uri may
            // turn into a content URI on newer platforms.
            if (isCamera && Tools.isSupportAndroidNFeature()) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);

            mUri = Uri.fromFile(createImageFile(mContext));
            Uri outputUri = mUri;
            // On SDK 30+ with a MediaStore entry, the crop writes to that content URI, granted
            // through ClipData; otherwise it writes to the file from createImageFile.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && uri != null) {
                outputUri = uri;
                intent.setClipData(ClipData.newRawUri("", outputUri));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }

            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            intent.putExtra("noFaceDetection", true); // 无人脸探测

            mContext.startActivityForResult(intent, RESULT_CUT_PHOTO);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
        }
    }

    /**
     * Returns a timestamp-named .jpg, or null on any error. On SDK 30+ the path is in public
     * Pictures and is also registered in MediaStore (by name and type: the platform refuses a
     * path, _data, from apps targeting it); older versions use the app cache "capture" folder.
     * Two calls in the same second give the same name.
     */
    public static File createImageFile(Context context) {
        // On SDK 30+ the insert below also replaces the static uri that cutPitcture reads.
        try {
            // Create an image file name
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "IMG_" + timeStamp + ".jpg";
            File path = new File(AppFilePathProvider.getAppCachePath() + File.separator + "capture");
            if (!path.exists()) {
                path.mkdirs();
            }
            File fileName;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                fileName = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator + imageFileName);

                // 创建一个ContentValues对象
                ContentValues contentValues = new ContentValues();

                contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, imageFileName);
                contentValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");

                // 插入图片
                uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            } else {
                fileName = new File(path.getAbsolutePath() + File.separator + imageFileName);
            }
            return fileName;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The camera opens only after Constants.cameraPermissions are granted.
     */
    public void takePhotoPermissions() {
        PermissionHelper.create(mContext).setPermissions(Constants.cameraPermissions).request(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                takePhoto();
            }
        });
    }


    /**
     * 打开相机拍照
     */
    private void takePhoto() {
        // The photo goes to a file named by the current millisecond in the camera photo folder,
        // and mUri keeps its URI as the later crop source. Any exception, whether from creating
        // the file or starting the camera, shows a toast.
        try {
            Intent takePhoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);// 打开相机
            File newFile = FileUtils.createNewFile(AppFilePathProvider.getAppCameraPhotoPath(), System.currentTimeMillis() + ".jpg");
            mUri = Tools.file2Uri(newFile);
            LogUitls.print(TAG, "takePhoto 原"+newFile+"变成了"+mUri);

            takePhoto.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
            takePhoto.putExtra("noFaceDetection", true); // 无人脸探测
            takePhoto.putExtra(MediaStore.EXTRA_OUTPUT, mUri);
            takePhoto.putExtra("return-data", false);
            mContext.startActivityForResult(takePhoto, RESULT_TAKE_PICTURE);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
        }
    }

    public void choosePicturePermissions() {
        PermissionHelper.create(mContext).setPermissions(Constants.SDCardPermissions).request(new PermissionCallback() {
            @Override
            public void onPermissionGranted() {
                try {
                    // Below SDK 19 a generic GET_CONTENT picker is used, otherwise ACTION_PICK on
                    // external images. Both return under RESULT_CHOOSE_PHOTO, so
                    // onActivityResultOK handles them alike.
                    if (Build.VERSION.SDK_INT < 19) {
                        Intent photoPicker = new Intent();
                        photoPicker.setAction(Intent.ACTION_GET_CONTENT);
                        photoPicker.setType("image/*");
                        mContext.startActivityForResult(photoPicker, RESULT_CHOOSE_PHOTO);
                    } else {
                        Intent photoPicker = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        photoPicker.setType("image/*");
                        mContext.startActivityForResult(photoPicker, RESULT_CHOOSE_PHOTO);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
                }
            }
        });

    }

    /**
     * Any openable type may be chosen through a system chooser; the result arrives under
     * REQUEST_FILE_PICKER.
     */
    public void openFileManager() {
        try {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("*/*");
            mContext.startActivityForResult(Intent.createChooser(intent, "选择文件"), REQUEST_FILE_PICKER);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.makeTextAndShow(R.string.tips_fail_intent);
        }
    }


    /**
     * Takes no result code, so the caller decides what counts as success; unknown request codes
     * are ignored.
     */
    public void onActivityResultOK(int requestCode, Intent data) {
        switch (requestCode) {
            // The camera Intent is only logged, because the photo is already at mUri.
            case RESULT_TAKE_PICTURE:
                LogUitls.print(TAG, "RESULT_TAKE_PICTURE" + data);
                cutPitcture(true);
                break;
            case RESULT_CHOOSE_PHOTO:
                mUri = data.getData();
                LogUitls.print(TAG, "RESULT_CHOOSE_PHOTO" + data);
                cutPitcture(false);
                break;
            case RESULT_CUT_PHOTO:

                LogUitls.print(TAG, "RESULT_CUT_PHOTO" + mUri);
                if (comCallBacks != null) {
                    // Reports the file path held in mUri since cutPitcture ran.
                    comCallBacks.call(mUri.getPath());
                }
                break;
            case REQUEST_FILE_PICKER:
                Uri result = data.getData();
                LogUitls.print(TAG, "RESULT_CHOOSE_FILE" + result);
                // 获取到用户选择文件的URI
                if (comCallBacks != null) {
                    if(result != null){
                        // A null URI is passed on as a null path.
                        comCallBacks.call(uriToCachePath(result));
                    } else comCallBacks.call(null);
                }
                break;
        }
    }

    public void setComCallBacks(IComCallBacks<String> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    /**
     * file: URIs are returned as their path, without copying. Other URIs are copied into the app
     * cache under their display name, cut to its last path segment ("docs/a.pdf" gives "a.pdf").
     * If no name is available, "file_" plus the current millisecond is used. An existing file with
     * that name is overwritten. Returns the copy's absolute path, or null on any exception; both
     * streams are closed in finally.
     */
    private String uriToCachePath(Uri source) {
        if (ContentResolver.SCHEME_FILE.equals(source.getScheme())) {
            return source.getPath();
        }
        String name = "file_" + System.currentTimeMillis();
        InputStream in = null;
        OutputStream out = null;
        try {
            Cursor cursor = mContext.getContentResolver().query(source, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst() && cursor.getString(0) != null) {
                    name = new File(cursor.getString(0)).getName();
                }
                cursor.close();
            }
            File file = new File(AppFilePathProvider.getAppCachePath(), name);
            in = mContext.getContentResolver().openInputStream(source);
            out = new FileOutputStream(file);
            // Copies in 8 KB chunks until read returns -1.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            FileUtils.QuietlyClose(in);
            FileUtils.QuietlyClose(out);
        }
    }
}
