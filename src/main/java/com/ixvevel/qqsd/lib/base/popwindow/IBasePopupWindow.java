/*
 * Is a base popup whose constructor inflates setLayoutID, sets full width and content height, and
 * makes the popup close on an outside touch. It also routes clicks for the setClickIDs views to
 * onClick. Those hooks run inside the super constructor, before subclass fields are set.
 */
package com.ixvevel.qqsd.lib.base.popwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * 弹出窗基类：构造时加载 setLayoutID 的布局（与屏幕同宽、高度随内容），点外面关闭，
 * 给 setClickIDs 中的 View 设置点击监听（本对象）。
 */
public abstract class IBasePopupWindow extends PopupWindow implements View.OnClickListener {

    protected Context mContext;

    public IBasePopupWindow(Context context) {
        super(context);
        this.mContext = context;
        // Inflating with a null parent means the root view's layout_width and layout_height from
        // XML are not applied. The popup size comes from the setters below.
        View contentView = LayoutInflater.from(context).inflate(setLayoutID(), null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // A transparent background, with focusable and outside-touchable set, lets an outside tap
        // or back dismiss the popup on all API levels.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        int[] ids = setClickIDs();
        if (ids != null) {
            for (int id : ids) {
                // The lookup searches the inflated view, and ids it cannot find are skipped.
                View view = contentView.findViewById(id);
                if (view != null) {
                    view.setOnClickListener(this);
                }
            }
        }
    }

    /**
     * 弹出窗的布局
     */
    public abstract int setLayoutID();

    /**
     * 需要由 onClick 处理点击的 View id
     */
    public int[] setClickIDs() {
        return null;
    }

    @Override
    public void onClick(View v) {
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewByID(int id) {
        return (T) getContentView().findViewById(id);
    }
}
