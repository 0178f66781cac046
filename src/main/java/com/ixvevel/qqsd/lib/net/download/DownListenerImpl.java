/*
 * Implements every download callback as an empty method, so a subclass overrides only the events
 * it needs.
 */
package com.ixvevel.qqsd.lib.net.download;

public class DownListenerImpl implements DownListener {
    @Override
    public void downStart() {

    }

    @Override
    public void downProgress(int percentage, long fileSize) {

    }

    @Override
    public void downFailed(String msg) {

    }

    @Override
    public void downSuccess(String filePath) {

    }
}
