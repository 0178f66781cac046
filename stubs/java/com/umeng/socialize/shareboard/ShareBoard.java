// Stand-in for Umeng share's ShareBoard (share SDK, not served on Maven Central): a bottom popup
// listing the entries (platforms and custom buttons); a tap closes it and reports the entry.
package com.umeng.socialize.shareboard;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.utils.ShareBoardlistener;

import java.util.List;

/**
 * Shows every entry in one weighted row of text items with optional drawable icons, unlike Umeng's
 * board, which pages entries in a grid with an indicator; of the config only the title, cancel
 * button and background colour are used, and a tap dismisses the popup before calling the
 * listener.
 */
public class ShareBoard extends PopupWindow {

    public ShareBoard(Activity activity, List<SnsPlatform> platforms, ShareBoardConfig config, final ShareBoardlistener listener) {
        super(activity);
        int pad = (int) (12 * activity.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(activity);
        LinearLayout panel = new LinearLayout(activity);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(config.shareboardBackgroundColor);
        panel.setPadding(pad, pad, pad, pad);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (config.titleText != null) {
            TextView title = new TextView(activity);
            title.setText(config.titleText);
            title.setGravity(Gravity.CENTER);
            panel.addView(title);
        }
        LinearLayout row = new LinearLayout(activity);
        row.setGravity(Gravity.CENTER);
        for (final SnsPlatform platform : platforms) {
            TextView item = new TextView(activity);
            item.setText(platform.mShowWord);
            item.setGravity(Gravity.CENTER);
            item.setPadding(pad, pad, pad, pad);
            int icon = platform.mIcon == null ? 0
                    : activity.getResources().getIdentifier(platform.mIcon, "drawable", activity.getPackageName());
            if (icon != 0) item.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    if (listener != null) listener.onclick(platform, platform.mPlatform);
                }
            });
            row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        panel.addView(row);
        if (config.cancelButtonVisible) {
            TextView cancel = new TextView(activity);
            cancel.setText(config.cancelButtonText);
            cancel.setGravity(Gravity.CENTER);
            cancel.setPadding(pad, pad, pad, pad);
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            panel.addView(cancel);
        }

        setContentView(root);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setFocusable(true);
        setOutsideTouchable(true);
    }
}
