/*
 * Loads two dimension resources once at class initialization, so the application context must
 * exist before first access.
 */
package com.ixvevel.qqsd.view.easyview;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;

public class RoundRectConstants {
    public static final float cornerRadius = App.getContext().getResources().getDimension(R.dimen.defaultCornerRadius);
    public static final float shapeLineWidth = App.getContext().getResources().getDimension(R.dimen.shapeLineWidth);
}
