/*
 * Binds basketball score rows and also serves as the pinned-date-header adapter for
 * PinnedHeaderListView. onBind fills each row in fixed steps: the date separator, the follow icon,
 * names with quarter scores and standings, the info line, the odds column and the extra-period
 * totals. pagerIndex is used by several methods: it picks the filter item, hides follow icons on
 * the end pager, and turns on the first-date-row rule on the now pager. Follow taps post "43002",
 * then update the item and the list, broadcast an AttEvent and refresh. Each refresh recomputes
 * dateHeadPosition before the header methods read it.
 */
package com.ixvevel.qqsd.match.bball;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.basketball.filter.config.BBallFilterConfig;
import com.ixvevel.qqsd.match.score.ScoreTool;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.listview.PinnedHeaderListView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BBallAdapter extends SuperAdapter<BBallItem> implements PinnedHeaderListView.PinnedHeaderAdapterInter, View.OnClickListener {


    public BBallAdapter(Context context, List<BBallItem> items) {
        super(context, items, R.layout.item_score_new_bball);
    }

    @Override
    protected void onBind(BaseViewHolder holder, BBallItem item, int pos) {
        setDate(holder, item);
        setAttention(holder, item);
        setBasicInfo(holder, item);
        setMatchInfo(holder, item);
        setOddsInfo(holder, item);
        setAddScore(holder, item);
    }

    /**
     * The extra-score views are shown for statuses 7 to 11 and hidden for 1 to 6, 12 and 13. Any
     * other status leaves both views as they were.
     */
    private void setAddScore(BaseViewHolder holder, BBallItem item) {
        TextView ta = (TextView) holder.getView(R.id.tv_home_add);
        TextView tb = (TextView) holder.getView(R.id.tv_away_add);
        switch (item.getStatus()) {
            case 11:
            case 7:
            case 8:
            case 9:
            case 10:
                int a = item.getHScoreAddAll();
                int b = item.getAScoreAddAll();
                // Status 11 with both sums at zero hides the views. Statuses 7 to 10 always show
                // them, so status 8 with 0 and 0 still shows "0" and "0".
                if (a + b != 0 || item.getStatus() != 11) {
                    ta.setText("" + a);
                    ta.setVisibility(View.VISIBLE);
                    tb.setText("" + b);
                    tb.setVisibility(View.VISIBLE);
                } else {
                    ta.setVisibility(View.GONE);
                    tb.setVisibility(View.GONE);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 12:
            case 13:
                ta.setVisibility(View.GONE);
                tb.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * The odds column depends on the global odds-type id. Any type other than 1, 2 or 3 sets no
     * text.
     */
    private void setOddsInfo(BaseViewHolder holder, BBallItem item) {
        TextView home = (TextView) holder.getView(R.id.tv_home_rangfen);
        TextView away = (TextView) holder.getView(R.id.tv_away_rangfen);
        int oddTypeID = BBallFilterConfig.getConfig().getOddTypeID();
        switch (oddTypeID) {
            case 1:
                // A line containing "-" goes to the away side with every "-" removed, so "-3.5"
                // shows "3.5" for away and blank for home. Otherwise the line goes unchanged to
                // home.
                if (item.p.contains("-")) {
                    home.setText(null);
                    away.setText(item.p.replace("-", "") + "");
                } else {
                    home.setText(item.p);
                    away.setText(null);
                }
                break;
            case 2:
                home.setText(item.w);
                away.setText(item.l);
                break;
            case 3:
                home.setText(item.p);
                away.setText(null);
                break;
            default:
                break;
        }

    }

    private void setMatchInfo(BaseViewHolder holder, BBallItem item) {
        // The info line is built with the filter item for this adapter's pager, so setPagerIndex
        // must run before binding.
        holder.setText(R.id.tv_time, item.getMatchInfo(BBallFilterConfig.getConfig().getFilterItem(pagerIndex)));
    }

    private void setBasicInfo(BaseViewHolder holder, BBallItem item) {
        /**节比分*/
        holder.setText(R.id.tv_home_score1, item.hscore1);
        holder.setText(R.id.tv_home_score2, item.hscore2);
        holder.setText(R.id.tv_home_score3, item.hscore3);
        holder.setText(R.id.tv_home_score4, item.hscore4);
        holder.setText(R.id.tv_away_score1, item.ascore1);
        holder.setText(R.id.tv_away_score2, item.ascore2);
        holder.setText(R.id.tv_away_score3, item.ascore3);
        holder.setText(R.id.tv_away_score4, item.ascore4);
        /**主队
         * */
        holder.setText(R.id.tv_home, item.hname);
        holder.setText(R.id.tv_away, item.aname);
        holder.setText(R.id.tv_home_rank, item.getHStanding());
        holder.setText(R.id.tv_away_rank, item.getAStanding());
    }

    private void setDate(BaseViewHolder holder, BBallItem item) {
        TextView tvDate = (TextView) holder.getView(R.id.tv_score_date);
        View view = holder.getView(R.id.tv_hint);
        // Only rows flagged isHasDate show the date title and its tv_hint view. All other rows
        // hide both views.
        if (item.isHasDate) {
            tvDate.setVisibility(View.VISIBLE);
            tvDate.setText(item.titleDate);
            view.setVisibility(View.VISIBLE);
        } else {
            tvDate.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
    }

    private void setAttention(BaseViewHolder holder, BBallItem item) {
        ImageView ivAtt = (ImageView) holder.getView(R.id.iv_attention);
        // The end pager has no follow icon. On other pagers the item is stored as the icon's tag,
        // so onClick can find the row that was tapped.
        if (ScoreTool.isPagerEnd(pagerIndex)) {
            ivAtt.setVisibility(View.GONE);
        } else {
            ivAtt.setVisibility(View.VISIBLE);
            ivAtt.setImageResource(item.isFollow() ? R.drawable.ic_bye_ring_ok : R.drawable.ic_bye_ring);
            ivAtt.setTag(item);
            ivAtt.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        Tools.setDisableForAWhile(v);
        // The request is sent only when isLoginAndRedict returns true.
        if (LoginManager.isLoginAndRedict(mContext)) {
            final BBallItem item = (BBallItem) v.getTag();
            HashMap<String, String> params = new HashMap<>();
            params.put("fid", item.fid);
            params.put("number", item.jcordernum);
            // dealtype "2" is sent for an item that is already followed and "1" for one that is
            // not.
            params.put("dealtype", item.isFollow() ? "2" : "1");
            NetBuilder.create(mContext)
                    .addAll(params)
                    .setiMessage(IMessage.allMessage).start("43002", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity netEntity) throws Exception {
                    item.toggleFollow();
                    // On the attention pager, an item that has just been unfollowed is removed.
                    // The date flags are then recomputed, so the remaining rows keep correct
                    // separators.
                    if (ScoreTool.isPagerAttention(pagerIndex) && !item.isFollow()) {
                        mList.remove(item);
                        ScoreTool.calcBBallListDateFlag(mList, pagerIndex);
                    }
                    EventBus.getDefault().post(new EventItem.AttEvent(item.isFollow(), item.fid, pagerIndex));
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // The header position is recomputed before the base refresh, so the pinned header reads
        // the new list.
        caculPosition();
        super.notifyDataSetChanged();
    }

    /**
     * This is the tab index given by setPagerIndex. ScoreTool uses it to decide the pager kind.
     */
    private int pagerIndex;

    public void setPagerIndex(int type) {
        pagerIndex = type;
    }

    /**
     * Index of the first row flagged isHasDate, or -1 when there is none. It is kept only on the
     * now pager.
     */
    int dateHeadPosition = -1;

    private void caculPosition() {
        // On the now pager this finds the first dated row. Flags false, false, true give 2, and an
        // undated list gives -1.
        if (ScoreTool.isPagerNow(pagerIndex)) {
            dateHeadPosition = -1;
            int i = 0;
            for (BBallItem item : getAllData()) {
                if (item.isHasDate) {
                    dateHeadPosition = i;
                    break;
                }
                i++;
            }
            LogUitls.print("lgdxPosition", dateHeadPosition);
        }
    }

    TextView tvFloatDate;

    /**
     * 0 隐藏, 1 显示, 2 被下一个日期标题顶起
     */
    @Override
    public int getPinnedHeaderState(int pos) {
        // On the now pager, the header stays hidden before the first dated row, or everywhere when
        // no row is dated.
        if (ScoreTool.isPagerNow(pagerIndex)) {
            if (dateHeadPosition == -1) {
                return 0;
            }
            if (pos < dateHeadPosition) {
                return 0;
            }
        }
        // The header returns 2 when the next row starts a new date, so it is pushed up. For
        // example, pos 4 returns 2 if row 5 has a date. The last row returns 1.
        return pos + 1 < mList.size() && mList.get(pos + 1).isHasDate ?
                2 : 1;
    }

    @Override
    public void configurePinnedHeader(final View v, int pos) {
        // The date TextView is looked up once in the first header view and reused after that.
        if (tvFloatDate == null) tvFloatDate = (TextView) v.findViewById(R.id.tv_score_date);
        // A position past the list end keeps the previous header text.
        if (pos < mList.size()) {
            tvFloatDate.setText(mList.get(pos).titleDate);
        }
    }

}
