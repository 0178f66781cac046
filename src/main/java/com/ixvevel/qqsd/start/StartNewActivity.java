/*
 * Runs the launch sequence: app-wide setup and background work, a request for launch config 30005,
 * an optional launch ad, then the home screen, and the activity finishes. Both network outcomes
 * lead to showAD. showAD either enters at once or shows the ad with three exits (tapping it, skip,
 * or a timer). Each exit calls enter, which acts only once. The config from a successful request
 * is kept in mainInfoItem and passed to the main entry.
 */
package com.ixvevel.qqsd.start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppConst;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.main.MainEntryManager;
import com.ixvevel.qqsd.main.MainInfoItem;
import com.ixvevel.qqsd.mainjob.other.emoji.EmojiUtils;
import com.ixvevel.qqsd.mainjob.shcheat.find.HomeNewFragment;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

/**
 * 启动页：初始化各项SDK与后台任务，请求启动配置30005，显示启动广告后进入首页（审核模式进入审核首页）
 */
public class StartNewActivity extends Activity {
    /**
     * Carries the auto-skip timer; its pending callback is dropped in onDestroy.
     */
    private final Handler handler = new Handler();
    private MainInfoItem mainInfoItem;
    /**
     * Set by the first enter call, so a later tap, skip or timer does nothing.
     */
    private boolean isEntered;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, StartNewActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_new);
        App.getContext().initz();
        App.getContext().registerBroadcast();
        new MyDNSThread().start();
        CustomFaceSave.getInstance();
        EmojiUtils.startDownload();
        NetBuilder.create(this)
                .add2Url("datacount", StartDataHelper.getHelper().bulidInfoString())
                .start("30005", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // The shared app constants are updated before showAD runs, because enter
                        // reads isRev from them.
                        MainInfoItem item = JSON.parseObject(entity.data, MainInfoItem.class);
                        AppSaveData.getAppConst().updateMainInfo(item);
                        AppSaveData.getAppConst().setRev(item.isRev());
                        AppSaveData.getAppConst().isgeeopen = item.isGeeOpen();
                        AppSaveData.getAppConst().showbuy = item.showbuy;
                        if (item.htab != null) {
                            new StringValueSaveHelper("startpageradfile", "hometabs").setValue(JSON.toJSONString(item.htab));
                        }
                        mainInfoItem = item;
                        showAD(item);
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // On failure mainInfoItem stays null and showAD receives no server ad.
                        showAD(null);
                    }
                });
    }

    /**
     * 启动广告：服务端有 tabid 为0 的广告时用它（并缓存），否则用上次缓存的；在有效期内显示 showtime 秒
     */
    private void showAD(MainInfoItem item) {
        AppSaveData.getAppConst().setStartedApp();
        MainInfoItem.Popad startAD = null;
        if (item != null && item.popad != null) {
            // There is no break, so if several ads are marked as the start ad, the last one is
            // used.
            for (MainInfoItem.Popad popad : item.popad) {
                if (popad.isStartAD()) {
                    startAD = popad;
                }
            }
        }
        StartADManager adManager = new StartADManager(this);
        adManager.setServerItem(startAD, startAD != null);
        if (!adManager.isShowAD()) {
            enter(null);
            return;
        }
        final MainInfoItem.Popad ad = adManager.getServerItem();
        ImageView ivAD = (ImageView) findViewById(R.id.iv_start_ad);
        TextView tvSkip = (TextView) findViewById(R.id.tv_skip);
        LoaderFactory.getLoader().loadImage(ivAD, ad.img);
        tvSkip.setVisibility(View.VISIBLE);
        ivAD.setOnClickListener(v -> enter(ad));
        tvSkip.setOnClickListener(v -> enter(null));
        // 1000L keeps the product in long arithmetic; a show time of 3 posts the timer for 3000
        // ms.
        handler.postDelayed(() -> enter(null), ad.getShowTime() * 1000L);
    }

    /**
     * 进入首页；点了广告时进入后打开广告的跳转
     */
    private void enter(MainInfoItem.Popad clickedAD) {
        // isFinishing also stops a timer that fires after the activity has begun closing.
        if (isEntered || isFinishing()) {
            return;
        }
        isEntered = true;
        // Review mode skips the main entry and any clicked ad action.
        if (AppSaveData.getAppConst().isRev()) {
            AppSaveData.getAppConst().setLastEntryScence(AppConst.SCENCE_CHECK);
            AppLauncherUtils.startFragment(this, HomeNewFragment.class);
        } else {
            MainEntryManager.launch(this, mainInfoItem);
            // The ad action is started only in the normal branch, after the main entry has been
            // launched.
            if (clickedAD != null) {
                AppGoManager.create(this).setAction(clickedAD).startAction();
            }
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending auto-enter so it cannot run after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
