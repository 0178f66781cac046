/*
 * Shows one team's home page: a season picker, a radar chart of five scores, recent results, four
 * technical stats, a standings table and a rate block switched by three tabs. setParams supplies
 * the team id, name and season id, and setAPIRequest posts them with request code "50019". On a
 * non-empty response, onSuccess fills each section from the returned TeamMainObject held in
 * dataItem. Picking another season in the drop-down list stores its sid and starts a new load, and
 * that response may replace sid again. The tab strip re-renders only the rate block through
 * setRateData, using the stat data from the last response.
 */
package com.ixvevel.qqsd.match.team.main_001;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.RadarView;

import java.util.HashMap;

public class TeamMainFragment extends IBaseScrollViewFragment<TeamMainObject> {
    /**
     * sid is the current season; it is set by setParams, by a season click and by each successful
     * response.
     */
    private String teamid, teamName, sid;

    private LinearLayout layoutType;
    private TextView tvSeasonName;
    FullListViewAdapter<String> adapterRecent;
    FullListViewAdapter<TeamMainObject.Seasons> adapterSeason;
    /**
     * Position of the selected season in both dataItem.seasons and layoutType's children; that
     * child is hidden so the drop-down shows only the other seasons.
     */
    private int index;
    private LinearLayout llvRankframe001, llvRankframe002;
    /**
     * Each array holds six cells in the order standing, played, win/draw/loss, rate, goals
     * for/against, score, matching the six-value arrays built in initRanksData.
     */
    private TextView[] tvAllRanks, tvAwayRanks, tvhomeRanks, tvCupRanks;
    private PagerSlidingTabStrip tabStrip;

