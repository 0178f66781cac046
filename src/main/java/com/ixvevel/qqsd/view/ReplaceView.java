/*
 * Swaps a target view for an inflated overlay, either an error view with a retry button or a
 * two-line empty-data view, by inserting the overlay into the target's parent and hiding the
 * target. Each setter first calls remmoveView to drop both tracked overlays and restore the
 * target. It then inflates the layout, records the new overlay in noDataView or noNetWorkView, and
 * calls replaceView. replaceView finds the target's slot, and addView defers the insertion to a
 * pre-draw callback until the target has been laid out, then sizes the overlay to match it. The
 * two overlay fields are shared state: a pending callback only acts while its overlay is still the
 * tracked one.
 */
package com.ixvevel.qqsd.view;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

/**
 * 生成错误视图对象替换目标视图对象
 */
@SuppressLint("InflateParams")
public class ReplaceView {
    /**
     * Current empty-data overlay; remmoveView clears it, and the pre-draw callback compares
     * against it to tell whether its insertion is still wanted.
     */
    private View noDataView;
    /**
     * Plays the same role for the error overlay.
     */
    private View noNetWorkView;
    /**
     * Used for inflation and resources; when it is null, remmoveView returns early and checkIsNull
     * reports true.
     */
    private FragmentActivity ac;

    public ReplaceView(FragmentActivity context) {
        this.ac = context;
    }

    /**
     * Raises whichever overlays are tracked above their siblings in their parents.
     */
    public void bringToFront() {
        if (noDataView != null)
            noDataView.bringToFront();
        if (noNetWorkView != null)
            noNetWorkView.bringToFront();
    }

    /**
     * Clears any overlay and inflates the error layout without a parent, so the view gets the
     * container's default layout params when it is added later. Wires listener to the button and
     * schedules the replacement; the overlay is returned before it is attached.
     */
    public View setNoNetWork(final View target, final View.OnClickListener listener, int height) {
        remmoveView(target, null, null);
        View netWorkView = LayoutInflater.from(ac).inflate(R.layout.view_error,
                null);
        checkIsNull(target, netWorkView);
        noNetWorkView = netWorkView;
        View root = netWorkView.findViewById(R.id.root);
        root.setBackgroundColor(ac.getResources().getColor(R.color._F2F2F2));
        TextView buttonEror = (TextView) netWorkView.findViewById(R.id.buttonError);
        buttonEror.setOnClickListener(listener);
        replaceView(target, noNetWorkView, 0);
        return noNetWorkView;
    }

    public View setNoNetWork(final View target, final View.OnClickListener listener) {
        remmoveView(target, null, null);
        View netWorkView = LayoutInflater.from(ac).inflate(R.layout.view_error,
                null);
        checkIsNull(target, netWorkView);
        noNetWorkView = netWorkView;
        View root = netWorkView.findViewById(R.id.root);
        root.setBackgroundColor(ac.getResources().getColor(R.color._F2F2F2));
        TextView buttonEror = (TextView) netWorkView.findViewById(R.id.buttonError);
        buttonEror.setOnClickListener(listener);
        replaceView(target, noNetWorkView, 0);
        return noNetWorkView;
    }

    /**
     * Fills both tip lines from string resources and schedules the replacement with the same steps
     * as the error overlay.
     */
    public View setNoData(final View target, final int tip1Res,
                          final int tip2Res, boolean isSetRed) {
        remmoveView(target, null, null);
        View dataView = LayoutInflater.from(ac).inflate(
                R.layout.view_empty_double_line, null);
        checkIsNull(target, dataView);
        noDataView = dataView;
        ((TextView) noDataView.findViewById(R.id.tv_tip1)).setText(tip1Res);
        ((TextView) noDataView.findViewById(R.id.tv_tip2)).setText(tip2Res);
        replaceView(target, noDataView, 0);
        return noDataView;
    }


