/*
 * Shows a match video web view above a chat panel on a basketball detail screen. initView binds
 * the views, fixes the video height, reapplies the stored mode and then adds the chat fragment.
 * The isLeave flag, cleared by setMode and set by onLeave, decides whether onResume restarts
 * playback; onStop and onDestroy forward to the video view.
 */
package com.ixvevel.qqsd.match.basketball.info.inner;

import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.score.info.MatchChat.MatchingChatingFragment;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.view.VideoWebView;

public class BBallInnerFragment extends IBaseFragment {

    @MyBindView(R.id.videoWebView)
    VideoWebView            videoWebView;

    public String           videoUrl;

    public boolean          isVideo;

    /**
     * 聊天界面
     */
    MatchingChatingFragment chatingFragment;

    @MyBindView(R.id.llChatContainer)
    FrameLayout             llChatContainer;

    boolean isLeave = true ;

    /**
     * Only stores the url, which takes effect at the next setMode call, so set it before
     * setMode(true) or before the view is created.
     */
    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public void setMode(boolean isVideo) {
        this.isVideo = isVideo;
        // Before initView binds the view this only records the mode; initView calls setMode again
        // with the stored value.
        if(this.videoWebView == null) {return;}
        if (isVideo) {
            videoWebView.setVisibility(View.VISIBLE);
            videoWebView.loadVideoUrl(
                    AppDataCollectUtils.getWebViewUrlWithParams(videoUrl, null));
        } else {
            videoWebView.setVisibility(View.GONE);
        }
        // Marks the screen as active so onResume may resume playback until onLeave sets the flag
        // back.
        isLeave = false ;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_bball_score_inner;
    }

    @Override
    protected void initView() {
        MyBufferKnifeUtils.inject(this);
        Loaders.configHeight(videoWebView,422);
        setMode(isVideo);
        addFragment();
    }

    private void addFragment() {
        chatingFragment =new MatchingChatingFragment();
        chatingFragment.setOnHideClickCallBack(new IComCallBacks() {
            @Override
            public void call(Object o) {
                // The hide callback collapses the menu only when the host is a
                // BasketDetailActivity; in any other host it does nothing.
                if (mContext instanceof BasketDetailActivity) {
                    ((BasketDetailActivity) mContext).changeMenuStatus(false);
                }
            }
        });
        chatingFragment.setChatType(3);
        chatingFragment.setFid(ScoreItemManager.getInstance().getItem(mContext).getFid());
        // The chat fragment goes into the llChatContainer frame through the host's fragment
        // manager, is put on the back stack, and commits even if the host's state was already
        // saved, so a late call does not throw.
        FragmentTransaction transaction = mContext.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.llChatContainer,chatingFragment);
        transaction.addToBackStack(null);
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.videoWebView != null) {
            this.videoWebView.onDestory();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (this.videoWebView != null) {
            this.videoWebView.onStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only in video mode and only if onLeave has not run since the last
        // setMode.
        if (this.videoWebView != null && isVideo && !isLeave) {
            this.videoWebView.onResumePlay();
        }
    }

    public void onLeave() {
        isLeave = true ;
        if (this.videoWebView != null) {
            this.videoWebView.onStop();
        }
    }
}
