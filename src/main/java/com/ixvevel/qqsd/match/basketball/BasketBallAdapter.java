/*
 * Feeds a pinned-header list of basketball games, turning each BasketBall into a row with an
 * optional date header, a follow icon, team names, standings, a time and status line, total
 * scores, four period scores per side and an extra-points total. The page value passed to the
 * constructor picks the behaviour: pages 0 and 1 track where the pinned date header may appear,
 * page 1 hides the follow icon, and page 3 keeps the list order and always prefixes the order
 * number. notifyData must run after the list changes, and setList calls it: it finds the first
 * header row, sorts the list unless on page 3 and refreshes the views. A follow tap flips the
 * icon, tells the AttentionListener and posts request "43002", and a score change can play a
 * sound.
 */
package com.ixvevel.qqsd.match.basketball;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.other.MySoundPlayer;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.main.MainNewActivity;
import com.ixvevel.qqsd.match.basketball.setting.UserMatchSettingItem_basket;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.cache.ShareCacheUtil;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.listview.PinnedHeaderListView;
import com.ixvevel.qqsd.view.textview.BBScoreTextView;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Adds the pinned header hooks getPinnedHeaderState and configurePinnedHeader to a row adapter.
 * The list is held by reference, so the in-place sort in notifyData also reorders the caller's
 * list.
 */
public class BasketBallAdapter extends PinnedHeaderListView.PinnedHeaderAdapter

{

    private List<BasketBall> list;


    /**
     * Set once in the constructor; true for page 0 or 1.
     */
    private boolean        isFirstPage     = false; //是否是显示日期头的页
    /**
     * Written only by notifyData, so it stays -1 until notifyData has run at least once.
     */
    private int            dateHeadPosition = -1; //需要显示的日期头的位置
    private AttentionListener attentionListener;


    /**
     * 返回显示头部的状态：0 不显示，1 显示，2 被推上
     */
    @Override
    public int getPinnedHeaderState(int position) {

        // On a date-header page, no header shows if no row is flagged or the row lies above the
        // first flagged row. Example: dateHeadPosition 3 and position 1 returns 0, while position
        // 3 goes on to the checks below.
        if (isFirstPage) {
            if (dateHeadPosition == -1) return 0;
            //只有显示头部才能显示index subhead
            if (position < dateHeadPosition) {
                return 0;
            }

        }


        // Guards the position + 1 lookup below. Example: size 5 and position 4 gives 5 <= 5, so 1
        // is returned without reading past the end.
        if (list.size() <= (position + 1)) {
            //最后一项不加分隔线
            return 1;
        }

        // Both branches need the next row's flag to be 1, so a flagged next row pushes the current
        // header up. Example: flags 0 then 1 give 2, but 1 then 0 give 1.
        if ((list.get(position).dateFirsrtAttention == 1 && list.get(position + 1).dateFirsrtAttention == 1) || (list.get(position).dateFirsrtAttention == 0 && list.get(position + 1).dateFirsrtAttention == 1)) {
            //下一项需要显示日期头时，当前头部被推上
            return 2;
        }
        return 1;
    }


    /**
     * Looked up once from the first header view passed in and reused for every later call.
     */
    private TextView textView;

    /**
     * 配置头部显示
     */

    @Override
    public void configurePinnedHeader(View header, int position) {

        if (textView == null) {
            textView = (TextView) header.findViewById(R.id.tv_score_date);
        }
        // An out-of-range position leaves the header showing its previous text.
        if (list != null && list.size() > position) {
            textView.setText(list.get(position).dateShow);
        }

    }

    /**
     * Does not call notifyData, so the list is neither sorted nor scanned for a header row until
     * setList or notifyData runs.
     */
    public BasketBallAdapter(List<BasketBall> list, int page, Context mContext) {
        this.list = list;
        this.page = page;
        isFirstPage = ((page == 0) || (page == 1));//赛程或即时比分显示日期头
        this.mContext = mContext;
    }

    public void setList(List<BasketBall> list) {
        this.list = list;
        notifyData();
    }

