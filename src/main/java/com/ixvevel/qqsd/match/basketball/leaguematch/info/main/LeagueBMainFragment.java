/*
 * Shows a basketball league's overview screen. It posts a request with the league and season ids.
 * On success it fills the header (logo, Chinese and English names, current stage), a three-way
 * odds statistics block, a six-row table of season per-game leaders, and a block of up to five hot
 * entries. Each fill step reads dataItem after super.onSuccess returns. The odds block can also be
 * redrawn on its own through setCountDatas when the tab index changes. curPosition carries the
 * chosen tab across reloads, so a refresh redraws the same statistic.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.main;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FindViewAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.HashMap;

/**
 * Description :篮球赛->赛事->详情界面[赛事信息]
 */
public class LeagueBMainFragment extends IBaseScrollViewFragment<LeagueMainItem> {

    /**
     * Three-label tab strip (win/lose, handicap, over/under) that selects which odds statistic
     * setCountDatas draws; it is set GONE as soon as it is found.
     */
    PagerSlidingTabStrip tabStrip;
    /**
     * Built on the first load with a non-empty hot list and reused afterwards, so later loads only
     * hand it new data.
     */
    FindViewAdapter<String[]> adapterHot;
    /**
     * Last tab index drawn; it defaults to 0, so the first load shows the win/lose percentages.
     */
    int curPosition;

