/*
 * Shows empty and network-error messages in place of the other children of its parent, and brings
 * those children back when loading finishes. init inflates the status layout into this view. On
 * first use, setLayout sets a fixed top margin and a shared LayoutTransition. After that it hides
 * or restores sibling views, keeping each sibling's prior visibility in hiddenViews. The view must
 * be attached to a RelativeLayout or LinearLayout before any show method is called.
 */
package com.ixvevel.qqsd.view;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

import com.ixvevel.qqsd.R;

/**
 * 加载状态视图
 * 
 */
public class LoadStatusView extends RelativeLayout {
	/** 解析该类而来的根布局 */
	private RelativeLayout relStatus;
	/** 显示中间位置的提示文字 */
	private TextView tvMiddle;
	/** 顶部提示 */
	private TextView tvTop;
	/** 底部提示 */
	private TextView tvBottom;
	/** 空视图显示的提示文本 */
	private String emptyStr;
	/** 是否已经设置过布局参数 */
	private boolean isSetFlag = false;
	/** 被状态视图隐藏的兄弟视图及其原可见性 */
	private final Map<View, Integer> hiddenViews = new HashMap<View, Integer>();

	public LoadStatusView(Context context) {
		super(context);
		init();
	}

	public LoadStatusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public LoadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	@TargetApi(21)
	public LoadStatusView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init();
	}

	/**
	 * 必须在布局文件的已有的根视图中添加该视图（无论是线性布局还是相对布局），否则切换状态时将抛异常<br>
	 */
	private void init() {
		// Inflating with this as root but attachToRoot false gives relStatus layout params that
		// fit this view; addView below then attaches it.
		if (relStatus == null) {
			relStatus = (RelativeLayout) LayoutInflater.from(getContext())
					.inflate(R.layout.view_loadstatus, this, false);
		}

		tvMiddle = (TextView) relStatus.findViewById(R.id.tv_middle);
		tvTop = (TextView) relStatus.findViewById(R.id.tv_top);
		tvBottom = (TextView) relStatus.findViewById(R.id.tv_bottom);

		addView(relStatus);

		setGravity(Gravity.CENTER);
	}

	/**
	 * 设置空视图提示语
	 * 
	 * @param str
	 */
	public void setEmptyStr(String str) {
		emptyStr = str;
	}

	/**
	 * 设置点击重新加载监听<br>
	 * 该监听只能在错误状态下才是用，其余的状态不可用，避免点击事件导致界面隐藏
	 * 
	 * @param l
	 */
	public void setReloadListener(OnClickListener l) {
		tvBottom.setOnClickListener(l);
	}

	/**
	 * 设置模板布局
	 * 
	 * @param flag
	 */
	private void setLayout(boolean flag) {
		// getParent is cast without a check, so this works only once the view has a parent, and
		// any parent type other than the two below throws on the first call.
		ViewGroup viewGp = (ViewGroup) getParent();
		if (!isSetFlag) {
			/* 初始执行一次 */
			isSetFlag = true;
			viewGp.getTop();
			if (viewGp instanceof RelativeLayout) {
				/* 父布局是相对布局 */
				LayoutParams rlParams = (RelativeLayout.LayoutParams) getLayoutParams();
				rlParams.topMargin = (int) getResources().getDimension(R.dimen.n293px);
				setLayoutParams(rlParams);
			} else if (viewGp instanceof LinearLayout) {
				/* 父布局是线性布局 */
				LinearLayout.LayoutParams llParams = (LinearLayout.LayoutParams) getLayoutParams();
				llParams.topMargin = (int) getResources().getDimension(R.dimen.n293px);
				setLayoutParams(llParams);
			} else {
				/* 父布局是其他布局 */
				throw new RuntimeException("The parent view only can be RelativeLayout or LinearLayout.");
			}

			// The parent and this view share one LayoutTransition instance, so the visibility
			// changes below animate in both.
			LayoutTransition lt = new LayoutTransition();
			viewGp.setLayoutTransition(lt);
			setLayoutTransition(lt);
		}

		if (flag) {
			for (int i = 0, len = viewGp.getChildCount(); i < len; i++) {
				/* 显示状态视图时隐藏父布局中的其他子视图，反之恢复显示 */
				View childAt = viewGp.getChildAt(i);
				// Children holding a view with id status_root are skipped. Already-GONE children
				// are not recorded, so a second show call keeps the first recorded visibilities,
				// and a restore leaves views that were hidden from the start alone.
				if (childAt.findViewById(R.id.status_root) == null && childAt.getVisibility() != GONE) {
					hiddenViews.put(childAt, childAt.getVisibility());
					childAt.setVisibility(GONE);
				}
			}
		} else {
			for (Map.Entry<View, Integer> entry : hiddenViews.entrySet()) {
				entry.getKey().setVisibility(entry.getValue());
			}
			// Clearing the map stops a later restore from reapplying stale visibilities.
			hiddenViews.clear();
		}

		relStatus.setVisibility(flag ? VISIBLE : GONE);
		relStatus.bringToFront();

		requestLayout();
		postInvalidate();
	}

	/**
	 * 显示完成状态
	 */
	public void showFinish() {
		setLayout(false);
	}

	/**
	 * 显示加载中状态
	 */
	public void showLoading() {
		// Behaves like showFinish: the status layout is hidden and the siblings are restored.
		setLayout(false);
	}

	/**
	 * 显示数据为空
	 */
	public void showEmpty() {
		setLayout(true);
		tvTop.setVisibility(View.INVISIBLE);
		// emptyStr is whatever setEmptyStr last set. tvBottom stays invisible here, so its reload
		// listener can only be clicked in the error state.
		tvMiddle.setText(emptyStr);
		tvMiddle.setVisibility(View.VISIBLE);
		tvBottom.setVisibility(View.INVISIBLE);
	}

	/**
	 * 显示无网络状态
	 */
	public void showError() {
		setLayout(true);
		tvTop.setVisibility(View.VISIBLE);
		tvMiddle.setText("请检查网络或重新选择wifi");
		tvMiddle.setVisibility(View.VISIBLE);
		tvBottom.setVisibility(View.VISIBLE);
	}
}
