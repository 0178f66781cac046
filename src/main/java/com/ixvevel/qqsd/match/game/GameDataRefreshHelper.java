/*
 * Polls a game's live match data on a loop and merges it into the items an adapter shows. The
 * constructor starts polling right away, and each tick runs checkData. onPause, onResume and
 * onDestory pass straight to the loop helper. checkData sends a request only when the app is on
 * the game page and the main activity shows its match tab. It parses the reply in an RxJavaUtils
 * task and hands it to handleData, which updates matching items in place and notifies the adapter
 * and the optional callback.
 */
package com.ixvevel.qqsd.match.game;

import android.content.Context;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.loopdo.HanderLoopHelper;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;

import java.util.List;

public class GameDataRefreshHelper {

    private static final String TAG="GameDataRefreshHelper";

    private Context context;
    private HanderLoopHelper loopHelper;
    private int gamdId;
    private List<GameItem> listData;
    private BaseAdapter adapter;
    /**
     * Loop time given to HanderLoopHelper between checks.
     */
    public static final int TIME_DELAY=3000;
    private IComCallBacks comCallBacks;

    public GameDataRefreshHelper(Context context,int gamdId,List<GameItem> listData,BaseAdapter adapter){
        this.context=context;
        this.gamdId=gamdId;
        // Kept by reference: handleData updates these GameItem objects directly, so this should be
        // the list the adapter displays.
        this.listData=listData;
        this.adapter=adapter;
        loopHelper=new HanderLoopHelper();
        loopHelper.setLoopTime(TIME_DELAY);
        loopHelper.setLoopCallBacks(new IComCallBacks() {
            @Override
            public void call(Object o) {
                checkData();
            }
        });
        loopHelper.startLoop();
    }

    /**
     * 暂停轮询
     */
    public void onPause(){
        loopHelper.onPause();
        LogUitls.print(TAG,"onPause gamdId "+gamdId);
    }

    /**
     * 恢复轮询
     */
    public void onResume(){
        loopHelper.onResume();
        LogUitls.print(TAG,"onResume gamdId "+gamdId);
    }

    /**
     * 销毁
     */
    public void onDestory(){
        loopHelper.onDestory();
    }

    public void handleFirstDateParams(){
    }

    public void checkData(){
        if(!AppSaveData.getAppConst().isGamePage()){
            return;
        }
        // The context must be a MainNewActivity; any other context throws a ClassCastException
        // here.
        MainNewActivity mainNewActivity=((MainNewActivity) context);
        if(!mainNewActivity.isMatchItem()){
            return;
        }
        NetBuilder.create(context)
                .add("gid",gamdId)
                .setiMessage(IMessage.noMessage)
                .start("71005", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(final NetEntity entity) throws Exception {
                        RxJavaUtils.doTask(new RxJavaUtils.RxJavaClass<List<GameSimpleItem>>(){
                            @Override
                            public List<GameSimpleItem> onDoTask() throws Exception {
                                return GameConstant.parseDataGameSimpleItem(entity);
                            }

                            @Override
                            public void onTaskCompleted(List<GameSimpleItem> data) {
                                handleData(data);
                            }
                        });

                    }
                });
    }

    private void handleData(List<GameSimpleItem> gameSimpleItemList) {
        if(listData.isEmpty()){
            return;
        }
        // Each listed item counts at most once, because the inner loop stops at the first simple
        // item whose updateData returns true. With three items of which two change, notifyCount is
        // 2, the adapter refreshes once and the callback receives 2. With none changed, nothing is
        // notified.
        int notifyCount=0;
        for (GameItem data : listData) {
            for (GameSimpleItem gameSimpleItem : gameSimpleItemList) {
                if(data.updateData(gameSimpleItem)){
                    notifyCount++;
                    break;
                }
            }
        }
        if(notifyCount>0) {
            adapter.notifyDataSetChanged();
            if(comCallBacks!=null){
                comCallBacks.call(notifyCount);
            }
        }
    }

    /**
     * Optional and may be set after construction; handleData skips it while it is null.
     */
    public void setComCallBacks(IComCallBacks comCallBacks){
        this.comCallBacks=comCallBacks;
    }
}
