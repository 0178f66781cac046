/*
 * Fetches one match's analysis data for the fid held in the shared game cache and renders it as
 * four sections: overall counts with probability rows and past matches, a side-by-side stat
 * comparison, and home and away match lists, each with a result line. initScrollView binds the
 * views, builds the adapters over the fragment's own ArrayLists and copies fid, team names and
 * logos out of GameCacheItem. setAPIRequest then sends request "71008" with that fid. onSuccess
 * parses the payload into mEFunDataItem, and setViewStatus fills each section or, when the
 * section's key field is null, hides its content and shows its placeholder text. A count of filled
 * sections decides whether the whole scroll view shows its empty state.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.analysebasic;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;

import java.util.ArrayList;

public class GameAnalyseBasicFragment extends IBaseScrollViewFragment<EFunDataItem> {
    @MyBindView(R.id.tvHisnulldata)
    TextView tvHisnulldata;
    @MyBindView(R.id.tvHistotal)
    TextView tvHistotal;
    @MyBindView(R.id.llHis003)
    LinearLayout llHis003;
    @MyBindView(R.id.llHis004)
    LinearLayout llHis004;
    @MyBindView(R.id.llHis004_t)
    View llHis004_t;
    @MyBindView(R.id.llvHisdatashow)
    LinearLayout llvHisdatashow;


    @MyBindView(R.id.tvCompnulldata)
    TextView tvCompnulldata;
    @MyBindView(R.id.llComp003)
    LinearLayout llComp003;
    @MyBindView(R.id.llComp004)
    ShowAllGridView llComp004;
    @MyBindView(R.id.llvCompdatashow)
    LinearLayout llvCompdatashow;
    @MyBindView(R.id.llvCompframe)
    LinearLayout llvCompframe;


    @MyBindView(R.id.tvShnulldata)
    TextView tvShnulldata;
    @MyBindView(R.id.llSh)
    LinearLayout llSh;
    @MyBindView(R.id.llSh_t)
    View llshow_t;
    @MyBindView(R.id.tvShresult)
    TextView tvShresult;
    @MyBindView(R.id.llShowhome)
    LinearLayout llShowhome;


    @MyBindView(R.id.tvSanulldata)
    TextView tvSanulldata;
    @MyBindView(R.id.llSa)
    LinearLayout llSa;
    @MyBindView(R.id.llSa_t)
    View llSa_t;
    @MyBindView(R.id.tvSaresult)
    TextView tvSaresult;
    @MyBindView(R.id.llShowaway)
    LinearLayout llShowaway;


    @MyBindView(R.id.imSahead)
    ImageView imSahead;
    @MyBindView(R.id.tvAname)
    TextView tvAname;
    @MyBindView(R.id.imHome)
    ImageView imHome;
    @MyBindView(R.id.imAway)
    ImageView imAway;
    @MyBindView(R.id.imCaway)
    ImageView imCaway;
    @MyBindView(R.id.imChome)
    ImageView imChome;
    @MyBindView(R.id.imShhead)
    ImageView imShhead;
    @MyBindView(R.id.tvHname)
    TextView tvHname;

    /**
     * View ids for the five comparison header cells, filled in the same order as the kda array in
     * setViewStatus: home getKda, home getKDA, the label, away getKDA, away getKda. The id order
     * 001, 002, 000, 003, 004 puts the label cell between the two sides; both arrays must stay at
     * length 5 to match the loop bound.
     */
    int[] tvCompkda = {R.id.tvCompprob001, R.id.tvCompprob002, R.id.tvCompprob000, R.id.tvCompprob003,
            R.id.tvCompprob004};
    EFunDataItem mEFunDataItem;
    EFunHisProbAdapter hisProbAdapter;
    EFunMatchAdapter hisMatchAdapter;

    EFunProbAdapter compProbAdapter;
    EFunStandAdapter compStandAdapter;

    EFunMatchAdapter homeMatchAdapter;
    EFunMatchAdapter awayMatchAdapter;

    /**
     * Backing lists for the adapters. Most are also passed to adapter constructors, and all are
     * cleared and refilled in place before being handed to setDatas.
     */
    ArrayList<EFunPreItem> hisProbLists = new ArrayList<>();
    ArrayList<EFunPreItem> compProbLists = new ArrayList<>();
    ArrayList<EFunMatchItem> hisMatchLists = new ArrayList<>();
    ArrayList<EFunMatchItem> homeMatchLists = new ArrayList<>();
    ArrayList<EFunMatchItem> awayMatchLists = new ArrayList<>();
    ArrayList<EFunPreItem> compStandLists = new ArrayList<>();
    GameCacheItem gameCacheItem;


    /**
     * Filled from the cached game detail in initScrollView; each logo is loaded into three image
     * views in setViewStatus.
     */
    String Hheadimg = "";
    String Aheadimg = "";
    String HName = "";
    String AName = "";

    /**
     * Overwritten from GameCacheItem in initScrollView; setAPIRequest sends whatever value this
     * holds at that moment.
     */
    String fid = "957";

    /**
     * 所有数据块都没有数据时为true，显示空视图
     */
    boolean isemptydata = false;

    @Override
    protected void initScrollView() {
        // Binding must come first, because the adapters created below take the bound containers
        // llHis003, llHis004, llComp003, llSh and llSa.
        MyBufferKnifeUtils.inject(this);
        getEmptyViewManager().setEmptyMessage(getResources().getString(R.string.empty_msg_score_detail3));
        hisProbAdapter = new EFunHisProbAdapter(llHis003);

        hisMatchAdapter = new EFunMatchAdapter(llHis004, hisMatchLists);

        compProbAdapter = new EFunProbAdapter(llComp003, compProbLists);
        compStandAdapter = new EFunStandAdapter(mContext, compStandLists);
        llComp004.setAdapter(compStandAdapter);

        homeMatchAdapter = new EFunMatchAdapter(llSh, homeMatchLists);
        awayMatchAdapter = new EFunMatchAdapter(llSa, awayMatchLists);

        // Match identity and team display data come from the cached item, not from the network
        // response. gameCacheItem is kept for the isGameWZ and isGameCS checks in setViewStatus.
        gameCacheItem = GameCacheManager.getInstance().getItem(mContext);
        fid = gameCacheItem.getFid();
        Hheadimg = gameCacheItem.getGameDetailItem().hlogo;
        Aheadimg = gameCacheItem.getGameDetailItem().alogo;
        HName = gameCacheItem.getGameDetailItem().hname;
        AName = gameCacheItem.getGameDetailItem().aname;
    }

    @Override
    protected void setAPIRequest() {
        // The fragment itself is passed as the receiver of the result, which is handled in
        // onSuccess.
        NetBuilder.create(mContext)
                .add("fid", fid)
                .start("71008", this);
    }

    @Override
    public void onSuccess(NetEntity item) throws Exception {
        // An empty payload skips parsing entirely and leaves isGetData unchanged.
        if (item.isDataEmpty()) {
            scrollView.showEmpty();
            return;
        }
        initUIDatas(item.data);
        // isemptydata is set at the end of setViewStatus, so it reflects the response just parsed.
        // isGetData becomes true after any parsed response, even when no section had data.
        if (isemptydata) {
            scrollView.showEmpty();
        } else {
            scrollView.showNormal();
        }
        isGetData = true;
    }

    private void initUIDatas(String data) {
        // The payload first passes through Tools.stringArray2Object with the target class, and
        // fastjson parses that result. A parse failure propagates out of onSuccess, which declares
        // throws Exception.
        data = Tools.stringArray2Object(data, EFunDataItem.class);
        mEFunDataItem = JSON.parseObject(data, EFunDataItem.class);
        setViewStatus();
    }

    private void setViewStatus() {
        LoaderBuilder.get(mContext).loadImage(imHome, Hheadimg);
        LoaderBuilder.get(mContext).loadImage(imAway, Aheadimg);
        LoaderBuilder.get(mContext).loadImage(imChome, Hheadimg);
        LoaderBuilder.get(mContext).loadImage(imCaway, Aheadimg);
        LoaderBuilder.get(mContext).loadImage(imShhead, Hheadimg);
        LoaderBuilder.get(mContext).loadImage(imSahead, Aheadimg);

        tvAname.setText(AName);
        tvHname.setText(HName);

        String[] hcomdata;
        String[] acomdata;
        String[] scornames;
        String[] hcomdata2;
        String[] acomdata2;
        String[] scornames2;


        // Counts the sections that had data, from 0 to 4. Zero makes isemptydata true at the end.
        int scornum = 0;

        // First section, gated on counts.total. This check and the later ones dereference counts,
        // hcom, acom, hcounts and acounts directly.
        if (mEFunDataItem.counts.total == null) {
            tvHisnulldata.setVisibility(View.VISIBLE);
            llvHisdatashow.setVisibility(View.GONE);
        } else {
            scornum++;
            tvHisnulldata.setVisibility(View.GONE);
            llvHisdatashow.setVisibility(View.VISIBLE);
            EFunDataItem.AcountsItem itemAcount = mEFunDataItem.counts;

            tvHistotal.setText(itemAcount.total + "场");
            hisProbLists.clear();
            // A row is skipped only when both strings are empty. For example, win "" and lost "3"
            // concatenate to "3", so the row is still added.
            if (!("".equals(itemAcount.win + itemAcount.lost))) {
                // hisProbLists is cleared above, like the match lists below. A second onSuccess
                // on the same fragment therefore replaces these rows.
                hisProbLists.add(new EFunPreItem().setData(itemAcount.getwinlost()[0],
                        itemAcount.getwinlost()[1], itemAcount.getwinlost()[2]));
            }
            // The second row uses the iwin/ilost pair under the same both-empty rule, so
            // hisProbLists ends up with zero to two rows.
            if (!("".equals(itemAcount.iwin + itemAcount.ilost))) {
                hisProbLists.add(new EFunPreItem().setData(itemAcount.getiwinlost()[0],
                        itemAcount.getiwinlost()[1], itemAcount.getiwinlost()[2]));
            }
            hisProbAdapter.setDatas(hisProbLists);

            // The past-match list is rebuilt from getAgainst on every call.
            hisMatchLists.clear();
            hisMatchLists.addAll(mEFunDataItem.getAgainst());
            hisMatchAdapter.setDatas(hisMatchLists);
        }

        // The comparison section counts as present if either side has a non-null k. When both are
        // null, games where isGameWZ is true hide the whole frame, while the others keep the frame
        // and show the placeholder.
        if (mEFunDataItem.hcom.k == null && mEFunDataItem.acom.k == null) {
            if (gameCacheItem.isGameWZ()) {
                llvCompframe.setVisibility(View.GONE);
            } else {
                tvCompnulldata.setVisibility(View.VISIBLE);
                llvCompdatashow.setVisibility(View.GONE);
            }
        } else {
            scornum++;
            llvCompframe.setVisibility(View.VISIBLE);
            tvCompnulldata.setVisibility(View.GONE);
            llvCompdatashow.setVisibility(View.VISIBLE);
            final EFunDataItem.ConfrontationItem itemHome = mEFunDataItem.hcom;
            final EFunDataItem.ConfrontationItem itemAway = mEFunDataItem.acom;
            // isGameCS chooses the shorter K/D label instead of K/D/A, and the same flag is passed
            // to getKDA for both sides.
            String[] kda = {itemHome.getKda(), itemHome.getKDA(gameCacheItem.isGameCS()),
                    (gameCacheItem.isGameCS() ? "K/D" : "K/D/A"),
                    itemAway.getKDA(gameCacheItem.isGameCS()), itemAway.getKda()};
            for (int i = 0; i < 5; i++) {
                ((TextView) findViewByID(tvCompkda[i]))
                        .setText(kda[i]);
            }
            // Both lists are cleared before the switch, so an unmatched gameid leaves them empty
            // and no rows are built.
            compProbLists.clear();
            compStandLists.clear();
            //针对赛事区分
            switch (mEFunDataItem.gameid) {
                case 1://农药
                case 2://农药
                    hcomdata = itemHome.getKingHero1();
                    hcomdata2 = itemHome.getKingHero2();
                    acomdata = itemAway.getKingHero1();
                    acomdata2 = itemAway.getKingHero2();
                    scornames = EFunDataItem.StingKingHero1;
                    scornames2 = EFunDataItem.StingKingHero2;
                    break;
                case 3://DOTA
                    hcomdata = itemHome.getDOTA1();
                    hcomdata2 = itemHome.getDOTA2();
                    acomdata = itemAway.getDOTA1();
                    acomdata2 = itemAway.getDOTA2();
                    scornames = EFunDataItem.StingDOTA1;
                    scornames2 = EFunDataItem.StingDOTA2;
                    break;
                case 4://CS
                    hcomdata = itemHome.getCS1();
                    hcomdata2 = itemHome.getCS2();
                    acomdata = itemAway.getCS1();
                    acomdata2 = itemAway.getCS2();
                    scornames = EFunDataItem.StingCS1;
                    scornames2 = EFunDataItem.StingCS2;
                    break;
                default:
                    scornames = new String[]{};
                    hcomdata = new String[]{};
                    acomdata = new String[]{};
                    scornames2 = new String[]{};
                    hcomdata2 = new String[]{};
                    acomdata2 = new String[]{};
                    break;
            }
            // Each stat loop runs for the length of its names array, so the home and away arrays
            // from the chosen getters must be at least that long. A row is kept unless both side
            // values are empty. For example, home "" with away "" is dropped, while home "5" with
            // away "" is kept.
            int len = scornames.length;
            int len2 = scornames2.length;
            for (int i = 0; i < len; i++) {
                if (!("".equals(hcomdata[i] + acomdata[i]))) {
                    compProbLists.add(new EFunPreItem().setData(hcomdata[i], scornames[i], acomdata[i]));
                }
            }
            for (int i = 0; i < len2; i++) {
                if (!("".equals(hcomdata2[i] + acomdata2[i]))) {
                    compStandLists.add(new EFunPreItem().setData(hcomdata2[i], scornames2[i], acomdata2[i]));
                }
            }
            // One grid column per kept stand row places them all on a single line. Three rows give
            // three columns, and an empty list gives zero.
            llComp004.setNumColumns(compStandLists.size());
            compProbAdapter.setDatas(compProbLists);
            compStandAdapter.setDatas(compStandLists);

        }


        // Home section, gated on hcounts.total. tvShresult is hidden together with the list when
        // total is null.
        if (mEFunDataItem.hcounts.total == null) {
            tvShnulldata.setVisibility(View.VISIBLE);
            llShowhome.setVisibility(View.GONE);
            tvShresult.setVisibility(View.GONE);
        } else {
            scornum++;
            tvShnulldata.setVisibility(View.GONE);
            llShowhome.setVisibility(View.VISIBLE);
            tvShresult.setVisibility(View.VISIBLE);
            // The flag passed to getwdl is true for gameid 3 and 4, the same ids the switch above
            // handles as DOTA and CS.
            tvShresult.setText(mEFunDataItem.hcounts.getwdl(mEFunDataItem.gameid == 3 || mEFunDataItem.gameid == 4));

            homeMatchLists.clear();
            homeMatchLists.addAll(mEFunDataItem.getHlist());
            homeMatchAdapter.setDatas(homeMatchLists);
        }

        // The away section mirrors the home one, using acounts and getAlist.
        if (mEFunDataItem.acounts.total == null) {
            tvSanulldata.setVisibility(View.VISIBLE);
            llShowaway.setVisibility(View.GONE);
            tvSaresult.setVisibility(View.GONE);
        } else {
            scornum++;
            tvSanulldata.setVisibility(View.GONE);
            llShowaway.setVisibility(View.VISIBLE);
            tvSaresult.setVisibility(View.VISIBLE);
            tvSaresult.setText(mEFunDataItem.acounts.getwdl(mEFunDataItem.gameid == 3 || mEFunDataItem.gameid == 4));

            awayMatchLists.clear();
            awayMatchLists.addAll(mEFunDataItem.getAlist());
            awayMatchAdapter.setDatas(awayMatchLists);
        }

        // onSuccess reads this right after initUIDatas returns to choose between the empty and
        // normal views.
        isemptydata = (scornum == 0);
    }

    @Override
    protected int setBodyID() {
        // This layout holds every view bound through @MyBindView above.
        return R.layout.fragment_eanalyse;
    }

}
