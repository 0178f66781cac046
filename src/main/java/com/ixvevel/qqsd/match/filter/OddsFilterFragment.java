/*
 * Lets the user choose an odds range on a two-thumb seek bar and keeps it in the parent filter's
 * condition list. On init it reads the saved low and high from that list to place the thumbs,
 * mapping odds 1.0–3.0 onto progress 0–100. Each drag converts progress back to odds and refreshes
 * the label. onSaveData writes the pair back, so setFragment must be called before the view is
 * built.
 */
package com.ixvevel.qqsd.match.filter;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.SeekBarView.RangeSeekBar;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 赔率筛选
 */

public class OddsFilterFragment extends IBaseFragment implements ISaveDataHandle {

    RangeSeekBar rangeSeekBar;
    TextView tvContent;

    ScrollView scrollView;
    MatchFilterMainFragment fragment;

    /**
     * Defaults cover the bar's full span: progress 0 maps to 1.0 and progress 100 maps to 3.0.
     */
    String ouLow="1.0";
    String ouHigh="3.0";

    String strTips;

    public String getOuHigh() {
        return ouHigh;
    }

    public String getOuLow() {
        return ouLow;
    }

    @Override
    protected View setLayoutView(Context context) {
        scrollView = new ScrollView(context);
        return scrollView;
    }

    public OddsFilterFragment setFragment(MatchFilterMainFragment fragment) {
        this.fragment = fragment;
        return this;
    }


    @Override
    protected void initView() {
        View view = View.inflate(mContext, R.layout.fragment_match_filter_odds, null);
        scrollView.addView(view);

        tvContent = findViewByID(R.id.tv_content);
        rangeSeekBar = findViewByID(R.id.rsb_scope);

        float min = 0;
        float max = 100;
        List<String> list = fragment.getConditionList();
        // A non-empty list must hold at least two entries, low at index 0 and high at index 1.
        // Progress is (odds − 1) × 50, so a saved 2.0 puts the thumb at 50.
        if(list.size()!=0){
            ouLow = list.get(0);
            ouHigh = list.get(1);
            min = (StringUtil.string2Float(ouLow)-1)*50;
            max = (StringUtil.string2Float(ouHigh) - 1)*50;
        }

        rangeSeekBar.setProgressLow(min);
        rangeSeekBar.setProgressHigh(max);

        strTips = getString(R.string.filter_ou_tips);

        tvContent.setText(strTips+ouLow + "-" + ouHigh);
        rangeSeekBar.setOnSeekBarChangeListener(new RangeSeekBar.OnSeekBarChangeListenerImpl(){
            @Override
            public void onProgressChanged(RangeSeekBar rangeSeekBar, double min, double max) {
                // This reverses the mapping above and rounds to one decimal: progress 37 gives
                // 1.74, which is shown as 1.7.
                DecimalFormat df = new DecimalFormat("#.0");
                ouLow = df.format((float) (min*0.02+1));
                ouHigh = df.format((float) (max*0.02+1));
                tvContent.setText(strTips + ouLow + "-" + ouHigh);
                OddsFilterFragment.this.rangeSeekBar.setHigh(ouHigh);
                OddsFilterFragment.this.rangeSeekBar.setLow(ouLow);
            }
        });
    }



    @Override
    public void onSaveData() {
        if(!isInited())return;
        List<String> list = fragment.getConditionList();
        // Clearing first leaves the list empty when the range is not stored, and initView reads an
        // empty list as the default range. The pair is added only when string2Int gives something
        // other than 1 for the low and other than 3 for the high.
        list.clear();
        if(StringUtil.string2Int(ouLow)!=1&&StringUtil.string2Int(ouHigh)!=3){
            list.add(ouLow);
            list.add(ouHigh);
        }
    }
}
