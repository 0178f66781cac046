/*
 * Process-wide settings object persisted as one JSON string in the shared cache under
 * KEY_CMJ_SAVE. getInstance loads it lazily once and rebuilds mapGifs from the gifs list. The
 * setters change only memory, so callers must call save to persist; cleanOut resets and saves in
 * one step.
 */
package com.ixvevel.qqsd.start;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CustomFaceSave {

    Boolean isdownsuccess = false;
    String isOpen;
    int version = 0;
    List<String> gifs = new ArrayList<>();
    private HashMap<String, String> mapGifs = new HashMap<>();

    public HashMap<String, String> getMapGifs() {
        return mapGifs;
    }

    public void setisOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setgifs(List<String> gifs) {
        this.gifs = gifs;
    }

    /**
     * Persists the reset state at once, so the next load in a new process starts from version 0
     * and an empty list.
     */
    public void cleanOut() {

        version = 0;
        isOpen = "0";
        isdownsuccess = false;
        gifs.clear();
        save();
    }

    public void save() {
        ShareCacheUtil.putString(App.getContext(), CustomFaceSave.KEY_CMJ_SAVE, JSON.toJSONString(this));
    }


    /**
     * Only the exact string "1" counts as open; null, "0" or any other value gives false.
     */
    public boolean getisOpen() {
        return "1".equals(isOpen);
    }

    public Boolean getisdownsuccess() {
        return isdownsuccess;
    }

    public List<String> getGifs() {
        return gifs;
    }

    public void setisdownsuccess(Boolean isdownsuccess) {
        this.isdownsuccess = isdownsuccess;
    }

    final static String KEY_CMJ_SAVE = "cmj_save";

    private static CustomFaceSave sInstance;

    public static CustomFaceSave getInstance() {
        if (sInstance == null) {
            // A missing cache entry or a failed parse falls through to the fresh default instance
            // below.
            String json = ShareCacheUtil.getString(App.getContext(), KEY_CMJ_SAVE);
            if (json != null) {
                try {
                    sInstance = JSON.parseObject(json, CustomFaceSave.class);
                    List<String> gifs = sInstance.getGifs();
                    HashMap<String, String> tempmap = new HashMap<>();
                    for (String gif : gifs) {
                        // Each entry is "key,value", so "abc,def" becomes map key "[[abc]]" with
                        // value "def"; in "a,b,c" the "c" is dropped.
                        String[] keyvalue = gif.split(",");
                        tempmap.put("[[" + keyvalue[0] + "]]", keyvalue[1]);
                    }
                    // Entries are merged only after the whole list is read, so an entry without a
                    // comma throws before this line, leaving mapGifs empty while the parsed
                    // instance is still kept.
                    sInstance.mapGifs.putAll(tempmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (sInstance == null) {
                sInstance = new CustomFaceSave();
            }
        }
        return sInstance;
    }
}
