/*
 * Holds the draft of a post being written as one process-wide instance: title, vote text, circle
 * id, live item, editor blocks and flag items. getInstance loads it lazily from the JSON string
 * stored through ShareCacheUtil under KEY_POST_SAVE. save writes the whole object back with
 * fastjson, so what is restored is what save last wrote. reset clears the draft only in memory;
 * save must be called afterwards for the stored copy to change.
 */
package com.ixvevel.qqsd.chat.send;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.chat.send.recommend.MatchFlagItem;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 发表帖子的信息缓存
 */

public class PostData {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static PostData sInstance;

    private final static String KEY_POST_SAVE = "post_save";

    private String voteStr;

    private String title;

    private String circleID;

    private LiveItem liveItem;

    private List<RichTextEditor.EditData> lists;
    private List<MatchFlagItem> matchItems;

    /**
     * Changed only through setSaved; reset puts it back to false.
     */
    private boolean isSaved;

    /**
     * Both lists are created before reset runs, because reset clears them.
     */
    private PostData() {
        lists = new ArrayList<>();
        matchItems = new ArrayList<>();
        reset();
    }

    public List<MatchFlagItem> getMatchItems() {
        return matchItems;
    }

    public LiveItem getLiveItem() {
        return liveItem;
    }

    public void setLiveItem(LiveItem liveItem) {
        this.liveItem = liveItem;
    }

    public void setMatchItems(List<MatchFlagItem> matchItems) {
        this.matchItems = matchItems;
    }

    public String getTitle() {
        return title;
    }

    public String getVoteStr() {
        return voteStr;
    }

    public String getCircleID() {
        return circleID;
    }

    public List<RichTextEditor.EditData> getLists() {
        return lists;
    }

    public void setVoteStr(String voteStr) {
        this.voteStr = voteStr;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setCircleID(String circleID) {
        this.circleID = circleID;
    }

    public void setLists(List<RichTextEditor.EditData> lists) {
        this.lists = lists;
    }

    /**
     * Expects both lists to be non-null. liveItem is left as it is.
     */
    public void reset() {
        title = "";
        voteStr = "";
        circleID = "";
        lists.clear();
        matchItems.clear();
        isSaved = false;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public static PostData getInstance() {
        if (sInstance == null) {
            // If no JSON is stored, or if parsing it throws, a new empty draft is made instead.
            String save = ShareCacheUtil.getString(App.getContext(), KEY_POST_SAVE);
            if (save != null) {
                try {
                    sInstance = JSON.parseObject(save, PostData.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (sInstance == null) {
                sInstance = new PostData();
            }
        }
        return sInstance;
    }

    /**
     * Overwrites the stored draft on each call and does not change isSaved.
     */
    public void save() {
        ShareCacheUtil.putString(App.getContext(), KEY_POST_SAVE, JSON.toJSONString(this));
    }

}
