/*
 * Plays the match video in a VideoWebView and ties playback to the fragment lifecycle. The host
 * can call setVideoUrl and setMode before the view exists; setMode then only stores the flag, and
 * initView applies it after binding. isLeave starts true and is cleared only when setMode runs
 * with the view present, so onResume restarts playback only for a video that was started and not
 * left through onLeave.
 */
package com.ixvevel.qqsd.match.game.detail;

import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.view.VideoWebView;

public class GameVideoFragment extends IBaseFragment {

    public String videoUrl;
    @MyBindView(R.id.videoWebView)
    VideoWebView videoWebView;
    public boolean isVideo;
    // 离开后不在 onResume 中恢复播放
    boolean isLeave = true;

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setMode(boolean isVideo) {
        this.isVideo = isVideo;
        // Before initView the view is null, so only the flag is kept and isLeave stays true.
        if (videoWebView == null) {
            return;
        }
        if (isVideo) {
            videoWebView.setVisibility(View.VISIBLE);
            videoWebView.loadVideoUrl(AppDataCollectUtils.getWebViewUrlWithParams(videoUrl, null));
        } else {
            videoWebView.setVisibility(View.GONE);
        }
        // Cleared even when isVideo is false, but onResume also checks isVideo, so nothing plays
        // in that case.
        isLeave = false;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_video;
    }

    @Override
    protected void initView() {
        MyBufferKnifeUtils.inject(this);
        // 视频区域高度
        Loaders.configHeight(videoWebView, 422);
        setMode(isVideo);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoWebView != null) {
            videoWebView.onDestory();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoWebView != null) {
            videoWebView.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoWebView != null) {
            if (isVideo && !isLeave) {
                videoWebView.onResumePlay();
            }
        }
    }

    /**
     * Stops the web view but leaves isVideo set, so setMode(true) is needed to play again.
     */
    public void onLeave() {
        isLeave = true;
        if (videoWebView != null) {
            videoWebView.onStop();
        }
    }
}