    /**
     * 更新头部是否显示
     */
    public void notifyData() {

        // Stops at the first row whose flag is 1. Example: flags [0, 0, 1, 1] give
        // dateHeadPosition 2, and no flagged row leaves it at -1.
        if (isFirstPage) {
            int index = 0;
            dateHeadPosition = -1;
            for (BasketBall basketBall : list) {


                if (basketBall.dateFirsrtAttention == 1) {
                    //最先找到第一个符合条件的位置,只有一个
                    dateHeadPosition = index;
                    break;
                }
                index++;
            }
        }
        // Page 3 keeps the given order; every other page sorts in place using BasketBall's own
        // ordering.
        if (page != 3) {
            Collections.sort(list);
        }

        notifyDataSetChanged();
    }

    /**
     * Also compared with BasketballFragment.currentPageIndex when deciding whether a score change
     * may play a sound.
     */
    private int     page             = 0;//1 赛程  0 即时比分
    private Context mContext;

    @Override
    public int getCount() {
        // A null list shows as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Called on a follow tap with the game's fid and its new follow state, before the network
     * request answers.
     */
    public interface AttentionListener {

        void change(String fid, boolean status);


    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Rows are recycled through the holder in the view tag, so every bind below must reset
        // each view it changes.
        if (convertView == null) {
            convertView = LayoutInflater
                    .from(parent.getContext())
                    .inflate(R.layout.item_basketball,
                            parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }

        else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The helpers run in a fixed order; setScore may clear the change flags of this BasketBall
        // and play a sound.
        final BasketBall basketball = list.get(position);
        /**
         * 是否显示头部
         */
        setDate(holder.tvDate, holder.tvDateLine, basketball);

        /**
         * 关注
         */
        setAttention(holder, holder.ivAttention, basketball);

        /**
         * 主客队名字
         */
        holder.tvName1.setText(basketball.getHname());
        holder.tvName2.setText(basketball.getAname());

        /**
         * 排名
         */
        holder.tvTip1.setText(basketball.getHstanding());
        holder.tvTip2.setText(basketball.getAstanding());

        /**
         * 几点几分
         */
        setTime(holder.tvTime, basketball);

        // Both views are hidden on every bind here.
        holder.tvUp.setVisibility(View.GONE);
        holder.tvDown.setVisibility(View.GONE);
        setScore(holder.tvScore1, holder.tvScore2, basketball);

        /**
         * 1-4节的分
         */
        holder.score1.setText(basketball.getHscore1());
        holder.score2.setText(basketball.getHscore2());
        holder.score3.setText(basketball.getHscore3());
        holder.score4.setText(basketball.getHscore4());
        holder.score6.setText(basketball.getAscore1());
        holder.score7.setText(basketball.getAscore2());
        holder.score8.setText(basketball.getAscore3());
        holder.score9.setText(basketball.getAscore4());

        // Fills the extra-points column for each side, or hides it.
        setAddScore(holder.score5, holder.score10, basketball);
        return convertView;
    }

    static class ViewHolder {
        @MyBindView(R.id.tv_score_date)
        TextView         tvDate;
        @MyBindView(R.id.tv_hint)
        View             tvDateLine;
        @MyBindView(R.id.tv_name_1)
        TextView         tvName1;
        @MyBindView(R.id.tv_name_2)
        TextView         tvName2;
        @MyBindView(R.id.tv_tip_1)
        TextView         tvTip1;
        @MyBindView(R.id.tv_tip_2)
        TextView         tvTip2;
        @MyBindView(R.id.tv_time)
        TextView         tvTime;
        @MyBindView(R.id.tv_score_1)
        BBScoreTextView tvScore1;
        @MyBindView(R.id.tv_score_2)
        BBScoreTextView tvScore2;
        @MyBindView(R.id.scores_up)
        LinearLayout     scoresUp;
        @MyBindView(R.id.score1)
        TextView         score1;
        @MyBindView(R.id.score2)
        TextView         score2;
        @MyBindView(R.id.score3)
        TextView         score3;
        @MyBindView(R.id.score4)
        TextView         score4;
        @MyBindView(R.id.score5)
        TextView         score5;
        @MyBindView(R.id.score10)
        TextView         score10;
        @MyBindView(R.id.scores_down)
        LinearLayout     scoresDown;
        @MyBindView(R.id.score6)
        TextView         score6;
        @MyBindView(R.id.score7)
        TextView         score7;
        @MyBindView(R.id.score8)
        TextView         score8;
        @MyBindView(R.id.score9)
        TextView         score9;
        @MyBindView(R.id.tv_up)
        TextView         tvUp;
        @MyBindView(R.id.tv_down)
        TextView         tvDown;
        @MyBindView(R.id.iv_attention)
        ImageView        ivAttention;

        ViewHolder(View view) {
            MyBufferKnifeUtils.inject(this, view);
        }
    }

    /**
     * 是否显示头部需不需要当天第一场日期
     */
    private void setDate(TextView tvDate, View tvDateLine, BasketBall basketball) {
        // Only a flagged row shows the date text and its line, and both are hidden otherwise, so a
        // recycled row never keeps a stale header.
        if (basketball.dateFirsrtAttention == 1) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(basketball.dateShow);
            tvDateLine.setVisibility(View.VISIBLE);
        }
        else {
            tvDate.setVisibility(View.GONE);
            tvDateLine.setVisibility(View.GONE);
        }
    }

    /**
     * Uses the static BasketballFragment.stid. For "1", a P holding "-" goes to tv2 with the minus
     * removed, else to tv1. Example: P "-3.5" gives tv1 "" and tv2 "3.5". Any other stid than "1",
     * "2" or "3" clears both views.
     */
    private void setOdds(TextView tv1, TextView tv2, BasketBall basketball) {
        if (BasketballFragment.stid.equals("1")) {
            if (basketball.getP().contains("-")) {
                tv1.setText("");
                tv2.setText(basketball.getP().replace("-", ""));
            }
            else {
                tv1.setText(basketball.getP());
                tv2.setText("");
            }

        }
        else if (BasketballFragment.stid.equals("2")) {
            tv1.setText(basketball.getW());
            tv2.setText(basketball.getL());
        }
        else if (BasketballFragment.stid.equals("3")) {
            tv1.setText(basketball.getP());
            tv2.setText("");
        }
        else {
            tv1.setText("");
            tv2.setText("");
        }
    }


    /**
     * 设置关注图标
     */

    private void setAttention(ViewHolder holder, final ImageView imageView, final BasketBall b) {
        // The schedule page hides the icon and aligns both score views to the parent's right edge
        // with an n40px margin, then returns before any click listener is set.
        if (page == 1) {
            /**
             * 赛程页面不显示关注按钮
             */
            imageView.setVisibility(View.GONE);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) holder.tvScore1.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            int padding = (int) holder.tvScore1.getResources().getDimension(R.dimen.n40px);
            layoutParams.rightMargin = padding;
            holder.tvScore1.setLayoutParams(layoutParams);
            layoutParams = (RelativeLayout.LayoutParams) holder.tvScore2.getLayoutParams();
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = padding;
            holder.tvScore2.setLayoutParams(layoutParams);
            return;
        }
        // The icon shows the filled ring when isfollow is "1". Re-enabling here resets a recycled
        // view.
        imageView.setImageResource(b.getIsfollow().equals("1") ? R.drawable.ic_bye_ring_ok : R.drawable.ic_bye_ring);
        imageView.setEnabled(true);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block repeated taps until the success callback enables it again; a
                // failed login check enables it at once and stops.
                imageView.setEnabled(false);
                if (!LoginManager.isLoginAndRedict(imageView.getContext())) {
                    imageView.setEnabled(true);
                    return;
                }
                final boolean flag = b.getIsfollow().equals("1");

                // The icon flips before the request answers, while isfollow changes only in the
                // success callback, so flag still holds the old state.
                imageView.setImageResource(flag ? R.drawable.ic_bye_ring : R.drawable.ic_bye_ring_ok);
                HashMap<String, String> map = new HashMap<>();
                map.put("fid", b.getFid());
                map.put("number", b.getJcordernum());
                // 1 关注 2 取消关注
                map.put("dealtype", flag ? "2" : "1");
                // The listener gets the new state: a followed game reports false.
                if (attentionListener != null) attentionListener.change(b.getFid(), !flag);
                // Posts to "43002" with fid, order number and dealtype ("2" to unfollow, "1" to
                // follow); on success shows a toast, stores the new state and enables the icon.
                NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
                    @Override
                    public void onResult(int code, String msg, String data) throws Exception {
                        ToastUtils.makeTextAndShow(flag ? "取消关注" : "关注成功");
                        b.setIsfollow(flag ? "0" : "1");
                        imageView.setEnabled(true);
                    }
                }, "43002", map, true);
            }
        });
    }

    public void setAttentionListener(AttentionListener attentionListener) {
        this.attentionListener = attentionListener;
    }

    /**
     * Builds order number, league name, formatted date, four spaces, then a status suffix. Page 3
     * always adds the number with no trailing space; other pages add it with a space only when
     * that page's screen setting has mLeagureType 1.
     */
    private void setTime(TextView tvTime, BasketBall basketball) {
        String str = "";
        if (page != 3) {
            if (UserMatchSettingItem_basket.getInstance().getUserMatchscreenItem(page).mLeagureType == 1) {
                //显示序号
                str += basketball.getJcordernum() + " ";
            }
        }
        else {
            str += basketball.getJcordernum();
        }

        str += basketball.getLname() + " " + Tools.formatTime(basketball.getVsdate()) + "    ";


        // Example: status "2" with time "05:12" ends in "1th 05:12". Statuses "1" and "13" add
        // nothing, and any status not listed adds "改期".
        switch (basketball.getStatus()) {
            case "1":
            case "13":
                break;
            case "2":
                str += "1th " + basketball.getTime();
                break;

            case "3":
                str += "2th " + basketball.getTime();
                break;
            case "4":
                str += "中场";
                break;
            case "5":
                str += "3th " + basketball.getTime();
                break;
            case "6":
                str += "4th " + basketball.getTime();
                break;
            case "7":
            case "8":
            case "9":
            case "10":
                str += "0T " + basketball.getTime();
                break;
            case "11":
                // Scores go through string2Int. Example: home "98" and away "90" give "分差8 总分188".
                str += "分差" + (StringUtil.string2Int(basketball.getHscore()) - StringUtil.string2Int(basketball.getAscore())) + " 总分" + (StringUtil.string2Int(basketball.getHscore()) + StringUtil.string2Int(basketball.getAscore()));
                break;
            default:
                str += "改期";
                break;

        }

        tvTime.setText(str);


    }


    /**
     * A periodtype of "2" hides all four views; any other value shows them.
     */
    private void setOtherScore(TextView tv1, TextView tv2, TextView tv3, TextView tv4, BasketBall basketball) {
        tv1.setVisibility(basketball.getPeriodtype().equals("2") ? View.GONE : View.VISIBLE);
        tv2.setVisibility(basketball.getPeriodtype().equals("2") ? View.GONE : View.VISIBLE);
        tv3.setVisibility(basketball.getPeriodtype().equals("2") ? View.GONE : View.VISIBLE);
        tv4.setVisibility(basketball.getPeriodtype().equals("2") ? View.GONE : View.VISIBLE);
    }

    /**
     * Only statuses "7" to "11" show the extra totals, each the sum of four fields. Example: home
     * 5 + 3 + 0 + 0 shows 8.
     */
    private void setAddScore(TextView tv1, TextView tv2, BasketBall basketball) {
        switch (basketball.getStatus()) {

            case "7":
            case "8":
            case "9":
            case "10":
            case "11":
                int homeScoreAdd = StringUtil.string2Int(basketball.getHscoreadd1()) + StringUtil.string2Int(basketball.getHscoreadd2()) + StringUtil.string2Int(basketball.getHscoreadd3()) + StringUtil.string2Int(basketball.getHscoreadd4());
                int awayScoreAdd = StringUtil.string2Int(basketball.getAscoreadd1()) + StringUtil.string2Int(basketball.getAscoreadd2()) + StringUtil.string2Int(basketball.getAscoreadd3()) + StringUtil.string2Int(basketball.getAscoreadd4());

                // Status "11" with both sums 0 hides the column, while statuses "7" to "10" still
                // show "0".
                if ((homeScoreAdd + awayScoreAdd == 0) && basketball.getStatus().equals("11")) {
                    tv1.setVisibility(View.GONE);
                    tv2.setVisibility(View.GONE);
                }
                else {
                    tv1.setText("" + homeScoreAdd);
                    tv1.setVisibility(View.VISIBLE);
                    tv2.setText("" + awayScoreAdd);
                    tv2.setVisibility(View.VISIBLE);

                }
                break;
            default:
                tv1.setVisibility(View.GONE);
                tv2.setVisibility(View.GONE);
                break;

        }
    }

    /**
     * Statuses "2" to "6" draw green and "7" to "10" red, both through setScore with the change
     * flag; "11" sets red text directly; any other status shows grey " - ".
     */
    private void setScore(BBScoreTextView tv1, BBScoreTextView tv2, BasketBall basketball) {
        boolean isFind = false;
        switch (basketball.getStatus()) {
            case "2":
            case "3":
            case "4":
            case "5":
            case "6":
                isFind = true;
                tv1.setScore(basketball.getHscore(), tv1.getResources().getColor(R.color._18BC4E), basketball.getIfHChange().equals("1"));
                tv2.setScore(basketball.getAscore(), tv2.getResources().getColor(R.color._18BC4E), basketball.getIfAHange().equals("1"));
                // A sound needs a changed flag and isShowBallInAnim.
                if (basketball.getIfHChange().equals("1") | basketball.getIfAHange().equals("1")) {
                    if (isShowBallInAnim()) {
                        ballingSound(basketball.getIsfollow().equals("1"));
                    }
                }
                // The flags are cleared after drawing, so binding the same row again neither
                // animates nor plays the sound a second time.
                basketball.setIfHChange("0");
                basketball.setIfAHange("0");
                break;
            case "7":
            case "8":
            case "9":
            case "10":
                isFind = true;
                tv1.setScore(basketball.getHscore(), tv1.getResources().getColor(R.color._DD4A4A), basketball.getIfHChange().equals("1"));
                tv2.setScore(basketball.getAscore(), tv2.getResources().getColor(R.color._DD4A4A), basketball.getIfAHange().equals("1"));
                if (basketball.getIfHChange().equals("1") | basketball.getIfAHange().equals("1")) {
                    if (isShowBallInAnim()) {
                        ballingSound(basketball.getIsfollow().equals("1"));
                    }
                }
                basketball.setIfHChange("0");
                basketball.setIfAHange("0");
                break;
            case "11":
                isFind = true;
                tv1.setText(basketball.getHscore());
                tv1.setTextColor(tv1.getResources().getColor(R.color._DD4A4A));
                tv2.setText(basketball.getAscore());
                tv2.setTextColor(tv2.getResources().getColor(R.color._DD4A4A));
                break;
        }
        if (!isFind) {
            tv1.setText(" - ");
            tv1.setTextColor(tv1.getResources().getColor(R.color._AAAAAA));
            tv2.setText(" - ");
            tv2.setTextColor(tv2.getResources().getColor(R.color._AAAAAA));
        }

    }

    /**
     * All five checks must hold, and only pages 0 and 3 qualify. The cast needs mContext to be a
     * MainNewActivity; since && stops at the first false check, the cast is reached only when
     * isBasketBall is true.
     */
    private boolean isShowBallInAnim() {
        if (
                AppSaveData.getAppConst().isBasketBall() &&
                        ((MainNewActivity) mContext).isMatchItem() &&
                        AppSaveData.getAppConst().isMainActivityRunning() &&
                        page == BasketballFragment.currentPageIndex &&
                        (page == 0 || page == 3)
                )
            return true;
        return false;
    }


    private void ballingSound(boolean isFollow) {
        // The preference defaults to false, which plays the sound for every game's score change;
        // when true only followed games play it.
        boolean isTipsMyAttentionMacth = ShareCacheUtil.getBoolean(App.getContext(), "only_tips_my_attention_basket", false);
        if (!isTipsMyAttentionMacth) {//用户设置接收所有比赛进球
            //播放声音
            MySoundPlayer.getInstance().playSound(3);
            return;
        }
        if (isFollow) {//只接收我的关注，是我关注的比赛进球
            //播放声音
            MySoundPlayer.getInstance().playSound(3);
        }
    }
}
