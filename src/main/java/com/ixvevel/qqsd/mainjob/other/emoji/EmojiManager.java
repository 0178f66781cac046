/*
 * Holds the custom-emoji state as one shared, cached instance. That state covers whether the
 * feature is on, whether a download is running or has finished, the folder the images sit in, and
 * the pack version. Emoji keys map to stored file names. A parallel list keeps the keys in
 * insertion order, so callers can fetch entries by position. The download code fills the instance
 * through clearAll and put, then calls success or fail; both save the state through saveConfig.
 */
package com.ixvevel.qqsd.mainjob.other.emoji;

import com.alibaba.fastjson.annotation.JSONField;
import com.ixvevel.qqsd.lib.cache.ICacheConfig;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 自定义表情管理器
 */
public class EmojiManager extends ICacheConfig {
    private static final String TAG = "EmojiManager";

    /**
     * Built once at class load by createFromCache, so every caller of get shares the state it
     * restored.
     */
    private static final EmojiManager INSTANCE = createFromCache(EmojiManager.class);

    /** 是否正在下载 */
    public boolean isDowning = false;
    /** 表情是否开启 */
    public int isOpen;
    /** 表情下载解压是否成功 */
    public boolean isDownSuccess = false;
    /** 表情存放地址 */
    public String dirPath;
    /** 表情版本号 */
    public int version;

    public static EmojiManager get() {
        return INSTANCE;
    }

    public HashMap<String, String> caches = new HashMap<>();
    public List<String> lists = new ArrayList<>();

    public void clearAll() {
        caches.clear();
        lists.clear();
    }

    /**
     * A repeated key overwrites its map entry but is appended to the list again, so it then
     * appears twice by position.
     */
    public void put(String po, String value) {
        caches.put(po, value);
        lists.add(po);
    }

    public List<String> getLists() {
        return lists;
    }

    /**
     * These derived getters are kept out of the JSON that fastjson writes; the plain fields are
     * still saved.
     */
    @JSONField(serialize = false)
    public boolean isEmojiEnable() {
        return isOpen() && isDownSuccess();
    }

    @JSONField(serialize = false)
    public boolean isOpen() {
        return isOpen == 1;
    }

    @JSONField(serialize = false)
    public boolean isDownSuccess() {
        return isDownSuccess;
    }


    public String getPathAt(int position) {
        return getPath(lists.get(position));
    }

    public String getEmojiAt(int position) {
        return lists.get(position);
    }

    /**
     * Wraps a key in double brackets, e.g. smile becomes [[smile]].
     */
    public String getFormatEmojiText(String emoji) {
        return String.format("[[%s]]", emoji);
    }

    public String getFormatEmojiTextAt(int position) {
        return String.format("[[%s]]", getEmojiAt(position));
    }

    /**
     * An unknown key gives an empty string; otherwise the stored file name is joined under
     * dirPath.
     */
    public String getPath(String key) {
        String value = caches.get(key);
        if (value == null) return "";
        return dirPath + File.separator + value;
    }

    public void fail() {
        dirPath = null;
        version = 0;
        isOpen = 0;
        isDownSuccess = false;
        isDowning = false;
        caches.clear();
        saveConfig();

        LogUitls.print(TAG, "fail");
    }

    public void success() {
        isDowning = false;
        isDownSuccess = true;
        saveConfig();

        LogUitls.print(TAG, "success");
    }
}
