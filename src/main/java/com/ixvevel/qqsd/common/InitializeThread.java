/*
 * Background startup work, kept off the main thread: sound player setup, share SDK setup, optional
 * foreground service start and a one-time emoji database build. Any exception is caught, printed
 * and reported, so it does not end the process.
 */
package com.ixvevel.qqsd.common;

import android.content.Context;

import com.ixvevel.qqsd.lib.other.MySoundPlayer;
import com.ixvevel.qqsd.usercenter.setting.ForegroundService;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.db.SaveEmojiData;
import com.ixvevel.qqsd.util.ohter.CalcTime;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.umeng.socialize.UMShareAPI;

/**
 * 描述：初始化数据的线程
 */
public class InitializeThread extends Thread {

    private static final String TAG = "InitializeThread";
    /**
     * Captured at construction, so App must already have a context when this thread object is
     * created.
     */
    Context mContext = App.getContext();

    @Override
    public void run() {
        super.run();
        handle();
    }

    /**
     * Also callable directly, which runs the same work on the caller's thread instead of a new
     * one.
     */
    public void handle() {
        try {
            performInit();
        } catch (Exception e) {
            e.printStackTrace();
            DataStatisticsUtils.reportError(App.getContext(), e);
        }
    }

    private void performInit() {
        CalcTime calcTime = new CalcTime();
        MySoundPlayer.getInstance().init();
        initUMengThirdAndShare();
        // The foreground service starts only when the user config file has push_service set to
        // true; a missing value counts as false.
        boolean push_service = MySharepreferences.getBoolean(App.getContext(), SPConstants.FILE_USER_CONFIG, SPConstants.KEY_PUSH_SERVICE, false);
        if (push_service) {
            ForegroundService.launch(App.getContext());
        }
        calcTime.printResult("初始化其它数据");

        // The emoji data is saved only while this flag reads false; this method only reads the
        // flag.
        boolean isCreateEmoji = MySharepreferences.getBoolean(mContext, Constants.IFCREATE_EMOJI_FILENAME, Constants.IFCREATE_EMOJI_KEY, false);

        if (!isCreateEmoji) {
            CalcTime time = new CalcTime();
            SaveEmojiData.saveData(mContext);
            time.printResult("表情数据库");
        }



    }


    private void initUMengThirdAndShare() {
        UMShareAPI.get(App.getContext());
    }
}
