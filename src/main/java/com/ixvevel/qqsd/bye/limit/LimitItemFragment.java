/*
 * Shows one page of the limit-tip list. pagerIndex picks the request type and the statistics
 * label, the base pull-list fragment loads rows from API 40033 and hands each LimitItem to
 * onAdapterBind, and a tap opens the match detail for that row's fid. pagerIndex must be set
 * through setPagerIndex before the first request, since both lookups index fixed three-entry
 * arrays.
 */
package com.ixvevel.qqsd.bye.limit;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;

public class LimitItemFragment extends IBasePullListViewFragment<LimitItem> {

    /**
     * Page position from 0 to 2; it indexes both types and the event names, so any other value
     * throws ArrayIndexOutOfBoundsException.
     */
    int pagerIndex;

    /**
     * Returns this so it can be chained onto the constructor, as LimitMainFragment does for its
     * three pages.
     */
    public LimitItemFragment setPagerIndex(int index) {
        this.pagerIndex = index;
        return this;
    }

    @Override
    protected void initTitleBarListView() {
        listView.addHeaderLine();
        // Turns off scroll-to-load, so no further pages are requested after the first load.
        setScrollLoadEnabledFalse();
    }

    /**
     * Request type per page: index 0 sends "3", index 1 sends "1" and index 2 sends "2".
     */
    private static final String[] types = {"3", "1", "2"};

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext)
                .add("t", types[pagerIndex])
                .start("40033", this);
    }

    @Override
    protected void onItemClickSafely(LimitItem mdata, int index) {
        ScoreDeatilActivity.launch(mContext, mdata.fid);

        // Labels follow pagerIndex: page 0 records win-draw-lose, page 1 Asian handicap and page 2
        // over/under.
        String[] name = {"发现-极限-胜平负", "发现-极限-亚盘", "发现-极限-大小球"};
        DataStatisticsUtils.onEvent(mContext, "极限", name[pagerIndex]);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder helper, LimitItem mdata, int position) {
        TextView tvTeam = (TextView) helper.getView(R.id.tv_team);
        TextView tvDate = (TextView) helper.getView(R.id.tv_date);
        TextView tvSuperHistory = (TextView) helper.getView(R.id.tv_superhistory);
        TextView tvNextMatch = (TextView) helper.getView(R.id.tv_nextmatch);
        TextView tvNum = (TextView) helper.getView(R.id.tv_num);
        TextView tvTip = (TextView) helper.getView(R.id.tv_tip);
        TextView tvNum2 = (TextView) helper.getView(R.id.tv_num2);

        // Both counts are parsed to int only for the comparison below; the text views still show
        // the raw strings. tv_superhistory shows only when history is below maxplate: history 2
        // against maxplate 4 shows it, while 4 against 4 or 5 against 3 hides it.
        int superhistory = StringUtil.string2Int(mdata.maxplate);
        int history = StringUtil.string2Int(mdata.history);

        //是否历史
        if (history >= superhistory) {
            tvSuperHistory.setVisibility(View.GONE);
        } else {
            tvSuperHistory.setVisibility(View.VISIBLE);
        }

        tvTeam.setText(mdata.team);
        tvDate.setText(mdata.lname + " " + mdata.vsdate);
        tvNextMatch.setText(mdata.hname + " " + mdata.handy + " " + mdata.aname);
        tvNum.setText(mdata.maxplate);
        tvTip.setText("近期连" + mdata.platetype);
        tvNum2.setText(mdata.history);


    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_limit_lv;
    }
}
