/*
 * A pull-to-refresh header that turns its arrow with the pull distance, spins it endlessly while
 * refreshing, and shows a hint text for each state. The state callbacks set the text; onRefreshing
 * starts the spin and onReset stops it, both through resetRotation.
 */
package com.ixvevel.qqsd.view.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * 下拉刷新头部：图标随拉动旋转，刷新时一直转动，并显示提示文字。
 */
public class RotateLoadingLayout extends LoadingLayout {
    private static final int ROTATION_ANIMATION_DURATION = 1000;
    private ImageView mArrowImageView;
    protected TextView mHintTextView;
    private Animation mRotateAnimation;

    public RotateLoadingLayout(Context context) {
        this(context, null);
    }

    public RotateLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArrowImageView = (ImageView) findViewById(R.id.pull_to_refresh_header_arrow);
        mHintTextView = (TextView) findViewById(R.id.pull_to_refresh_header_hint_textview);
        // Pivots on the image's own centre and turns at a steady speed, one full turn a second,
        // restarting from 0 forever until cleared.
        mRotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateAnimation.setFillAfter(true);
        mRotateAnimation.setInterpolator(new LinearInterpolator());
        mRotateAnimation.setDuration(ROTATION_ANIMATION_DURATION);
        mRotateAnimation.setRepeatCount(Animation.INFINITE);
        mRotateAnimation.setRepeatMode(Animation.RESTART);
    }

    @Override
    protected View createLoadingView(Context context, AttributeSet attrs) {
        // Passing this as parent with attach false gives the view layout params for this layout
        // without adding it.
        return LayoutInflater.from(context).inflate(R.layout.pull_to_refresh_header, this, false);
    }

    @Override
    public void onPull(float scale) {
        // 拉到头部高度时正好转一圈
        mArrowImageView.setRotation(scale * 360);
    }

    @Override
    protected void onReset() {
        resetRotation();
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onPullToRefresh() {
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_normal);
    }

    @Override
    protected void onReleaseToRefresh() {
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_ready);
    }

    @Override
    protected void onRefreshing() {
        // Zeroing the pulled angle first makes the spin start at 0, since the view's rotation
        // would otherwise be added to the animation's.
        resetRotation();
        mArrowImageView.startAnimation(mRotateAnimation);
        mHintTextView.setText(R.string.pull_to_refresh_header_hint_loading);
    }

    private void resetRotation() {
        mArrowImageView.clearAnimation();
        mArrowImageView.setRotation(0);
    }
}
