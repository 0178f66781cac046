/*
 * Bare View subclass with only the attribute-set constructor and no drawing or state of its own.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class LineupView extends View {

	public LineupView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
	}
}
