/*
 * Fills one tab of a pull-to-refresh list of matches with three rows per item (home, draw, away),
 * each giving odds, a delimited amount and a fourth, tab-dependent figure. setAPIRequest posts
 * request "40029" with a 1-based tab number. onAdapterBind fills the fourth column with percentage
 * rates on tab 0 and signed numbers on tabs 1 and 2, colouring each by threshold. The index is
 * read back from the arguments in initTitleBarListView, so setIndex must run first; a fragment
 * with no arguments gets null from getArguments and fails there.
 */
package com.ixvevel.qqsd.bye.coldhot;

import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.HashMap;

/**
 * One tab of the cold/hot index list; the tab is chosen by index, set through setIndex before the
 * fragment is shown and kept in the arguments, so a fragment the framework rebuilds keeps its tab.
 */
public class ColdHotItemFragment extends IBasePullListViewFragment<ColdhotItem> {
    public ColdHotItemFragment setIndex(int index) {
        this.index=index;
        Bundle args = new Bundle();
        args.putInt("index", index);
        setArguments(args);
        return this;
    }

    public int index;
    /**
     * Header text per tab, indexed by index; tabs 1 and 2 share one string, and an index above 2
     * throws ArrayIndexOutOfBoundsException in initTitleBarListView.
     */
    static final int[] strIDs = new int[]{R.string.bye_cold_hot_ratio,R.string.bye_cold_hot_gain,R.string.bye_cold_hot_gain};
    /**
     * The three colours stay 0 until initTitleBarListView resolves them; applyColor and
     * applyColor2 only read them.
     */
    int colorImportant;
    int colorNormal;
    int colorLow;

    @Override
    protected void initTitleBarListView() {
        index = getArguments().getInt("index");
        ((TextView)rootView.findViewById(R.id.tv_result)).setText(strIDs[index]);
        // Turns off loading further pages while scrolling.
        listView.setScrollLoadEnabled(false);
        colorImportant=getResources().getColor(R.color._F12F2F);
        colorNormal=getResources().getColor(R.color._333333);
        colorLow=getResources().getColor(R.color._2189E2);
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        // Integer addition runs before the string concatenation, so tab 0 sends "1" and tab 2
        // sends "3", not "01" or "21".
        params.put("t", index+1 + "");
        NetRequest.post("40029", params, this);
    }

    @Override
    protected void onItemClickSafely(ColdhotItem coldhotItem, int i) {
        ScoreDeatilActivity.launch(mContext, coldhotItem.fixtureid, "hotcold");
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, ColdhotItem bean, int position) {
        holder.setText(R.id.time,bean.leaguename+" "+bean.matchdatetime);

        // Each row layout's children are read by position: 0 label, 1 odds, 2 amount, 3
        // tab-dependent figure, so item_coldhot must keep that order.
        LinearLayout l1=(LinearLayout)holder.getView(R.id.lv_001);
        LinearLayout l2=(LinearLayout)holder.getView(R.id.lv_002);
        LinearLayout l3=(LinearLayout)holder.getView(R.id.lv_003);
        getTextView(l1,0).setText(bean.homesxname);
        getTextView(l1,1).setText(bean.win);
        getTextView(l1,2).setText(StringUtil.numberWithDelimiter(bean.winamount));
        TextView tv1=getTextView(l1,3);

        getTextView(l2,0).setText(R.string.bye_cold_hot_draw);
        getTextView(l2,1).setText(bean.draw);
        getTextView(l2,2).setText(StringUtil.numberWithDelimiter(bean.drawamount));
        TextView tv2=getTextView(l2,3);

        getTextView(l3,0).setText(bean.awaysxname);
        getTextView(l3,1).setText(bean.lost);
        getTextView(l3,2).setText(StringUtil.numberWithDelimiter(bean.lostamount));
        TextView tv3=getTextView(l3,3);

        // Example: on tab 0, winrate "62.5" shows "62.5%" in colorImportant and "50" shows
        // colorNormal; on tabs 1 and 2, winyk "-1200" gets colorLow and "300" gets colorImportant.
        switch (index){
            case 0:
                tv1.setText(bean.winrate+"%");
                tv2.setText(bean.drawrate+"%");
                tv3.setText(bean.lostrate+"%");

                applyColor(tv1,bean.winrate);
                applyColor(tv2,bean.drawrate);
                applyColor(tv3,bean.lostrate);



                break;
            case 1:
            case 2:

                tv1.setText(StringUtil.numberWithDelimiter(bean.winyk));
                tv2.setText(StringUtil.numberWithDelimiter(bean.drawyk));
                tv3.setText(StringUtil.numberWithDelimiter(bean.lostyk));

                applyColor2(tv1,bean.winyk);
                applyColor2(tv2,bean.drawyk);
                applyColor2(tv3,bean.lostyk);

                break;
        }


    }

    /**
     * The parsed rate must be strictly above 50 for colorImportant; exactly 50 gets colorNormal.
     */
    private void applyColor(TextView view,String string){
        if(StringUtil.string2Float(string)>50){
            view.setTextColor(colorImportant);
        }else view.setTextColor(colorNormal);
    }

    /**
     * Only a parsed value above zero gets colorImportant; zero and negatives get colorLow.
     */
    private void applyColor2(TextView view,String string){
        if(StringUtil.string2Int(string)>0){
            view.setTextColor(colorImportant);
        }else view.setTextColor(colorLow);
    }

    /**
     * Returns child i cast to TextView; a child of another type throws ClassCastException.
     */
    private TextView getTextView(LinearLayout l,int i){
       return (TextView)l.getChildAt(i);
    }

    @Override

    public int setAdapterLayoutID() {
        return R.layout.item_coldhot;
    }

    @Override

    public int setLayoutID() {
        return R.layout.other_coldhothead;
    }
}
