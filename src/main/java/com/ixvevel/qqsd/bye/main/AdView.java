/*
 * Builds one discovery ad view from a BaseAppGoItem. It inflates item_bye_ad, loads the item's
 * image with rounded corners and sets its title. A tap on the image logs a statistics event, then
 * runs the item's action through AppGoManager. Callers add getRootView to their own layout.
 */
package com.ixvevel.qqsd.bye.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;

public class AdView implements View.OnClickListener {

    View rootView;
    ImageView imageView;
    TextView tvTitle;
    BaseAppGoItem item;
    Context context;

    public AdView(Context context, BaseAppGoItem item) {
        this.item = item;
        this.context = context;
        rootView = ViewUtils.getInflateView(context, R.layout.item_bye_ad);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        tvTitle = (TextView) rootView.findViewById(R.id.textView);
        // Only the image gets the click listener, so taps on the title do nothing.
        imageView.setOnClickListener(this);
        LoaderFactory.getLoader().loadImage(imageView, item.img, ILoader.Options.create().setRound(true));
        tvTitle.setText(item.title);
    }

    public View getRootView(){
        return rootView;
    }

    @Override public void onClick(View v) {
        DataStatisticsUtils.onEvent(context, "发现", "发现-头图");
        AppGoManager.create(context).setAction(item).startAction();
    }
}
