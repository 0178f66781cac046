/*
 * Draws a row of ten point images and fills them from the left in proportion to a percentage.
 * Every ten percent lights one more point. For example, setProgress(57.5) gives 5 red points.
 */
package com.ixvevel.qqsd.bye.mastermatch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;

public class MasterRightPointView extends LinearLayout {
	int progress;

	ImageView[] ivImages = new ImageView[10];

	public MasterRightPointView(Context context) {
		super(context);
	}

	public MasterRightPointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.view_masterpoint, this, false);
		addView(view);

		int[] resIds = new int[] { R.id.iv_image1, R.id.iv_image2,
				R.id.iv_image3, R.id.iv_image4, R.id.iv_image5, R.id.iv_image6,
				R.id.iv_image7, R.id.iv_image8, R.id.iv_image9, R.id.iv_image10, };
		for (int i = 0; i < ivImages.length; i++) {
			ivImages[i] = (ImageView) view.findViewById(resIds[i]);
		}
	}

	public void setProgress(float percent) {
		// The float is cut down to whole tens, so 57.5 gives 5 and 9.9 gives 0; the loop below
		// still stops at ten images.
		int newProgress = (int) (percent / 10);
		// Images are redrawn only when the count changes. Because progress starts at 0, a first
		// call under 10 percent leaves the images as the layout drew them.
		if (progress != newProgress) {
			progress = newProgress;
			for (int i = 0; i < 10; i++) {
				if (i < progress) {
					ivImages[i].setImageResource(R.drawable.ic_point_master_red);
				} else {
					ivImages[i].setImageResource(R.drawable.ic_point_master_normal);
				}
			}
		}
	}
}