    /**
     * Works like the three-int variant but passes src through to replaceView.
     */
    public View setNoData(final View target, final int tip1Res,
                          final int tip2Res, final int src) {
        remmoveView(target, null, null);
        View dataView = LayoutInflater.from(ac).inflate(
                R.layout.view_empty_double_line, null);
        checkIsNull(target, dataView);
        noDataView = dataView;
        ((TextView) noDataView.findViewById(R.id.tv_tip1)).setText(tip1Res);
        ((TextView) noDataView.findViewById(R.id.tv_tip2)).setText(tip2Res);
        replaceView(target, noDataView, src);
        return noDataView;
    }

    public View setNoData(final View target, final int tip1Res,
                          final int tip2Res) {
        remmoveView(target, null, null);
        View dataView = LayoutInflater.from(ac).inflate(
                R.layout.view_empty_double_line, null);
        checkIsNull(target, dataView);
        noDataView = dataView;
        ((TextView) noDataView.findViewById(R.id.tv_tip1)).setText(tip1Res);
        ((TextView) noDataView.findViewById(R.id.tv_tip2)).setText(tip2Res);
        replaceView(target, noDataView, 0);
        return noDataView;
    }

    /**
     * Takes literal tip texts; unlike the resource variants, it records the overlay without
     * calling checkIsNull.
     */
    public View setNoData(final View target, final String tip1Res,
                          final String tip2Res, final int src) {
        remmoveView(target, null, null);
        View dataView = LayoutInflater.from(ac).inflate(
                R.layout.view_empty_double_line, null);
        noDataView = dataView;
        ((TextView) noDataView.findViewById(R.id.tv_tip1)).setText(tip1Res);
        ((TextView) noDataView.findViewById(R.id.tv_tip2)).setText(tip2Res);
        replaceView(target, noDataView, src);
        return noDataView;
    }

    public View setNoData(final View target, final String tip1Res,
                          final String tip2Res) {
        remmoveView(target, null, null);
        View dataView = LayoutInflater.from(ac).inflate(
                R.layout.view_empty_double_line, null);
        noDataView = dataView;
        ((TextView) noDataView.findViewById(R.id.tv_tip1)).setText(tip1Res);
        ((TextView) noDataView.findViewById(R.id.tv_tip2)).setText(tip2Res);
        replaceView(target, noDataView, 0);
        return noDataView;
    }


    /**
     * Locates main among its parent's children by id, so main must already be attached to a
     * ViewGroup. The loop keeps the last match, so when siblings share main's id (including
     * several without an id) the index is that of the last one. An index of -1 means no match, and
     * the overlay is then appended.
     */
    public void replaceView(final View main, View target, int src) {
        ViewGroup container = (ViewGroup) main.getParent();
        int childIndex = -1;
        for (int i = 0; i < container.getChildCount(); i++) {
            View v = container.getChildAt(i);
            if (v.getId() == main.getId()) {
                childIndex = i;
            }
        }
        addView(container, main, target, src, childIndex);
    }


