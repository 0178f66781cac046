package com.ixvevel.qqsd.util.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 图片上传：经应用服务器的普通接口(API_UPLOAD，和其它接口一样的地址、公共参数和签名)以表单上传。
 * 每张图片在后台压缩(jpg，最长边 MAX_SIDE；gif 原样)后 Base64 放在参数 fileNameKey 里，
 * 另带 filename(文件名，服务器据此取扩展名)和 filetype("1" 普通图片, "2" 头像)。
 * 服务器返回 {"code":&gt;=0, "data":"图片路径"}。
 * 每张图片各回调一次(主线程)：success({本地路径, 服务器路径})，failure({本地路径, 错误信息})。
 */
public class UpImageUitls {
    /** 上传图片接口号 */
    public static final String API_UPLOAD = "30010";
    private static final String KEY_FILE_NAME = "filename";
    private static final String KEY_FILE_TYPE = "filetype";
    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    private final Context mContext;
    private final OnUpResultListener mListener;

    public UpImageUitls(Context context, OnUpResultListener listener) {
        mContext = context;
        mListener = listener;
    }

    /**
     * @param paths       本地图片路径
     * @param fileNameKey 图片数据的参数名
     * @param fileType    "1" 普通图片, "2" 头像
     * @param tryTimes    每张图片网络失败时最多尝试的次数
     */
    public void uploadImg(String[] paths, final String fileNameKey, final String fileType, final int tryTimes) {
        if (paths == null) return;
        for (final String path : paths) {
            RxJavaUtils.doTask(new RxJavaUtils.RxJavaClass<String>() {
                @Override
                public String onDoTask() throws Exception {
                    return Base64.encodeToString(readImageBytes(path), Base64.NO_WRAP);
                }

                @Override
                public void onTaskCompleted(String data) {
                    post(path, fileNameKey, data, fileType, Math.max(1, tryTimes));
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    failure(path, "图片读取失败");
                }
            });
        }
    }

    private void post(final String path, final String fileNameKey, final String data, final String fileType, final int triesLeft) {
        NetBuilder.create(mContext)
                .add(fileNameKey, data)
                .add(KEY_FILE_NAME, uploadName(path))
                .add(KEY_FILE_TYPE, fileType)
                .setiMessage(IMessage.noMessage)
                .start(API_UPLOAD, new NetCallback() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        if (TextUtils.isEmpty(netEntity.data)) {
                            failure(path, TextUtils.isEmpty(netEntity.msg) ? "上传失败" : netEntity.msg);
                        } else if (mListener != null) {
                            mListener.success(new String[]{path, netEntity.data});
                        }
                    }

                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        if (netEntity.isNetError() && triesLeft > 1) {
                            post(path, fileNameKey, data, fileType, triesLeft - 1);
                            return;
                        }
                        failure(path, TextUtils.isEmpty(netEntity.msg) ? "上传失败" : netEntity.msg);
                    }
                });
    }

    private void failure(String path, String msg) {
        if (mListener != null) {
            mListener.failure(new String[]{path, msg});
        }
    }

    private static boolean isGif(String path) {
        return path.toLowerCase().endsWith(".gif");
    }

    private static String uploadName(String path) {
        String name = new File(path).getName();
        if (isGif(path)) return name;
        int dot = name.lastIndexOf('.');
        return (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
    }

    private static byte[] readImageBytes(String path) throws IOException {
        if (isGif(path)) {
            File file = new File(path);
            byte[] bytes = new byte[(int) file.length()];
            FileInputStream in = new FileInputStream(file);
            try {
                int off = 0;
                while (off < bytes.length) {
                    int read = in.read(bytes, off, bytes.length - off);
                    if (read < 0) break;
                    off += read;
                }
            } finally {
                in.close();
            }
            return bytes;
        }
        Bitmap bitmap = optimizeBitmap(path, MAX_SIDE, MAX_SIDE);
        if (bitmap == null) {
            throw new IOException("decode failed " + path);
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / longSide,
                    bitmap.getHeight() * MAX_SIDE / longSide, true);
            if (scaled != bitmap) bitmap.recycle();
            bitmap = scaled;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * 按 maxWidth x maxHeight 缩小采样解码图片(不放大)，失败返回 null
     */
    public static Bitmap optimizeBitmap(String path, int maxWidth, int maxHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (options.outWidth > 0 && options.outHeight > 0 && maxWidth > 0 && maxHeight > 0) {
            while (options.outWidth / (sample * 2) >= maxWidth || options.outHeight / (sample * 2) >= maxHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public interface OnUpResultListener {
        /**
         * @param result {本地路径, 服务器图片路径}
         */
        void success(String[] result);

        /**
         * @param result {本地路径, 错误信息}
         */
        void failure(String[] result);
    }
}
