/*
 * Builds each page of a cycling pager from an RBoxItem: AbsBoxViewManager.create picks the box
 * view for the item, setData fills it, and its view is returned.
 */
package com.ixvevel.qqsd.mainjob.community;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.mainjob.community.special.AbsBoxViewManager;
import com.ixvevel.qqsd.mainjob.community.special.BaseBoxView;
import com.ixvevel.qqsd.mainjob.community.special.RBoxItem;

import java.util.List;

public class SpceialCycleAdapter extends CycleAdapter<RBoxItem> {
    public SpceialCycleAdapter(Context mContext, List<RBoxItem> mData) {
        super(mContext, mData);
    }

    @Override
    public View onCreateView(RBoxItem bean) {
        // The view type is chosen from the item itself, so one pager can mix different box
        // layouts.
        BaseBoxView view = AbsBoxViewManager.create(mContext, bean);
        view.setData(bean);
        return view.getView();
    }
}
