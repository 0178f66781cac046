/*
 * Downloads one HTTP resource to a file on a background thread and reports start, progress,
 * success or failure through a DownListener. downStart runs on the caller's thread. The later
 * callbacks are posted to the main thread through post, which drops them once cacleDown has set
 * the volatile flag. The setters must run before downFile, since the worker thread reads downUrl,
 * downPath and downName.
 */
package com.ixvevel.qqsd.lib.net.download;

import android.os.Handler;
import android.os.Looper;

import com.ixvevel.qqsd.lib.utils.file.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载一个文件到 downPath/downName（已有同名文件时覆盖），在后台线程下载，回调在主线程：
 * <pre>
 * new DownUtil().setDownUrl(url).setDownPath(dir).setDownName(name).downFile(listener);
 * </pre>
 * 成功时 downSuccess 收到的是保存的目录 downPath。
 */
public class DownUtil {

    /**
     * Used for both the connect and the read timeout, in milliseconds.
     */
    private static final int TIMEOUT = 15000;

    private String downUrl;
    private String downPath;
    private String downName;
    private volatile boolean isCancel;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DownUtil setDownUrl(String downUrl) {
        this.downUrl = downUrl;
        return this;
    }

    public DownUtil setDownPath(String downPath) {
        this.downPath = downPath;
        return this;
    }

    public DownUtil setDownName(String downName) {
        this.downName = downName;
        return this;
    }

    /**
     * 取消下载：不再回调，删除未下完的文件
     */
    public void cacleDown() {
        isCancel = true;
    }

    public void downFile(final DownListener listener) {
        // Clearing the flag lets the same instance be reused after a cancel.
        isCancel = false;
        listener.downStart();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(listener);
            }
        }, "DownUtil").start();
    }

    private void download(final DownListener listener) {
        File dir = new File(downPath);
        final File file = new File(dir, downName);
        HttpURLConnection connection = null;
        InputStream in = null;
        OutputStream out = null;
        try {
            // A directory that cannot be created is reported through downFailed like any other
            // IOException.
            if (!dir.exists() && !dir.mkdirs()) {
                throw new IOException("can not create " + dir);
            }
            connection = (HttpURLConnection) new URL(downUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            int code = connection.getResponseCode();
            // Any status other than 200 is a failure, so the body of an error response is never
            // written to the file.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("http " + code);
            }
            // This is -1 when the server sends no length. Progress is then skipped, but the
            // download still runs to the end.
            final long fileSize = connection.getContentLength();
            in = connection.getInputStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercentage = -1;
            int len;
            while ((len = in.read(buffer)) != -1) {
                if (isCancel) {
                    break;
                }
                out.write(buffer, 0, len);
                done += len;
                if (fileSize > 0) {
                    // Posted only when the whole percentage changes, so there are at most 101
                    // progress posts. For example, 4,096,000 of 8,192,000 bytes gives 50.
                    final int percentage = (int) (done * 100 / fileSize);
                    if (percentage != lastPercentage) {
                        lastPercentage = percentage;
                        post(new Runnable() {
                            @Override
                            public void run() {
                                listener.downProgress(percentage, fileSize);
                            }
                        });
                    }
                }
            }
            // The file is closed before a cancelled download deletes it. Setting out to null keeps
            // finally from closing it again.
            out.flush();
            FileUtils.QuietlyClose(out);
            out = null;
            if (isCancel) {
                file.delete();
                return;
            }
            post(new Runnable() {
                @Override
                public void run() {
                    listener.downSuccess(downPath);
                }
            });
        } catch (final Exception e) {
            // On failure the partial file is closed and deleted before downFailed is posted.
            FileUtils.QuietlyClose(out);
            out = null;
            file.delete();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.downFailed(e.toString());
                }
            });
        } finally {
            FileUtils.QuietlyClose(in);
            FileUtils.QuietlyClose(out);
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * 在主线程回调；已取消时不回调
     */
    private void post(final Runnable runnable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The flag is checked when the Runnable runs on the main thread, so callbacks
                // queued before cacleDown are dropped too.
                if (!isCancel) {
                    runnable.run();
                }
            }
        });
    }
}
