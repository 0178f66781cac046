/*
 * A basketball schedule entry that adds a video URL to the inherited match data and reports
 * whether a non-empty one is present.
 */
package com.ixvevel.qqsd.match.basketball.info;

import android.text.TextUtils;

import com.ixvevel.qqsd.match.basketball.BasketBall;

/**
 * 篮球比赛赛程
 */

public class BBallDetailItem extends BasketBall {

    public String videourl;

    /**
     * 判断是否带视频
     */
    public boolean isVideo() {
        return !TextUtils.isEmpty(getVideourl());
    }

    public String getVideourl() {
        return videourl;
    }

}
