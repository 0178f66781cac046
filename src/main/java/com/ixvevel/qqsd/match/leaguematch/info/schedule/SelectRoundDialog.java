/*
 * Shows a full-screen selection dialog that lists match stages. Each stage either shows a grid of
 * its rounds or, when it has no ROUNDS, a single tappable title. Every choice resolves to one flat
 * integer: a stage's own index, or that stage's index plus the round's grid position. The dialog
 * is dismissed first, and then the integer is passed to comCallBacks. The selectIndex given to
 * setDatas is compared against the same flat numbering to highlight the current choice.
 */
package com.ixvevel.qqsd.match.leaguematch.info.schedule;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.List;

public class SelectRoundDialog extends IBaseDialog {

    /**
     * Stays -1 until setDatas runs, so no title or round is highlighted before then. It is
     * compared with both stage indexes and startIndex + position.
     */
    private int selectIndex=-1;
    IComCallBacks<Integer> comCallBacks;

    public void setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    FullListViewAdapter<ScheduleBean.MatchStage> adapter;
    LinearLayout layout;

    public SelectRoundDialog(Context context) {
        super(context);
        setFullScreen();
        // The outer adapter inflates one item per stage directly into this LinearLayout rather
        // than into a scrolling list.
        layout = (LinearLayout) findViewByID(R.id.ll_content);
        adapter = new FullListViewAdapter<ScheduleBean.MatchStage>(
                layout, R.layout.item_league_select_cup) {
            @Override
            public void onBind(BaseViewHolder baseholder, ScheduleBean.MatchStage matchStage,int index) {
                baseholder.setText(R.id.tv_title, matchStage.STAGEGBNAME);
                GridView gridView = (GridView) baseholder.getView(R.id.gridview);
                // Stages that have rounds are chosen by round, so their title gets no click
                // listener and the grid is shown.
                if (matchStage.ROUNDS != null) {
                    baseholder.setOnClickListener(R.id.tv_title, null);
                    gridView.setVisibility(View.VISIBLE);
                    // The grid's existing adapter is reused when the item is rebound, so only
                    // startIndex and the data change and no second listener is attached.
                    SuperAdpater1 adpater1 = (SuperAdpater1) gridView.getAdapter();
                    if (adpater1 == null) {
                        adpater1 = new SuperAdpater1(SelectRoundDialog.this.mContext);
                        gridView.setAdapter(adpater1);
                        gridView.setOnItemClickListener(adpater1);
                    }
                    // Must be set before setDatas, because binding and clicks add it to the
                    // position. For example, a stage index of 5 and the third round (position 2)
                    // give 7.
                    adpater1.startIndex=matchStage.index;
                    adpater1.setDatas(matchStage.ROUNDS);
                } else {
                    baseholder.setOnClickListener(R.id.tv_title, clickListener);
                    // The tag carries the stage index that clickListener reads back and reports.
                    baseholder.setTag(R.id.tv_title, matchStage.index);
                    gridView.setVisibility(View.GONE);
                    if (matchStage.index == selectIndex) {
                        baseholder.setTextColor(R.id.tv_title, -2274742);
                    } else {
                        baseholder.setTextColor(R.id.tv_title, -5592406);
                    }
                }
            }
        };
    }

    /**
     * Handles title taps for stages without rounds by reporting the stage index stored in the tag.
     * It dismisses first even when no callback is set.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            dismiss();
            if(comCallBacks!=null){
                comCallBacks.call((Integer) view.getTag());
            }
        }
    };

    @Override
    public int setLayoutID() {
        return R.layout.dialog_league_select;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBottominBottomout;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft};
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }

    /**
     * selectIndex is assigned before the adapter is filled because binding reads it to pick the
     * highlighted item.
     */
    public void setDatas(List<ScheduleBean.MatchStage> datas,int selectIndex) {
        this.selectIndex=selectIndex;
        adapter.setDatas(datas);
    }

    /**
     * Adapter for one stage's rounds that also handles their clicks, so a tap reports startIndex
     * plus the tapped position.
     */
    private class SuperAdpater1 extends SuperAdapter<String>  implements AdapterView.OnItemClickListener{

        public SuperAdpater1(Context context) {
            super(context, R.layout.item_match_league_info_agenda_select);
        }

        public int startIndex=0;

        @Override
        protected void onBind(BaseViewHolder holder, String s, int position) {
            ShapeCornerBgView tv_select = (ShapeCornerBgView) holder.getView(R.id.tv_select);
            // Each round string s is shown inside the "第%s轮" label.
            tv_select.setText(String.format("第%s轮", s));
            if((position+startIndex)==selectIndex){
                tv_select.setTextColor(-1);
                tv_select.setColorBg(mContext.getResources().getColor(R.color._293968));
            }else{
                tv_select.setTextColor(-5592406);
                tv_select.setColorBg(0);
            }
        }

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            dismiss();
            if(comCallBacks!=null){
                comCallBacks.call(startIndex+i);
            }
        }
    }


}
