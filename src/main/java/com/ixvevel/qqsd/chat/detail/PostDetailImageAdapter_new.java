/*
 * Binds a list of image URLs as equal square thumbnails. Each cell stores its position as a tag,
 * and a tap opens ImageScanActivity over the whole list, starting at that position.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.imageview.FlagImageView;

import java.util.List;

/**
 * 贴子详情的图片
 */
public class PostDetailImageAdapter_new extends SuperAdapter<String> implements View.OnClickListener {

    private Context mContext;
    int contentWidth;

    public PostDetailImageAdapter_new(Context cxt, List<String> items) {
        super(cxt, items, R.layout.item_post_detail_img);
        mContext = cxt;

        // Three cells share the screen width that is left after subtracting a fixed scaled margin.
        // With a 1080 pixel screen and a 180 pixel margin, each side becomes 300.
        contentWidth = (AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(156))/3;
    }

    @Override
    protected void onBind(BaseViewHolder holder, String o, int position) {
        FlagImageView view = holder.getView(R.id.iv_flag);
        view.setTag(R.id.tag_first, position);
        view.setOnClickListener(this);
        LoaderFactory.getLoader().loadImage(view, o, ILoader.Options.create().setSizeType(2));
        view.setGifFlag(o);
        view.getLayoutParams().width = contentWidth;
        view.getLayoutParams().height = contentWidth;
    }

    @Override
    public void onClick(View v) {
        // Reads back the index that onBind stored. The cast assumes every clicked view was bound
        // by this adapter.
        int pos = (int) v.getTag(R.id.tag_first);
        ImageScanActivity.launch(mContext, mList, pos);
    }
}