    @Override
    protected void initScrollView() {
        tabStrip = (PagerSlidingTabStrip) findViewByID(R.id.pst_tabstrip);
        tabStrip.setVisibility(View.GONE);
        tabStrip.initButtons(new String[]{"胜负", "让分", "大小"});
        // Page indices 0, 1 and 2 map to the three switch cases in setCountDatas, in the order of
        // the labels above.
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCountDatas(position);
            }
        });
    }

    /**
     * Redraws the three count cells and the games-played line for one tab. Each cell is the raw
     * percentage string, a separately sized '%' piece, and a label on a new line; for example, win
     * "55" on tab 0 renders 55 and % with 主胜 below. Only the handicap and over/under tabs have a
     * middle push cell. A position outside 0..2 leaves the cells unchanged and only rewrites the
     * total.
     */
    private void setCountDatas(int position) {
        this.curPosition = position;
        LeagueMainItem.Oddsstat oddsstat = dataItem.oddsstat;
        switch (position) {
            case 0:
                setText(R.id.tv_count_001, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(oddsstat.win),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n主胜").setResSize(mContext, R.dimen.n24px)
                ));
                // Win/lose has no push outcome, so the middle cell is hidden for this tab.
                setVisibility(R.id.tv_count_002, View.GONE);
                setText(R.id.tv_count_003, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(oddsstat.lost),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n客胜").setResSize(mContext, R.dimen.n24px)
                ));
                break;
            case 1:
                setText(R.id.tv_count_001, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(oddsstat.rf_win),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n主场赢盘").setResSize(mContext, R.dimen.n24px)

                ));
                // Only the exact string "0" hides the push cell; any other value, such as "0.0",
                // keeps it visible.
                setVisibility(R.id.tv_count_002, "0".equals(oddsstat.rf_draw) ? View.GONE : View.VISIBLE);
                setText(R.id.tv_count_002, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(oddsstat.rf_draw),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n走盘").setResSize(mContext, R.dimen.n24px)
                ));
                setText(R.id.tv_count_003, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(oddsstat.rf_lost),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n客场赢盘").setResSize(mContext, R.dimen.n24px)
                ));
                break;
            case 2:
                setText(R.id.tv_count_001, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(oddsstat.dxq_win),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n大球").setResSize(mContext, R.dimen.n24px)
                ));
                setVisibility(R.id.tv_count_002, "0".equals(oddsstat.dxq_draw) ? View.GONE : View.VISIBLE);
                setText(R.id.tv_count_002, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(oddsstat.dxq_draw),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n走盘").setResSize(mContext, R.dimen.n24px)
                ));
                setText(R.id.tv_count_003, ITextStyle.getTexts(
                        ITextStyle.createDefaultText(oddsstat.dxq_lost),
                        ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true),
                        ITextStyle.createSizeText("\n小球").setResSize(mContext, R.dimen.n24px)
                ));
                break;
        }

        // total is an int, so %d fits; total 30 renders as 已赛30场.
        setText(R.id.tv_current_count, String.format("已赛%d场", oddsstat.total));
    }

    /**
     * Fills the per-game leaders table, or shows the no-data label in its place when
     * Tools.isObjectEmpty judges seasonstat empty.
     */
    private void setMatchMost() {
        LeagueMainItem.Seasonstat seasonstat = dataItem.seasonstat;

        View view = findViewByID(R.id.v_score);
        if (Tools.isObjectEmpty(seasonstat)) {
            view.findViewById(R.id.tv_nodata).setVisibility(View.VISIBLE);
            view.findViewById(R.id.tableA).setVisibility(View.GONE);
            // nothing to fill into the hidden table
            return;
        } else {
            view.findViewById(R.id.tv_nodata).setVisibility(View.GONE);
            view.findViewById(R.id.tableA).setVisibility(View.VISIBLE);
        }

        // Each cell joins the team name and its value with one space, so a name with score 112.5
        // becomes "name 112.5".
        String[] strs = new String[]{seasonstat.avg_max_name + " " + seasonstat.avg_max_score,
                seasonstat.avg_max_lost_name + " " + seasonstat.avg_max_lost_score,
                seasonstat.avg_max_diff_name + " " + seasonstat.avg_max_diff_score,
                seasonstat.avg_min_name + " " + seasonstat.avg_min_score,
                seasonstat.avg_min_lost_name + " " + seasonstat.avg_min_lost_score,
                seasonstat.avg_min_diff_name + " " + seasonstat.avg_min_diff_score
        };

        String[] strs2 = new String[]{
                "场均得分最多", "场均失分最多", "场均净胜最多",
                "场均得分最少", "场均失分最少", "场均净胜最少"
        };

        // strs, strs2 and ids are parallel arrays: row ids[i] receives value strs[i] and label
        // strs2[i]. All three must keep the same order and a length of six, because the loop runs
        // over ids.length.
        int[] ids = new int[]{
                R.id._001, R.id._002, R.id._003,
                R.id._004, R.id._005, R.id._006
        };
        for (int i = 0; i < ids.length; i++) {
            View item = view.findViewById(ids[i]);
            TextView tv001 = (TextView) item.findViewById(R.id.tv001);
            TextView tv002 = (TextView) item.findViewById(R.id.tv002);
            tv001.setText(strs[i]);
            tv002.setText(strs2[i]);
        }

    }

    /**
     * Binds the hot list into the five fixed TextViews under v_hot. A null or empty list hides the
     * whole section and returns before the adapter is touched.
     */
    private void initHotData() {
        View view = findViewByID(R.id.v_hot);
        if ((dataItem.hot == null ? 0 : dataItem.hot.size()) == 0) {
            view.setVisibility(View.GONE);
            return;
        } else {
            view.setVisibility(View.VISIBLE);
        }

        int[] ids = new int[]{
                R.id.tv_score_001,
                R.id.tv_score_002,
                R.id.tv_score_003,
                R.id.tv_score_004,
                R.id.tv_score_005
        };

        // Created once. Each bind turns a String[] into main text data[0] followed by data[1] in
        // gray 0xff999999 at n24px size.
        if (adapterHot == null) {
            adapterHot = new FindViewAdapter<String[]>((ViewGroup) view, ids) {
                @Override
                public void onBind(BaseViewHolder holder, String[] data, int position) {
                    TextView tv = ((TextView) holder.getItemView());

                    String str = data[0];
                    // The first slot puts its two parts on separate lines; the other slots keep
                    // them on one line, separated by a full-width space. For example, ["A","B"]
                    // becomes A, newline, B at position 0, and A, full-width space, B at position
                    // 1.
                    tv.setText(ITextStyle.getTexts(
                            ITextStyle.createDefaultText(position == 0 ? str + "\n" : str + "\u3000"),
                            ITextStyle.create(data[1]).setColor(0xff999999).setResSize(LeagueBMainFragment.this.mContext, R.dimen.n24px)
                    ));
                }
            };
        }
        adapterHot.setDatas(dataItem.hot);
        view.findViewById(R.id.tv_nodata).setVisibility((Tools.isListEmpty(dataItem.hot) ? View.VISIBLE : View.GONE));
    }

    @Override
    protected void setAPIRequest() {
        // Request code 43021, with lid and sid both taken from the shared item that
        // LeagueBInfoManager holds for this context.
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("lid", LeagueBInfoManager.get().getItem(mContext).getLid());
        hashMap.put("sid", LeagueBInfoManager.get().getItem(mContext).getSid());
        NetRequest.post("43021", hashMap, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        super.onSuccess(entity);

        // The header is filled only when info is present; the statistics below are drawn either
        // way.
        if (!Tools.isObjectEmpty(dataItem.info)) {
            LeagueMainItem.Info info = dataItem.info;
            ImageView ivLead = (ImageView) findViewByID(R.id.iv_lmatch);
            LoaderFactory.getLoader().loadImage(ivLead, info.img, ILoader.Options.create().setSizeType(0));
            setText(R.id.tv_match_name_c, info.lname);
            setText(R.id.tv_match_name_e, info.lenname);

            // An empty stage name clears the progress line instead of showing the prefix with
            // nothing after it.
            if (TextUtils.isEmpty(info.stagename)) {
                setText(R.id.tv_match_progress, null);
            } else {
                setText(R.id.tv_match_progress, "当前进行到：" + info.stagename);
            }
            //是否是杯赛
            LeagueBInfoManager.get().getItem(mContext).setCupInt(dataItem.info.iscup);
        }
        // Redraws the odds block for the tab last shown, so a reload keeps the same statistic on
        // screen.
        setCountDatas(curPosition);

        setMatchMost();
        initHotData();
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_basket_lmatch_main;
    }
}
