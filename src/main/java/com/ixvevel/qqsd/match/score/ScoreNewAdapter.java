/*
 * Binds each ScoreNewItem into a match row of R.layout.item_score_new, and also drives the
 * floating date header of a PinnedHeaderListView. The score, status text, colours, odds and follow
 * icon are chosen from the item's status together with FilterAllConfig, MatchSettingConfig and
 * ScoreTool, all keyed by pagerIndex. setPagerIndex should therefore be called before rows are
 * bound or the data is refreshed. Item flags such as isWinChanged and isHomeAnim are one-shot:
 * onBind clears them after one coloured or animated display. Tapping the follow icon sends request
 * 40002; on success it toggles the item, may drop it from the list, posts an AttEvent and
 * refreshes.
 */
package com.ixvevel.qqsd.match.score;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.score.setting.MatchSettingConfig;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.ColorfulTextView;
import com.ixvevel.qqsd.view.listview.PinnedHeaderListView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ScoreNewAdapter extends SuperAdapter<ScoreNewItem> implements PinnedHeaderListView.PinnedHeaderAdapterInter,
        View.OnClickListener {

    /**
     * Only takes effect together with ScoreTool.isPagerNow(pagerIndex); see isRBListPager.
     */
    private boolean isRBList;
    /**
     * Selects the per-page rules in FilterAllConfig and ScoreTool; stays 0 until setPagerIndex is
     * called.
     */
    private int pagerIndex;

    public ScoreNewAdapter(Context context, List<ScoreNewItem> lists) {
        super(context, lists, R.layout.item_score_new);
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onBind(BaseViewHolder viewHolder, final ScoreNewItem item, int position) {
        TextView tvDate = viewHolder.getView(R.id.tv_score_date);
        View hint = viewHolder.getView(R.id.tv_hint);
        // Rows without isHasDate hide the date and hint explicitly, because a reused row view may
        // still show them from an earlier row.
        if (item.isHasDate) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(item.titleDate);
            hint.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
            hint.setVisibility(View.GONE);
        }

        viewHolder.setText(R.id.tv_score_label,
                item.getMatchInfo(FilterAllConfig.getConfig().getFilterItem(pagerIndex))); //设置赛事

        //设置排名信息
        viewHolder.setText(R.id.tv_score_h_rank, item.hstanding);
        viewHolder.setText(R.id.tv_score_a_rank, item.astanding);
        viewHolder.setVisibility(R.id.tv_score_h_rank, TextUtils.isEmpty(item.hstanding) ? View.GONE : View.VISIBLE);
        viewHolder.setVisibility(R.id.tv_score_a_rank, TextUtils.isEmpty(item.astanding) ? View.GONE : View.VISIBLE);
        //设置主客队名字，和比分
        final ScoreViewFlipper hname = viewHolder.getView(R.id.fv_score_hname);
        hname.setGravity(Gravity.TOP | Gravity.LEFT);
        final ScoreViewFlipper hscore = viewHolder.getView(R.id.fv_score_hscore);
        hscore.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        final ScoreViewFlipper aname = viewHolder.getView(R.id.fv_score_aname);
        aname.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        final ScoreViewFlipper ascore = viewHolder.getView(R.id.fv_score_ascore);
        ascore.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        hname.setText(item.hname);
        aname.setText(item.aname);
        // Reset on every bind, since the holder's views are reused across rows.
        hname.setColorDefault();    //初始化set默认颜色
        aname.setColorDefault();
        String score_hscore = "";
        String score_ascore = "";

        // Statuses 1 to 4 show the numbers, with status 4 in the "over" colour; status 0, 5 and
        // above show "-" on both sides.
        if (item.status >= 1 && item.status <= 4) {   //只有进行中，中场，下半场和完场有分数
            score_hscore = "" + item.hscore;
            score_ascore = "" + item.ascore;
            if (item.status == 4) {
                hscore.setColorOver();
                ascore.setColorOver();
            } else {
                hscore.setColorTheme();
                ascore.setColorTheme();
            }
        } else {
            hscore.setColor_();
            ascore.setColor_();
            score_hscore = "-";
            score_ascore = "-";
        }
        hscore.setText(score_hscore);
        ascore.setText(score_ascore);
        //未开始显示"未"， 待定"待定"
        TextView time = viewHolder.getView(R.id.iv_score_time);
        TextView halfscore = viewHolder.getView(R.id.tv_score_halfscore);
        // Cleared every bind; only statuses 3 and 4 fill the half-time score below.
        halfscore.setText(null);
        final TextView glint = viewHolder.getView(R.id.tv_score_glint);
        glint.setVisibility(View.GONE);
        String text = "";
        // Grey is kept for status 0 and for 4 and above. Only 1, 2 and 3 switch to the darker
        // colour, and only 1 and 3 are bold and show the glint view.
        int color = 0xFFaaaaaa;
        boolean isBold = false;
        switch (item.status) {
            case 0://未开始
                text = "未";
                break;
            case 1://进行中
                text = item.getMatchCurTime();
                glint.setVisibility(View.VISIBLE);
                color = 0xFF464646;
                isBold = true;
                break;
            case 2://中场
                color = 0xFF464646;
                text = "中";
                break;
            case 3://下半场
                color = 0xFF464646;
                text = item.getMatchCurTime();
                halfscore.setText("半场" + item.hhalfscore + "-" + item.ahalfscore);
                glint.setVisibility(View.VISIBLE);
                isBold = true;
                break;
            case 4://完场
                halfscore.setText("半场" + item.hhalfscore + "-" + item.ahalfscore);
                text = "完";
                break;
            case 5:
                text = "取消";
                break;
            case 6:
                text = "改期";
                break;
            case 7:
                text = "腰斩";
                break;
            case 8:
                text = "中断";
                break;
            default:
                text = "待定";
                break;
        }
        time.setText(text);
        time.getPaint().setFakeBoldText(isBold);
        time.setTextColor(color);

        //中立
        viewHolder.setVisibility(R.id.tv_score_zl, item.isZl() ? View.VISIBLE : View.GONE);
        //关注
        ImageView attention = viewHolder.getView(R.id.iv_score_attention);
        // Hidden for status 4 and above unless this is the attention page. For example, status 5
        // on another page is GONE, while the same row on the attention page stays visible.
        attention.setVisibility(item.status >= 4 && !ScoreTool.isPagerAttention(pagerIndex) ? View
                .GONE : View.VISIBLE);
        attention.setImageResource(item.isFollow() ? R.drawable.ic_bye_ring_ok : R.drawable.ic_bye_ring);
        // The tag is how onClick finds the tapped row's item.
        attention.setTag(item);
        attention.setOnClickListener(this);
        //亚盘,欧赔
        ColorfulTextView lv_score_oddwin = viewHolder.getView(R.id.lv_score_oddwin);
        ColorfulTextView lv_score_odddraw = viewHolder.getView(R.id.lv_score_odddraw);
        ColorfulTextView lv_score_oddlost = viewHolder.getView(R.id.lv_score_oddlost);
        TextView tv_score_hasian = viewHolder.getView(R.id.tv_score_hasian);
        TextView tv_score_aasian = viewHolder.getView(R.id.tv_score_aasian);
        lv_score_oddwin.setVisibility(View.GONE);
        tv_score_hasian.setVisibility(View.GONE);
        lv_score_odddraw.setVisibility(View.GONE);
        lv_score_oddlost.setVisibility(View.GONE);
        tv_score_aasian.setVisibility(View.GONE);

        // Colourful text is applied once, and the flag is cleared so a later rebind shows the same
        // value as plain text.
        if (item.isWinChanged) {
            item.isWinChanged = false;
            lv_score_oddwin.setTextColorful(item.w);
        } else {
            lv_score_oddwin.setText(item.w);
        }

        if (item.isLoseChanged) {
            item.isLoseChanged = false;
            lv_score_oddlost.setTextColorful(item.l);
        } else {
            lv_score_oddlost.setText(item.l);
        }

        // Type 3, or the isRBList "now" page, puts p in the home column. Type 1 picks a column by
        // the sign of p, and type 2 shows p in the draw column.
        int oddType = FilterAllConfig.getConfig().getOddTypeID();
        //1 亚盘 2 欧赔
        if (isRBListPager() || oddType == 3) {
            tv_score_hasian.setText(item.p);
            tv_score_aasian.setText(null);
            lv_score_odddraw.setText(null);
        } else if (oddType == 1) { //亚盘
            lv_score_odddraw.setText(null);
            if (TextUtils.isEmpty(item.p)) {
                tv_score_aasian.setText(null);
                tv_score_hasian.setText(null);
            } else if (item.p.contains("-") || item.p.equals("0")) {
                tv_score_aasian.setText(null);
                tv_score_hasian.setText(item.pshow);
            } else {
                tv_score_hasian.setText(null);
                tv_score_aasian.setText(item.pshow);
            }
        } else if (oddType == 2) { //欧赔
            tv_score_hasian.setText(null);
            tv_score_aasian.setText(null);
            if (item.isDrawChanged) {
                item.isDrawChanged = false;
                lv_score_odddraw.setTextColorful(item.p);
            } else {
                lv_score_odddraw.setText(item.p);
            }
        }
        //红牌
        final TextView hredcard = viewHolder.getView(R.id.tv_score_hredcard);
        final TextView aredcard = viewHolder.getView(R.id.tv_score_aredcard);
        // Red-card counts show only when above zero, so a count of 0 is hidden instead of printed.
        if (item.hredcard > 0) {
            hredcard.setText(item.hredcard + "");
            hredcard.setVisibility(View.VISIBLE);
        } else {
            hredcard.setVisibility(View.GONE);
        }

        if (item.aredcard > 0) {
            aredcard.setText(item.aredcard + "");
            aredcard.setVisibility(View.VISIBLE);
        } else {
            aredcard.setVisibility(View.GONE);
        }

        TextView shuoming = viewHolder.getView(R.id.tv_score_shuoming);
        // Checked in order: the isRev flag blanks the text, end pages show end info, then the
        // expert-opinion setting shows recom, otherwise the text is empty.
        if (AppSaveData.getAppConst().isRev()) {
            shuoming.setText("");
        } else if (ScoreTool.isPagerEnd(pagerIndex)) {
            shuoming.setText(item.getEndMatchExtraInfo());
        } else if (MatchSettingConfig.getInstance().isExpertOpinion()) {
            shuoming.setText(item.recom);
        } else {
            shuoming.setText(null);
        }

        // The flag is cleared even when the animation setting is off, so the goal animation never
        // plays on a later bind.
        if (item.isHomeAnim) {
            item.isHomeAnim = false;
            if (ScoreTool.isPlayFBallAnim(mContext, pagerIndex)) {
                // The view first shows the score minus one and then animates to the real value;
                // with hscore 2 it shows "1" and animates to "2".
                hscore.setText(item.hscore - 1 + "");
                hscore.setTextAnim(item.hscore + "", true);
                hname.setTextAnim(item.hname, false);
            }
        }

        if (item.isAwayAnim) {
            item.isAwayAnim = false;
            if (ScoreTool.isPlayFBallAnim(mContext, pagerIndex)) {
                ascore.setText(item.ascore - 1 + "");
                ascore.setTextAnim(item.ascore + "", true);
                aname.setTextAnim(item.aname, false);
            }
        }
    }

    public void setRBList(boolean isRBList) {
        this.isRBList = isRBList;

    }

    /**
     * True only when both the pager is the "now" page and setRBList(true) was called.
     */
    private boolean isRBListPager() {
        return ScoreTool.isPagerNow(pagerIndex) && isRBList; // 是滚球比列表才处理
    }

    public void setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    /**
     * Looked up once from the first head view passed to configurePinnedHeader and then reused for
     * every later call.
     */
    TextView tvFloatDate;
    /**
     * Stays -1 when no row carries a date.
     */
    int dateHeadPosition = -1; //第一个日期头的位置

    //刷新数据后
    @Override
    public void notifyDataSetChanged() {
        // Computed before the superclass refresh so that getPinnedHeaderState reads the new
        // position when the list redraws.
        caculPosition();
        super.notifyDataSetChanged();
    }

    //计算第一个日期头的位置
    private void caculPosition() {

        // On other pages the old value is left untouched, but getPinnedHeaderState only reads it
        // on the "now" page.
        if (!ScoreTool.isPagerNow(pagerIndex)) {
            return;
        }
        // Reset first so a list with no dated row ends at -1, not at a stale index.
        dateHeadPosition = -1;
        int i = 0;
        for (ScoreNewItem item : getAllData()) {
            if (item.isHasDate) {
                dateHeadPosition = i;
                break;
            }
            i++;
        }
        LogUitls.print("lgdxPosition", dateHeadPosition);
    }

    //如果是当前视图，第一个日期头之前的都不浮动
    @Override
    public int getPinnedHeaderState(int position) {
        // Returns 0 for rows before the first dated row on the "now" page, or for every row there
        // when no dated row exists. For example, with dateHeadPosition 3, position 1 returns 0.
        if (ScoreTool.isPagerNow(pagerIndex) && (dateHeadPosition == -1 || position < dateHeadPosition)) {
            return 0;
        }
        // Returns 2 when the next row starts a new date (for example position 4 when row 5 has
        // isHasDate), otherwise 1.
        int nextP = position + 1;
        if (nextP < mList.size() && mList.get(nextP).isHasDate) {
            return 2;
        }
        return 1;
    }

    @Override
    public void configurePinnedHeader(View headView, int position) {

        if (tvFloatDate == null) {
            tvFloatDate = (TextView) headView.findViewById(R.id.tv_score_date);
        }
        // Guards against a position past the end after rows are removed.
        if (position < mList.size()) {
            tvFloatDate.setText(mList.get(position).titleDate);
        }

    }

    //关注
    @Override
    public void onClick(View v) {
        // Logged before the login check, so taps by users who are not logged in are counted too.
        DataStatisticsUtils.onEvent(mContext, "比分", "赛事-" + "关注比赛");

        Tools.setDisableForAWhile(v);
        //未登陆
        if (!LoginManager.isLoginAndRedict(mContext)) {
            return;
        }
        final ScoreNewItem item = (ScoreNewItem) v.getTag();
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", item.fid);
        // dealtype reflects the state before the toggle: 2 when the item is already followed, 1
        // when it is not.
        map.put("dealtype", item.isFollow() ? "2" : "1");
        NetBuilder.create(mContext)
                .addAll(map).setiMessage(IMessage.allMessage)
                .start("40002", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        // The state flips only on a successful response, so a failed request
                        // leaves the icon as it was.
                        item.toggleFollow();
                        // On the attention page, an unfollowed row is removed and the date flags
                        // are recomputed, so that isHasDate still marks the right rows.
                        if (ScoreTool.isPagerAttention(pagerIndex) && !item.isFollow()) {//关注页，并且关注改为未关注需要移除该项
                            mList.remove(item);
                            ScoreTool.calcListDateFlag(mList, pagerIndex);
                        }
                        // Posts the new follow state with the fid and page so other listeners can
                        // update.
                        EventBus.getDefault().post(new EventItem.AttEvent(item.isFollow(), item.fid, pagerIndex));
                        // The overridden refresh also recomputes dateHeadPosition after any
                        // removal.
                        notifyDataSetChanged();
                    }
                });
    }
}
