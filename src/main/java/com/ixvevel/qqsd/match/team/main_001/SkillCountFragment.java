/*
 * Shows a team's technical statistics as 21 labelled rows, each with two value columns.
 * initScrollView builds the rows and keeps each row's two value views in tvSTexts and tvQTexts by
 * row index. setAPIRequest posts service 50028 with the sid and team id taken from the intent, and
 * onSuccess then fills tvQTexts from teams and tvSTexts from steams. The title list, both view
 * arrays and both value arrays share one order and length, so changing one means changing all
 * four.
 */
package com.ixvevel.qqsd.match.team.main_001;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.Arrays;
import java.util.HashMap;

@NameAnno(name="球队页技术统计详情")
public class SkillCountFragment extends IBaseScrollViewFragment<SkillObject> {

    @Override
    protected void initScrollView() {
        getTitleBar().setTitleText("技术统计").setDarkStyle();
        // id1 holds the team id and id2 the sid, and setAPIRequest sends both.
        teamid = mContext.getIntent().getStringExtra("id1");
        sid = mContext.getIntent().getStringExtra("id2");
        layout = (LinearLayout) findViewByID(R.id.ll_content);

        // There are 21 titles, matching the size of tvSTexts and tvQTexts; a longer list would
        // overflow those arrays in onBind.
        String[] tv_titles = {
                "进球",
                "运动战进球",
                "任意球进球",
                "场均进球",
                "射门",
                "射正",
                "射门成功率",
                "控球率",
                "传球",
                "传球成功率",
                "威胁传球",
                "传中",
                "失球",
                "场均失球",
                "抢断",
                "解围",
                "拦截",
                "封堵",
                "黄牌",
                "红牌",
                "犯规"
        };
        new LinearLayoutAdapter<String>(layout, Arrays.asList(tv_titles), R.layout.item_team_his_teck) {

            @Override
            public void onBeforeAddedView(BaseViewHolder holder, String dataItem, int position) {
                // divider line before each group of rows
                if (position == 0 || position == 4 || position == 7 || position == 12 || position == 18) {
                    // The groups are rows 0–3 goals, 4–6 shots, 7–11 possession and passing, 12–17
                    // defending, and 18–20 cards and fouls; at position 4, for example, the line
                    // goes in before the 射门 row.
                    getLinearLayout().addView(ViewUtils.getInflateView(getLinearLayout(), R.layout.view_line_1_deep));
                }
            }

            @Override
            public void onBind(BaseViewHolder holder, String dataItem, int position) {
                holder.setText(R.id.textView10, dataItem);
                // textView11 receives steams values and textView12 receives teams values, both
                // indexed by row position.
                tvSTexts[position] = (TextView) holder.getView(R.id.textView11);
                tvQTexts[position] = (TextView) holder.getView(R.id.textView12);
            }
        };
    }

    LinearLayout layout;
    String teamid, sid;
    /**
     * Sized to the 21 titles; filled while the rows are built and written in onSuccess.
     */
    TextView[] tvSTexts = new TextView[21];
    TextView[] tvQTexts = new TextView[21];

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // An empty response shows the empty state and returns before super.onSuccess, so no value
        // view is written.
        if (netEntity.isDataEmpty()) {
            scrollView.showEmpty();
            return;
        }
        super.onSuccess(netEntity);
        // teams feeds the textView12 column; when it is null, every cell there shows -.
        SkillObject.Teams teams = dataItem.teams;
        if (teams == null) {
            Tools.setTextViewsArrayDatas(tvQTexts, "-");
        } else {
            // Must stay in tv_titles order, because values[i] goes to row i; for example values[6]
            // is shot_rate with % appended, so 52 shows as 52% in the 射门成功率 row.
            String[] values = {
                    teams.goals,
                    teams.goalsopenplay,
                    teams.freekickgoal,
                    teams.avg_goals,
                    teams.shot,
                    teams.shotin,
                    teams.shot_rate + "%",
                    teams.controlrate,
                    teams.passing,
                    teams.pass_rate + "%",
                    teams.totalattassist,
                    teams.accuratecrossnocorner,
                    teams.lost_goals,
                    teams.avg_lostgoals,
                    teams.steals,
                    teams.rescue,
                    teams.interception,
                    teams.outfielder,
                    teams.yellowcard,
                    teams.redcard,
                    teams.foul
            };
            Tools.setTextViewsArrayDatas(tvQTexts, values);
        }

        // steams fills the textView11 column the same way, with - in every cell when it is null.
        SkillObject.Teams steams = dataItem.steams;
        if (steams != null) {
            String[] values = {
                    steams.goals,
                    steams.goalsopenplay,
                    steams.freekickgoal,
                    steams.avg_goals,
                    steams.shot,
                    steams.shotin,
                    steams.shot_rate + "%",
                    steams.controlrate,
                    steams.passing,
                    steams.pass_rate + "%",
                    steams.totalattassist,
                    steams.accuratecrossnocorner,
                    steams.lost_goals,
                    steams.avg_lostgoals,
                    steams.steals,
                    steams.rescue,
                    steams.interception,
                    steams.outfielder,
                    steams.yellowcard,
                    steams.redcard,
                    steams.foul
            };
            Tools.setTextViewsArrayDatas(tvSTexts, values);
        } else {
            Tools.setTextViewsArrayDatas(tvSTexts, "-");
        }

    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> map = new HashMap<>();
        // sid and id come from the intent extras id2 and id1, read in initScrollView.
        map.put("sid", sid);
        map.put("id", teamid);
        NetRequest.post("50028", map, this);
    }

    @Override
    protected int setBodyID() {
        return R.layout.activity_teamskill;
    }
}
