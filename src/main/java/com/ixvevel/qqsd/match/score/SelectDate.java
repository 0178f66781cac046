/*
 * Popup listing seven days, counting back from a base time, as checkbox rows, with one row marked
 * as chosen. The constructor picks the base time, puts the caller's listener on every child of
 * view and fills the labels. showWindow refills them before each display, and setCheckStatus moves
 * the tick. The day rows must sit at children 2 to 8 of view.
 */
package com.ixvevel.qqsd.match.score;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.BaseStylePopupWindow;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class SelectDate extends BaseStylePopupWindow {

	private long firstDate;

	public SelectDate(Context context, View.OnClickListener listener, long firstDate, String initDate) {

		super(context);
		Calendar calendar = Calendar.getInstance();
		
		
		// A base time before 2016 is not used. It falls back to the device clock, and if that is
		// also before 2016, to initDate parsed as yyyy-MM-dd HH:mm:ss. If the parse fails, the
		// device time is kept.
		calendar.setTime(new Date(firstDate));
		if(calendar.get(Calendar.YEAR)<2016){
			firstDate = System.currentTimeMillis();
			calendar.setTime(new Date(firstDate));
			if(calendar.get(Calendar.YEAR)<2016){
				try {
					firstDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(initDate).getTime();
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
		
		this.firstDate = firstDate;
		
		if (listener != null && view instanceof ViewGroup) {
			int childCount = ((ViewGroup) view).getChildCount();
			for (int i = 0; i < childCount; i++) {
				View v = ((ViewGroup) view).getChildAt(i);
				v.setOnClickListener(listener);
			}

			for (int i = 0; i < 7; i++) {
				View contentView = ((ViewGroup) view).getChildAt(i + 2);
				SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日    E");
				// Row i shows the day i*86,400,000 ms before the base, so i=6 is six days earlier.
				// The trailing long literal makes the last multiplication long.
				Date date = new Date(firstDate - i * 3600 * 24 * 1000l);
				// The weekday prefix in the formatted text is replaced by its short form before
				// display.
				String format = sdf.format(date);
				((CheckBox) contentView.findViewById(R.id.tv_date)).setText(format.replace("星期", "周"));
			}
		}
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}

	@Override
	public void showWindow(View anchor) {

		for (int i = 0; i < 7; i++) {
			View contentView = ((ViewGroup) view).getChildAt(i + 2);
			SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日    E");
			Date date = new Date(firstDate - i * 3600 * 24 * 1000l);
			String format = sdf.format(date);
			((CheckBox) contentView.findViewById(R.id.tv_date)).setText(format.replace("星期", "周"));
		}

		super.showWindow(anchor);
	}

	/**
	 * The checkbox and the tick are set only on row index. Any index outside 0-6 clears all seven.
	 */
	public void setCheckStatus(int index) {
		for (int i = 0; i < 7; i++) {
			View contentView = ((ViewGroup) view).getChildAt(i + 2);
			((CheckBox) contentView.findViewById(R.id.tv_date)).setChecked(index == i);
			contentView.findViewById(R.id.iv_check).setVisibility(index == i ? View.VISIBLE : View.GONE);
		}
	}

	@Override
	protected int setView() {
		return R.layout.view_select_date;
	}
}
