/*
 * Vertical list of vote rows built from VotesItem objects. setDatas inflates one row per item,
 * uses the items' isvote flags to decide whether the list is open for voting or showing results,
 * and computes integer percentages from supportcount. Each row's icon carries its position as a
 * tag and the caller's click listener. refreshData(position) records a vote in place, recomputes
 * every percentage and replays the bar and text animations. Colors, animations and the holder list
 * are created by the first setDatas call, so setDatas with a non-null list must come before
 * refreshData, runAnimation or runTextAnimation.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * 投票控件，调用 VoteView.setDatas(List<VotesItem> list, OnClickListener listener) 传入数据，控件会自动适配
 */
public class VoteView extends LinearLayout {

	/**
	 * True while no item is voted. setDatas recomputes it and refreshData clears it, so a value
	 * set through setControlIsEnable lasts only until one of those runs.
	 */
	private boolean isControlEnable = true;
	int colorTheam;
	int colorGray;
	int colorLight;
	Animation animation;
	Animation animationBtn;
	Animation animationFadein;
	private boolean hasAnimation = true;
	private boolean hasHandIcon = true;
	/**
	 * One holder per row, in the same order as mVotesList; refreshData depends on this pairing by
	 * index.
	 */
	List<ViewHolder> mViewHoderList;
	List<VotesItem> mVotesList;
	private int total = 0;
	protected Context context;

	public VoteView(Context context) {
		this(context, null);
	}

	public VoteView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * No constructor calls init, so colors, animations and mViewHoderList stay null until setDatas
	 * first runs.
	 */
	public VoteView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	private void init(){
		setOrientation(LinearLayout.VERTICAL);
		colorTheam = getResources().getColor(R.color._FF8357);
		colorGray = getResources().getColor(R.color._AAAAAA);
		colorLight = getResources().getColor(R.color._FFE8CD);
		mViewHoderList = new ArrayList<ViewHolder>();
		// 动画效果
		animation = AnimationUtils.loadAnimation(context, R.anim.right_in);
		animationBtn = AnimationUtils.loadAnimation(context, R.anim.big_fadein);
		animationFadein = AnimationUtils.loadAnimation(context, R.anim.fade_in);
	}
	/**
	 * @return true为投票状态，false为查看结果
	 */
	public boolean isControlEnable() {
		return isControlEnable;
	}

	/**
	 * 设置是否为投票状态
	 * @param isControlEnable
	 */
	public void setControlIsEnable(boolean isControlEnable) {
		this.isControlEnable = isControlEnable;
	}
	/**
	 * 设置是否显示手形图标
	 * @param hasHandIcon
	 */
	public void setHasHandIcon(boolean hasHandIcon) {
		this.hasHandIcon = hasHandIcon;
	}

	public void setHasAnimation(boolean hasAnimation) {
		this.hasAnimation = hasAnimation;
	}

	public List<VotesItem> getVoteItems() {
		return mVotesList;
	}

	/**
	 * The list is kept by reference, so changes made by refreshData show in the caller's items. A
	 * null list is stored and the method returns with the old rows still on screen.
	 */
	public void setDatas(List<VotesItem> list, OnClickListener listener) {
		mVotesList = list;
		if (list == null)
			return;
		if (mViewHoderList == null)
			init();
		else
			mViewHoderList.clear();
		this.removeAllViews();
		int count = 0;
		// Voting stays open only if every isvote equals "0"; any other value, null included,
		// switches the whole list to results mode.
		isControlEnable = true;
		for (VotesItem item : list) {
			if (!"0".equals(item.isvote)) {
				isControlEnable = false;
				break;
			}
		}
		countDatas();
		for (VotesItem item : list) {
			View view = View.inflate(context, R.layout.item_chat_vote, null);
			addView(view);
			ViewHolder holder = new ViewHolder();
			mViewHoderList.add(holder);
			holder.tvTitle = (TextView) view.findViewById(R.id.tv_vote);
			holder.tvPercentView = (TextView) view
					.findViewById(R.id.tv_statistics);
			holder.viewLeft = view.findViewById(R.id.view_persent);
			holder.viewRight = view.findViewById(R.id.view_persent2);
			holder.imageView = (ImageView) view
					.findViewById(R.id.imageViewGood);
			holder.tvTitle.setText(item.item);
			Tools.changeTextToFace(holder.tvTitle);
			if (isControlEnable) {
				holder.tvPercentView.setText("");
			}else {
				// In results mode the bar split follows the percentage, and voted items use the
				// theme color while the rest use the light and gray colors.
				holder.tvPercentView.setText(item.precent + "%");
				setWeight(holder.viewLeft, holder.viewRight, item.precent);
				if ("0".equals(item.isvote)) {
					holder.imageView.setImageResource(R.drawable.chat_ungood);
					holder.viewLeft.setBackgroundColor(colorLight);
					holder.tvPercentView.setTextColor(colorGray);
				} else {
					holder.imageView.setImageResource(R.drawable.chat_good);
					holder.viewLeft.setBackgroundColor(colorTheam);
					holder.tvPercentView.setTextColor(colorTheam);
				}
			}
			// The tag is the row's position, boxed as an Integer, so one shared listener can tell
			// which row was tapped.
			holder.imageView.setTag(count++);
			holder.imageView.setOnClickListener(listener);
			// Every bar starts hidden. It is shown by runAnimation after 100 ms, or at once when
			// animation is off, but only in results mode.
			holder.viewLeft.setVisibility(View.GONE);

			if (hasHandIcon) {
				holder.imageView.setVisibility(View.VISIBLE);
			} else {
				holder.imageView.setVisibility(View.GONE);
			}

		}
		if (hasAnimation) {
			if (!isControlEnable) {
				postDelayed(new Runnable() {

					@Override
					public void run() {
						runAnimation();
					}
				}, 100);
			}
		} else {
			if (!isControlEnable) {
				setViewsVisibility(View.VISIBLE);
			} else {
				setViewsVisibility(View.GONE);
			}

		}

	}
	
