/*
 * Runs BasketBallDBHelper work on newly started threads and hands results to callbacks on the main
 * thread through a main-looper Handler. Before delivery, match lists are sorted, reduced to one
 * entry per adjacent fid, and marked where a new date begins. insertAllData replaces a table's
 * rows and then reads them back with the chosen league filter. getMatchPorpertyItems is the
 * exception, running the query and the callback on the caller's thread.
 */
package com.ixvevel.qqsd.match.basketball.db;

import android.os.Handler;
import android.os.Looper;

import com.ixvevel.qqsd.match.basketball.BasketBall;
import com.ixvevel.qqsd.match.basketball.BasketBallOdds;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.CalcTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 控制是否在UI线程的类
 */
public class DataDelayerHelper {
    /**
     * Bound to the main looper, so the posted callbacks run on the UI thread.
     */
    Handler mHandler = new Handler(Looper.getMainLooper());
    private BasketBallDBHelper helper;
    /**
     * Each public method copies helper into a local before starting its thread, so a running
     * thread keeps its helper even after removeInstence clears this field.
     */
    private static DataDelayerHelper instence;

    private DataDelayerHelper() {
        helper = BasketBallDBHelper.getInstance();
    }

    public static DataDelayerHelper getInstence() {
        if (instence == null) {
            synchronized (DataDelayerHelper.class) {
                instence = new DataDelayerHelper();
            }
        }
        return instence;
    }

    /**
     * Clears the shared instance so the next getInstence call creates a new one.
     */
    public static void removeInstence() {
        instence.helper = null;
        instence = null;
    }

    /**
     * Duplicates are dropped only when their fid equals the previously kept item's, so only those
     * that the sort places next to each other are removed.
     */
    private static void handleSomeData(List<BasketBall> list, int index) {
        if (list == null || list.size() == 0) return;
        //       排序
        Collections.sort(list);
        //去重数据
        List<BasketBall> distinctList = new ArrayList<>();
        BasketBall mfItem = null;
        for (BasketBall curitem : list) {
            if (mfItem == null || !curitem.getFid().equals(mfItem.getFid())) {
                distinctList.add(curitem);
                mfItem = curitem;
            } else LogUitls.print("lgd", "数据库取出的数据有重复，去重处理");
        }
        //查找日期提示
        String last = null;
        // Marks the first item of each run of equal dateShow with 1 and the rest with 0; example:
        // dates A, A, B give 1, 0, 1.
        for (BasketBall MfItem : distinctList) {
            if (!MfItem.dateShow.equals(last))
                MfItem.dateFirsrtAttention = 1;
            else MfItem.dateFirsrtAttention = 0;
            last = MfItem.dateShow;
        }
        //如果是进行中列表的首条需要去掉
        if (index == 0 && distinctList.size() > 0) {
            BasketBall item = distinctList.get(0);
            item.dateFirsrtAttention = 0;
        }
    }

    /**
     * 更新赔率列表数据
     */
    public void updateOddsListData(final List<BasketBallOdds.OddsBean> listOddsItems, final boolean isUpdateAll, final int index) {
        final BasketBallDBHelper helper = this.helper;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CalcTime time = new CalcTime();
                helper.updateOddsListData(listOddsItems, isUpdateAll, index);
                time.printResult("更新赔率耗时");
            }
        }).start();
    }


    /**
     * 插入所有数据
     */
    public void insertAllData(final List<BasketBall> items, final int index, final List<String> listLid, final CallBackImpl iCallBacks) {
        final BasketBallDBHelper helper = this.helper;
        LogUitls.print("ttt筛选", items);
        new Thread(new Runnable() {
            @Override
            public void run() {
                CalcTime time = new CalcTime();
                // Delete, insert and re-read run in this order on one thread; each helper call
                // locks on its own, so another thread's call can run between them.
                helper.deleteAllData(index);
                time.printResult("删除耗时");
                helper.insertAllData(items, index);
                time.printResult("插入");
                //再次获取
                final List<BasketBall> listAllLid = helper.getAllLidList(listLid, index);
                handleSomeData(listAllLid, index);
                time.printResult("根据lids获取所有的list");
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCallBacks.onGetDataBasketBallItem(listAllLid);
                    }
                });
            }
        }).start();
    }

    /**
     * 更新单条比赛数据
     */
    public void updateData(final BasketBall item, final int index) {
        final BasketBallDBHelper helper = this.helper;
        // A null item is dropped before any thread is started.
        if (item == null) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    helper.updateData(item, index);
                } catch (Exception e) {
                }

            }
        }).start();
    }

    /**
     * 根据联赛id筛选列表
     */
    public void getAllLidList(final List<String> listLid, final int index, final CallBackImpl iCallBacks) {
        final BasketBallDBHelper helper = this.helper;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CalcTime time = new CalcTime();
                final List<BasketBall> list = helper.getAllLidList(listLid, index);
                time.printResult("根据lids获取所有的list");
                handleSomeData(list, index);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCallBacks.onGetDataBasketBallItem(list);
                    }
                });
            }
        }).start();
    }

    public void getAllFidList(final List<String> listfid, final int index, final CallBackImpl iCallBacks) {
        final BasketBallDBHelper helper = this.helper;
        new Thread(new Runnable() {
            @Override
            public void run() {
                CalcTime time = new CalcTime();
                final List<BasketBall> list = helper.getAllFidList(listfid, index);
                time.printResult("根据fids获取所有的list");
                handleSomeData(list, index);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        iCallBacks.onGetDataBasketBallItem(list);
                    }
                });
            }
        }).start();
    }

    /**
     * 获取比赛属性kv
     */
    public void getMatchPorpertyItems(int type, int index, CallBackImpl iCallBacks) {
        // Runs on the caller's thread, which blocks for the query, and the callback is invoked
        // directly before this method returns.
        CalcTime time = new CalcTime();
        final List<LidCommonItem> items = helper.getMatchPorpertyItems(type, index);
        time.printResult("筛选耗时" + "type" + type);
        iCallBacks.onGetDataFidCommonItem(items);
    }

    public interface ICallBack {
        void onGetDataBasketBallItem(List<BasketBall> list);

        void onGetDataFidCommonItem(List<LidCommonItem> comList);

    }

    /**
     * Empty defaults, so a caller overrides only the callback it needs.
     */
    public static abstract class CallBackImpl implements ICallBack {
        @Override
        public void onGetDataBasketBallItem(List<BasketBall> list) {
        }

        @Override
        public void onGetDataFidCommonItem(List<LidCommonItem> comList) {
        }
    }


}
