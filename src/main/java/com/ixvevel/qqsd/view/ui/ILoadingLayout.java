/*
 * The states a pull-to-refresh header or load-more footer can be in, with a setter and getter that
 * LoadingLayout implements.
 */
package com.ixvevel.qqsd.view.ui;

/**
 * 下拉刷新头部/加载更多底部的状态接口
 */
public interface ILoadingLayout {
    /**
     * 状态
     */
    enum State {
        /** 初始状态 */
        NONE,
        /** 恢复（刷新完成、不在拉动） */
        RESET,
        /** 正在拉动，松开不会刷新 */
        PULL_TO_REFRESH,
        /** 拉动超过头部高度，松开就刷新 */
        RELEASE_TO_REFRESH,
        /** 正在刷新（加载） */
        REFRESHING,
        /** 没有更多数据 */
        NO_MORE_DATA,
    }

    /**
     * In LoadingLayout, setting the state it already has does nothing.
     */
    void setState(State state);

    State getState();
}
