package com.ixvevel.qqsd.util.cache;

import android.content.Context;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 对象文件缓存：每个 key 一个文件，存放在 cacheDir/ACache 下。
 * 文件头记录写入时间和有效秒数，过期后读取返回 null 并删除文件。
 */
public class ACache {
    /** 永不过期 */
    public static final int TIME_FOREVER = -1;
    private static final String DIR_NAME = "ACache";
    /**
     * One instance per directory path, so every caller for that directory shares the same lock.
     */
    private static final Map<String, ACache> INSTANCES = new HashMap<>();

    private final File cacheDir;

    private ACache(File cacheDir) {
        this.cacheDir = cacheDir;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }

    public static ACache get(Context ctx) {
        File dir = new File(ctx.getCacheDir(), DIR_NAME);
        synchronized (INSTANCES) {
            ACache cache = INSTANCES.get(dir.getAbsolutePath());
            if (cache == null) {
                cache = new ACache(dir);
                INSTANCES.put(dir.getAbsolutePath(), cache);
            }
            return cache;
        }
    }

    /**
     * 保存对象，不过期
     */
    public void put(String key, Serializable value) {
        put(key, value, TIME_FOREVER);
    }

    /**
     * 保存对象，saveTime 秒后过期（TIME_FOREVER 为不过期）
     */
    public void put(String key, Serializable value, int saveTime) {
        // A null value deletes the entry instead of storing one.
        File file = newFile(key);
        if (value == null) {
            file.delete();
            return;
        }
        // File layout is an 8-byte write time in ms, a 4-byte lifetime in seconds, then the
        // serialized object. Serializing into memory first means a failure returns before the old
        // file is touched.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = null;
        try {
            out = new DataOutputStream(bytes);
            out.writeLong(System.currentTimeMillis());
            out.writeInt(saveTime);
            ObjectOutputStream oos = new ObjectOutputStream(out);
            oos.writeObject(value);
            oos.flush();
        } catch (IOException e) {
            e.printStackTrace();
            return;
        }
        // Only file I/O is under the lock, so a reader on this instance never sees a half-written
        // file.
        synchronized (this) {
            FileOutputStream fos = null;
            try {
                // The directory is created again here because clearAllCache can delete it while
                // this instance still exists.
                if (!cacheDir.exists()) cacheDir.mkdirs();
                fos = new FileOutputStream(file);
                fos.write(bytes.toByteArray());
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                close(fos);
            }
        }
    }

    /**
     * 读取对象；不存在、过期或读取失败时返回 null
     */
    public Object getAsObject(String key) {
        File file = newFile(key);
        if (!file.exists()) return null;
        byte[] data;
        synchronized (this) {
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // Reads the whole file. The loop is needed because read may return fewer bytes
                // than asked.
                data = new byte[(int) file.length()];
                int off = 0;
                while (off < data.length) {
                    int read = fis.read(data, off, data.length - off);
                    if (read < 0) break;
                    off += read;
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } finally {
                close(fis);
            }
        }
        DataInputStream in = null;
        try {
            in = new DataInputStream(new ByteArrayInputStream(data));
            long saveAt = in.readLong();
            int saveTime = in.readInt();
            // With saveTime 60 the entry expires 60,000 ms after saveAt. The 1000L keeps the
            // multiplication in long.
            if (saveTime != TIME_FOREVER && System.currentTimeMillis() > saveAt + saveTime * 1000L) {
                file.delete();
                return null;
            }
            return new ObjectInputStream(in).readObject();
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return null;
        } finally {
            close(in);
        }
    }

    private File newFile(String key) {
        // Files are named by the key's hashCode, so the key text itself is never written to disk.
        return new File(cacheDir, String.valueOf(key.hashCode()));
    }

    private static void close(java.io.Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
