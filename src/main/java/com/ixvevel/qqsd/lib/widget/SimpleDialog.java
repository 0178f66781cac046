/*
 * A prompt dialog built on IBaseDialog. The overrides supply the layout and click ids, and the
 * constructor looks up the views and fixes the window width. Chained setters fill in the title,
 * content and buttons. The button setters switch between a row of two buttons and a single button
 * by toggling visibility. A tap on any of the three buttons dismisses the dialog and then calls
 * the matching SimpleDialogClick method.
 */
package com.ixvevel.qqsd.lib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;

/**
 * 通用提示框：SimpleDialog.create(ctx) 建好就显示，再链式设置标题、内容、按钮：
 * SimpleDialog.create(ctx).setTvTitle("提示").setTvContent("内容").setBtnLeft("取消").setBtnRight("确定").setOnClickListener(...)
 * 两个按钮（setBtnLeft/setBtnRight/defaultBtnText）或一个按钮（setSingleButton）；点按钮先关闭再回调。
 */
public class SimpleDialog extends IBaseDialog {
    private TextView tvTitle;
    private TextView tvContent;
    private ViewGroup flBody;
    private View llButtons;
    private TextView btnLeft;
    private TextView btnRight;
    private TextView btnSingle;
    private SimpleDialogClick dialogClick;

    /**
     * 按钮的点击回调，需要哪个重写哪个
     */
    public static abstract class SimpleDialogClick {
        public void onLeftClick(SimpleDialog dialog) {
        }

        public void onRightClick(SimpleDialog dialog) {
        }

        public void onSingleClick(SimpleDialog dialog) {
        }
    }

    public SimpleDialog(Context context) {
        super(context);
        // The views are looked up right after super(context), so the content view from setLayoutID
        // has to be in place by then.
        tvTitle = findViewByID(R.id.tv_simple_title);
        tvContent = findViewByID(R.id.tv_simple_content);
        flBody = findViewByID(R.id.fl_simple_body);
        llButtons = findViewByID(R.id.ll_simple_buttons);
        btnLeft = findViewByID(R.id.tv_simple_left);
        btnRight = findViewByID(R.id.tv_simple_right);
        btnSingle = findViewByID(R.id.tv_simple_single);
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The width comes from the shared AppDeviceInfo value, so every dialog of this class
            // gets the same width whatever its content.
            params.width = AppDeviceInfo.mDialogWidth;
            window.setAttributes(params);
        }
    }

    /**
     * 新建并显示
     */
    public static SimpleDialog create(Context context) {
        SimpleDialog dialog = new SimpleDialog(context);
        // The dialog is shown before any setter runs, so the title, content and buttons are filled
        // into a dialog that is already on screen.
        dialog.show();
        return dialog;
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_simple;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBigIn;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_simple_left, R.id.tv_simple_right, R.id.tv_simple_single};
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback, so it is already closed when the callback
        // runs, even if no listener is set.
        dismiss();
        if (dialogClick == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_simple_left) {
            dialogClick.onLeftClick(this);
        } else if (id == R.id.tv_simple_right) {
            dialogClick.onRightClick(this);
        } else if (id == R.id.tv_simple_single) {
            dialogClick.onSingleClick(this);
        }
    }

    public SimpleDialog setOnClickListener(SimpleDialogClick dialogClick) {
        this.dialogClick = dialogClick;
        return this;
    }

    public SimpleDialog setTvTitle(CharSequence title) {
        tvTitle.setText(title);
        // A null or empty title hides the title view instead of leaving a blank row.
        tvTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public SimpleDialog setTvContent(CharSequence content) {
        tvContent.setText(content);
        return this;
    }

    public SimpleDialog setTvContentGravity(int gravity) {
        tvContent.setGravity(gravity);
        return this;
    }

    /**
     * 用一个布局代替内容文字
     */
    public SimpleDialog setBodyView(int layoutId) {
        // Clears the container first, so calling this twice leaves only the last layout.
        flBody.removeAllViews();
        // attachToRoot is true, so the inflated layout is added straight to flBody.
        LayoutInflater.from(getContext()).inflate(layoutId, flBody, true);
        return this;
    }

    public SimpleDialog setBtnLeft(String text) {
        btnLeft.setText(text);
        // Setting either side shows the two-button row and hides the single button; the other side
        // keeps whatever text it already had.
        showTwoButtons();
        return this;
    }

    public SimpleDialog setBtnRight(String text) {
        btnRight.setText(text);
        showTwoButtons();
        return this;
    }

    public SimpleDialog setBtnRightTextColor(int color) {
        btnRight.setTextColor(color);
        return this;
    }

    /**
     * 默认的两个按钮：取消、确定
     */
    public SimpleDialog defaultBtnText() {
        btnLeft.setText(R.string.cancel);
        btnRight.setText(R.string.framework_ok);
        showTwoButtons();
        return this;
    }

    private void showTwoButtons() {
        llButtons.setVisibility(View.VISIBLE);
        btnSingle.setVisibility(View.GONE);
    }

    /**
     * 只有一个按钮
     */
    public SimpleDialog setSingleButton(String text) {
        btnSingle.setText(text);
        btnSingle.setVisibility(View.VISIBLE);
        // This is the reverse of showTwoButtons: the single button shows and the row of two is
        // hidden.
        llButtons.setVisibility(View.GONE);
        return this;
    }

    public SimpleDialog setSingleTextColor(int color) {
        btnSingle.setTextColor(color);
        return this;
    }

    /**
     * 单个按钮用醒目的红色
     */
    public SimpleDialog stressSingleButtonColor() {
        btnSingle.setTextColor(getContext().getResources().getColor(R.color._DD4A4A));
        return this;
    }

    /**
     * 只显示一段提示和一个"确定"
     */
    public SimpleDialog showSingleInfo(String info) {
        setTvContent(info);
        // Uses the same ok string that defaultBtnText puts on the right button.
        setSingleButton(getContext().getString(R.string.framework_ok));
        return this;
    }

    /**
     * 返回键、点外面能否关闭
     */
    public SimpleDialog setCancelableDialog(boolean cancelable) {
        // Both flags get the same value, so the back key and taps outside are allowed or blocked
        // together.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        return this;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getBtnLeft() {
        return btnLeft;
    }

    public TextView getBtnRight() {
        return btnRight;
    }

    public TextView getSingleButton() {
        return btnSingle;
    }
}
