/*
 * Drop-down popup that wraps LearnChooseAdapter in a grid so the user can jump to another tag. The
 * owner passes the tag list and a position callback once, then calls initSelectDatas before each
 * show to mark the current tag.
 */
package com.ixvevel.qqsd.chat.learn;

import android.content.Context;
import android.view.View;
import android.widget.GridView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.popwindow.IBasePopupWindow;

import java.util.List;

public class LearnChoosePop extends IBasePopupWindow {
    private GridView mGlist;
    private LearnChooseAdapter mAdapter;

    public LearnChoosePop(Context context, List<LearnPosttage> datum, IComCallBacks<Integer> callBacks) {
        super(context);
        mGlist = (GridView) findViewByID(R.id.gv_choose);
        mAdapter = new LearnChooseAdapter(context, datum);
        mGlist.setAdapter(mAdapter);
        mAdapter.setComCallBacks(callBacks);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_001};
    }

    /**
     * Clears every isSelect flag and then sets only checkPos, so exactly one tag is highlighted; a
     * checkPos outside the list throws. The flags are stored on the LearnPosttage objects
     * themselves, so any other holder of those objects sees them too.
     */
    public void initSelectDatas(int checkPos) {
        for (LearnPosttage item : mAdapter.getAllData()) {
            item.isSelect = false;
        }
        mAdapter.getAllData().get(checkPos).isSelect = true;
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The only registered click id is tv_001, so that view closes the popup.
     */
    @Override
    public void onClick(View v) {
        dismiss();
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_learnchoose;
    }

}
