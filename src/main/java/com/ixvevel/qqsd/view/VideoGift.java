/*
 * Shows one gift row, a picture, a gift name and a label, by inflating myvideogift directly into
 * this layout; each constructor looks up the three children, which setGiftData then fills.
 */
package com.ixvevel.qqsd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

public class VideoGift extends RelativeLayout {
    private TextView tvGiftname;
    private TextView tvGiftlable;
    private ImageView imGift;

    /**
     * This constructor calls init, so the child fields are set before setGiftData is used.
     */
    public VideoGift(Context context) {
        super(context);
        init(context);
    }
    public VideoGift(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);

    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.myvideogift, this);
        tvGiftname = (TextView) findViewById(R.id.tv_giftname);
        tvGiftlable = (TextView) findViewById(R.id.tv_giftlable);
        imGift = (ImageView) findViewById(R.id.im_gift);
    }

    public void setGiftData(String image, String name, String lablename) {
        tvGiftname.setText(name);
        // The label is prefixed with 送出, so "X" becomes "送出X" and a null label becomes "送出null".
        tvGiftlable.setText("送出"+lablename);
        // The image string is handed unchanged to the shared loader, which fills imGift.
        LoaderFactory.getLoader().loadImage(imGift, image);
    }
}
