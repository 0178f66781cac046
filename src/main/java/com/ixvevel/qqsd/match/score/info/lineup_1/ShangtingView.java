/*
 * Builds a vertical injury table from LineupItem.Shangbing records: a title row, then for each
 * record a divider and a body row with player, role, reason and missed games. Rows with influence
 * data get a clickable icon that opens one shared InfluenceDialog with that player's name, role
 * and influence list.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

import java.util.List;

public class ShangtingView extends LinearLayout implements View.OnClickListener {

	InfluenceDialog influenceDialog;

	public ShangtingView(Context context) {
		super(context);
		init();
	}

	public ShangtingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		this.setOrientation(VERTICAL);
	}

	public void setDatas(List<LineupItem.Shangbing> list) {
		// A null list returns before anything is removed, so the previous rows stay.
		if (list == null) {
			return;
		}
		// Each call rebuilds the table, so repeated calls replace rows instead of appending.
		this.removeAllViews();
		this.addView(LayoutInflater.from(getContext()).inflate(R.layout.item_analyse_shangting_title, this, false));
		int[] tvIds = {R.id.tv_title, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4};
		for (LineupItem.Shangbing info : list) {
			this.addView(LayoutInflater.from(getContext()).inflate(R.layout.view_line_1_deep_new01, this, false));
			View body = LayoutInflater.from(getContext()).inflate(R.layout.item_analyse_shangting_body, this, false);
			this.addView(body);

			// Parallel to tvIds: text i goes into view i.
			String[] texts = {info.player, info.role, info.reason, info.game};
			for (int i=0; i<tvIds.length; i++) {
				TextView tv = (TextView) body.findViewById(tvIds[i]);
				tv.setText(texts[i]);
			}

			ImageView iv02 = (ImageView) body.findViewById(R.id.iv_image02);
			// influence must be non-null; an empty list hides both icons, and INVISIBLE still
			// keeps their space.
			if (info.influence.size() == 0) {
				iv02.setVisibility(View.INVISIBLE);
				ImageView iv01 = (ImageView) body.findViewById(R.id.iv_image01);
				iv01.setVisibility(View.INVISIBLE);
			} else {
				// The default tag holds the influence list and tag_first the player and role
				// joined by a comma; onClick reads both back.
				iv02.setTag(info.influence);
				iv02.setTag(R.id.tag_first, info.player + "," + info.role);
				iv02.setOnClickListener(this);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Created on the first click and reused for every later row.
		if (influenceDialog == null) {
			influenceDialog = new InfluenceDialog(getContext());
		}
		String playerAndRole = (String)v.getTag(R.id.tag_first);
		// Splitting on the comma is only correct when neither player nor role contains a comma;
		// one extra comma shifts the role, and the -1 limit keeps an empty role as an empty string.
		String[] split = playerAndRole.split(",", -1);
		influenceDialog.setDatas(split[0], split[1], (List<LineupItem.Influence>)v.getTag());
	}
}
