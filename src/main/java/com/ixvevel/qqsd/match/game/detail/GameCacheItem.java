/*
 * Holds the detail item and fixture id of the opened match so that code sharing GameCacheManager
 * can read them. It tells the game type by comparing the item's gameid with fixed ids.
 */
package com.ixvevel.qqsd.match.game.detail;

/**
 * 临时缓存数据给子类用 专门用于缓存GameItem数据或者fid
 */
public class GameCacheItem {
    public GameDetailItem item;
    public String fid;

    /**
     * Reads through item, so setItem must run first; with a null item this throws
     * NullPointerException, as do the isGame and isMatchNotStart checks.
     */
    public int getGameId() {
        return item.gameid;
    }

    public int statusid;

    public void setItem(GameDetailItem socreItem) {
        this.item = socreItem;
    }

    public GameDetailItem getGameDetailItem() {
        return item;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public boolean isGameCS() {
        return getGameId() == 4;
    }

    public boolean isGameDT() {
        return getGameId() == 3;
    }

    public boolean isGameWZ() {
        return getGameId() == 1;
    }

    public boolean isMatchNotStart() {
        return item.statusid == 1;
    }

}
