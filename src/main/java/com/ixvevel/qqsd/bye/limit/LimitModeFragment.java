/*
 * Shows the same three limit-tip lists as LimitMainFragment with LimitItemFragment, but from one
 * fragment whose base class holds a pager of pull lists. setAPIRequest(index) posts API 40033 with
 * that page's type, rows are bound in onAdapterBind, and a tap opens the match detail and records
 * a statistics event. The page index, from 0 to 2, drives the type lookup and, through mType, the
 * event label.
 */
package com.ixvevel.qqsd.bye.limit;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerPullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.DCPageUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.HashMap;
import java.util.Map;

@NameAnno(code = "P00010", name = "发现→极限提点")
public class LimitModeFragment extends IBaseViewPagerPullListViewFragment<LimitItem> {

    @Override
    protected String setTitleString() {
        return getString(R.string.limit_title_menu);
    }

    @Override
    protected void initViewPagerListView() {
        // Registers this fragment with DCPageUtils before setting the title; scroll loading is
        // then turned off.
        DCPageUtils.add(this);
        getTitleBar().setTitleText("极限提点");
        setScrollLoadEnabledFalse();
    }

    /**
     * Index 0 sends "3", index 1 sends "1" and index 2 sends "2", so the page index must stay
     * within 0..2.
     */
    private static final String[] types = {"3", "1", "2"};

    @Override
    protected void setAPIRequest(int index) {
        Map<String, String> mPar = new HashMap<>();
        mPar.put("t", types[index]);
        // The page index is passed to NetRequest.post along with the parameters and this callback.
        NetRequest.post("40033", mPar, index, this);
    }

    @Override
    protected void onItemClickSafely(LimitItem bean, int index) {
        ScoreDeatilActivity.launch(mContext, bean.fid);

        String[] name = {"发现-极限-胜平负", "发现-极限-亚盘", "发现-极限-大小球"};
        // The label is picked by the base-class field mType, which must be 0..2 to index the three
        // names.
        DataStatisticsUtils.onEvent(mContext, "极限", name[mType]);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder helper, LimitItem o, int position, int type) {
        TextView tvTeam = (TextView) helper.getView(R.id.tv_team);
        TextView tvDate = (TextView) helper.getView(R.id.tv_date);
        TextView tvSuperHistory = (TextView) helper.getView(R.id.tv_superhistory);
        TextView tvNextMatch = (TextView) helper.getView(R.id.tv_nextmatch);
        TextView tvNum = (TextView) helper.getView(R.id.tv_num);
        TextView tvTip = (TextView) helper.getView(R.id.tv_tip);
        TextView tvNum2 = (TextView) helper.getView(R.id.tv_num2);

        // tv_superhistory shows only when history is below maxplate: 2 against 4 shows it, and 4
        // against 4 hides it. The views display the raw strings, not these ints.
        int superhistory = StringUtil.string2Int(o.maxplate);
        int history = StringUtil.string2Int(o.history);

        //是否历史
        if (history >= superhistory) {
            tvSuperHistory.setVisibility(View.GONE);
        } else {
            tvSuperHistory.setVisibility(View.VISIBLE);
        }

        tvTeam.setText(o.team);
        tvDate.setText(o.lname + " " + o.vsdate);
        tvNextMatch.setText(o.hname + " " + o.handy + " " + o.aname);
        tvNum.setText(o.maxplate);
        tvTip.setText("近期连" + o.platetype);
        tvNum2.setText(o.history);
    }

    @Override
    public int setAdapterLayoutID(int viewType) {
        return R.layout.item_limit_lv;
    }

}
