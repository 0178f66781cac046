/*
 * Opens the post detail screen. The launch overloads fold a thread id or a prepared ParamsBuilder
 * into a call to AppLauncherUtils.startFragment for PostDetailFragment, then log the parameters.
 * ParamsBuilder is a Serializable set of chained setters that carries thread, parent and origin
 * flags to that fragment.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;

import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.io.Serializable;

/**
 * 跳转管理类
 */
public class PostDetailManager {

    /**
     * Serializable so the launcher can hand the whole builder to the fragment. Every setter
     * returns this for chaining.
     */
    public static final class ParamsBuilder implements Serializable {
        public String threadID;
        public String fatherid;
        public boolean isFromList = false;
        public boolean isFromQiuxun;
        public boolean fromReply;
        public String pid_key;
        private boolean isPidUsed = false;
        public static ParamsBuilder create() {
            return new ParamsBuilder();
        }

        public ParamsBuilder setThreadID(String threadID) {
            this.threadID = threadID;
            return this;
        }

        public ParamsBuilder setFatherid(String fatherid) {
            this.fatherid = fatherid;
            return this;
        }

        public ParamsBuilder setFromList(boolean fromList) {
            isFromList = fromList;
            return this;
        }

        public ParamsBuilder setFromQiuxun(boolean fromQiuxun) {
            isFromQiuxun = fromQiuxun;
            return this;
        }

        public boolean isFromList() {
            return isFromList;
        }

        public ParamsBuilder setFromReply(boolean fromReply) {
            this.fromReply = fromReply;
            return this;
        }

        public ParamsBuilder setPid_key(String pid_key) {
            this.pid_key = pid_key;
            return this;
        }

        public boolean isPidUsed() {
            return isPidUsed;
        }

        /**
         * A fatherid of "0" falls back to pid_key, so setting fatherid "0" and pid_key "42" yields
         * "42". Any other fatherid, including null, is returned as it is.
         */
        public String getPid(){
            if ("0".equals(fatherid)){
                return pid_key;
            }else {
                return fatherid;
            }
        }

        /**
         * Only stores the flag; nothing in this class reads it apart from isPidUsed.
         */
        public void setPidUsed(boolean pidUsed) {
            isPidUsed = pidUsed;
        }
    }

    public static void launch(Context cxt, String tid, boolean isExpertThread){
        // Expert threads go to PostDetailExpertFragment instead and take no ParamsBuilder.
        if (isExpertThread){
            PostDetailExpertFragment.launch(cxt,tid);
        }else {
            launch(cxt,tid);
        }
    }

    public static void launch(Context cxt,String threadID){
        ParamsBuilder builder = ParamsBuilder.create();
        builder = builder.setThreadID(threadID);
        launch(cxt,builder);
    }

    public static void launch(Context cxt, ParamsBuilder builder){
        AppLauncherUtils.startFragment(cxt,PostDetailFragment.class,builder);
        LogUitls.print("帖子详情参数",builder);
    }

    /**
     * Same as the two-argument form, but passes a request code to the launcher.
     */
    public static void launch(Context cxt, ParamsBuilder builder, int requestCode){
        AppLauncherUtils.startFragment(cxt,PostDetailFragment.class,builder,requestCode);
        LogUitls.print("帖子详情参数",builder);
    }


}
