/*
 * Builds a dialog with a title, body text and three tappable text views, and shows it as soon as
 * it is constructed. The chained setters change the texts of the dialog that is already showing.
 * setOnClickListener registers one callback that receives ID_BUTTON_TOP, ID_BUTTON_CENTER or
 * ID_BUTTON_BOTTOM, depending on which view was tapped. Every tap on those three views closes the
 * dialog, whether or not a callback is set.
 */
package com.ixvevel.qqsd.lib.widget;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * @类 名: ThreeButtonDialog
 * @描 述: 进入对话框
 */

public class ThreeButtonDialog extends IBaseDialog {

    /**
     * These values are passed to the callback in place of the tapped view's resource id.
     */
    public static final int ID_BUTTON_TOP = 0;
    public static final int ID_BUTTON_CENTER = 1;
    public static final int ID_BUTTON_BOTTOM = 2;
    TextView tvTitle;
    TextView tvContent;
    TextView btnTop;
    TextView btnCenter;
    TextView btnBottom;
    View vLine;
    IComCallBacks<Integer> comCallBacks;

    public ThreeButtonDialog(Context context) {
        super(context);
        initView();
    }

    @Override
    public void onClick(View v) {
        // With no callback registered, the tap is not reported, but the dialog still closes below.
        if (comCallBacks != null) {
            Tools.setDisableForAWhile(v);
            switch (v.getId()) {
                case R.id.tv_enter:
                    comCallBacks.call(ID_BUTTON_TOP);
                    break;
                case R.id.textview_ignore:
                    comCallBacks.call(ID_BUTTON_CENTER);
                    break;
                case R.id.tv_cancle:
                    comCallBacks.call(ID_BUTTON_BOTTOM);
                    break;
            }
        }
        // Reached for every click, including ids that no case in the switch matches.
        dismiss();
    }


    /**
     * Looks up the views first, then attaches the listeners, sets the window width and shows the
     * dialog last. The setters rely on these lookups having run, which the constructor ensures by
     * calling this method.
     */
    public void initView() {
        tvTitle = (TextView) findViewByID(R.id.tv_dialogtitle);
        tvContent = (TextView) findViewByID(R.id.tv_dialogcontent);
        btnTop = (TextView) findViewByID(R.id.tv_enter);
        btnCenter = (TextView) findViewByID(R.id.textview_ignore);
        btnBottom = (TextView) findViewByID(R.id.tv_cancle);
        vLine = findViewByID(R.id.v_line);

        btnTop.setOnClickListener(this);
        btnCenter.setOnClickListener(this);
        btnBottom.setOnClickListener(this);
        ViewUtils.setWindowDialogWidth(getWindow());
        show();
    }


    public View getvLine() {
        return vLine;
    }

    public ThreeButtonDialog setTvTitle(CharSequence strTitle) {
        tvTitle.setText(strTitle);
        return this;
    }


    public ThreeButtonDialog setTvContent(CharSequence strContent) {
        tvContent.setText(strContent);
        return this;
    }

    public ThreeButtonDialog setBtnTop(CharSequence strTop) {
        btnTop.setText(strTop);
        return this;
    }

    public ThreeButtonDialog setBtnCenter(CharSequence strCenter) {
        btnCenter.setText(strCenter);
        return this;
    }

    public ThreeButtonDialog setBtnBottom(CharSequence strBottom) {
        btnBottom.setText(strBottom);
        return this;
    }

    /**
     * Replaces any earlier callback; passing null stops taps from being reported, but a tap still
     * dismisses the dialog.
     */
    public ThreeButtonDialog setOnClickListener(IComCallBacks<Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
        return this;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }

    public TextView getBtnBottom() {
        return btnBottom;
    }

    public TextView getBtnCenter() {
        return btnCenter;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public TextView getBtnTop() {
        return btnTop;
    }



    /**
     * This layout must contain every id that initView looks up.
     */
    @Override
    public int setLayoutID() {
        return R.layout.view_dialog_enter_three_line;
    }

}
