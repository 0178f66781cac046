/*
 * Shows a lineup entry as a name beside a number badge. Both texts stay invisible until setNameNum
 * fills them and picks one of two colour schemes by its boolean.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

public class LineupPeople extends LinearLayout {

	private TextView tvName;

	private TextView tvNumber;

	public LineupPeople(Context context) {
		super(context);

		LayoutInflater.from(context).inflate(R.layout.view_lineup_people, this);

		tvName = (TextView) findViewById(R.id.tv_lineup_name);
		tvNumber = (TextView) findViewById(R.id.tv_lineup_number);

		tvName.setVisibility(View.INVISIBLE);
		tvNumber.setVisibility(View.INVISIBLE);
	}

	public void setNameNum(String name, String num, boolean b) {
		tvName.setVisibility(View.VISIBLE);
		tvNumber.setVisibility(View.VISIBLE);

		// Spaces are removed from the name before display, so name must not be null.
		tvName.setText(name.replace(" ", ""));
		// b picks the name colour, badge drawable and number colour together, so each value gives
		// one consistent set.
		tvName.setTextColor(b ? getResources().getColor(R.color._BF9898) : getResources().getColor(R.color._889FBE));

		tvNumber.setText(num);
		tvNumber.setBackgroundResource(b ? R.drawable.circle_lineup_red : R.drawable.circle_lineup_blue);
		tvNumber.setTextColor(b ? getResources().getColor(R.color._DD4A4A) : getResources().getColor(R.color._5882BA));
	}
}
