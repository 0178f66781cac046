/*
 * Background IntentService that fills the emoji database once for each start request. It stays in
 * the foreground while alive and logs how long SaveEmojiData.saveData took.
 */
package com.ixvevel.qqsd.util.db;

import android.app.IntentService;
import android.content.Intent;

import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.CalcTime;
import com.ixvevel.qqsd.util.ohter.Tools;

public class EmojiInterService extends IntentService {
    public EmojiInterService() {
        super(EmojiInterService.class.getName());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        //开启前台服务
        Tools.startForgroundForService(this, 11);
    }

    @Override
    public void onDestroy() {
        // Removes the foreground state set in onCreate. IntentService stops itself once its queued
        // intents are handled.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on IntentService's worker thread, so the asset parsing and inserts stay off the
        // main thread.
        LogUitls.print("siyheua-001", "开始创建表情数据库");
        CalcTime calcTime = new CalcTime();
        SaveEmojiData.saveData(this);
        calcTime.printResult("表情数据库");
    }
}
