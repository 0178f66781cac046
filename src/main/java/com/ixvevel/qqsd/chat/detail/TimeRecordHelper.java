/*
 * Records how long the user stays on a thread page. onResume stores the server-time start, and
 * onPause, only when the user is logged in, stores the end. It then silently posts the thread id,
 * the visit source and the formatted start and end times to API "10049".
 */
package com.ixvevel.qqsd.chat.detail;

import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Global;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.Date;

/**
 * 用户在此页面逗留的时间打点
 * on pause 和 on resume方法 调用
 */

public class TimeRecordHelper {
    long startTimeMillis;
    long endTimeMillis;
    String threadID;
    int typefrom = 0;
    /**
     * typefrom indexes this array, so only 0 (empty) and TYPEFROM_HOME, which is 1 ("index"), are
     * valid.
     */
    String[] visitfroms = {"","index"};

    public void onResume(){
        startTimeMillis = AppSaveData.getAppConst().getServerTimeMillis();
    }

    public void setThreadID(String threadID) {
        this.threadID = threadID;
    }

    public void setfromsTYPE(int typeform){
        this.typefrom = typeform;
    }
    //用户来源为首页
    public static final int TYPEFROM_HOME =1 ;

    public void onPause(){
        if (!Tools.isLogin()) return;
        endTimeMillis = AppSaveData.getAppConst().getServerTimeMillis();
        // Nothing is sent when the thread id is unset or the end time is not after the start.
        if (endTimeMillis > startTimeMillis&&threadID!=null){
            NetBuilder.create(App.getContext())
                    .setiMessage(IMessage.noMessage)
                    .add("threadid",threadID)
                    .add("visitfrom",visitfroms[typefrom])
                    .add("stime", Global.getGlobal().getSimpleDate().format(new Date(startTimeMillis)))
                    .add("etime",Global.getGlobal().getSimpleDate().format(new Date(endTimeMillis)))
                    .start("10049",null);
            // The source resets after each send, so a later visit reports an empty source unless
            // it is set again.
            typefrom =0;
        }
    }
}
