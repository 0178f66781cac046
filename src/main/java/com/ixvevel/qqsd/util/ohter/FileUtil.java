/*
 * Reads and writes string values in Settings.System, printing any exception, and extracts a zip
 * archive into a directory.
 */
package com.ixvevel.qqsd.util.ohter;

import android.provider.Settings;

import com.ixvevel.qqsd.common.App;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 文件与系统设置存取
 */
public class FileUtil {

    /**
     * 读取系统设置(Settings.System)中的值，读不到返回 null
     */
    public static String getSystemSetting(String key) {
        // A missing key and any exception both give null.
        try {
            return Settings.System.getString(App.getContext().getContentResolver(), key);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 写入系统设置(Settings.System)；没有 WRITE_SETTINGS 权限时写入失败，只打印异常
     */
    public static void setSystemSetting(String key, String value) {
        try {
            Settings.System.putString(App.getContext().getContentResolver(), key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 解压 zipFile 到 descDir 目录
     */
    public static void unZipFiles(File zipFile, String descDir) throws IOException {
        File destDir = new File(descDir);
        if (!destDir.exists()) {
            destDir.mkdirs();
        }
        ZipFile zip = new ZipFile(zipFile);
        try {
            Enumeration<? extends ZipEntry> entries = zip.entries();
            // One 8 KB buffer is reused for every entry.
            byte[] buf = new byte[8192];
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(destDir, entry.getName());
                // Each entry's canonical path must be the target directory itself or lie inside
                // it; otherwise extraction stops with IOException and files already written stay.
                // Example: with target /data/out, the entry ../x resolves to /data/x and is
                // rejected. Adding the separator to the prefix also rejects /data/outside, which
                // shares the plain prefix.
                String outPath = out.getCanonicalPath();
                String destPath = destDir.getCanonicalPath();
                if (!outPath.equals(destPath) && !outPath.startsWith(destPath + File.separator)) {
                    throw new IOException("Entry is outside of the target dir: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // An archive need not list its directory entries before its files, so each file's
                // parent folders are created here.
                File parent = out.getParentFile();
                if (parent != null && !parent.exists()) {
                    parent.mkdirs();
                }
                InputStream in = zip.getInputStream(entry);
                OutputStream os = new FileOutputStream(out);
                try {
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        os.write(buf, 0, len);
                    }
                } finally {
                    in.close();
                    os.close();
                }
            }
        } finally {
            zip.close();
        }
    }
}
