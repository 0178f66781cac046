package com.ixvevel.qqsd.usercenter.help;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.view.CircleView;

import java.util.List;

public class retroactionAdapter extends BaseAdapter {
	private Context mContext;
	private List<RetroactionObject> mListData;
	private LayoutInflater inflater;
	private int showtype = 1;

	public retroactionAdapter(Context context, List<RetroactionObject> objs, int showType) {
		this.inflater = LayoutInflater.from(context);
		mListData = objs;
		mContext = context;
		showtype = showType;
	}

	/**
	 * Replaces the backing list reference and redraws; the activity passes its own mlist each
	 * time.
	 */
	public void setNotItems(List<RetroactionObject> objetc) {
		mListData = objetc;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mListData == null ? 0 : mListData.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			vh = new ViewHolder();
			convertView = getInflateView(parent,R.layout.item_retroaction);
			vh.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			vh.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			vh.tvConcent = (TextView) convertView.findViewById(R.id.tv_content);
			vh.ivCheck = (ImageView) convertView.findViewById(R.id.im_check);
			vh.tvNewmsgnum = (CircleView) convertView.findViewById(R.id.tv_newmsgnum);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		RetroactionObject object = mListData.get(position);
		vh.tvName.setText(object.nickname);
		// addtime must have at least 16 characters, otherwise substring throws.
		vh.tvTime.setText(object.addtime.substring(0, 16));
		if("1".equals(object.type))
			vh.tvConcent.setText(object.content);
		else if("2".equals(object.type))
			vh.tvConcent.setText("发送了一张图片");
		else if("3".equals(object.type))
			vh.tvConcent.setText("发送了一段语音");
		else if("3".equals(object.type))
			vh.tvConcent.setText("发送了一段视频");

		// Text is always set; visibility is decided below from showtype and then overridden by the
		// count.
		vh.tvNewmsgnum.setText(object.newmsgnum);
		// Type 1 shows either the handled check or the unread badge; type 2 never shows the check.
		if ("1".equals(showtype + "")) {
			vh.ivCheck.setVisibility("1".equals(object.handled) ? View.VISIBLE : View.GONE);
			vh.tvNewmsgnum.setVisibility("1".equals(object.handled) ? View.GONE : View.VISIBLE);
		} else if ("2".equals(showtype + "")) {
			vh.ivCheck.setVisibility(View.GONE);
			vh.tvNewmsgnum.setVisibility(View.VISIBLE);
		}
		// Runs last so a zero or empty count hides the badge regardless of showtype.
		if("0".equals(object.newmsgnum) || "".equals(object.newmsgnum))
			vh.tvNewmsgnum.setVisibility(View.GONE);
		return convertView;
	}

	public static class ViewHolder {
		TextView tvName, tvTime, tvConcent;
		CircleView tvNewmsgnum;
		ImageView ivCheck;
	}
}
