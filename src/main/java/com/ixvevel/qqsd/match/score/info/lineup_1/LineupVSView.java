/*
 * Compact player label inflated from view_lineup_vs2, holding a name, a shirt number and a
 * position text; setNameNum fills all three and picks home or away styling.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

public class LineupVSView extends LinearLayout {
	private TextView mtv_name;
	private TextView mtv_number;
	private TextView mtv_site;

	public LineupVSView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.view_lineup_vs2, this);
		mtv_name=(TextView) findViewById(R.id.tv_lineup_name);
		mtv_number=(TextView) findViewById(R.id.tv_lineup_number);
		mtv_site=(TextView) findViewById(R.id.tv_lineup_site);
	}

	/**
	 * isHome picks the red circle and reddish text colors, otherwise the blue circle and bluish
	 * colors; both colors are read from Resources on every call.
	 */
	public void setNameNum(String name, String number, String site, boolean isHome) {
		mtv_number.setBackgroundResource(isHome ? R.drawable.circle_lineup_red : R.drawable.circle_lineup_blue);
		Resources resources = getResources();
		mtv_number.setTextColor(isHome ? resources.getColor(R.color._DD4A4A) : resources.getColor(R.color._5882BA));
		mtv_name.setTextColor(isHome ? resources.getColor(R.color._BF9898) : resources.getColor(R.color._889FBE));
		mtv_name.setText(name);
		mtv_number.setText(number);
		mtv_site.setText(site);
	}

}
