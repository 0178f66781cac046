/*
 * Shows the match score list with header rows built from ScoreGoalsItem entries, and narrows the
 * list through the local filter settings when isRBList is set. initTitleBarListView must run
 * before onSuccess, because it builds the header container, listGoals and the adapter that
 * onSuccess fills. Closing a header row stores its fid in a set kept by HashSetSaveHelper, and
 * each onSuccess leaves out rows whose fid is in that set. switchRBListNowData sets the flag and
 * reloads, and refreshListView filters listTemp before the parent class draws it.
 */
package com.ixvevel.qqsd.match.score;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.save.HashSetSaveHelper;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.match.screen.RBFilterConfig;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

public class ScoreNewRBFragment extends ScoreItemNewFragment {
    public static final String KEY = "delerplist";
    LinearLayout headAD;
    FullListViewAdapter headaDapter;
    List<ScoreGoalsItem> listGoals;

    HashSetSaveHelper<String> hashSetSaveHelper;

    /**
     * Creates the helper on first use; the close handler and onSuccess both call this before
     * touching hashSetSaveHelper, so either one may run first.
     */
    private void enableSaveHelperNotNull() {
        if (hashSetSaveHelper == null)
            hashSetSaveHelper = new HashSetSaveHelper<String>("cache", KEY);
    }

    @Override
    protected void initTitleBarListView() {
        super.initTitleBarListView();
        // The header is a plain vertical LinearLayout added to the list once; FullListViewAdapter
        // writes the rows for listGoals into it rather than into the list's own adapter.
        headAD = new LinearLayout(mContext);
        headAD.setOrientation(LinearLayout.VERTICAL);
        getListView().addHeaderView(headAD);
        listGoals = new ArrayList<>();
        headaDapter = new FullListViewAdapter<ScoreGoalsItem>(headAD,
                listGoals, R.layout.view_scoreredpacket_title) {

            @Override
            public void onBind(BaseViewHolder viewHolder,
                               final ScoreGoalsItem item, final int position) {
                viewHolder.setText(R.id.tv_ad_hname, item.hname);
                viewHolder.setText(R.id.tv_ad_aname, item.aname);
                viewHolder.setText(R.id.tv_ad_label, item.getTitleLable());
                ImageView hlogo = (ImageView) viewHolder.getView(R.id.im_ad_hlogo);
                ImageView alogo = (ImageView) viewHolder.getView(R.id.im_ad_alogo);

                LoaderFactory.getLoader().loadImage(hlogo,item.himg, ILoader.Options.create().setSizeType(0));
                LoaderFactory.getLoader().loadImage(alogo,item.aimg, ILoader.Options.create().setSizeType(0));
                // Closing a row saves its fid before removing it, so the next onSuccess still
                // skips that match even though listGoals is rebuilt from the server data.
                viewHolder.getView(R.id.im_redpacket_cross)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                enableSaveHelperNotNull();
                                hashSetSaveHelper.addSave(item.fid);
                                // Removes the row at the bound position from the shared list; the
                                // header only changes once notifyDataSetChanged redraws it.
                                listGoals.remove(position);
                                headaDapter.notifyDataSetChanged();
                            }
                        });
                // Tapping anywhere else on the row records the click events and opens the detail
                // screen for that row's fid.
                viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DCEventUtils.addClickEvent("A00090");
                        DataStatisticsUtils.onEvent(mContext, "比分", "赛事-比赛详情");
                        ScoreDeatilActivity.launch(mContext, item.fid);
                    }
                });
            }
        };
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        super.onSuccess(entity);
        // entity.data is read as a JSON object whose "goals" field holds the array of
        // ScoreGoalsItem records.
        JSONObject json = JSON.parseObject(entity.data);
        List<ScoreGoalsItem> list = JSON.parseArray(json.getString("goals"),
                ScoreGoalsItem.class);
        // listGoals is emptied on every success, so rows never pile up across refreshes, and the
        // header ends up empty when every returned item has been closed.
        listGoals.clear();
        enableSaveHelperNotNull();
        // When the server returns no items the saved set is cleared, so a fid closed earlier shows
        // again if it comes back later.
        if (Tools.isListEmpty(list)) {
            //代表后台无订阅比赛 我们清理本地紅單訂閱
            hashSetSaveHelper.clear();
        } else {
            //有则我们排除本地已删除的id
            for (ScoreGoalsItem item : list) {
                if (!hashSetSaveHelper.contains(item.fid)) {
                    listGoals.add(item);
                }
            }
        }
        headaDapter.notifyDataSetChanged();
    }


    //=================滚球配置==========
    public void switchRBListNowData(boolean camp) {
        // The flag is stored even before the view is ready, so refreshListView picks it up on the
        // first load; the adapter and the socket are only touched once isInited is true.
        isRBList = camp;
        if (isInited()) {
            ScoreNewAdapter adapter = (ScoreNewAdapter) getAdapter();
            adapter.setRBList(camp);
            if (!isRBList) {
                //往後台發消息，進入足球其他界面，通知後台不做推送了
                ScoreSocket.getInstance().removeAllRBConfig();
            }
            // Refetches so the list is rebuilt, and refreshListView filters it again under the new
            // mode.
            getListView().doGetData();
        }
    }

    /**
     * Returns the input list itself for a default config, otherwise a new list. An item stays only
     * if it is playing, meets the ball condition, has getFloatW at least getRateLevel, and its
     * current minute lies in the inclusive range from getMinTime to getMaxTime. Example: with a
     * range of 30 to 60 and a passing rate, an item at minute 60 stays and one at minute 61 is
     * dropped.
     */
    private List<ScoreNewItem> getRBFilterSockets(List<ScoreNewItem> listTemp) {
        LogUitls.print("过滤之前大小" + listTemp.size());
        //这是本地筛选问题
        RBFilterConfig config = RBFilterConfig.getInstance();
        LogUitls.print("配置", config);
        if (config.isDefaultConfig()) {
            LogUitls.print("过滤之后", "由于是缺省配置，全选所有");
            return listTemp;
        }
        List<ScoreNewItem> excuItems = new ArrayList<ScoreNewItem>();
        for (ScoreNewItem item : listTemp) {
            if (!item.isMatchPlaying())
                continue;
            if (!(item.isMatchBallsCondition(config)))
                continue;
            if (item.getFloatW() >= config.getRateLevel()) {
                int time = item.getCalCurrentTime();
                if (config.getMinTime() <= time && config.getMaxTime() >= time) {
                    excuItems.add(item);
                }
            }
        }
        LogUitls.print("过滤之后大小" + excuItems.size());
        return excuItems;
    }

    @Override
    protected void refreshListView() {
        if (isRBList) {
            // listTemp is replaced before super.refreshListView, so the parent draws only the
            // filtered items; with isRBList off the list is passed on unchanged.
            listTemp = getRBFilterSockets(listTemp);
        }
        super.refreshListView();
    }
}
