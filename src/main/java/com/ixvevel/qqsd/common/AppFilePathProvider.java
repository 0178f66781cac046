/*
 * Builds the app's folder paths as strings under two roots. Update and custom-face folders sit
 * under the cache directory. Photo, picture and save-data folders sit under a package-named folder
 * on external storage. Nothing here creates the folders.
 */
package com.ixvevel.qqsd.common;

import com.ixvevel.qqsd.util.ohter.Tools;

import java.io.File;

/**
 * 文件路径管理
 */
public class AppFilePathProvider {
    public static final String PATH_UPDATE = "update";
    public static final String PATH_PHOTO = "photos";
    public static final String PATH_PICTURE = "pictures";

    public static final String PATH_SAVE_DATA = "savedata";

    public static final String PATH_CustomFace = "customface";

    public static String getAppUpdatePath() {
        return getAppCachePath() + File.separator + PATH_UPDATE;
    }

    public static String getAppCameraPhotoPath() {
        return getAppSDCardPath() + File.separator + PATH_PHOTO;
    }

    public static String getAppPicturePath() {
        return getAppSDCardPath() + File.separator + PATH_PICTURE;
    }

    public static String getAppSaveDataPath() {
        return getAppSDCardPath() + File.separator + PATH_SAVE_DATA;
    }

    public static String getAppCustomFacePath() {
        return getAppCachePath() + File.separator + PATH_CustomFace;
    }

    public static String getAppSDCardPath() {
        // The package name keeps this app's folder apart from others on shared storage.
        return Tools.getSDCardPath() + File.separator + App.getContext().getPackageName();
    }

    public static String getAppCachePath() {
        // Uses the external cache when an SD card is reported present, otherwise the internal
        // cache.
        if (Tools.isExistSDCard())
            return App.getContext().getExternalCacheDir().getPath();
        else
            return App.getContext().getCacheDir().getPath();
    }
}
