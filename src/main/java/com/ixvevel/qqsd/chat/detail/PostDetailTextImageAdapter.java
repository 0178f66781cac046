/*
 * Lays out a post body of mixed text and picture blocks directly into a LinearLayout, using layout
 * index 0 for pictures and 1 for text. Text blocks are filled in onBind, while pictures are sized,
 * tagged and loaded in onAddedView against the width from setContainerWidth. Each picture's tag is
 * its order among the added pictures. onClick uses that tag as an index into the array given to
 * setStrings to open the image viewer.
 */
package com.ixvevel.qqsd.chat.detail;

import android.graphics.Point;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.imageview.FlagImageView;

/**
 * 贴子详情文本与图片block 的混合Adapter
 */
public class PostDetailTextImageAdapter extends LinearLayoutAdapter<ImageContentManager.ContentItem> implements View.OnClickListener {


    private int containerWidth;
    /**
     * Next picture index, incremented once for each picture view added.
     */
    int count = 0;

    public PostDetailTextImageAdapter(@Nullable LinearLayout listContainerV) {
        super(listContainerV, null, new IMultiItemViewType<ImageContentManager.ContentItem>() {
            @Override
            public int[] createLayoutIds() {
                return new int[]{
                        R.layout.item_post_detail_img,
                        R.layout.item_post_detail_text
                };
            }

            @Override
            public int getLayoutIDsIndex(ImageContentManager.ContentItem item, int position) {
                if (item.isPicture()) {
                    return 0;
                }
                return 1;
            }
        });
    }

    /**
     * Must be called before views are added, since onAddedView sizes pictures from this width.
     */
    public PostDetailTextImageAdapter setContainerWidth(int containerWidth) {
        this.containerWidth = containerWidth;
        LogUitls.print("tttaa","设置宽度为"+containerWidth);
        return this;
    }

    String[] strings;

    /**
     * Should list the picture URLs in the same order the pictures are added, so that a tag indexes
     * the right one.
     */
    public PostDetailTextImageAdapter setStrings(String[] strings) {
        this.strings = strings;
        return this;
    }

    @Override
    public void onClick(View v) {
        int pos = (int) v.getTag();
        ImageScanActivity.launch(mContext, strings, pos);
    }



    @Override
    public void onBind(BaseViewHolder holder, ImageContentManager.ContentItem item, int position) {
        switch (holder.getLayoutResId()) {
            // Pictures are set up in onAddedView, so nothing is bound here.
            case R.layout.item_post_detail_img:

                break;
            case R.layout.item_post_detail_text:
                TextView view = holder.getView(R.id.textView);
                view.setText(item.content);
                Tools.changeTextToFace(view);
                break;
        }

    }

    @Override
    public void onAddedView(BaseViewHolder holder, ImageContentManager.ContentItem item, int position) {

        if (item.isPicture()) {

            FlagImageView view = (FlagImageView) holder.getView(R.id.iv_flag);
            // The natural size is read from the URL, then fitted to containerWidth to get the
            // view's pixel size.
            Point wh = Tools.getUrlImageSize(item.content);
            int w = wh.x;
            int h = wh.y;
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            Point point1 = Tools.getNetworkImageViewWidth(w, h, containerWidth);
            params.width = point1.x;
            params.height = point1.y;
            // Centred, with 5dp above and below converted to pixels for this context.
            params.gravity = Gravity.CENTER_HORIZONTAL;
            int p = Tools.dip2px(mContext, 5);
            params.setMargins(0, p, 0, p);
            view.setLayoutParams(params);

            // Tags run 0, 1, 2 in the order pictures are added, skipping text blocks.
            view.setTag(count++);
            view.setOnClickListener(this);
            LoaderFactory.getLoader().loadImage(view, item.content, ILoader.Options.create().setSizeType(2));
            view.setGifFlag(item.content);


        }
    }
}
