/*
 * Shows a cancelable goal-reward dialog built from a GoalItem, with all of its text set once in
 * the constructor. It shows the scoring team in red followed by a shake prompt, the reward amount
 * with its unit at a larger size, and the name in parentheses. It also shows how many users
 * support the same team and the item's message.
 */
package com.ixvevel.qqsd.match.score.info.redpacket;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;

public class GoalDialog extends IBaseDialog {
    Context context;
    public GoalDialog(Context context, GoalItem item) {
        super(context);
        this.context=context;
        setCancelable(true);
        mGoalItem = item;
        tvGoal = (TextView) findViewByID(R.id.tv_goal);
        tvMoney = (TextView) findViewByID(R.id.tv_money);
        tvMyteam = (TextView) findViewByID(R.id.tv_myteam);
        tvPeolpesum = (TextView) findViewByID(R.id.tv_peolpesum);

        ITextStyle.setTextStyle(tvMyteam,
                ITextStyle.createColorText(item.team).setResColor(context, R.color._DD4A4A),
                ITextStyle.createDefaultText("进球，可摇动手机获得奖励")
        );
        // The amount is shown in default style and the unit at n40px size; for example "100" with
        // unit "金币" shows as "100金币". Because unit defaults to "", a missing unit adds nothing.
        ITextStyle.setTextStyle(tvMoney, ITextStyle.createDefaultText(mGoalItem.goalredpacket), ITextStyle.createSizeText(mGoalItem.unit).setResSize(context, R.dimen.n40px));
        ((TextView) findViewByID(R.id.tv_name)).setText("(" + mGoalItem.name + ")");
        // For example, support "12" shows as "12位球友支持同一球队".
        tvPeolpesum.setText(mGoalItem.support + "位球友支持同一球队");
        tvGoal.setText(item.msg);
    }

    /**
     * These fields are declared after the constructor but are all assigned inside it.
     */
    GoalItem mGoalItem;
    TextView tvGoal;
    TextView tvMoney;
    TextView tvMyteam;
    TextView tvPeolpesum;


    @Override
    public int setLayoutID() {
        return R.layout.view_scoreredpacket_goal;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBigIn;
    }




}
