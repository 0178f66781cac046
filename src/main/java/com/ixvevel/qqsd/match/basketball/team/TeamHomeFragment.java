/*
 * Shows a team's home page for one season: a standings row, per-game stats, a recent results list,
 * and three switchable sets of percentages, plus a drop-down for choosing the season. setParams
 * must supply the team id, name, season id and parent screen before setAPIRequest posts them.
 * onSuccess stores the season list, passes the logo URL to the parent and fills each block in
 * turn. Picking another season sets mSid and calls startGetMyData, which comes back through
 * onSuccess. The chosen season row (index) and tab (currentPosi) survive reloads and are reapplied
 * each time.
 */
package com.ixvevel.qqsd.match.basketball.team;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.basketball.team.history.TeamHisFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamHomeFragment extends IBaseScrollViewFragment<TeamHomeItem> {
    LinearLayout layoutType, layoutContent, llvResultConcent;
    TextView tvType, tvCount001, tvCount002, tvCount003, tvCurrentCount;
    PagerSlidingTabStrip tabStrip;
    List<TeamHomeItem.SeasonList> listSeasons;
    FullListViewAdapter<TeamHomeItem.SeasonList> adapterSeason;
    FullListViewAdapter<String> adapterRecent;
    BBallTeamMainFragment fragment;
    String teamid;
    String mName;
    /**
     * Empty or null means no season chosen yet; initSelect then adopts the season flagged current.
     */
    String mSid = "";
    /**
     * Position of the selected season row in layoutType; that row is hidden so the drop-down lists
     * only the other seasons.
     */
    int index = 0;
    /**
     * Tab position, reapplied by onSuccess after every reload.
     */
    int currentPosi = 0;

    public TeamHomeFragment setParams(String teamId, String mName, String sId, BBallTeamMainFragment fragment) {
        this.teamid = teamId;
        this.mName = mName;
        this.mSid = sId;
        this.fragment = fragment;
        return this;
    }

    @Override
    protected void initScrollView() {
        tabStrip = (PagerSlidingTabStrip) findViewByID(R.id.pst_tabstrip);
        // The current-count row and tab strip are hidden here, and nothing in this class shows
        // them again.
        findViewByID(R.id.llcurrent).setVisibility(View.GONE);
        tabStrip.setVisibility(View.GONE);
        // These three labels match cases 0, 1 and 2 of setCountData.
        tabStrip.initButtons(new String[]{"胜负", "让分", "大小"});
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosi = position;
                setCountData(position);
            }
        });
        layoutType = (LinearLayout) findViewByID(R.id.ll_type);
        layoutContent = (LinearLayout) findViewByID(R.id.ll_content);
        // The season drop-down starts collapsed; tapping tvType toggles it.
        layoutType.setVisibility(View.GONE);

        tvCount001 = (TextView) findViewByID(R.id.tv_count_001);
        tvCount002 = (TextView) findViewByID(R.id.tv_count_002);
        tvCount003 = (TextView) findViewByID(R.id.tv_count_003);
        tvCurrentCount = (TextView) findViewByID(R.id.tv_current_count);

        llvResultConcent = (LinearLayout) findViewByID(R.id.llv_rsultlist);

        tvType = (TextView) findViewByID(R.id.tv_type);
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> map = new HashMap<>();
        map.put("id", teamid);
        map.put("sid", mSid);
        NetRequest.post("43026", map, this);
    }

    /**
     * The adapter is built once and reused, so each reload only rebinds rows, and onBind updates
     * index and mSid. listSeasons must be non-null because of the size() call. The code reads
     * index after setDatas and then uses layoutType.getChildAt(index), so it relies on setDatas
     * having bound the rows into layoutType. If no row matches, index keeps its previous value (0
     * at first). Example: seasons A, B (iscurrent 1) and C with empty mSid give index 1, mSid set
     * to B's sid, "B" in tvType and row 1 hidden.
     */
    private void initSelect() {
        if (adapterSeason == null)
            adapterSeason = new FullListViewAdapter<TeamHomeItem.SeasonList>(layoutType, R.layout.item_player_career_select) {
                @Override
                public void onBind(BaseViewHolder baseViewHolder, TeamHomeItem.SeasonList item, int position) {
                    TextView textView = (TextView) baseViewHolder.getView(R.id.textView1);
                    textView.setText(item.sname);
                    // Each row's view id is set to its position so onClickListener can recover the
                    // position from getId.
                    textView.setId(position);
                    textView.setOnClickListener(onClickListener);
                    // With no season chosen yet, the season flagged current takes the selection and
                    // mSid; otherwise the row matching mSid keeps it.
                    if (mSid == null || mSid.length() == 0 ? item.iscurrent == 1 : mSid.equals(item.sid)) {
                        index = position;
                        mSid = item.sid;
                    }
                }
            };
        adapterSeason.setDatas(listSeasons);
        if (listSeasons.size() > 0) {
            tvType.setText(listSeasons.get(index).sname);
            layoutType.getChildAt(index).setVisibility(View.GONE);
        }

    }

    /**
     * Choosing a different row shows the previously hidden row again and moves index and mSid to
     * the new season, then reloads. The new row gets hidden when initSelect runs after that
     * reload.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int postion = view.getId();
            if (index != postion) {
                layoutType.getChildAt(index).setVisibility(View.VISIBLE);
                index = postion;
                mSid = listSeasons.get(index).sid;
                tvType.setText(listSeasons.get(postion).sname);
                startGetMyData();
            }
            // The drop-down collapses after any tap, and the arrow is updated after the visibility
            // change.
            layoutType.setVisibility(View.GONE);
            changeArrow();
        }
    };

    private void changeArrow() {
        // The arrow must be set after the visibility change: it points down while the list is open
        // and up while it is closed.
        TextViewUtils.setDrawable(tvType, layoutType.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_down1 : R.drawable.ic_arrow_up1, 2);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        if (netEntity.isDataEmpty()) {
            scrollView.showEmpty();
        } else {
            super.onSuccess(netEntity);
            // Because updateLogo acts only on its first call, this changes nothing if the intent
            // already carried a logo URL.
            fragment.updateLogo(dataItem.info.img);
            // listSeasons must be set before initSelect, which binds and indexes it.
            listSeasons = dataItem.seasonList;
            initSelect();
            initRecentData();
            setScoreRank();
            setSkillCount();
            // Uses the stored tab position rather than 0, so a season change keeps the tab the
            // user was on.
            setCountData(currentPosi);
        }
    }

    /**
     * Returns early when stat is empty, leaving whatever text the views already had. Otherwise
     * each of the four views gets a large dark value above a small grey label, joined by a newline
     * and paired by array position.
     */
    private void setSkillCount() {
        TeamHomeItem.Stat stat = dataItem.stat;
        if (Tools.isObjectEmpty(stat)) return;
        int[] tvID = {R.id.tv_tech001, R.id.tv_tech002, R.id.tv_tech003, R.id.tv_tech004};
        TextView[] tvs = new TextView[tvID.length];
        for (int i = 0; i < tvID.length; i++) {
            tvs[i] = (TextView) findViewByID(tvID[i]);
        }

        String[] values = {stat.avg_score, stat.avg_lostscore, stat.max_diff, stat.min_diff};
        String[] names = {"场均得分", "场均失分", "最高净胜", "最高净负"};
        for (int i = 0; i < tvs.length; i++) {
            ITextStyle.setTextStyle(tvs[i],
                    ITextStyle.create(values[i]).setResSize(mContext, R.dimen.n48px).setColor(0xFF464646),
                    ITextStyle.create("\n" + names[i]).setResSize(mContext, R.dimen.n24px).setColor(0xFF999999));
        }
    }

    /**
     * Seven values are paired by position with tv_rank011 to tv_rank017; only the win rate gets a
     * "%" suffix.
     */
    private void setScoreRank() {
        TeamHomeItem.Standing standing = dataItem.standing;
        if (Tools.isObjectEmpty(standing)) return;
        int[] tvID = {R.id.tv_rank011, R.id.tv_rank012, R.id.tv_rank013, R.id.tv_rank014, R.id.tv_rank015, R.id.tv_rank016, R.id.tv_rank017};
        TextView[] tvs = new TextView[tvID.length];
        for (int i = 0; i < tvID.length; i++) {
            tvs[i] = (TextView) findViewByID(tvID[i]);
        }
        String[] values = {standing.standing, standing.win, standing.lost, standing.avg_score, standing.avg_lostscore, standing.windif, standing.win_rate + "%"};
        Tools.setTextViewsArrayDatas(tvs, values);
    }

    private void initRecentData() {
        // An empty hisData shows the placeholder and hides the list. hisData must be non-null
        // because of the size() calls.
        findViewByID(R.id.tv_rsultnull).setVisibility(dataItem.hisData.size() == 0 ? View.VISIBLE : View.GONE);
        llvResultConcent.setVisibility(dataItem.hisData.size() == 0 ? View.GONE : View.VISIBLE);

        if (adapterRecent == null)
            adapterRecent = new FullListViewAdapter<String>(llvResultConcent, R.layout.item_team_recent_result) {
                @Override
                public void onBind(BaseViewHolder baseViewHolder, String item, int position) {
                    TextView tvLable = (TextView) baseViewHolder.getItemView();
                    MainjobUtils.setRoundResultText(tvLable, item);
                }
            };
        adapterRecent.setDatas(dataItem.hisData);
    }

    /**
     * Builds a large number, a mid-size unit and a small label on a new line. For example ("62",
     * "%", "主场胜率") gives "62%" on the first line and the label below it.
     */
    private CharSequence getCharSequence(String number, String per, String name) {
        return ITextStyle.getTexts(
                ITextStyle.createSizeText(number).setResSize(mContext, R.dimen.n54px),
                ITextStyle.createSizeText(per).setResSize(mContext, R.dimen.n30px),
                ITextStyle.createSizeText("\n" + name).setResSize(mContext, R.dimen.n24px)
        );
    }

    private void setCountData(int position) {
        TeamHomeItem.Oddsstat oddsstat = dataItem.oddsstat;
        if (Tools.isObjectEmpty(oddsstat)) return;

        // Case 0 has no draw share, so the middle view is hidden. Cases 1 and 2 set its visibility
        // explicitly, so it reappears when the user switches back to them. The draw is hidden only
        // when its text is exactly "0". Any other position leaves the three views unchanged.
        switch (position) {
            case 0:
                tvCount001.setText(getCharSequence(oddsstat.win, "%", "主场胜率"));
                tvCount002.setVisibility(View.GONE);
                tvCount003.setText(getCharSequence(oddsstat.lost, "%", "客场胜率"));
                break;
            case 1:
                tvCount001.setText(getCharSequence(oddsstat.rf_win, "%", "主场赢盘"));
                tvCount002.setText(getCharSequence(oddsstat.rf_draw, "%", "走盘"));
                tvCount003.setText(getCharSequence(oddsstat.rf_lost, "%", "客场赢盘"));
                tvCount002.setVisibility("0".equals(oddsstat.rf_draw) ? View.GONE : View.VISIBLE);
                break;
            case 2:
                tvCount001.setText(getCharSequence(oddsstat.dxq_win, "%", "大球"));
                tvCount002.setText(getCharSequence(oddsstat.dxq_draw, "%", "走盘"));
                tvCount003.setText(getCharSequence(oddsstat.dxq_lost, "%", "小球"));
                tvCount002.setVisibility("0".equals(oddsstat.dxq_draw) ? View.GONE : View.VISIBLE);
                break;
        }

        // The games-played total is the same for every tab and is refreshed on every call.
        tvCurrentCount.setText(String.format("已赛%s场", oddsstat.total));
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.iv_resultsmore, R.id.tv_type};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_resultsmore:
                DataStatisticsUtils.onEvent(mContext, "联赛", "篮球球队页-首页-近期战绩更多");
                // Opens the history screen with the currently selected season, which may differ
                // from the one given to setParams.
                AppLauncherUtils.startFragment(mContext, TeamHisFragment.class, teamid, mSid, mName);
                break;
            case R.id.tv_type:
                layoutType.setVisibility(layoutType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                changeArrow();
                break;
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_basket_team_main;
    }
}
