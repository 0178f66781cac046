/*
 * Static helpers for images: scaling view heights to the screen width, completing image URLs with
 * the configured image host and a _580.jpg suffix, downloading images into a local directory,
 * showing GIFs in a GifImageView and making gray copies of bitmaps. Both downloaders pass their
 * URL through getImageUrl before fetching. The network GIF loader downloads through downImg on a
 * new thread and touches the view only through post.
 */
package com.ixvevel.qqsd.lib.loader;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class Loaders {

    public static void configHeight(View view, int realHeight) {
        // Scales realHeight by the screen's short side over 750 with integer math: a width of 1080
        // and realHeight 300 give 1080*300/750 = 432. The view must already have layout params.
        int fact = getRealHeight(AppDeviceInfo.mScreenWidth, 750, realHeight);
        view.getLayoutParams().height = fact;
        view.setLayoutParams(view.getLayoutParams());
    }


    public static int getRealHeight(int beginHeight, int baseWidth, int destHeight) {
        // Multiplying before dividing keeps precision: 1080, 750, 300 gives 432, whereas 1080/750
        // first would truncate to 1 and give 300.
        return beginHeight * destHeight / baseWidth;
    }

    /**
     * 分享获取图片链接
     *
     * @param url 图片链接
     * @return 补全地址和后缀后的图片链接
     */
    public static String getShareImagUrl(String url) {
        String imageUrl = url;
        // A URL not starting with "http" is treated as relative and prefixed with the configured
        // image base. A null url throws here, unlike in getImageUrl.
        if (!url.startsWith("http")) {
            imageUrl = AppConfigFactory.getConfig().getImgUrl() + url;
        }
        // Any URL not ending in one of these five lowercase extensions gets _580.jpg appended, so
        // "a/b" becomes the base + "a/b_580.jpg" and "x.PNG" becomes "x.PNG_580.jpg".
        if (!imageUrl.endsWith(".png") && !imageUrl.endsWith(".jpg")
                && !imageUrl.endsWith(".jpeg") && !imageUrl.endsWith(".gif") && !imageUrl.endsWith(".bmp")) {
            imageUrl += "_580.jpg";
        }
        return imageUrl;
    }

    public static void loadGifImagView(GifImageView giv, String path) {
        // Without the SD card permissions nothing is shown. A missing file is also skipped
        // silently, and a decode error is only printed.
        if (!PermissionHelper.hasPermissions(Constants.SDCardPermissions)){
            return;
        }
        try {

            File gifFromFile = new File(path);
            if (gifFromFile.exists()) {
                GifDrawable gifDrawable = new GifDrawable(gifFromFile);
                giv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                giv.setImageDrawable(gifDrawable);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /*加载同时 加入主handler
    * 这里 使用弱引用
    * */
    public static void loadGifImagView(final GifImageView gifImageView, final String url, final WeakHandler weakHandler) {
        // 网络下载
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // The cache file is named by the MD5 of the URL as given, plus .gif, in the
                    // cache's gif folder, so repeated calls for one URL reuse one file. Any
                    // IOException while decoding is only printed, and the view is left as it was.
                    final GifDrawable gifDrawable = new GifDrawable(downImg(AppFilePathProvider.getAppCachePath() + File.separator + "gif",
                            StringUtil.stringMD5(url, null) + ".gif", url));
                    // View changes are posted so they run on the view's thread, and the handler
                    // message is sent only after the drawable is set.
                    gifImageView.post(new Runnable() {
                        @Override
                        public void run() {
                            gifImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            gifImageView.setImageDrawable(gifDrawable);
                            if (weakHandler != null)
                                weakHandler.sendEmptyMessage(10086);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }

    /*
    * 匹配一般图片加载
    * 给所有 加载 对象  修改到_580.jpg
    * */
    public static String getImageUrl(String url) {
        // Null or empty input gives an empty string; otherwise the URL is completed the same way
        // as in getShareImagUrl.
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String imageUrl = url;
        if (!url.startsWith("http")) {
            imageUrl = AppConfigFactory.getConfig().getImgUrl() + url;
        }
        if (!imageUrl.endsWith(".png") && !imageUrl.endsWith(".jpg")
                && !imageUrl.endsWith(".jpeg") && !imageUrl.endsWith(".gif") && !imageUrl.endsWith(".bmp")) {
            imageUrl += "_580.jpg";
        }
        return imageUrl;
    }


    /*
    * 校正大图片链接，
    * 目前采用 580 图片
    */
    public static String correctImageHugeScanUrl(String url) {
        // Relative URLs get the base and, unless they already end in .jpg, the _580.jpg suffix.
        // Full http URLs keep their ending except for the swap below.
        String imageUrl = url;
        if (!url.startsWith("http")) {
            if (url.endsWith(".jpg"))/*如果已经带图片格式了*/
                imageUrl = AppConfigFactory.getConfig().getImgUrl() + url;
            else
                imageUrl = AppConfigFactory.getConfig().getImgUrl() + url + "_580.jpg";
        }
        // The 8-character ending _180.jpg is replaced by _580.jpg, so "x_180.jpg" becomes
        // "x_580.jpg".
        if (imageUrl.endsWith("_180.jpg"))
            imageUrl = imageUrl.substring(0, imageUrl.length() - 8) + "_580.jpg";
        return imageUrl;
    }

    /**
     * 判断当前图片是否为GIF图盘
     *
     * @param url
     * @return
     */
    public static boolean isGifImgUrl(String url) {
        // Only a /gif/ path segment counts as GIF here; a .gif extension alone does not.
        return url != null && url.contains("/gif/");
    }


    /**
     * 保存网络图片到sd卡，通过记录的md5 保证不会下载多次
     * sd路径
     * 文件名
     * 网络地址，配置完整 url
     */
    public static File downImg(String sdDir, String imgName, String url) {
        // The URL is completed by getImageUrl first, and the MD5 of that completed URL keys the
        // marker stored in preferences.
        if (url != null) {
            url = getImageUrl(url);
        }
        File file = null;
        try {
            File fileB = new File(sdDir);
            if (!fileB.exists()) {//目录不存在 创建目录
                fileB.mkdirs();
            }
            file = new File(fileB.getPath() + File.separator + imgName);

            // 通过记录
            String fileKey = MySharepreferences.getString(App.getContext(), StringUtil.stringMD5(url, null) + "file", StringUtil.stringMD5(url, null) + "key", "");
            // A download happens when the file is missing or no marker is stored for this URL. The
            // marker is written only after the stream is fully copied, so a file left by an
            // interrupted download is fetched again on the next call.
            if (!file.exists() || (file.exists() && fileKey.equals(""))) {
                LogUitls.print("imgdebug", "存在" + file.getPath() + file.getName());
                URL uri = new URL(url);
                InputStream in = uri.openConnection().getInputStream();//无论网络、本地都可以
                OutputStream out = new FileOutputStream(file);

                // Copies in 10240-byte chunks until read returns -1.
                byte[] buffer = new byte[10240];
                int flag = 0;
                while ((flag = in.read(buffer)) != -1) {
                    out.write(buffer, 0, flag);
                }
                in.close();
                out.flush();
                out.close();
                MySharepreferences.putString(App.getContext(), StringUtil.stringMD5(url, null) + "file",
                        StringUtil.stringMD5(url, null) + "key", StringUtil.stringMD5(url, null));
                return file;
            }
            // When the file exists and has a marker, it is returned without any network access.
            // After an IOException, the File for the target path is still returned.
            LogUitls.print("imgdebug", "存在");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 保存网络图片到sd卡
     * sd路径
     * 获取网络地址，配置完整 url
     * 文件名
     */
    public static File downImgFile(String sdDir, String downUrl, String imgName) {
        if (downUrl != null) {
            downUrl = getImageUrl(downUrl);
        }
        File file = null;
        try {
            File fileB = new File(sdDir);
            if (!fileB.exists()) {//目录不存在 创建目录
                fileB.mkdirs();
            }
            file = new File(fileB.getPath() + File.separator + imgName);
            LogUitls.print("imgdebug", "路径" + file.getAbsolutePath());
            // Unlike downImg, this checks only that the file exists; the data is first written to
            // a temporary file and renamed only when complete, so a partly written file is never
            // taken as finished.
            if (!file.exists()) {
                LogUitls.print("imgdebug", "不存在" + file.getAbsolutePath());
                URL uri = new URL(downUrl);
                InputStream in = uri.openConnection().getInputStream();//无论网络、本地都可以
                // The temporary file sits beside the target with .tmp appended, so the rename
                // stays within one directory.
                File tmpFile = new File(file.getPath() + ".tmp");
                OutputStream out = new FileOutputStream(tmpFile);

                byte[] buffer = new byte[10240];
                int flag = 0;
                while ((flag = in.read(buffer)) != -1) {
                    out.write(buffer, 0, flag);
                }
                in.close();
                out.flush();
                out.close();
                // A failed rename becomes an IOException, which the catch below prints before the
                // target File is returned.
                if (!tmpFile.renameTo(file)) {
                    throw new IOException("rename failed: " + file.getPath());
                }
                return file;
            }
            LogUitls.print("imgdebug", "存在");
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 基于彩色位图的灰色位图生成
     */
    public static Bitmap getGrayBitmap(Bitmap bitmap) {
        //1.得到位图的长度和宽度
        int bmpWidth = bitmap.getWidth();
        int bmpHeight = bitmap.getHeight();
        //创建画布
        Bitmap bitmapGray = Bitmap.createBitmap(bmpWidth, bmpHeight, Bitmap.Config.RGB_565);
        // The target bitmap is RGB_565, so any alpha is dropped. Drawing through a color matrix
        // with saturation 0 turns each pixel gray and keeps the original size.
        Canvas canvas = new Canvas(bitmapGray);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        cm.setSaturation(0);
        paint.setColorFilter(new ColorMatrixColorFilter(cm));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        return bitmapGray;
    }

    /*实现图片的宽高比例保持*/
    public static int getRealSize(int realHeight, int baseWidth, int baseHeight) {
        // Scales realHeight by baseHeight/baseWidth with integer truncation: 360, 750, 1000 gives
        // 480. A baseWidth of 0 throws ArithmeticException.
        return realHeight * baseHeight / baseWidth;
    }
}
