/*
 * Fills the first league page for the season held in the shared LeagueInfoParams. setAPIRequest
 * reads that season ID, so a reload after a season change fetches the new season. onSuccess fills
 * the header and, depending on the cup flag, either a stage name or a round progress bar. It then
 * redraws the statistics for the current tab through setCountDatas and binds the
 * score-distribution and favourite-team lists through two adapters that are created once and
 * refilled on each load.
 */
package com.ixvevel.qqsd.match.leaguematch.info.main;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FindViewAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoManager;
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoParams;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.HashMap;

import static com.ixvevel.qqsd.lib.utils.text.ITextStyle.create;
import static com.ixvevel.qqsd.lib.utils.text.ITextStyle.createColorText;
import static com.ixvevel.qqsd.lib.utils.text.ITextStyle.createDefaultText;
import static com.ixvevel.qqsd.lib.utils.text.ITextStyle.createSizeText;
import static com.ixvevel.qqsd.lib.utils.text.ITextStyle.getTexts;

public class LeagueMainFragment extends IBaseScrollViewFragment<LMatchMainObject> {
    /**
     * Five text views that each adapter binds its items into, shared by the score and team blocks.
     */
    int[] ids = new int[]{R.id.tv_score_001, R.id.tv_score_002, R.id.tv_score_003, R.id.tv_score_004, R.id.tv_score_005};
    PagerSlidingTabStrip tabStrip;
    /**
     * Remembers the last statistics tab, so a reload redraws the same tab instead of jumping back
     * to the first one.
     */
    int currentPosition;
    FindViewAdapter<LMatchMainObject.HotteamsBean> adapterTeam;
    FindViewAdapter<LMatchMainObject.ScoresBean> adapterScore;
    View vTeam, vScore;

