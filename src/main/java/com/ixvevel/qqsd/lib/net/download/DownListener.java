/*
 * Callbacks that report a download's start, its progress percentage with the file size, a failure
 * message and the saved file path.
 */
package com.ixvevel.qqsd.lib.net.download;

public interface DownListener {
    void downStart();

    void downProgress(int percentage, long fileSize);

    void downFailed(String msg);

    void downSuccess(String filePath);
}
