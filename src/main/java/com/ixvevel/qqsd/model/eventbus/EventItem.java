/*
 * Groups small event message classes as static nested types. Several carry thread ids, counts,
 * vote lists or game items that are fixed in their constructors. The empty ones have no fields, so
 * their type alone is the whole message.
 */
package com.ixvevel.qqsd.model.eventbus;

import com.ixvevel.qqsd.match.game.GameItem;
import com.ixvevel.qqsd.view.VoteView;

import java.util.List;

public class EventItem {
    /**
     * 用户发布的动态被删除
     */
    public static class DeleteItem {
        /**
         * Id of the thread whose post was deleted.
         */
        public String threadId;

        public DeleteItem(String threadId) {
            this.threadId = threadId;
        }
    }

    /**
     * 对Challenge进行爱心赞赏
     */
    public static class LoveEventItem {
        public String threadid;
        public int issupport;
        public int supportcount;

        public LoveEventItem(String threadid, int issupport, int supportcount) {
            this.threadid = threadid;
            this.issupport = issupport;
            this.supportcount = supportcount;
        }
    }

    public static class BallNewsBackupEventItem {
        public String strId;
        public boolean isBackup;

        public BallNewsBackupEventItem(String strId, boolean isBackup) {
            this.strId = strId;
            this.isBackup = isBackup;
        }
    }

    public static class VoteEvent {
        public String threadid;
        /**
         * The list reference is stored as given and is shared with the sender, not copied.
         */
        public List<VoteView.VotesItem> votes;
        public int total;

        public VoteEvent(String threadid, List<VoteView.VotesItem> votes, int total) {
            this.threadid = threadid;
            this.votes = votes;
            this.total = total;
        }
    }

    /**
     * Empty marker; receivers act on the type alone. The other empty classes below work the same
     * way.
     */
    public static class FilterEvent {

    }

    public static class BBallFilterEvent {

    }

    /**
     * 赔率类别发生变化
     */
    public static class OddTypeChangeEvent {

    }

    /**
     * 退出登录
     */
    public static class LogoutEvent {

    }

    /**
     * 登录成功
     */
    public static class LoginEvent {

    }

    /**
     * 远程获取配置事件
     */
    public static class RBConfigEvent {

    }

    /**
     * 趋势图专家切换事件
     */
    public static class ExpertSwitchEvent {

    }

    /**
     * 我的关注数量变化
     */
    public static class AttEvent {
        /**
         * -1 means no total was given; only the int constructor sets it, so an event built by the
         * follow constructor keeps -1 and can be told apart that way.
         */
        public int allNum = -1;
        public boolean isFollow;
        public String fid;
        public int pagerIndex;
        public AttEvent(int allNum) {
            this.allNum = allNum;
        }

        public AttEvent(boolean isFollow, String fid, int pagerIndex) {
            this.isFollow = isFollow;
            this.fid = fid;
            this.pagerIndex = pagerIndex;
        }
    }

    /**
     * 赛程--我的关注数量变化
     */
    public static class GameAttEvent {
        public GameItem gameItem;
        /**
         * No constructor sets this, so it stays -1 unless a caller assigns it.
         */
        public int allNum = -1;

        public GameAttEvent(GameItem gameItem) {
            this.gameItem = gameItem;
        }
    }
}
