/*
 * One chat message row: sender fields, a send state and a parsed timestamp that decides whether a
 * time header appears above it. convertTime parses addtime into ltime once, then setShowDate(last)
 * compares that with the previous row, so it must run in that order.
 */
package com.ixvevel.qqsd.match.score.info.MatchChat;

import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.user.AppSaveData;

/**
 * 汇总聊天显示消息
 */

public class MatchChattingItem {

    public String userId;//用户id

    public String headimg;

    public int type;

    public String content;

    public String nickname;

    public String seq;

    public String addtime;
    public String level;

    public int id;

    public static final int STATE_NONE = 0;
    public static final int STATE_SUCCESS = 1;
    public static final int STATE_SENDING = 2;
    public static final int STATE_ERROR = 3;
    public int msgState = STATE_NONE;

    /**
     * Ten minutes in milliseconds: a row at 9:10 after one at 9:00 gets a header, while one at
     * 9:09 does not.
     */
    private static final long TIME_CHA = 10 * 60 * 1000;
    public boolean isShowDate;
    public long ltime = 0;

    public void setShowDate(boolean showDate) {
        isShowDate = showDate;
    }

    public void setShowDate(MatchChattingItem last) {
        boolean isbig = (ltime - last.ltime) >= TIME_CHA;
        setShowDate(isbig);
    }

    public void convertTime() {
        // A value of 0 means not yet parsed; a parse failure leaves it 0 and only prints the
        // error.
        if (ltime == 0) {
            try {
                ltime = Global.getGlobal().getSimpleDate().parse(addtime).getTime();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setMsgState(int msgState) {
        this.msgState = msgState;
    }

    /**
     * True when the sender is not the current user, which selects the left-side layout.
     */
    public boolean isLeft() {
        return !AppSaveData.getUserVInfo().isMySelf(userId);
    }
}
