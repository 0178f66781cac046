/*
 * Small helpers for files under a directory path. They delete recursively, create directories and
 * empty files, and write or read whole files as UTF-8 text. I/O errors are printed or ignored
 * rather than thrown, and streams are closed in finally blocks through QuietlyClose.
 */
package com.ixvevel.qqsd.lib.utils.file;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;

/**
 * 文件工具
 */
public class FileUtils {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 关闭流，忽略异常，可传 null
     */
    public static void QuietlyClose(Closeable closeable) {
        // Lets callers pass a stream that was never opened.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            // ignored
        }
    }

    /**
     * 删除文件；是目录时连同里面的内容一起删除
     */
    public static void removeFile(String path) {
        if (path == null) {
            return;
        }
        deleteFile(new File(path));
    }

    /**
     * Depth-first: children are deleted before their directory, because File.delete does not
     * remove a directory that still has entries.
     */
    private static void deleteFile(File file) {
        if (file.isDirectory()) {
            // listFiles returns null if the directory cannot be read; then only the directory's
            // own delete is attempted.
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        // The boolean result is ignored, so a failed delete is silent.
        file.delete();
    }

    /**
     * 目录不存在时创建（含上级目录），返回这个目录
     */
    public static File createDirectoryFile(String dirPath) {
        File dir = new File(dirPath);
        if (!dir.exists()) {
            // The mkdirs result is not checked, so the returned File may not exist.
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * 在 dirPath 下建一个新的空文件（已有同名文件时先删除），返回这个文件
     */
    public static File createNewFile(String dirPath, String fileName) {
        File file = new File(createDirectoryFile(dirPath), fileName);
        try {
            if (file.exists()) {
                // Deleting first means the file that exists afterwards is empty rather than the
                // old content.
                file.delete();
            }
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Returned even when createNewFile threw, in which case the file may be missing.
        return file;
    }

    /**
     * 把文字（UTF-8）写入 dirPath/fileName，覆盖原来的内容；content 为 null 时删除这个文件
     */
    public static void writeFile(String dirPath, String fileName, String content) {
        // The directory is created even when content is null and the file is only deleted.
        File file = new File(createDirectoryFile(dirPath), fileName);
        if (content == null) {
            file.delete();
            return;
        }
        OutputStream out = null;
        try {
            // FileOutputStream without append truncates, so old content is replaced completely.
            out = new FileOutputStream(file);
            out.write(content.getBytes(UTF_8));
            out.flush();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            QuietlyClose(out);
        }
    }

    /**
     * 读取 dirPath/fileName 的文字（UTF-8）；文件不存在或读取失败时返回 null
     */
    public static String readFile(String dirPath, String fileName) {
        // Unlike writeFile, reading does not create the directory.
        File file = new File(dirPath, fileName);
        // Missing paths and directories both return null here.
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            // Reads in 4096-byte blocks until read returns -1, collecting every byte first.
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, len);
            }
            // Decoding all bytes at once means a multi-byte character split across two blocks is
            // still decoded correctly.
            return new String(bytes.toByteArray(), UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            QuietlyClose(in);
        }
    }
}
