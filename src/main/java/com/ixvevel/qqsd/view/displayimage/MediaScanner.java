/*
 * Asks the system media scanner to index one file under a given MIME type, with no completion
 * callback. The application context is stored, so the caller's context is not retained.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 让系统媒体库扫描新文件（如刚拍的照片），之后相册查询里就有它。
 */
public class MediaScanner {
    private final Context mContext;

    public MediaScanner(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * @param filePath 文件路径
     * @param mimeType 如 "image/jpeg"
     */
    public void scanFile(String filePath, String mimeType) {
        MediaScannerConnection.scanFile(mContext, new String[]{filePath}, new String[]{mimeType}, null);
    }
}
