/*
 * One chat group entry: its string fields start as "" rather than null, and it defines a sort
 * order with expert groups placed first.
 */
package com.ixvevel.qqsd.chat;

import java.io.Serializable;

public class ChatMainItem implements Comparable<ChatMainItem>, Serializable {

    public boolean isnet=true;
    public boolean isRed;

    public String usercount="";

    public String groupid ="";

    public String groupname ="";

    public String summary="";

    public String creattime="";

    public String recommend="";

    public String img="";

    public String todaycounttime ="";
    public String isfollow ="";
    public String canpost ="";

    public String now="";

    public String isshow ="";
    public String ispay ="";
    public int isviewpoint=0;
    public String adtext="";

    public int imgid;

    public int todaycount=0;
    public int todaycount_1=0;


    public int threadcount;

    public int ordernum;

    @Override
    public int compareTo(ChatMainItem another) {

        if (isExpert())
            return -1;
        else if (another.isExpert())
            return 1;

            return ordernum-another.ordernum;
    }

    public String getGroupid() {
        return groupid;
    }

    public static final String ID_TYPE_LEARN="6";
    public static final String ID_TYPE_MINRENTANG="9";

    public boolean isFollow(){
        // String flags are compared against fixed literals, so "", null or any other value gives
        // false here and in cannotPost.
        return "1".equals(isfollow);
    }

    public boolean cannotPost(){
        return "0".equals(canpost);
    }

    public boolean isLearn(){
        return ID_TYPE_LEARN.equals(groupid);
    }
    public boolean isExpert(){
        return ID_TYPE_MINRENTANG.equals(groupid);
    }
}
