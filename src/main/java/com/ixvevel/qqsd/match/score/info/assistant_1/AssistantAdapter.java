/*
 * Binds a list of AssistantObject.Data records to rows of the item_cup_aide layout, one row per
 * record. Each row has a title line and three columns, and each column is a rate text over a
 * label. getView reuses rows through a ViewHolder that keeps the layout's original texts and
 * resets every row to them. It then lets the record's type pick the suffix set and whether labels
 * are replaced or hidden. The three rates are parsed to floats: getMaxNumIndex picks the column to
 * colour and isHasMax decides whether colouring happens at all.
 */
package com.ixvevel.qqsd.match.score.info.assistant_1;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class AssistantAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context mcontext;
	ImageLoader imageloader;
	DisplayImageOptions options;

	/**
	 * Backing list, read by position in getView and replaced whole by setcallItems; when it is
	 * null getCount reports zero rows.
	 */
	private ArrayList<AssistantObject.Data> data;
    /**
     * Title per record type, indexed by data1.type, so type must be 0 to 4 or the lookup throws.
     * Type 4 has a title but falls to the default case, so its columns keep the layout's texts.
     */
    String stringTitle[] = new String[] {"胜平负赔率","亚盘","大小球盘","角球盘","全场比分"};
	/**
	 * Suffixes appended after each rate, one array per type 0 to 3, in the column order win, draw,
	 * lose of rateData.
	 */
	String ouRate[] = new String[]{"%主胜","%平","%客胜"};
	String yaRate[] = new String[]{"%赢盘","%走盘","%输盘"};
	String dxRate[] = new String[]{"%大球","%走盘","%小球"};
	String jqRate[] = new String[]{"%高于","%等于","%低于"};


	public AssistantAdapter(Context context, ArrayList<AssistantObject.Data> data) {
		inflater = LayoutInflater.from(context);
		this.data = data;
		this.mcontext = context;
	}

	@Override
	public int getCount() {
		return data == null ? 0 : data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;	
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	public void setcallItems(ArrayList<AssistantObject.Data> data){
	        this.data = data;
            notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		ViewHolder holder ;
		View view = null;
		//判断列表当前项的缓存View是否为空
		if (null == convertView) {
			view = inflater.inflate(R.layout.item_cup_aide, null);
			//当缓存List中没有缓存View对象是，新建ViewHolder对象，用于保存item布局中的控件对象
			holder = new ViewHolder();
			holder.tvLable = (TextView) view.findViewById(R.id.tv_title);
			// Parallel id arrays: slot i of tvRate and slot i of tvmlabel belong to the same
			// column.
			int rateIds[] = new int[]{R.id.tv_001,R.id.tv_002,R.id.tv_003};
			int lableIds[] = new int[]{R.id.lable001,R.id.lable002,R.id.lable003};
			for (int i = 0; i < 3; i++){
				holder.tvRate[i] = (TextView) view.findViewById(rateIds[i]);
				holder.tvmlabel[i] = (TextView) view.findViewById(lableIds[i]);
				// Read right after inflation, before this method writes anything, so they hold the
				// layout's defaults.
				holder.rateText[i] = holder.tvRate[i].getText();
				holder.lableText[i] = holder.tvmlabel[i].getText();
			}
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		int red = mcontext.getResources().getColor(R.color._DD4A4A);
		int green = mcontext.getResources().getColor(R.color._2ABD54);
		int blue = mcontext.getResources().getColor(R.color._3465A6);
		int gray = mcontext.getResources().getColor(R.color._666666);
		int lightgray = mcontext.getResources().getColor(R.color._999999);
		// highlight colour of the highest rate, by its index
		int[] rateColors = {red, green, blue};
		AssistantObject.Data data1 = data.get(position);
		SpannableStringBuilder lable = new SpannableStringBuilder();
		int startIndex = stringTitle[data1.type].length();
		int endIndex = startIndex + data1.lable.length();
		lable.append(stringTitle[data1.type]).append(" 的比赛共");
		// When count equals the empty string the title shows 0 games instead of nothing.
		lable.append("".equals(data1.count)? "0":String.valueOf(data1.count)+"").append("场");

		holder.tvLable.setText(lable);
        // Indices 0 to 2 are the rates that get parsed and compared; indices 3 to 5 are read only
        // by type 2, as label texts.
        String rateData[] = new String[]{data1.winrate,data1.drawrate,data1.lostrate,data1.win,data1.draw,data1.lost};
        float num1 = StringUtil.string2Float(rateData[0]);
        float num2 = StringUtil.string2Float(rateData[1]);
        float num3 = StringUtil.string2Float(rateData[2]);
		// Ties keep the earlier column, e.g. rates 40, 40, 20 give maxIndex 0.
		int maxIndex = getMaxNumIndex(num1,num2,num3);
		int count = 0;
		// Every row starts from the inflated texts, visible labels and plain colours; the cases
		// below then fill in what their type shows.
		for (int i = 0; i < 3; i++){
			holder.tvRate[i].setText(holder.rateText[i]);
			holder.tvRate[i].setTextColor(gray);
			holder.tvmlabel[i].setText(holder.lableText[i]);
			holder.tvmlabel[i].setTextColor(lightgray);
			holder.tvmlabel[i].setVisibility(View.VISIBLE);
		}
		switch (data1.type) {
			case 0:
				count =0;
				for (int i = 0; i < 3; i++){
					// A column counts as zero only when its text is exactly "0"; "0.0" or an empty
					// string does not. Only when all three match does the row switch to the
					// dash-only display.
					if ("0".equals(rateData[i])) {
						++count;
					}
				}
				if (count == 3){
					for (int i = 0; i < 3; i++){
						holder.tvRate[i].setText("-"+ouRate[i]);
						holder.tvRate[i].setTextColor(gray);
					}
				} else {
					for (int i = 0; i < 3; i++){
						holder.tvRate[i].setText((("".equals(rateData[i])?"-":rateData[i])+ouRate[i]));
						// Colouring happens only when one rate is strictly largest and above zero;
						// otherwise the grey from the reset stays.
						if (isHasMax(num1,num2,num3)){
							if (maxIndex == i){
								holder.tvRate[maxIndex].setTextColor(rateColors[maxIndex]);
								holder.tvmlabel[maxIndex].setTextColor(rateColors[maxIndex]);
							} else {
								holder.tvRate[i].setTextColor(gray);
								holder.tvmlabel[i].setTextColor(lightgray);
							}

						}
					}
				}
				break;
			case 1:
				count =0;
				for (int i = 0; i < 3; i++){
					if ("0".equals(rateData[i])) {
						++count;
					}
				}
				if (count == 3){
					for (int i = 0; i < 3; i++){
						holder.tvRate[i].setText("-"+yaRate[i]);
						holder.tvRate[i].setTextColor(gray);
					}
				} else {
					for (int i = 0; i < 3; i++){
						holder.tvRate[i].setText((("".equals(rateData[i])?"-":rateData[i]) + yaRate[i]));
						// This type has no isHasMax check, so with tied top rates the first of
						// them is still coloured, e.g. 40, 40, 20 colours column 0.
						if (maxIndex == i){
							holder.tvRate[maxIndex].setTextColor(rateColors[maxIndex]);
							holder.tvmlabel[maxIndex].setTextColor(rateColors[maxIndex]);
						} else {
							holder.tvRate[i].setTextColor(gray);
							holder.tvmlabel[i].setTextColor(lightgray);
						}
					}
				}
				break;
			case 2:
				count =0;
				for (int i = 0; i < 3; i++){
					if ("0".equals(rateData[i])) {
						++count;
					}
				}
				if (count == 3){
					for (int i = 0; i < 3; i++){
						holder.tvRate[i].setText("-"+dxRate[i]);
						holder.tvRate[i].setTextColor(gray);
					}
				} else {
					for (int i = 0; i < 3; i++){
						holder.tvRate[i].setText((("".equals(rateData[i])?"-":rateData[i])+dxRate[i]));
						if(i==1){
							// Labels take the raw win, draw and lost values, and the middle one
							// gets a 球 suffix.
							holder.tvmlabel[i].setText(rateData[i+3] + "球");
						} else {
							holder.tvmlabel[i].setText(rateData[i+3]);

						}

						if (isHasMax(num1,num2,num3)){
							if (maxIndex == i){
								holder.tvRate[maxIndex].setTextColor(rateColors[maxIndex]);
								holder.tvmlabel[maxIndex].setTextColor(rateColors[maxIndex]);
							} else {
								holder.tvRate[i].setTextColor(gray);
								holder.tvmlabel[i].setTextColor(lightgray);
							}

						}
					}
				}
				break;
			case 3:
				count =0;
				for (int i = 0; i < 3; i++){
					if ("0".equals(rateData[i])) {
						++count;
					}
				}
				if (count == 3){
					for (int i = 0; i < 3; i++){
						// data1.mount goes after the comparison word, so each column reads rate,
						// 高于/等于/低于, then mount.
						holder.tvRate[i].setText("-"+jqRate[i]+data1.mount);
						holder.tvRate[i].setTextColor(gray);
					}
				} else {
					for (int i = 0; i < 3; i++){
						holder.tvRate[i].setText((("".equals(rateData[i])?"-":rateData[i])+jqRate[i]+data1.mount));
						if (isHasMax(num1,num2,num3)){
							if (maxIndex == i){
								holder.tvRate[maxIndex].setTextColor(rateColors[maxIndex]);
							} else {
								holder.tvRate[i].setTextColor(gray);
							}

						}
						// Labels are hidden only in this branch; in the all-zero branch above they
						// stay visible from the reset.
						holder.tvmlabel[i].setVisibility(View.GONE);
					}
				}
				break;

			default:
				break;
		}

		return view;
	}

	/**
	 * Stored as the row view's tag, so a recycled convertView returns its looked-up views without
	 * another findViewById.
	 */
	private static class ViewHolder {
		TextView tvLable;
		// texts from the layout, restored when the row is reused
		CharSequence rateText[] = new CharSequence[3];
		CharSequence lableText[] = new CharSequence[3];
		TextView tvRate[] = new TextView[3];
		TextView tvmlabel[] = new TextView[3];	
	}

	/**
	 * Returns the index of the first strictly largest value, because a later equal value does not
	 * replace it: (10, 30, 30) gives 1 and (0, 0, 0) gives 0.
	 */
	private int getMaxNumIndex(float... num) {
        int i = 0;
		float max = num[0];
		for (int j = 1; j < num.length; j++) {

			if (max < num[j]) {
				i = j;
				max = num[j];
			}
		}
		return i;
	}

	/**
	 * Returns true only when the largest value is above zero and occurs once. Starting from max 0,
	 * a larger value sets pass to 1 and an equal one clears it. So (30, 50, 30) gives true, and
	 * (40, 40, 20) gives false because the second 40 clears pass. All zeros or all negatives also
	 * give false.
	 */
	private boolean isHasMax(float... num) {
		float max = 0;
		int pass = 0;
		for (int j = 0; j < num.length; j++) {
			if (max <= num[j]) {
				if (max == num[j]) {
					pass = 0;
				} else {
					pass = 1;
					max = num[j];
				}
			}
		}
		if (pass != 0) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Returns the text unchanged unless it is null or made only of plain spaces, in which case it
	 * returns "-"; tabs and other whitespace count as content.
	 */
	private String setnull(String data) {
		String str = "-";
		if (data != null && !"".equals(data.replace(" ",""))) {
			str = data;
		}
		return str;
	}

	/**
	 * Same test as setnull, given as a boolean: true for null, empty or spaces-only text.
	 */
	private boolean isNull(String data) {
		boolean isNu = true;
		if (data != null && !"".equals(data.replace(" ",""))) {
			isNu = false;
		}
		return isNu;
	}
}
