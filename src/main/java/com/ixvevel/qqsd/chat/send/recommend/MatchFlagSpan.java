/*
 * Clickable span carrying a match fid; a click opens ScoreDeatilActivity for type 1 or
 * BasketDetailActivity for type 2, and any other type does nothing.
 */
package com.ixvevel.qqsd.chat.send.recommend;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;

public class MatchFlagSpan extends ClickableSpan {
    String fid;
    int type;

    public void setType(int type) {
        this.type = type;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    @Override
    public void onClick(View widget) {
        switch (type) {
            case 1:
                ScoreDeatilActivity.launchNewTask(widget.getContext(), fid);
                break;
            case 2:
                BasketDetailActivity.launchNewTask(widget.getContext(), fid);
                break;
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
    }
}
