/*
 * Holds app-wide runtime state: the entry scene and the review flag ("rev") derived from it, the
 * score page type, payment options and a clock offset to server time. The constructor loads the
 * page type and the last scene from preferences, then sets rev from that scene. The scene and page
 * type setters write to preferences only when the value changes. The pay list is written on every
 * set and reloaded lazily. Server time is local seconds plus differTime, which updateMainInfo sets
 * from the server's current time.
 */
package com.ixvevel.qqsd.lib.user;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.match.MatchConstants;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.util.ArrayList;
import java.util.List;

public class AppConst implements MatchConstants {
    /**
     * Preference key in the "cache_config" store. read() loads scorePageType from it and
     * setScorePageType saves it.
     */
    static final String KEY_INIT_SCORE_PAGETYPE = "init_score_pagetype";
    public static final int SCENCE_UNDEFINE = 0;
    public static final int SCENCE_NORMAL = 1;
    public static final int SCENCE_CHECK = 2;
    public boolean isgeeopen;

    public boolean getIsgeeopen() {
        return isgeeopen;
    }

    public void setIsgeeopen(boolean isgeeopen) {
        this.isgeeopen = isgeeopen;
    }

    /**
     * Replaced in read() by the persisted "last_sence" value, falling back to this default when
     * nothing is stored.
     */
    public int lastEntryScence = SCENCE_UNDEFINE;
    public boolean isopendns = false;
    public int showbuy;
    public String payOrderId;
    public String paytype;
    /**
     * Null until getPaylist loads it or setPaylist assigns it.
     */
    public List<MainInfoItem.PayWebItem> paylist;
    public long smsTime = 0;
    public int progress = 0;
    public long sendReply = 0;
    public boolean isrev = false;
    /**
     * Server clock minus local clock, in seconds. It stays 0 until setDifferTime runs, so
     * getServerTime returns plain local time until then.
     */
    public long differTime = 0;
    public long startTime;//应用启动时间
    public boolean isMainActivityRunning = false;//主界面是否运行中
    public boolean isStartedApp = false;
    public boolean isOnBackGround = false;//应用是否处于后台
    public boolean isInActivity = true;
    /**
     * 1 means basketball and 2 means game page, per isBasketBall and isGamePage.
     */
    public int  scorePageType=0;

    public AppConst() {
        // Runs before any caller can query isRev, so the flag already reflects the scene persisted
        // from the last session.
        read();
    }

    public void setPaytype(String paytype) {
        this.paytype = paytype;
    }

    public String getPaytype() {
        return this.paytype;
    }

    public void setPaylist(List<MainInfoItem.PayWebItem> paylist) {
        // A null list is stored as an empty one, so the persisted JSON is an empty array rather
        // than null.
        if (paylist == null) {
            paylist = new ArrayList<>();
        }
        this.paylist = paylist;
        SpUtils.putString("config", "pay_list", JSON.toJSONString(this.paylist));
    }

    public List<MainInfoItem.PayWebItem> getPaylist() {
        // Lazy load: if nothing is persisted or parsing throws, the list falls back to empty. An
        // empty list is non-null, so later calls do not re-read storage.
        if (this.paylist == null) {
            String paylistStr = SpUtils.getString("config", "pay_list", null);
            if (paylistStr != null) {
                try {
                    this.paylist = JSON.parseArray(paylistStr, MainInfoItem.PayWebItem.class);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (this.paylist == null) {
                this.paylist = new ArrayList<MainInfoItem.PayWebItem>();
            }
        }
        return paylist;
    }

    public void setPayOrderId(String payOrderId) {
        this.payOrderId = payOrderId;
    }

    public String getPayOrderId() {
        return payOrderId;
    }

    public void setRev(boolean rev) {
        isrev = rev;
        LogUitls.print("isrev", String.valueOf(rev));
    }

    public void toggleRev() {
        isrev = !isrev;
    }

    public void setMainActivityRunning(boolean running) {
        isMainActivityRunning = running;
    }

    public boolean isMainActivityRunning() {
        return isMainActivityRunning;
    }

    public void setOnBackGround(boolean isOnBG) {
        this.isOnBackGround = isOnBG;
    }

    public boolean isOnBackGround() {
        return isOnBackGround;
    }

    public void setInActivity(boolean isin) {
        this.isInActivity = isin;
    }

    public boolean isInActivity() {
        return isInActivity;
    }

    public boolean isOpenDNS() {
        return isopendns;
    }

    public boolean isShowbuy() {
        // Only the exact value 1 enables buying; any other value, including the default 0,
        // disables it.
        return showbuy == 1;
    }

    public boolean isSenceChecking() {
        return SCENCE_CHECK == lastEntryScence;
    }

    public boolean isStartedApp() {
        return isStartedApp;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartedApp() {
        isStartedApp = true;
        // Start time is taken in server seconds, so the offset set by setDifferTime applies if it
        // already ran; isFlashIn measures against this value.
        startTime = getServerTime();
    }

    private void read() {
        scorePageType=MySharepreferences.getInt(App.getContext(),"cache_config",KEY_INIT_SCORE_PAGETYPE,0);
        lastEntryScence = ShareCacheUtil.getInt(App.getContext(), "last_sence", lastEntryScence);
        // A persisted CHECK scene turns rev on; any other scene turns it off, since setRev is
        // called either way.
        setRev(isSenceChecking());//上次进入审核模式，这次就直接进入
    }

    public void setLastEntryScence(int value) {
        // Skips the preference write when the scene is unchanged.
        if (lastEntryScence != value) {
            lastEntryScence = value;
            ShareCacheUtil.putInt(App.getContext(), "last_sence", lastEntryScence);
        }
    }
    public boolean isBasketBall(){
        return scorePageType==1;
    }
    public boolean isGamePage(){
        return scorePageType==2;
    }
    public boolean isPageType(int pageType){
        return  scorePageType ==pageType;
    }
    public void setScorePageType(int scorePageType){
        if (this.scorePageType!=scorePageType) {
            this.scorePageType = scorePageType;
            MySharepreferences.putInt(App.getContext(),"cache_config", KEY_INIT_SCORE_PAGETYPE,this.scorePageType);
        }
    }
    public boolean isRev() {
        LogUitls.print("isrevisrevisrev", String.valueOf(isrev));
        return isrev;
    }

    public void setDifferTime(long serverTime) {
        // Integer division truncates local milliseconds to seconds. Example: serverTime 1000 and
        // local 990500 ms gives 990, so differTime is 10.
        differTime = serverTime - System.currentTimeMillis() / 1000;
    }

    public void updateMainInfo(MainInfoItem mainInfoItem) {
        setPaylist(mainInfoItem.paylist);
        // From here on, getServerTime follows the server's clock.
        setDifferTime(mainInfoItem.currenttime);
        setPaytype(mainInfoItem.paytype);
        // The list is now held and persisted here; the item's own field is nulled after it has
        // been handed over.
        mainInfoItem.paylist = null;
    }

    public long getServerTime() {
        // Example: local 990 s plus differTime 10 gives 1000.
        return System.currentTimeMillis() / 1000 + differTime;
    }

    public boolean isFlashIn() {//是否在闪进
        LogUitls.print("ttt闪进", getServerTime() - getStartTime());
        // False until setStartedApp has run. Afterwards it is true only while fewer than 300
        // server seconds have passed since the start.
        return isStartedApp() && (getServerTime() - getStartTime() < 300L);
    }
    public long getServerTimeMillis(){
        // Seconds scaled to milliseconds, so the sub-second part is always 000.
        return getServerTime()*1000;
    }
}
