/*
 * Holds a pair of odds strings with a two-slot selection, where slot 0 picks win and every other
 * state yields lost. getBackRate turns the chosen odd into a whole-number percentage.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.send;

import com.ixvevel.qqsd.lib.utils.convert.NumberUtil;

import java.io.Serializable;

public class GVOddBaseItem implements Serializable{
	public String win, lost;
	private boolean[] selIndex = { false, false };

	public boolean isSelectAt(int index) {
		return selIndex[index];
	}

	public boolean isAnySelect() {
		return selIndex[0] || selIndex[1];

	}

	/** 获取 选中的赔率，若未选中则返回 lost */
	public String getSelectOdd() {
		if (selIndex[0])
			return win;
		else
			return lost;
	}

	public String getBackRate() {
		// An odd of 1.85 gives 185.0, which is formatted as "185%".
		return String.format("%.0f%%",
				NumberUtil.convertToFloat(getSelectOdd()) * 100);
	}

	public boolean[] getSelIndex() {
		return selIndex;
	}

	public boolean getSelAt(int index) {
		return selIndex[index];
	}


	public void clearSelection() {
		selIndex[0] = selIndex[1] = false;
	}
}
