/*
 * Sends "30009" status reports that record app start and front/back switches. Each send bumps an
 * attempt counter in StartDataHelper, then posts from a new thread; only a successful response
 * bumps the success counter. isSendStartInfoSuccess() reads that success counter, so callers can
 * resend until one post has succeeded.
 */
package com.ixvevel.qqsd.common;

import com.ixvevel.qqsd.lib.device.AppDataCollectUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.start.StartDataHelper;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.HashMap;

public class Interface30009 {

    /**
     * Values sent as the "t" parameter: 1 for start, 2 for back-to-front and 3 for front-to-back.
     */
    public static final int TYPE_START = 1;
    public static final int TYPE_BEHIND_TO_FRONT = 2;
    public static final int TYPE_FRONT_TO_BEHIND = 3;

    //是否发送启动信息成功
    public static boolean isSendStartInfoSuccess() {
        return StartDataHelper.getHelper().getPostSuccStartTimes() > 0;
    }

    public static void sendStartInfo() {
        sendStartInfo(TYPE_START);
    }

    /**
     * The attempt counter is raised before the thread starts, so it counts attempts, not
     * completions.
     */
    public static void sendStartInfo(int type) {
        StartDataHelper.getHelper().addPostStartTimes();
        new StartInfoThread(type).start();
    }

    public static final class StartInfoThread extends Thread {
        public int type;

        public StartInfoThread(int type) {
            this.type = type;
        }

        @Override
        public void run() {
            String typeS = "send data type ＝(type=1 启动  =2 从后台到前台  =3 前台到后台) ";
            LogUitls.print("30009", typeS + type);
            // Collected device and user fields are sent as parameters; the "code" value from the
            // same map is also added to the URL.
            HashMap<String, String> map = AppDataCollectUtils.getUserDataOf30009();
            map.put("t", String.valueOf(type));
            NetBuilder
                    .create(App.getContext())
                    .addAll(map)
                    .add2Url("code", map.get("code"))
                    .setiMessage(IMessage.noMessage)
                    .start("30009", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity netEntity) throws Exception {
                            //发送成功统计到30009
                            StartDataHelper.getHelper().addPostSuccStartTimes();
                        }
                    });


        }
    }


}
