// Stand-in for DKPlayer 2.x's OnVideoViewStateChangeListener (video player, not served on Maven
// Central): told the view's player state (normal/full screen) and play state.
package com.dueeeke.videoplayer.listener;

public interface OnVideoViewStateChangeListener {

    void onPlayerStateChanged(int playerState);

    void onPlayStateChanged(int playState);
}
