/*
 * Renders each SingledoubleData row from one shared layout and reuses inflated rows through a
 * ViewHolder stored as the view's tag. It colors each row by its result string and shows a hit or
 * miss badge. Section headers, driven by each item's head type, appear only when the adapter is
 * built in home mode. The header's right-side view uses this adapter's onClick, which opens
 * DsSevenFragment. DsFragment builds the adapter in home mode and DsDetailFragment builds it
 * without.
 */
package com.ixvevel.qqsd.bye.singledouble;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.singledouble.SingledoubleItem.SingledoubleData;
import com.ixvevel.qqsd.bye.singledouble.seven.DsSevenFragment;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class DsItemAdapter extends BaseAdapter implements View.OnClickListener{
	List<SingledoubleData> mlist;
	private Context mContext;
	/**
	 * Both colors are resolved once in the constructor rather than for every row.
	 */
	final int colorThiem, colorAAAAA;
	/**
	 * When false, every row hides its section header whatever its head type.
	 */
	private boolean isSingleDoubleHome = true;

	public DsItemAdapter(Context context, List<SingledoubleData> mlist, boolean isSingleDoubleHome) {
		mContext = context;
		colorThiem = context.getResources().getColor(R.color._DD4A4A);
		colorAAAAA = context.getResources().getColor(R.color._AAAAAA);
		this.isSingleDoubleHome = isSingleDoubleHome;
		this.mlist = mlist;
	}
	
	@Override
	public int getCount() {
		// A null list is treated as empty, giving zero rows.
		return (mlist == null) ? 0 : mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		ViewHolder holder;
		// Inflation and view lookup happen only for new rows; a recycled row takes its holder back
		// from its tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_bye_ds, parent, false);
			holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_info);
			holder.tvHomeName = (TextView) convertView.findViewById(R.id.tv_home);
			holder.tvAwayName = (TextView) convertView.findViewById(R.id.tv_away);
			holder.tvHomeScore = (TextView) convertView.findViewById(R.id.tv_homescore);
			holder.tvAwayScore = (TextView) convertView.findViewById(R.id.tv_awayscore);
			holder.tvRate = (TextView) convertView.findViewById(R.id.tv_rate);
			holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
			holder.vBg = convertView.findViewById(R.id.rl_byeitem);
			holder.tvIsGuess = (TextView) convertView.findViewById(R.id.tv_ok);
			holder.vPersent = convertView.findViewById(R.id.tv_persent);
			holder.vHead = convertView.findViewById(R.id.ll_byeitem);

			holder.vRight = convertView.findViewById(R.id.tv_byerecent71);
			holder.tvHeadTitle = (TextView) convertView.findViewById(R.id.tv_headtitle);

			holder.vResult = convertView.findViewById(R.id.tv_result);
			holder.vFont = convertView.findViewById(R.id._10086);
			
			convertView.setTag(holder);
			view = convertView;
		} else {
			holder = (ViewHolder) convertView.getTag();
			view = convertView;
		}

		// Every bound field is set again for each position, because a recycled row keeps whatever
		// the previous item set on it.
		SingledoubleData data = mlist.get(position);
		holder.tvTitle.setText(data.league + " " + data.date);
		holder.tvHomeName.setText(data.home);
		holder.tvAwayName.setText(data.away);
		holder.tvHomeScore.setText(data.hscore);
		holder.tvAwayScore.setText(data.ascore);
		
		holder.vFont.setPadding(0, Tools.getDimen750Px(mContext, 6), 0, 0);
		holder.tvRate.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
		holder.tvRate.setText(data.calcresult + "数");
		holder.tvCount.setText(R.string.sindouble_advice_total_ball);

		int resIdBg = R.drawable.bye_shape_corner_bg;
		int color = colorThiem;
		// A result of "0" switches to the second background and the grey color. Any other value,
		// including null, keeps the default background and the theme color; the constant-first
		// equals form means a null result does not throw.
		if ("0".equals(data.result)) {
			resIdBg = R.drawable.bye_shape_corner_bg2;
			color = colorAAAAA;
		}
		holder.vBg.setBackgroundResource(resIdBg);
		holder.tvRate.setTextColor(color);
		holder.tvCount.setTextColor(color);

		// A result of "1" shows the first badge text and "0" shows the second, each with its own
		// filled background; any other value hides the badge.
		if ("1".equals(data.result)) {
			holder.tvIsGuess.setText("命\n中");
			holder.tvIsGuess.setVisibility(View.VISIBLE);
			holder.tvIsGuess.setBackgroundResource(R.drawable.bye_shape_corner_bg_fill);
		} else if ("0".equals(data.result)) {
			holder.tvIsGuess.setText("未\n中");
			holder.tvIsGuess.setVisibility(View.VISIBLE);
			holder.tvIsGuess.setBackgroundResource(R.drawable.bye_shape_corner_bg_fill2);
		} else {
			holder.tvIsGuess.setVisibility(View.GONE);
		}

		if(isSingleDoubleHome){
			final int headType = data.getHeadType();
			// Type 1 shows the header and wires its right-side view to this adapter's click
			// handler. Type 2 shows the header with that view hidden, and 0 hides the header. Any
			// other value leaves the header as the recycled row had it.
			switch (headType) {
				case 1:
					holder.vHead.setVisibility(View.VISIBLE);
					holder.vRight.setVisibility(View.VISIBLE);
					holder.vRight.setOnClickListener(this);
					holder.tvHeadTitle.setText(R.string.sindouble_advice_this_title);
					break;
				case 2:
					holder.vHead.setVisibility(View.VISIBLE);
					holder.vRight.setVisibility(View.GONE);
					holder.tvHeadTitle.setText(R.string.sindouble_advice_last_title);
					break;
				case 0:
					holder.vHead.setVisibility(View.GONE);
					break;
				default:
					break;
			}
		}else{
			holder.vHead.setVisibility(View.GONE);
		}
		
		// These two views are hidden for every row in both modes.
		holder.vResult.setVisibility(View.GONE);
		holder.vPersent.setVisibility(View.GONE);
		return view;
	}

	private static class ViewHolder {
		TextView tvTitle, tvHomeName, tvAwayName, tvHomeScore, tvAwayScore, tvRate, tvCount, tvIsGuess,tvHeadTitle;
		View vBg, vPersent, vHead,vRight,vResult,vFont;
	}

	@Override
	public void onClick(View v) {
		// Only the header's right-side view is given this listener in this adapter.
		LogUitls.printString("click", "click");
		AppLauncherUtils.startFragment(mContext, DsSevenFragment.class);
	}

}
