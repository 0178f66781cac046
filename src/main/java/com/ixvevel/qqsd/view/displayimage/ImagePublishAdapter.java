/*
 * Grid adapter for the images chosen for publishing, plus an add-picture cell placed after the
 * last image. getCount adds that extra cell unless the list size equals Image_size. getView
 * inflates a fresh cell on every call and either draws the add button or loads the image: local
 * files go through ImageDisplayer, and items flagged isnet go through Universal Image Loader by
 * sourcePath. isShowAddItem marks the add cell as the index equal to the list size.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.model.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * 用于展示的所有图片
     */
    private List<ImageItem> mDataList = new ArrayList<>();
    /**
     * Defaults to 9. getCount compares against it only by equality: 9 items give 9 cells, 4 items
     * give 5, and a list longer than the limit still gets an add cell.
     */
    private int Image_size = 9;

    public ImagePublishAdapter(Context mContext, List<ImageItem> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    /**
     * 最多数量
     */
    public void setImageSize(int image_size) {
        Image_size = image_size;
    }

    @Override
    public int getCount() {
        // A null list still shows the single add cell.
        if (mDataList == null) {
            return 1;
        }
        if (mDataList.size() == Image_size) {
            return Image_size;
        } else {
            return mDataList.size() + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // At the limit items map one-to-one; otherwise too, like getView, which reads
        // mDataList.get(position) directly, and the add cell past the last image gives null.
        if (mDataList != null && mDataList.size() == Image_size) {
            ImageItem imageItem = mDataList.get(position);
            return imageItem;
        } else {
            if (mDataList != null && position >= 0 && position < mDataList.size()) {
                return mDataList.get(position);
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressLint("ViewHolder")
    public View getView(int position, View convertView, ViewGroup parent) {
        // No convertView reuse; a new cell is inflated for every position, which is why the
        // ViewHolder lint warning is suppressed.
        View convertViews = View.inflate(mContext, R.layout.item_image_publish_item, null);
        ImageView imageView = (ImageView) convertViews.findViewById(R.id.item_grid_image);

        // The add cell is the index equal to the list size, so when the list is full (count equals
        // size) no position reaches it.
        if (isShowAddItem(position)) {
            imageView.setImageResource(R.drawable.btn_add_pic);
            imageView.setBackgroundResource(R.color._E1E1E1);
            return convertViews;
        } else {
            ImageItem image = mDataList.get(position);
            // isnet chooses the loader: local items use thumbnail and source paths, network items
            // load sourcePath as a URL.
            if (!image.isnet) {
                ImageDisplayer.getInstance(mContext).displayBmp(imageView, image.thumbnailPath, image.sourcePath);
            } else {
                ImageLoader.getInstance().displayImage(image.sourcePath, imageView, null, null);
            }
        }
        return convertViews;
    }

    /**
     * A null list counts as size 0, so position 0 becomes the add cell.
     */
    private boolean isShowAddItem(int position) {
        int size = mDataList == null ? 0 : mDataList.size();
        return position == size;
    }

}
