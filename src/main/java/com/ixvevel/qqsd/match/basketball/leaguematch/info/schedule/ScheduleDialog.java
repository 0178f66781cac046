/*
 * Full-screen stage picker that lists stage names, highlights the current one, and reports a
 * tapped position through an Integer callback only when it differs from the current one.
 * ScheduleBFragment calls setDatas before each show, so the highlight index and the rows come from
 * the same data. The left button just closes the dialog.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.schedule;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.List;

/**
 * Description :轮次选择
 */
public class ScheduleDialog extends IBaseDialog implements AdapterView.OnItemClickListener {

    ListView listView;

    List<ScheduleDataBean.StageList> lists;
    /**
     * Position drawn as selected; both onBind and onItemClick compare list positions against it.
     */
    int index;

    IComCallBacks<Integer> comCallBacks;

    SuperAdapter adapter;

    public ScheduleDialog(Context context) {
        super(context);
        setFullScreen();
        listView = (ListView) findViewByID(R.id.listView);
        listView.setAdapter(adapter = new SuperAdapter<ScheduleDataBean.StageList>(mContext, R.layout.item_match_league_info_agenda_select) {
            @Override
            protected void onBind(BaseViewHolder holder, ScheduleDataBean.StageList data, int position) {
                ShapeCornerBgView shapeCornerBgView = (ShapeCornerBgView) holder.getView(R.id.tv_select);
                shapeCornerBgView.setText(data.name);
                // The selected row gets white text on 0xff293968, and every other row gets gray
                // text on a transparent background.
                if (index == position) {
                    shapeCornerBgView.setTextColor(0xffffffff);
                    shapeCornerBgView.setColorBg(0xff293968);
                } else {
                    shapeCornerBgView.setTextColor(0xffaaaaaa);
                    shapeCornerBgView.setColorBg(0x00000000);
                }
            }
        });
        listView.setOnItemClickListener(this);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvLeft};
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }

    /**
     * index is stored before the adapter receives the list, so rows bound from this call already
     * use the new selection.
     */
    public void setDatas(List<ScheduleDataBean.StageList> lists, int index) {
        this.lists = lists;
        this.index = index;
        adapter.setDatas(lists);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Closes first, then calls back only for a different row and only when a callback is set;
        // tapping the selected row just closes the dialog.
        dismiss();
        if (position != index && comCallBacks!=null){
            comCallBacks.call(position);
        }
    }

    public void setComCallBacks(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_basketinfo_schedule_choose;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBottominBottomout;
    }


}
