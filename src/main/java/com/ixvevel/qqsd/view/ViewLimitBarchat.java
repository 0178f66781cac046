/*
 * Draws a small bar chart with its own five-step value scale. setBar turns string lists into up to
 * two bar datasets, one per color set, and tracks their smallest and largest values. It writes
 * five scale labels into the text views and sets the chart's left-axis range to the same span, so
 * bars and labels line up. The layout is inflated once in the constructors, and setBar can be
 * called again to redraw.
 */
package com.ixvevel.qqsd.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

public class ViewLimitBarchat extends LinearLayout{
    private View view;
    private TextView tvTitle;
    private BarChart mBarChart;
    /**
     * Five scale labels in the order tv005 to tv001, so index 0, which gets the lowest value, is
     * tv005.
     */
    private TextView[] tvViews;
    private Context context;


    public ViewLimitBarchat(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init(context, attrs);
    }

    public ViewLimitBarchat(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ViewLimitBarchat(Context context) {
        super(context);
        init(context);
    }

    /**
     * The attribute set is ignored; every constructor ends in the same setup.
     */
    private void init(Context context, AttributeSet attrs) {
        init(context);
    }

    private void init(Context context) {
        findView(context);
        initialdata(context);
    }

    @SuppressLint("InflateParams")
    private void findView(Context context) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null root and then added, so the layout root gets this LinearLayout's
        // default parameters rather than its own layout_ attributes.
        view = mInflater.inflate(R.layout.view_item_barchart, null);
        if (view != null){
            /**
             * ----------------------------findViewById的id------------------------------------
             */
            tvTitle = (TextView) view.findViewById(R.id.tv_barchart_title);
            mBarChart = (BarChart) view.findViewById(R.id.bcv_barchart_bar);
            int[] viewIds = new int[]{R.id.tv005,R.id.tv004,R.id.tv003,R.id.tv002,R.id.tv001,};
            tvViews = new TextView[viewIds.length];

            for (int i = 0; i < viewIds.length; i++) {
                tvViews[i] = (TextView)view.findViewById(viewIds[i]);
            }

            addView(view);
        }
    }

    private void initialdata(Context context) {
        this.context = context;
    }

    /**
     * y supplies the category labels for the chart, and yvalue and ysolid are numeric strings
     * parsed one per bar; entry i of each dataset sits at category index i.
     */
    public void setBar(ArrayList<String> x, ArrayList<String> y, ArrayList<String> yvalue, ArrayList<String> ysolid) {
        if (x != null && x.size() > 0) {
            for (int i = 0; i < x.size(); i++) {
                tvViews[i].setText(x.get(i));
            }
        }
        // 初始化计算高度相关
        float min = 1E18F;
        float max = 0;
        // A dataset takes these three colors in turn, one per bar, so bar i gets color i % 3.
        int[] graphcolor = new int[]{getResources().getColor(R.color._DD4A4A),
                getResources().getColor(R.color._18BC4E),
                getResources().getColor(R.color._3465A6),
        };
        int[] graphcolorsolid = new int[]{getResources().getColor(R.color._80DD4A4A),
                getResources().getColor(R.color._8018BC4E),
                getResources().getColor(R.color._803465A6),
        };
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        ArrayList<BarEntry> yValues;

        // bar第一部分(实线)初始化
        if (yvalue != null && yvalue.size() > 0) {
            yValues = new ArrayList<BarEntry>();
            for (int i = 0; i < yvalue.size(); i++) {
                float d = StringUtil.string2Float(yvalue.get(i));
                // BarEntry(value, index) places the parsed value at category i.
                yValues.add(new BarEntry(d, i));
                max = Math.max(max, d);
                min = Math.min(min, d);

            }
            BarDataSet barDataSet = new BarDataSet(yValues, "");
            barDataSet.setBarSpacePercent(20); // 改变bar宽度
            barDataSet.setColors(graphcolor);
            dataSets.add(barDataSet);
        }
        // With no yvalue data, the sentinel is reset to 0, so ysolid values can then only lower
        // min below 0, never raise it; for example, ysolid 10 and 40 leave min at 0.
        if (min == 1E18F) {
            min = 0;
        }
        // bar第二部分(透明色)初始化
        if (ysolid != null && ysolid.size() > 0) {
            yValues = new ArrayList<BarEntry>();
            for (int i = 0; i < ysolid.size(); i++) {
                float d = StringUtil.string2Float(ysolid.get(i));
                yValues.add(new BarEntry(d, i));
                max = Math.max(max, d);
                min = Math.min(min, d);
            }
            BarDataSet barDataSet = new BarDataSet(yValues, "");
            barDataSet.setBarSpacePercent(20); // 改变bar宽度
            barDataSet.setColors(graphcolorsolid);
            dataSets.add(barDataSet);
        }

        // 计算高度相关
        min = (float) (min * 0.7);
        float delta = (float) ((max * 1.1 - min) / 5);
        for (int i = 0; i < 5; i++) {
            tvViews[i].setText(Tools.tranString(i * delta + min));
        }


        // 设置数据
        BarData data = new BarData(y, dataSets);
        data.setGroupSpace(300); // 改变每组bar间间距
        data.setDrawValues(false); // 不在图上显示数据

        mBarChart.setTouchEnabled(false); // 设置不可触摸
        mBarChart.setDrawBarShadow(false); // 不绘制bar阴影
        mBarChart.setDrawGridBackground(false); // 不显示GridBack
        mBarChart.setDescription("");
        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.getAxisRight().setEnabled(false); // 右边框不显示
        mBarChart.getAxisLeft().setEnabled(false); // 左边框不显示
        mBarChart.getAxisLeft().setAxisMinValue(min); // 与刻度标签起点一致
        mBarChart.getAxisLeft().setAxisMaxValue((float) (max * 1.1)); // 与刻度标签终点一致
        mBarChart.getXAxis().setDrawGridLines(false); // 网状线不显示
        mBarChart.getXAxis().setTextColor(getResources().getColor(R.color._333333));
        mBarChart.getXAxis().setAxisLineColor(getResources().getColor(R.color._00000000));
        mBarChart.getLegend().setEnabled(false); // 不显示图例
        mBarChart.setData(data);// 添加数据
        mBarChart.invalidate(); // 刷新绘制
    }
}
