/*
 * Custom LinearLayout that inflates a layout holding a bar chart and a line chart, each with five
 * scale labels set in code. setView is the entry point: when both series are non-empty it shows
 * the charts and passes the bar strings to setBar and the line strings to setline; otherwise
 * setNulldata hides the charts behind a message. Both chart methods parse the strings with
 * StringUtil.string2Float and lower the minimum to 70% to make a floor. They then spread five
 * labels from that floor toward 110% of the maximum and plot each value minus the floor, so the
 * drawn heights line up with the labels.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ViewLimitLineBarchat extends LinearLayout {
	private View view;
	private LinearLayout LvFrame;
	private TextView tvTitle;
	/**
	 * Scale labels for the bar chart, filled by setBar; index 0 gets the floor value and each
	 * later index one step higher.
	 */
	private TextView[] tvViewsA;
	/**
	 * Scale labels for the line chart, filled the same way by setline but always printed with two
	 * decimals.
	 */
	private TextView[] tvViewsB;
	private BarChart mBarChart;
	private LineChart mLineChart;
	private RelativeLayout mrvFrame;
	private TextView mtvNull;
	private View mv1;
	private View mv2;
	private Context context;

	/**
	 * Every constructor ends in init(context), which inflates the layout and caches its views;
	 * initialdata then stores context for all three forms.
	 */
	public ViewLimitLineBarchat(Context context) {
		super(context);
		init(context);
	}

	public ViewLimitLineBarchat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context, attrs);
	}

	public ViewLimitLineBarchat(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}
	private void init(Context context, AttributeSet attrs){init(context);}
	private void init(Context context){
		findView(context);
        initialdata(context);
	}

	/**
	 * The layout is inflated without a parent, so its root's layout_ attributes are not applied
	 * and addView gives it default LinearLayout params. The id arrays fix which label sits at each
	 * index, and setBar and setline write to exactly five of each.
	 */
	private void findView(Context context) {
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_item_linebarchart, null);
		if (view!=null) {
			LvFrame=(LinearLayout)view.findViewById(R.id.lv_barchart_frame);
			tvTitle=(TextView)view.findViewById(R.id.tv_barchart_title);
			mBarChart=(BarChart)view.findViewById(R.id.bcv_barchart_bar);
			mLineChart=(LineChart)view.findViewById(R.id.lcv_linechar_line);
			int [] TvAViews=new int[]{R.id.tv0051,R.id.tv0041,R.id.tv0031,R.id.tv0021,R.id.tv0011};
			tvViewsA=new TextView[TvAViews.length];
			for (int i = 0; i < TvAViews.length; i++) {
				tvViewsA[i]=(TextView)view.findViewById(TvAViews[i]);
			}
			int [] TvBViews=new int[]{R.id.tv005,R.id.tv004,R.id.tv003,R.id.tv002,R.id.tv001};
			tvViewsB=new TextView[TvBViews.length];
            for (int i = 0; i < TvBViews.length; i++) {
            	tvViewsB[i]=(TextView)view.findViewById(TvBViews[i]);
			}
			mrvFrame=(RelativeLayout)view.findViewById(R.id.rv_linebarchat_frame);
			mtvNull=(TextView)view.findViewById(R.id.tv_linebarchat_nulldata);
			addView(view);
		}
	}
	/**
	 * Both lists must be non-null and non-empty to draw; otherwise the title is left as it was and
	 * only the message is shown. barcolor and linecolor are color resource ids rather than ARGB
	 * values, since they go to getColor and setBackgroundResource.
	 */
	public void setView(ArrayList<String> bars,int linecolor,ArrayList<String> lines,String nullstring,String title,int barcolor){
		if (bars==null||bars.size()==0||lines==null||lines.size()==0) {
			setNulldata(nullstring);
		}else {
			tvTitle.setText(title);
			mtvNull.setVisibility(View.GONE);
			mrvFrame.setVisibility(View.VISIBLE);
			mBarChart.setVisibility(View.VISIBLE);
			mLineChart.setVisibility(View.VISIBLE);
			setBar(bars, barcolor);
			setline(linecolor, lines);
		}
		
	}
	
	public void setNulldata(String str){
		mtvNull.setText(str);
		mtvNull.setVisibility(View.VISIBLE);
		mLineChart.setVisibility(View.GONE);
		mBarChart.setVisibility(View.GONE);
	}
	public void setBar(ArrayList<String> bars,int barcolor){
		// R.id.v1 is looked up through this view's hierarchy on each call and takes the bar color
		// resource as its background.
		findViewById(R.id.v1).setBackgroundResource(barcolor);
		mBarChart.setTouchEnabled(false);
		mBarChart.setDrawBarShadow(false);
		mBarChart.setDrawGridBackground(false);
		mBarChart.setDescription("");
        mBarChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        mBarChart.getAxisRight().setEnabled(false);
        mBarChart.getAxisLeft().setEnabled(false);
        mBarChart.getXAxis().setDrawGridLines(false);
        mBarChart.getXAxis().setTextColor(getResources().getColor(R.color._333333));
        mBarChart.getXAxis().setAxisLineColor(getResources().getColor(R.color._00000000));
        
        mBarChart.getLegend().setEnabled(false);
        // The minimum starts from the first value but max starts at 0, so when all values are
        // negative the top of the scale is built from 0 rather than from the largest value.
        float min =StringUtil.string2Float(bars.get(0));
        float max =0;
        for(String str:bars){
        	max=Math.max(max, StringUtil.string2Float(str));
        	min=Math.min(min, StringUtil.string2Float(str));
        }
        // Worked example: bars "10" and "20" give min 10 and max 20; the floor becomes 7 and the
        // step (22 - 7) / 5 = 3, so the labels read 7, 10, 13, 16, 19 and the bars are drawn 3 and
        // 13 high.
        min=(float)(min*0.7);
        // max now holds the step between the five axis labels
        max=(float)((max*1.1-min)/5.0);
        
        for (int i = 0; i < 5; i++) {
        	tvViewsA[i].setText(Tools.tranString(min+i*max));
		}
        
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        ArrayList<String> xVals =new ArrayList<String>();
        for (int i = 0; i < bars.size(); i++) {
            // Bars are drawn relative to the 70% floor, so the bar height matches the labels
            // beside the chart rather than starting at zero. Float.valueOf throws on a string that
            // is not a plain number, so the same StringUtil.string2Float parser is used here.
            yVals1.add(new BarEntry(StringUtil.string2Float(bars.get(i))-min,i));
            // Empty x labels keep one slot per bar without printing text under the axis.
            xVals.add("");
		}
        BarDataSet set1 = new BarDataSet(yVals1, "");
        set1.setBarSpacePercent(60f);
        set1.setColor(getResources().getColor(barcolor));
        
        ArrayList<BarDataSet> dataSets = new ArrayList<BarDataSet>();
        dataSets.add(set1); // add the datasets

        // create a data object with the datasets
        BarData data = new BarData(xVals, dataSets);
        data.setDrawValues(false);

        // set data
        mBarChart.setData(data);
        mBarChart.invalidate();
	}
	public void setline(int linecolor,ArrayList<String> lines){
		// Repeats the empty check from setView so this public method can be called on its own; an
		// empty list only hides the line chart.
		if (lines==null||lines.size()==0) {
			mLineChart.setVisibility(GONE);
		}else {
			Button mv2_ocolor=(Button)findViewById(R.id.v2_coclor);
			mv2_ocolor.setBackgroundResource(linecolor);
			//获取最大值和最小值
			float min =StringUtil.string2Float(lines.get(0));
			float max =0;
			for(String str:lines){
				max=Math.max(max, StringUtil.string2Float(str));
				min=Math.min(min, StringUtil.string2Float(str));
			}
			min=(float)(min*0.7);
			
	        //根据最小值和最大值等分设置title
			DecimalFormat   df   =new DecimalFormat("0.00");
			float dertaY=(float)((max*1.1-min)/5.0);
			for (int i = 0; i < 5; i++) {
				tvViewsB[i].setText(df.format(min+i*dertaY));
			}
			
			mLineChart.setHighlightIndicatorEnabled(false);
			mLineChart.setTouchEnabled(false);
			mLineChart.setDrawGridBackground(false);
			mLineChart.setDescription("");
	        mLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
	        mLineChart.getAxisRight().setEnabled(false);
	        mLineChart.getAxisLeft().setEnabled(false);
	        mLineChart.getXAxis().setDrawGridLines(false);
	        mLineChart.getXAxis().setEnabled(false);
	        mLineChart.getLegend().setEnabled(false);
	        
	        // set data
	        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>(); 
	        ArrayList<Entry> yVals = new ArrayList<Entry>();
	        ArrayList<String> xVals = new ArrayList<String>();
	        // leave trailing zero values out of the line
	        int xValSize =lines.size();
	        float lastVal=0;
	        for (int i = xValSize-1; i > -1; i--) {
				float yVal=StringUtil.string2Float(lines.get(i));
				if (lastVal==0&&yVal!=0) {
					break;
				}
				xValSize=i;
				lastVal=yVal;
			}
			for (int i = 0; i < xValSize; i++) {
				// BarEntry is an Entry subclass, so it fits the line data set; each value is again
				// shifted down by the 70% floor.
				yVals.add(new BarEntry(StringUtil.string2Float(lines.get(i))-min, i));
			}
	        // The x labels still cover the whole list, so a trimmed line ends early instead of
	        // being stretched across the full width.
	        for (int i = 0; i < lines.size(); i++) {
	            xVals.add("");
			}
	        LineDataSet set1 = new LineDataSet(yVals, "DataSet 1");
	        set1.setLineWidth(2.5f);
	        set1.setDrawCircles(false);
	        set1.setDrawCubic(true);
	        set1.setColor(getResources().getColor(linecolor));
	        dataSets.add(set1); 
	        LineData data = new LineData(xVals, dataSets);
	        data.setDrawValues(false);
	        mLineChart.setData(data);
	        mLineChart.invalidate();
		}
		
	}
	private void initialdata(Context context) {
		this.context=context;
	}
}