	/**
	 * The two weights always add up to 100, so 40 gives 40 and 60. Both views must carry
	 * LinearLayout.LayoutParams, or the casts throw.
	 */
	public void setWeight(View viewLeft,View viewRight,float progress) {
		LayoutParams lpLeft = (LayoutParams) viewLeft.getLayoutParams();
		LayoutParams lpRight = (LayoutParams) viewRight
				.getLayoutParams();
		lpLeft.weight = progress;
		lpRight.weight = 100 - progress;
		viewLeft.setLayoutParams(lpLeft);
		viewRight.setLayoutParams(lpRight);
	}

	/**
	 * Integer division truncates, so counts 1, 1, 1 give 33 each and sum to 99. When total is 0,
	 * the old precent values are left unchanged.
	 */
	private void countDatas(){
		total = 0;
		for (VotesItem item : mVotesList) {
			total += item.supportcount;
		}
		if (total!=0) {
			for (VotesItem item : mVotesList) {
				item.precent = (item.supportcount * 100 / total);
			}
		}
	}
	public int getTotal() {
		return total;
	}
	
	/**
	 * position indexes both lists and must be in range. Every row is repainted with its new
	 * percentage and bar split, and isControlEnable turns false once any item is voted.
	 */
	public void refreshData(int position){
		mVotesList.get(position).supportcount += 1;
		mVotesList.get(position).isvote = "1";
		LogUitls.print(position);
		countDatas();
		LogUitls.print("aa",mVotesList);
		int count = 0;
		for (VotesItem item : mVotesList) {
			ViewHolder holder = mViewHoderList.get(count++);
			holder.tvPercentView.setText(item.precent + "%");
			if ("0".equals(item.isvote)) {
				holder.imageView.setImageResource(R.drawable.chat_ungood);
				holder.viewLeft.setBackgroundColor(colorLight);
				holder.tvPercentView.setTextColor(colorGray);
			} else {
				holder.imageView.setImageResource(R.drawable.chat_good);
				isControlEnable = false;
				holder.viewLeft.setBackgroundColor(colorTheam);
				holder.tvPercentView.setTextColor(colorTheam);
			}
			setWeight(holder.viewLeft, holder.viewRight, item.precent);
		}
		// Only the tapped icon plays the button animation; runAnimation also makes every bar
		// visible, since bars stay hidden in voting mode.
		mViewHoderList.get(position).imageView.startAnimation(animationBtn);
		runAnimation();
		runTextAnimation();
	}

	private void setViewsVisibility(int visibility) {
		for (ViewHolder holder : mViewHoderList) {
			holder.viewLeft.setVisibility(visibility);
		}
	}

	/**
	 * The same Animation instance is started on every bar, so all bars play it together.
	 */
	public void runAnimation() {
		for (ViewHolder holder : mViewHoderList) {
			holder.viewLeft.setVisibility(View.VISIBLE);
			holder.viewLeft.startAnimation(animation);
		}
	}
	public void runTextAnimation() {
		for (ViewHolder holder : mViewHoderList) {
			holder.tvPercentView.startAnimation(animationFadein);
		}
	}

	private class ViewHolder {
		TextView tvTitle;
		TextView tvPercentView;
		View viewLeft;
		View viewRight;
		ImageView imageView;
	}

	/**
	 * isvote "0" means not voted and any other value counts as voted; precent is derived by
	 * countDatas from supportcount.
	 */
	public static class VotesItem {
		public String isvote;
		public int precent;
		public int supportcount;
		public String item;
		public String itemid;
	}
}