    /**
     * Adds target only once main has been measured, because target's size and position are copied
     * from main. Example: a LinearLayout holds [A, main, B] and index is 1. target is inserted at
     * 1, giving [A, target, main, B], and main then turns GONE so target fills its slot.
     */
    private void addView(final ViewGroup container, final View main,
                         final View target, final int src, final int index) {
        final ViewTreeObserver viewTreeObserver = main.getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            // Guards against adding the overlay twice if the listener fires again after its
            // removal attempt fails.
            boolean addViewFlag = false;

            @Override
            public boolean onPreDraw() {
                // The overlay was replaced, or cleared by remmoveView, after this callback was
                // scheduled, so the callback withdraws without inserting it.
                if (target != noDataView && target != noNetWorkView) {
                    main.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
                // A width of 0 means main has not been laid out yet; the callback keeps returning
                // true and waits for a later frame.
                if (main.getWidth() != 0) {
                    if (!addViewFlag) {
                        addViewFlag = true;
                        // Inserting at main's index puts the overlay just before main.
                        if (index != -1)
                            container.addView(target, index);
                        else
                            container.addView(target);
                    }
                    // Because target was inflated without params, addView gives it the container's
                    // default params, so these casts match the container type.
                    if (container instanceof LinearLayout) {
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) target
                                .getLayoutParams();
                        layoutParams.width = main.getWidth();
                        layoutParams.height = main.getHeight();
                        // With a known index, the overlay sits in main's slot and copies main's
                        // left margin; when it was appended, main's left edge in pixels is used as
                        // the margin instead.
                        layoutParams.setMargins(index != -1 ? ((LinearLayout.LayoutParams) main.getLayoutParams()).leftMargin : main.getLeft(), 0, 0, 0);
                        target.setLayoutParams(layoutParams);
                    } else if (container instanceof RelativeLayout) {
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target
                                .getLayoutParams();
                        layoutParams.width = main.getWidth();
                        layoutParams.height = main.getHeight();
                        // The default params carry no rules, so main's left and top, used as
                        // margins, place the overlay over main.
                        layoutParams.setMargins(main.getLeft(), 0 + main.getTop(), 0, 0);
                        target.setLayoutParams(layoutParams);
                    }
                    main.setVisibility(View.GONE);
                    // The observer captured earlier may no longer be alive, so the listener is
                    // removed from the target's current observer.
                    try {
                        main.getViewTreeObserver().removeOnPreDrawListener(this);
                    } catch (Exception e) {
                    }
                }
                return true;
            }
        });
    }

    /**
     * Returns true and logs when the activity, the view to replace or the inflated view is null;
     * returns false when all three are present.
     */
    private boolean checkIsNull(View wantReplaceView, View dataView) {
        if (null == ac) {
            Log.e("siyehua-status", "Activity has been destory!");
            return true;
        } else if (null == wantReplaceView) {
            Log.e("siyehua-status", "the wantReplaceView isn't null!");
            return true;
        } else if (null == dataView) {
            Log.e("siyehua-status", "failure inflate xml to view!");
            return true;
        }
        return false;
    }

    /**
     * A null dataView or netWorkView means remove the tracked overlay of that kind. The field is
     * cleared even if the overlay was not attached yet. A non-null argument removes that view and leaves
     * the fields as they are. The target is always made visible and raised.
     */
    public void remmoveView(View wantReplaceView, View dataView, View netWorkView) {
        // Without an activity, nothing is removed and the target is not restored.
        if (null == ac) {
            Log.e("siyehua-status", "Activity has been destory!");
            return;
        } else {
            if (null == dataView) {
                if (null != noDataView) {
                    // An overlay still waiting for its pre-draw insertion has no parent, so only
                    // the field is cleared, which makes that pending callback withdraw.
                    ViewGroup parnet = (ViewGroup) noDataView.getParent();
                    if (null != parnet) {
                        parnet.removeView(noDataView);
                        noDataView.setVisibility(View.GONE);
                    }
                    noDataView = null;
                }
            } else {
                ViewGroup parnet = (ViewGroup) dataView.getParent();
                if (null != parnet) {
                    parnet.removeView(dataView);
                } else {
                    Log.e("siyehua-status", "Can't remove the noDataView!");
                }
            }
            if (null == netWorkView) {
                if (null != noNetWorkView) {
                    ViewGroup parnet = (ViewGroup) noNetWorkView.getParent();
                    if (null != parnet) {
                        parnet.removeView(noNetWorkView);
                        noNetWorkView.setVisibility(View.GONE);
                    }
                    noNetWorkView = null;
                }
            } else {
                ViewGroup parnet = (ViewGroup) netWorkView.getParent();
                if (null != parnet) {
                    parnet.removeView(netWorkView);
                } else {
                    Log.e("siyehua-status", "Can't remove the noNetWorkView!");
                }
            }
            if (null != wantReplaceView) {
                wantReplaceView.setVisibility(View.VISIBLE);
                wantReplaceView.bringToFront();
            } else {
                Log.e("siyehua-status", "wantReplaceView can't be null!");
            }
        }
    }
}
