/*
 * Custom LinearLayout that inflates a pie-chart layout and is then filled from outside. The
 * setters write a title, the rate and amount for the win, draw and lost rows, a total with its
 * label, and three legend items; showChart draws the ring from a list of value strings. Each
 * setter writes only to views that findView cached once during construction, so after that they
 * can be called in any order. Amount strings pass through StringUtil.fromatValue before display,
 * while rate strings are shown as given.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;

public class ViewLimitPiechat extends LinearLayout {
	private Context context;
	private View view;
	private LinearLayout llvFrame;
	private TextView tvTitle;
	private TextView tvWinrate;
	private TextView tvDrawrate;
	private TextView tvLostrate;
	private TextView tvWinAmount;
	private TextView tvDrawamount;
	private TextView tvLostamount;
	private TextView tvAmount;
	private TextView tvAlllable;
	private PieChart pcChart;
	
	
	public ViewLimitPiechat(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context=context;
		init(context, attrs);
	}

	public ViewLimitPiechat(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ViewLimitPiechat(Context context) {
		super(context);
		init(context);
	}
	private void init(Context context, AttributeSet attrs) {
		init(context);
	}
	private void init(Context context) {

		findView(context);
		initialdata(context);
		
	}
	private void findView(Context context) {
		LayoutInflater inflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(R.layout.view_item_piechart, null);
		if (view!=null) {
			llvFrame=(LinearLayout)view.findViewById(R.id.lv_piechat_frame);
			tvTitle=(TextView)view.findViewById(R.id.tv_piechat_title);
			
			pcChart =(PieChart)view.findViewById(R.id.pcv_piechat_piechat);
			
			tvWinrate = (TextView)view.findViewById(R.id.tv_piechat_winrate);
			tvWinAmount = (TextView)view.findViewById(R.id.tv_piechat_winamount);
			tvDrawrate =  (TextView)view.findViewById(R.id.tv_piechat_drawrate);
			tvDrawamount =  (TextView)view.findViewById(R.id.tv_piechat_drawamount);
			tvLostrate =  (TextView)view.findViewById(R.id.tv_piechat_lostrate);
			tvLostamount =  (TextView)view.findViewById(R.id.tv_piechat_lostamount);
			tvAmount = (TextView)view.findViewById(R.id.tv_piechat_allamount);
			tvAlllable = (TextView)view.findViewById(R.id.tv_piechat_alllable);
			// MATCH_PARENT in both directions makes the inflated content fill this view.
			addView(view,new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		}
	}
	private void initialdata(Context context) {
		this.context=context;
	}
	
	/**
	 * Hiding uses GONE, so the frame also stops taking space in the layout.
	 */
	public void showFrame(boolean isshowFrame){
		if (isshowFrame) {
			llvFrame.setVisibility(View.VISIBLE);
		}else {
			llvFrame.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Both arrays need at least three entries: index 0 drives v3/tv3, index 1 v2/tv2 and index 2
	 * v1/tv1. Hidden items become INVISIBLE and keep their space, the label text is set even when
	 * hidden, and a null element in isShow throws when it is unboxed.
	 */
	public void showTitleView(String [] lable,Boolean []isShow){
		int [] V={R.id.v3,R.id.v2,R.id.v1};
		int [] Tv={R.id.tv3,R.id.tv2,R.id.tv1};
		for(int i=0;i<3;i++){
			findViewById(V[i]).setVisibility(isShow[i]?View.VISIBLE:View.INVISIBLE);
			TextView tv=(TextView)findViewById(Tv[i]);
			tv.setVisibility(isShow[i]?View.VISIBLE:View.INVISIBLE);
			tv.setText(lable[i]);
		}
		
	}
	
	public void setTitle(String str){
		tvTitle.setText(str);
	}
	
	public void setWinrate(String rate,String account){
		tvWinrate.setText(rate);
		tvWinAmount.setText(StringUtil.fromatValue(account));
	}
	public void setDrawrate(String rate,String account){
		tvDrawrate.setText(rate);
		tvDrawamount.setText(StringUtil.fromatValue(account));
	}
	/**
	 * GONE rather than INVISIBLE lets the draw rate and amount collapse out of the layout.
	 */
	public void setDrawrateViable(boolean b){
		tvDrawrate.setVisibility(b?View.VISIBLE:View.GONE);
		tvDrawamount.setVisibility(b?View.VISIBLE:View.GONE);
	}
	public void setLostrate(String rate,String account){
		tvLostrate.setText(rate);
		tvLostamount.setText(StringUtil.fromatValue(account));
	}
	public void setTvAlllabler(String rate,String lable){
		tvAmount.setText(StringUtil.fromatValue(rate));
		tvAlllable.setText(lable);
	}
	
	/**
	 * 
	 * @param values 传入value值
	 */
	public void showChart(ArrayList<String> values) {
		// These settings are reapplied on every call before the new data is set. The hole covers
		// 85% of the radius, leaving a thin ring, and touch and rotation are turned off.
		pcChart.setHoleColorTransparent(true);
		pcChart.setHoleRadius(85f);
		
		pcChart.setDescription("");
		pcChart.setDrawCenterText(false);

		pcChart.setDrawHoleEnabled(true);
		pcChart.setRotationAngle(-80);
		

		pcChart.setRotationEnabled(false);
		pcChart.setUsePercentValues(false);
        pcChart.setAnimationCacheEnabled(false);
        pcChart.setActivated(false);
        pcChart.setTouchEnabled(false);

        ArrayList<String> xValue = new ArrayList<String>();
        ArrayList<Entry> yValue= new ArrayList<>();
        // Every entry gets x index 0 and an empty x label, and each string is converted by
        // NumberUtil.convertTofloat with argument 1; slices follow the list order.
        for (int i = 0; i < values.size(); i++) {
        	xValue.add("");
        	yValue.add(new Entry(NumberUtil.convertTofloat(values.get(i),1), 0));
		}
        
        
        PieDataSet dataSet = new PieDataSet(yValue, "");
        dataSet.setSliceSpace(2f);
        
        // slice colors; the middle one only when there are more than two values
        ArrayList<Integer> colors = new ArrayList<Integer>();
        colors.add(Color.rgb(221, 74, 74));
        // With two values the slices are red then blue; with three they are red, green and blue.
        if (values.size()>2) {
        	colors.add(Color.rgb(24, 188, 78));
		}      
        
        colors.add(Color.rgb(52, 101, 166));
        dataSet.setValueTextColor(getResources().getColor(R.color._00000000));

        dataSet.setColors(colors);
        PieData data = new PieData(xValue, dataSet);
        
        pcChart.setData(data);
        
        pcChart.getLegend().setEnabled(false);// hide legend
        // Both axes animate over one millisecond, so the new data appears at once.
        pcChart.animateXY(1, 1);

	}
}