    @Override
    protected void initScrollView() {
        vScore = findViewByID(R.id.v_score);
        vTeam = findViewByID(R.id.v_team);
        ((TextView)vScore.findViewById(R.id.tv_score_text)).setText("比分分布");
        ((TextView)vTeam.findViewById(R.id.tv_score_text)).setText("夺冠热门");
        tabStrip = (PagerSlidingTabStrip)findViewByID(R.id.pst_tabstrip);
        // The strip is hidden, but its page-change listener is still the only path to switch
        // setCountDatas between its three modes.
        tabStrip.setVisibility(View.GONE);
        tabStrip.initButtons(new String[]{"胜平负", "亚盘", "大小球"});
        tabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setCountDatas(position);
            }
        });
    }

    /**
     * Reads dataItem, so it needs a loaded result. Each mode fills the three cells with a rate
     * followed by a small raised "%" and a label on a new line, then shows the sum of that mode's
     * match counts. For example, 10 wins, 5 draws and 3 losses give "已赛18场".
     */
    private void setCountDatas(int position) {
        this.currentPosition = position;
        int count = 0;
        switch (position) {
            case 0:
                count = dataItem.win + dataItem.draw + dataItem.lost + 0;
                setText(R.id.tv_count_001, getTexts(createDefaultText(dataItem.winrate), create("%").
                        setResSize(mContext, R.dimen.n24px).setUp(true), createSizeText("\n主胜").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_count_002, getTexts(createDefaultText(dataItem.drawrate), create("%").
                        setResSize(mContext, R.dimen.n24px).setUp(true), createSizeText("\n平局").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_count_003, getTexts(createDefaultText(dataItem.lostrate), create("%").
                        setResSize(mContext, R.dimen.n24px).setUp(true), createSizeText("\n客胜").setResSize(mContext, R.dimen.n24px)));
                break;
            case 1:
                count = dataItem.sp + dataItem.pp + dataItem.xp + 0;
                setText(R.id.tv_count_001, getTexts(createDefaultText(dataItem.sprate), create("%").
                        setResSize(mContext, R.dimen.n24px).setUp(true), createSizeText("\n上盘").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_count_002, getTexts(createDefaultText(dataItem.pprate), create("%").
                        setResSize(mContext, R.dimen.n24px).setUp(true), createSizeText("\n走盘").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_count_003, getTexts(createDefaultText(dataItem.xprate), create("%").
                        setResSize(mContext, R.dimen.n24px).setUp(true), createSizeText("\n下盘").setResSize(mContext, R.dimen.n24px)));
                break;
            case 2:
                // The middle cell in the over/under mode shows the fixed 2.5 line in grey instead
                // of a rate, so only big and small are counted.
                count = dataItem.big + dataItem.small + 0;
                setText(R.id.tv_count_001, getTexts(createDefaultText(dataItem.bigrate), create("%").
                        setResSize(mContext, R.dimen.n24px).setUp(true), createSizeText("\n大球").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_count_002, getTexts(createColorText("2.5").setColor(0xFFAAAAAA), create("球").
                        setResSize(mContext, R.dimen.n24px).setColor(0xFFAAAAAA).setUp(true),
                        create("\n盘口").setResSize(mContext, R.dimen.n24px)));
                setText(R.id.tv_count_003, getTexts(createDefaultText(dataItem.smallrate), create("%").
                        setResSize(mContext, R.dimen.n24px).setUp(true), createSizeText("\n小球").setResSize(mContext, R.dimen.n24px)));
                break;
        }
        setText(R.id.tv_current_count, String.format("已赛%d场", count));
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        // Reads the season from the shared params, which LeagueInfoFragment rewrites when a season
        // is picked, rather than from this fragment's intent.
        map.put("sid", ((LeagueInfoParams)LeagueInfoManager.get().getItem(mContext)).seasonID);
        NetRequest.post("50017", map, this);//联赛库杯赛内页
    }

    @Override
    public void onSuccess(NetEntity data) throws Exception {
        // The empty case returns before super.onSuccess, so none of the dataItem reads below run
        // on an empty response.
        if (data.isDataEmpty()) {
            scrollView.showEmpty();
            return;
        }
        super.onSuccess(data);
        ImageView imageView = (ImageView)findViewByID(R.id.iv_lmatch);
        LoaderFactory.getLoader().loadImage(imageView, dataItem.getLogo(), ILoader.Options.create().setSizeType(0));
        setText(R.id.tv_match_name_c, dataItem.lname);
        setText(R.id.tv_match_name_e, dataItem.seasonenname);
        ProgressBar progressBar = (ProgressBar)findViewByID(R.id.pg_season);
        TextView textStageName = (TextView)findViewByID(R.id.tv_stagename);
        // iscup is compared as the string "1" here, unlike the int in LeagueMenuItem.
        if ("1".equals(dataItem.iscup)) {
            textStageName.setText("当前进行到: " + dataItem.stagename);
            progressBar.setVisibility(View.GONE);
            textStageName.setVisibility(View.VISIBLE);
        } else {
            textStageName.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // For example, round "12" and totalround "38" show "12/38" and set the bar to 12 out
            // of a maximum of 38.
            setText(R.id.tv_progress, getTexts(createColorText(dataItem.round).setColor(0xFF293968), createDefaultText("/" + dataItem.totalround)));
            progressBar.setMax(StringUtil.string2Int(dataItem.totalround));
            progressBar.setProgress(StringUtil.string2Int(dataItem.round));
        }
        // Redraws the statistics for whichever tab was last shown, using the new data.
        setCountDatas(currentPosition);
        //开始数据设置
        if (adapterScore == null) {
            adapterScore = new FindViewAdapter<LMatchMainObject.ScoresBean>((ViewGroup)vScore, ids) {
                @Override
                public void onBind(BaseViewHolder holder, LMatchMainObject.ScoresBean data, int position) {
                    TextView textView = (TextView)holder.getItemView();
                    // The first item puts its match count on a second line, while the others keep
                    // it on the same line after a full-width space.
                    if (position == 0) {
                        textView.setText(getTexts(createDefaultText(data.getScore() + "\n"),
                                create(data.getNum() + "场").setColor(0xFF999999).setResSize(mContext, R.dimen.n24px))
                        );
                    } else {
                        textView.setText(getTexts(createDefaultText(data.getScore() + "　"),
                                create(data.getNum() + "场").setColor(0xFF999999).setResSize(mContext, R.dimen.n24px))
                        );
                    }
                }
            };
        }
        adapterScore.setDatas(dataItem.scores);
        View textView = vScore.findViewById(R.id.tv_nodata);
        // The "no data" label appears only when the score list is empty.
        textView.setVisibility(Tools.isListEmpty(dataItem.scores) ? View.VISIBLE : View.GONE);
        //球队列表数据初始化
        if (adapterTeam == null) {
            adapterTeam = new FindViewAdapter<LMatchMainObject.HotteamsBean>((ViewGroup)vTeam, ids) {
                @Override
                public void onBind(BaseViewHolder holder, LMatchMainObject.HotteamsBean data, int position) {
                    TextView textView = (TextView)holder.getItemView();
                    if (position == 0) {
                        // Same layout as the scores: the first team's odds go on a new line, and
                        // the rest follow after a full-width space.
                        textView.setText(getTexts(createDefaultText(data.getName() + "\n"),
                                create(data.getOdds()).setColor(0xFF999999).setResSize(mContext, R.dimen.n24px))
                        );
                    } else {
                        textView.setText(getTexts(createDefaultText(data.getName() + "　"),
                                create(data.getOdds()).setColor(0xFF999999).setResSize(mContext, R.dimen.n24px))
                        );
                    }
                }
            };
        }
        adapterTeam.setDatas(dataItem.hotteams);
        View view = vTeam.findViewById(R.id.tv_nodata);
        // The "no data" label for the team block follows the same rule, based on hotteams.
        view.setVisibility(Tools.isListEmpty(dataItem.hotteams) ? View.VISIBLE : View.GONE);

    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_lmatchmain;
    }

    @Override
    protected boolean isInitHasTitleBar() {
        // This page has no title bar of its own; it sits inside LeagueInfoFragment's pager, which
        // provides the title bar.
        return false;
    }
}
