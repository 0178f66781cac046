// Stand-in for DKPlayer 2.x's IjkVideoView (ijkplayer-based video view, not served on Maven
// Central; ijkplayer is native). Nothing is decoded or shown but the controller's cover: the view
// records url, title and config, and keeps DKPlayer's play-state numbers, reporting each change
// that start/pause/resume/release make to the listeners.
package com.dueeeke.videoplayer.player;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;

import java.util.ArrayList;
import java.util.List;

public class IjkVideoView extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;

    private final List<OnVideoViewStateChangeListener> listeners = new ArrayList<>();
    private String url;
    private String title;
    private PlayerConfig playerConfig;
    private StandardVideoController controller;
    private int playState = STATE_IDLE;

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPlayerConfig(PlayerConfig config) {
        playerConfig = config;
    }

    public void setVideoController(StandardVideoController controller) {
        if (this.controller != null) removeView(this.controller);
        this.controller = controller;
        if (controller != null) {
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void addOnVideoViewStateChangeListener(OnVideoViewStateChangeListener listener) {
        listeners.add(listener);
    }

    public void start() {
        // Jumps straight to playing, while DKPlayer first passes through preparing and prepared,
        // so listeners never get those states here.
        setPlayState(TextUtils.isEmpty(url) ? STATE_ERROR : STATE_PLAYING);
    }

    public void pause() {
        if (playState == STATE_PLAYING) setPlayState(STATE_PAUSED);
    }

    public void resume() {
        if (playState == STATE_PAUSED) setPlayState(STATE_PLAYING);
    }

    public void release() {
        if (playState != STATE_IDLE) setPlayState(STATE_IDLE);
    }

    /** Only a full-screen player takes the back key; this one never goes full screen. */
    public boolean onBackPressed() {
        return false;
    }

    private void setPlayState(int state) {
        playState = state;
        for (OnVideoViewStateChangeListener l : new ArrayList<>(listeners)) {
            l.onPlayStateChanged(state);
        }
    }
}
