/*
 * Lays out a post's images in a LinearLayout, one FlagImageView per URL, each sized to fit the
 * container width. All the work happens in onAddedView, since onBind is empty. setDatas keeps the
 * whole URL array, so tapping any image opens ImageScanActivity with that array and the tapped
 * image's position, which is stored as the view tag.
 */
package com.ixvevel.qqsd.chat.detail;

import android.graphics.Point;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.imageview.FlagImageView;

import java.util.Arrays;

/**
 * Description :<code>PostDetailImageAdapter</code>
 * Detail : 帖子详情中封装的图片
 */

public class PostDetailImageAdapter extends LinearLayoutAdapter<String> implements View.OnClickListener
{
    private String[] imgs;
    private int containerWidth;

    /**
     * Returns this for chaining. Call it before setDatas so that views added then are sized with
     * this width.
     */
    public PostDetailImageAdapter setContainerWidth(int containerWidth)
    {
        this.containerWidth = containerWidth;
        LogUitls.print("tttaa", "设置宽度为" + containerWidth);
        return this;
    }

    public PostDetailImageAdapter(@Nullable LinearLayout recyclerView)
    {
        // Uses the layout's current width, which is 0 if the layout has not been measured yet. The
        // fragment overrides it with setContainerWidth.
        this(recyclerView, recyclerView.getWidth());
    }

    public PostDetailImageAdapter(@Nullable LinearLayout recyclerView, int containerWidth)
    {
        super(recyclerView, R.layout.item_post_detail_img);
        setContainerWidth(containerWidth);
        LogUitls.print("tttaa",recyclerView.getWidth());
    }

    public void setDatas(String[] datas)
    {
        // The full array is kept so onClick can open the gallery with every image, not just the
        // tapped one.
        imgs = datas;
        super.setDatas(Arrays.asList(datas));
    }

    @Override
    public void onClick(View v)
    {
        // The tag holds the position set in onAddedView. The cast unboxes the Integer.
        int index = (int) v.getTag();
        ImageScanActivity.launch(mContext, imgs, index);
    }


    @Override
    public void onAddedView(BaseViewHolder holder,String item, int position)
    {
        FlagImageView flagImageView = (FlagImageView) holder.getView(R.id.iv_flag);
        // The natural size is read from the URL with getUrlImageSize. getNetworkImageViewWidth
        // then scales that size against containerWidth, and the image is centred with 5dp margins
        // above and below.
        Point point = Tools.getUrlImageSize(item);
        int width = point.x;
        int height = point.y;


        LinearLayout.LayoutParams layoutParams  = (LinearLayout.LayoutParams) flagImageView.getLayoutParams();
        point = Tools.getNetworkImageViewWidth(width, height, containerWidth);
        layoutParams.width = point.x;
        layoutParams.height = point.y;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        int h = Tools.dip2px(mContext,5.0F);
        layoutParams.setMargins(0,h,0,h);
        flagImageView.setLayoutParams(layoutParams);


        flagImageView.setTag(position);
        flagImageView.setOnClickListener(this);
        LoaderFactory.getLoader().loadImage(flagImageView, item, ILoader.Options.create().setSizeType(2));
        flagImageView.setGifFlag(item);
    }

    @Override
    public void onBind(BaseViewHolder holder, String item, int position)
    {
    }
}