    // Season item views use their list position as view id
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The id was set to the list position in onBind, so it indexes dataItem.seasons
            // directly.
            int i = view.getId();
            if (index != i) {
                // Re-show the previously selected season before switching, so it returns to the
                // drop-down.
                layoutType.getChildAt(index).setVisibility(View.VISIBLE);
                index = i;
                TeamMainObject.Seasons s = dataItem.seasons.get(index);
                // sid is changed before startGetMyData so that a request built afterwards by
                // setAPIRequest carries the new season.
                sid = s.sid;
                tvSeasonName.setText(s.seasonname);
                startGetMyData();
            }
            // The list is closed whether or not the season changed; clicking the current season
            // only closes it.
            layoutType.setVisibility(View.GONE);
            changeArrow();
        }
    };

    /**
     * Must be called before the first request, since setAPIRequest reads teamid and sid; it
     * returns this so it can be chained after construction.
     */
    public TeamMainFragment setParams(String teamid, String teamName, String sid) {
        this.teamid = teamid;
        this.teamName = teamName;
        this.sid = sid;
        return this;
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_team_main_001;
    }

    @Override
    protected void initScrollView() {
        tvSeasonName = (TextView) findViewByID(R.id.tv_season);
        layoutType = (LinearLayout) findViewByID(R.id.ll_type);
        // The season drop-down starts closed; tv_season toggles it in onClick.
        layoutType.setVisibility(View.GONE);
        llvRankframe001 = (LinearLayout) findViewByID(R.id.llv_rankframe001);
        llvRankframe002 = (LinearLayout) findViewByID(R.id.llv_rankframe002);
        tabStrip = (PagerSlidingTabStrip) findViewByID(R.id.pst_tabstrip);
        // The three tabs match the three cases of setRateData.
        tabStrip.initButtons(new String[]{"胜平负", "亚盘", "大小球"});
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setRateData(position);
            }
        });

        // The all, home and away rows live in the league frame; the cup row lives in the second
        // frame.
        tvAllRanks = Tools.getTextViewsByIds(llvRankframe001, R.id.tv_rank012, R.id.tv_rank013, R.id.tv_rank014, R.id.tv_rank015, R.id.tv_rank016, R.id.tv_rank017);
        tvhomeRanks = Tools.getTextViewsByIds(llvRankframe001, R.id.tv_rank022, R.id.tv_rank023, R.id.tv_rank024, R.id.tv_rank025, R.id.tv_rank026, R.id.tv_rank027);
        tvAwayRanks = Tools.getTextViewsByIds(llvRankframe001, R.id.tv_rank032, R.id.tv_rank033, R.id.tv_rank034, R.id.tv_rank035, R.id.tv_rank036, R.id.tv_rank037);
        tvCupRanks = Tools.getTextViewsByIds(llvRankframe002, R.id.tv_rank041, R.id.tv_rank042, R.id.tv_rank043, R.id.tv_rank044, R.id.tv_rank045, R.id.tv_rank046);
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("teamid", teamid);
        map.put("sid", sid);

        NetRequest.post("50019", map, this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // An empty response shows the empty state, skips every section update and keeps sid
        // unchanged.
        if (netEntity.isDataEmpty()) {
            scrollView.showEmpty();
        } else {
            super.onSuccess(netEntity);
            // The server's sid replaces the requested one, so the season the response describes
            // becomes the current one for the picker and the "more" pages.
            sid = dataItem.sid;
            initRadarData();
            initRecentData();
            initTeckData();
            initRanksData();
            // Render the rate block for whichever tab is already selected, so a reload keeps the
            // tab.
            setRateData(tabStrip.getCurrentPosition());
            // Runs last, after sid is updated, because onBind matches items against sid to find
            // index.
            initSeasonData();
        }
    }

    private void initSeasonData() {
        if (adapterSeason == null) {
            // Built once and reused; later responses only replace its data.
            adapterSeason = new FullListViewAdapter<TeamMainObject.Seasons>(layoutType, R.layout.item_player_career_select) {

                @Override
                public void onBind(BaseViewHolder holder, TeamMainObject.Seasons item, int position) {
                    TextView tv = holder.getView(R.id.textView1);
                    tv.setText(item.seasonname);
                    tv.setId(position);
                    tv.setOnClickListener(onClickListener);
                    // When no season matches sid, index keeps its previous value.
                    if (sid.equals(item.sid)) {
                        index = position;
                    }
                }
            };
        }

        adapterSeason.setDatas(dataItem.seasons);
        // With an empty season list nothing is shown or hidden, and tvSeasonName keeps its text.
        if (dataItem.seasons.size() > 0) {
            tvSeasonName.setText(dataItem.seasons.get(index).seasonname);
            // Hide the selected season's row so it is not offered again.
            layoutType.getChildAt(index).setVisibility(View.GONE);
        }
    }

    private void changeArrow() {
        // Arrow down while the list is open, up while it is closed; callers toggle visibility
        // first and then call this.
        TextViewUtils.setDrawable(tvSeasonName,
                layoutType.getVisibility() == View.VISIBLE ? R.drawable.ic_arrow_down1 : R.drawable.ic_arrow_up1, 2);
    }

    private void initRecentData() {
        LinearLayout layoutResult = (LinearLayout) findViewByID(R.id.llv_rsultlist);
        // With zero results the placeholder text shows instead of the list; otherwise the list
        // shows.
        findViewByID(R.id.tv_rsultnull).setVisibility(dataItem.results.size() == 0 ? View.VISIBLE : View.GONE);
        layoutResult.setVisibility(dataItem.results.size() == 0 ? View.GONE : View.VISIBLE);
        if (adapterRecent == null) {
            adapterRecent = new FullListViewAdapter<String>(layoutResult, R.layout.item_team_recent_result) {

                @Override
                public void onBind(BaseViewHolder holder, String item, int position) {
                    // Each result string is rendered by MainjobUtils into the item's root
                    // TextView.
                    MainjobUtils.setRoundResultText(((TextView) holder.getItemView()), item);
                }
            };
        }

        adapterRecent.setDatas(dataItem.results);
    }

    private void initRadarData() {
        RadarView radarView = (RadarView) findViewByID(R.id.radarView);
        View layoutNull = findViewByID(R.id.llRadarNull);
        // Without power data the placeholder replaces the chart.
        if (!Tools.isObjectEmpty(dataItem.power)) {
            TeamMainObject.RadarItem radar = dataItem.power;
            // Scores go to the chart in the order attack, defend, state, tech, worth, which
            // differs from the field order in RadarItem.
            radarView.setDatas(new String[]{radar.attack_score, radar.defend_score, radar.state_score, radar.tech_score, radar.worth_score}, null, null);
            radarView.setVisibility(View.VISIBLE);
            layoutNull.setVisibility(View.GONE);
        } else {
            radarView.setVisibility(View.GONE);
            layoutNull.setVisibility(View.VISIBLE);
        }
    }

    private void initTeckData() {
        // Only a list of exactly four values is shown, in the order goals scored per match, goals
        // conceded per match, possession and pass success; any other size leaves the four views
        // unchanged.
        if (!Tools.isListEmpty(dataItem.tech) && dataItem.tech.size() == 4) {
            setText(R.id.tv_tech001, ITextStyle.getTexts(ITextStyle.createDefaultText(dataItem.tech.get(0)),
                    ITextStyle.create("\n场均进球").setColor(0xff999999).setResSize(mContext, R.dimen.n24px)));
            setText(R.id.tv_tech002, ITextStyle.getTexts(ITextStyle.createDefaultText(dataItem.tech.get(1)),
                    ITextStyle.create("\n场均失球").setColor(0xff999999).setResSize(mContext, R.dimen.n24px)));
            // The last two values are percentages, so a smaller "%" styled with setUp(true)
            // follows the number.
            setText(R.id.tv_tech003, ITextStyle.getTexts(ITextStyle.createDefaultText(dataItem.tech.get(2)),
                    ITextStyle.create("%").setUp(true).setResSize(mContext, R.dimen.n24px),
                    ITextStyle.create("\n控球率").setColor(0xff999999).setResSize(mContext, R.dimen.n24px)));
            setText(R.id.tv_tech004, ITextStyle.getTexts(ITextStyle.createDefaultText(dataItem.tech.get(3)),
                    ITextStyle.create("%").setUp(true).setResSize(mContext, R.dimen.n24px),
                    ITextStyle.create("\n传球成功率").setColor(0xff999999).setResSize(mContext, R.dimen.n24px)));
        }
    }

    private void initRanksData() {
        TeamMainObject.Ranks ranks = dataItem.ranks;
        // Without ranks both frames keep their current visibility and text.
        if (ranks == null) return;
        // Only the exact string "1" selects the cup layout; null or any other value uses the
        // league layout.
        if ("1".equals(dataItem.iscup)) {
            llvRankframe001.setVisibility(View.GONE);
            llvRankframe002.setVisibility(View.VISIBLE);
            // Example: win 10, draw 5, lost 3, innum 28, lostnum 15 and rate 55 give the cells
            // "10/5/3", "28/15" and "55%".
            String[] data1 = {ranks.standing, ranks.total, ranks.win + "/" + ranks.draw + "/" + ranks.lost, ranks.rate + "%", ranks.innum + "/" + ranks.lostnum, ranks.score};
            Tools.setTextViewsArrayDatas(tvCupRanks, data1);
        } else {
            llvRankframe001.setVisibility(View.VISIBLE);
            llvRankframe002.setVisibility(View.GONE);
            String[] data1 = {ranks.standing, ranks.total, ranks.win + "/" + ranks.draw + "/" + ranks.lost, ranks.rate + "%", ranks.innum + "/" + ranks.lostnum, ranks.score};
            // Home and away rows use the h- and a-prefixed fields in the same six-cell order.
            String[] data2 = {ranks.homestanding, ranks.htotal, ranks.hwin + "/" + ranks.hdraw + "/" + ranks.hlost, ranks.hrate + "%", ranks.hinnum + "/" + ranks.hlostnum, ranks.hscore};
            String[] data3 = {ranks.awaystanding, ranks.atotal, ranks.awin + "/" + ranks.adraw + "/" + ranks.alost, ranks.arate + "%", ranks.ainnum + "/" + ranks.alostnum, ranks.ascore};
            Tools.setTextViewsArrayDatas(tvAllRanks, data1);
            Tools.setTextViewsArrayDatas(tvhomeRanks, data2);
            Tools.setTextViewsArrayDatas(tvAwayRanks, data3);
        }
    }

    private void setRateData(int position) {
        TeamMainObject.Stat stat = dataItem.stat;
        // The played count is shown for every tab; its text reads "played %s matches".
        setText(R.id.tv_stattotal001, String.format("已赛%s场", stat.total));
        // Position 0 shows win, draw and loss rates, 1 shows handicap covered, push and lost
        // rates, 2 shows over and under rates around a fixed line; any other position updates only
        // the played count.
        switch (position) {
            case 0:
                setText(R.id.tv_stat001, ITextStyle.getTexts(ITextStyle.createDefaultText(stat.winrate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true)
                        , ITextStyle.createSizeText("\n一赔").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_stat002, ITextStyle.getTexts(ITextStyle.createDefaultText(stat.drawrate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true)
                        , ITextStyle.createSizeText("\n二赔").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_stat003, ITextStyle.getTexts(ITextStyle.createDefaultText(stat.lostrate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true)
                        , ITextStyle.createSizeText("\n三赔").setResSize(mContext, R.dimen.n24px)));
                break;
            case 1:
                setText(R.id.tv_stat001, ITextStyle.getTexts(ITextStyle.createDefaultText(stat.sprate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true)
                        , ITextStyle.createSizeText("\n赢盘").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_stat002, ITextStyle.getTexts(ITextStyle.createDefaultText(stat.pprate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true)
                        , ITextStyle.createSizeText("\n走盘").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_stat003, ITextStyle.getTexts(ITextStyle.createDefaultText(stat.xprate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true)
                        , ITextStyle.createSizeText("\n输盘").setResSize(mContext, R.dimen.n24px)));
                break;
            case 2:
                setText(R.id.tv_stat001, ITextStyle.getTexts(ITextStyle.createDefaultText(stat.bigrate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true)
                        , ITextStyle.createSizeText("\n大球").setResSize(mContext, R.dimen.n24px)));
                // The middle cell is a fixed 2.5-goal line label in grey, not a value from stat.
                setText(R.id.tv_stat002, ITextStyle.getTexts(ITextStyle.createColorText("2.5").setColor(0xffaaaaaa), ITextStyle.create("球").setResSize(mContext, R.dimen.n24px).setColor(0xffaaaaaa).setUp(true)
                        , ITextStyle.create("\n盘口").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_stat003, ITextStyle.getTexts(ITextStyle.createDefaultText(stat.smallrate), ITextStyle.create("%").setResSize(mContext, R.dimen.n24px).setUp(true)
                        , ITextStyle.createSizeText("\n小球").setResSize(mContext, R.dimen.n24px)));
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_season:
                // Toggles the season drop-down and then flips the arrow to match.
                layoutType.setVisibility(layoutType.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                changeArrow();
                break;
            case R.id.iv_resultsmore:
                DataStatisticsUtils.onEvent(mContext, "联赛", "球队页-首页-近期战绩更多");
                // The history page gets teamid, sid and teamName; the skill page below gets only
                // teamid and sid.
                startFragment(TeamHistoryFragment.class, teamid, sid, teamName);
                break;
            case R.id.iv_techmore:
                DataStatisticsUtils.onEvent(mContext, "联赛", "球队页-首页-技术统计更多");
                startFragment(SkillCountFragment.class, teamid, sid);
                break;
        }
    }

    @Override
    public int[] setClickIDs() {
        // Ids routed to onClick; the season items use their own listener instead.
        return new int[]{R.id.iv_resultsmore, R.id.iv_techmore, R.id.tv_season};
    }
}
