/*
 * Compound view comparing two percentages around a central caption. The constructors inflate
 * view_compare into this layout and cache its children and colors. setDatas then writes both
 * percentages, sizes each side's pair of weighted views to its value out of 100, and turns the
 * highlighted side's text red. setDatas relies on init having run, which all three constructors
 * do.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

public class CompareView extends LinearLayout {

    TextView tvCenter;
    TextView tvLeft;
    TextView tvLeftlabel;
    TextView tvRight;
    TextView tvRightlabel;
    View vLeftA;
    View vLeftB;
    View vRightA;
    View vRightB;

    int colorNormal;
    int colorRed;
    int colorNormalLabel;

    public CompareView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public CompareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CompareView(Context context) {
        super(context);
        init();
    }


    private void init() {
        // Attaching to this LinearLayout makes the inflated children its descendants, so the
        // findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_compare, this, true);

        tvLeft = (TextView) findViewById(R.id.textViewLeft);

        tvCenter = (TextView) findViewById(R.id.textViewCenter);

        tvRight = (TextView) findViewById(R.id.textViewRight);


        tvLeftlabel = (TextView) findViewById(R.id.tv_leftlable);

        tvRightlabel = (TextView) findViewById(R.id.tv_rightlable);

        vLeftA = findViewById(R.id.tv_text2);

        vLeftB = findViewById(R.id.tv_title);


        vRightA = findViewById(R.id.tv_text3);

        vRightB = findViewById(R.id.tv_text4);

        Resources resources = getResources();
        colorNormal = resources.getColor(R.color._333333);
        colorRed = resources.getColor(R.color._DD4A4A);
        colorNormalLabel = resources.getColor(R.color._AAAAAA);
    }

    /**
     * The highlight flags come right before left, the opposite order to the value parameters.
     */
    public void setDatas(String centerString,
                         float leftValue, float rightValue,
                         boolean rightHighlight, boolean leftHighlight,
                         String leftCount, String leftTotal,
                         String rightCount, String rightTotal) {

        // The cast truncates toward zero, so 66.7 shows as "66%".
        tvLeft.setText((int) leftValue + "%");

        tvCenter.setText(centerString);

        tvRight.setText((int) rightValue + "%");


        // Each value is used directly as a weight out of 100, so it is expected in 0 to 100: 30
        // gives weights 30 and 70.
        setWeight(vLeftA, vLeftB, leftValue);
        setWeight(vRightA, vRightB, rightValue);

        tvLeft.setTextColor(leftHighlight ? colorRed : colorNormal);
        tvRight.setTextColor(rightHighlight ? colorRed : colorNormal);

        // An empty or null count clears the label; otherwise it reads like "(3/10)".
        if (TextUtils.isEmpty(leftCount))
            tvLeftlabel.setText(null);
        else
            tvLeftlabel.setText("(" + leftCount + "/" + leftTotal + ")");

        if (TextUtils.isEmpty(rightCount))
            tvRightlabel.setText(null);
        else
            tvRightlabel.setText("(" + rightCount + "/" + rightTotal + ")");

        // Labels that are not highlighted use a lighter color than the percentages.
        tvLeftlabel.setTextColor(leftHighlight ? colorRed : colorNormalLabel);
        tvRightlabel.setTextColor(rightHighlight ? colorRed : colorNormalLabel);
    }


    /**
     * 功能：设置两个View 的权重值，两者权重之和为100，外层需为线性布局
     * 参数1、参数2：两个控件
     * 参数3：参数1控件的权重值，参数2控件的权重值为 100 减去该值
     */
    public void setWeight(View viewA, View viewB, float weightA) {

        // LayoutParams here is LinearLayout.LayoutParams, inherited by this class, so the cast
        // holds only when both views sit in a LinearLayout.
        LayoutParams paramsA = (LayoutParams) viewA.getLayoutParams();
        LayoutParams paramsB = (LayoutParams) viewB.getLayoutParams();

        paramsA.weight = weightA;
        paramsB.weight = 100 - weightA;
        
        // Setting the params back requests a new layout so the changed weights take effect.
        viewA.setLayoutParams(paramsA);
        viewB.setLayoutParams(paramsB);
    }

}
