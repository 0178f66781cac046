/*
 * Checks the server for the current emoji pack and, when needed, downloads, unzips and indexes it
 * into EmojiManager. startDownload reads the on/off flag, version and zip URL from request 10048;
 * when the feature is off, it wipes the local folder and resets the manager. Otherwise
 * startDownloadImpl fetches the zip and extracts it into a folder named after the archive. It then
 * renames each GIF to the MD5 of its name and records the key-to-file mapping. Each failure once
 * the download has begun ends in fail, and completion ends in success, so isDowning is cleared
 * either way.
 */
package com.ixvevel.qqsd.mainjob.other.emoji;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.AppFilePathProvider;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.download.DownListener;
import com.ixvevel.qqsd.lib.net.download.DownUtil;
import com.ixvevel.qqsd.lib.utils.file.FileUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.FileUtil;
import com.ixvevel.qqsd.util.ohter.MD5;

import java.io.File;
import java.io.FileFilter;

public class EmojiUtils {
    private static final String TAG = "EmojiDownloadThread";

    public static void startDownload() {
        NetBuilder.create().start("10048", new NetCallbackImpl() {
            @Override
            public void onSuccess(final NetEntity entity) throws Exception {
                final EmojiManager manager = EmojiManager.get();
                LogUitls.print(TAG, manager);
                ParseItem parseItem = JSON.parseObject(entity.data, ParseItem.class);

                manager.isOpen = parseItem.isopen;
                // 未开启时删除表情目录并重置
                if (!manager.isOpen()) {
                    // Removing the folder also forces a fresh download once the feature is turned
                    // back on, because the skip check below requires the folder to exist.
                    FileUtils.removeFile(AppFilePathProvider.getAppCustomFacePath());
                    manager.fail();
                    return;
                }

                LogUitls.print(TAG, manager.version + " " + parseItem.version + " " + manager.isDowning + " exist " + new File(AppFilePathProvider.getAppCustomFacePath()).exists());

                // 如果正在下载，或者目录存在且本地版本不低于服务器版本，则不下载
                if (manager.isDowning || (new File(AppFilePathProvider.getAppCustomFacePath()).exists() && manager.version >= parseItem.version))
                    return;

                // Set before the download starts, so a second response arriving meanwhile is
                // skipped. Version is stored early too, and fail resets it to 0 so a failed pack
                // is fetched again. Example: with local version 3, server version 4 and the folder
                // present, the check passes and the download starts.
                manager.isDowning = true;
                manager.version = parseItem.version;

                // start download
                startDownloadImpl(parseItem.url);
            }

        });

    }


    /**
     * Shape of the 10048 response data; isopen must equal 1 for the feature to count as on, as
     * EmojiManager.isOpen tests.
     */
    public static class ParseItem {
        public int isopen;
        public String url;
        public int version;
    }

    private static void startDownloadImpl(final String url) {
        final EmojiManager manager = EmojiManager.get();
        try {
            LogUitls.print(TAG, url + " startDownloadImpl url");
            // Takes the text between the last slash and .zip, so a URL ending in /pack.zip gives
            // pack. A URL without .zip makes substring throw, and the outer catch turns that into
            // fail.
            final String filename = url.substring(url.lastIndexOf("/") + 1, url.indexOf(".zip"));
            LogUitls.print(TAG, filename + " filename");
            DownUtil downUtil = new DownUtil();
            downUtil.setDownUrl(url)
                    .setDownName(filename + ".zip")
                    .setDownPath(AppFilePathProvider.getAppCustomFacePath());

            downUtil.downFile(new DownListener() {
                @Override
                public void downStart() {
                    LogUitls.print(TAG, "downStart");
                }

                @Override
                public void downProgress(int totalProgress, long speed) {
                    LogUitls.print(TAG, "progress" + totalProgress + " SPEED " + speed);
                }

                @Override
                public void downSuccess(String path) {
                    // The zip is extracted into a subfolder named after the archive inside the
                    // download folder, and that subfolder becomes the base that getPath joins file
                    // names to.
                    String dirPath = path + File.separator + filename;

                    manager.dirPath = dirPath;
                    LogUitls.print(TAG, "dirPath" + manager.dirPath);

                    try {
                        FileUtil.unZipFiles(new File(path, filename + ".zip"), dirPath);
                        File[] files = getFile(new File(dirPath));
                        // A null listing means the folder could not be read and is handled as a
                        // failure.
                        if (files == null) throw new Exception("files is null");

                        // Old entries are dropped only after the new folder has been listed
                        // successfully.
                        manager.clearAll();

                        for (File file : files) {
                            String fileName = file.getName();
                            // Files are stored under the hash of their original name, while the
                            // key stays readable; e.g. smile.gif gets the key smile.
                            String newFileName = MD5.encrypt(fileName);
                            new File(dirPath, fileName).renameTo(new File(dirPath, newFileName));

                            // This replace is case-sensitive while the filter in getFile is not,
                            // so a name ending in .GIF keeps its suffix in the key.
                            fileName = fileName.replace(".gif", "");
                            LogUitls.print(TAG, fileName + " key " + newFileName + " fileName");

                            manager.put(fileName, newFileName);
                        }

                        // delete tmp file
                        new File(path, filename + ".zip").delete();
                        // Reached only after every file has been renamed and indexed; it marks the
                        // pack usable and saves the mapping.
                        manager.success();
                    } catch (Exception e) {
                        e.printStackTrace();
                        LogUitls.print(TAG, "下载解压出现异常" + e);
                        manager.fail();
                    }
                }

                @Override
                public void downFailed(String e) {
                    LogUitls.print(TAG, "downFailed" + e);
                    manager.fail();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            manager.fail();
        }
    }

    public static File[] getFile(File locoFile) {
        File[] files = locoFile.listFiles(new FileFilter() {
            @Override
            public boolean accept(File file) {
                // Keeps regular files whose name ends in .gif in any letter case; listFiles
                // returns null if the path is not a readable directory.
                return file.isFile() && file.getName().toLowerCase().endsWith(".gif");
            }
        });
        return files;
    }
}
