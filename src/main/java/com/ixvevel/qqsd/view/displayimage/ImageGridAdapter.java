/*
 * Grid adapter that shows a list of image thumbnails and marks selected ones with a numbered
 * badge. When the take-photo flag is on, position 0 shows a fixed camera drawable instead of that
 * item's thumbnail. setnotifyData rewrites the badge numbers of selected items from an ordered
 * selection list, then refreshes the grid. getView reuses recycled cells through a ViewHolder kept
 * in the view tag, and resets every selection-dependent property on each call.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.model.ImageItem;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * 用于展示的所有图片（包括拍照图片入口）
     */
    private List<ImageItem> mDataList;
    /**
     * When true, position 0 draws the take-photo drawable instead of a thumbnail; the item at
     * index 0 is still read from mDataList, and its isSelected state still drives the badge.
     */
    private boolean isShowTakePhotoPicture = false;

    public ImageGridAdapter(Context mContext, List<ImageItem> mDataList) {
        this.mContext = mContext;
        this.mDataList = mDataList;
    }

    public void setShowTakePhotoPicture(boolean isShowTakePhotoPicture) {
        this.isShowTakePhotoPicture = isShowTakePhotoPicture;
    }


    /**
     * Each selected item gets seletedIndex set to its 1-based position in list_selected, matched
     * by sourcePath; an item equal to list_selected.get(2) gets 3. Selected items not found in
     * list_selected keep their old number, and unselected items are left unchanged.
     */
    public void setnotifyData(List<ImageItem> list_selected) {
        // 遍历、获取图片的次序位置
        for (ImageItem imageItem : mDataList) {
            if (imageItem.isSelected) {
                for (int i = 0; i < list_selected.size(); i++) {
                    if (list_selected.get(i).sourcePath.equals(imageItem.sourcePath)) {
                        imageItem.seletedIndex = i + 1;
                        break;
                    }
                }

            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no cells.
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated only when there is no recycled view; otherwise the holder saved
        // in the tag is reused, which avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.item_image_numberchoose_item, null);
            holder = new ViewHolder();
            holder.ivImage = (ImageView) convertView.findViewById(R.id.image);
            holder.vSelected = convertView.findViewById(R.id.image_selected_num_bg);
            holder.tvSelectedNum = (TextView) convertView.findViewById(R.id.tv_imgchoose_num);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageItem image = mDataList.get(position);
        // The take-photo cell only replaces the image; the selection block below still runs for
        // it.
        if (isShowTakePhotoPicture && position == 0) {
            if (position == 0) {
                holder.ivImage.setImageResource(R.drawable.img_takephoto);
                holder.ivImage.setBackgroundResource(R.color._E1E1E1);
            }
        } else {
            ImageDisplayer.getInstance(mContext).displayBmp(holder.ivImage, image.thumbnailPath, image.sourcePath);
        }

        // Both branches set visibility and alpha, because a recycled cell still carries the
        // previous item's state. Selected images are dimmed to half opacity under their order
        // number.
        if (image.isSelected) {
            holder.vSelected.setVisibility(View.VISIBLE);
            holder.tvSelectedNum.setText(String.valueOf(image.seletedIndex));
            holder.tvSelectedNum.setVisibility(View.VISIBLE);
            holder.ivImage.setAlpha(0.5f);
        } else {
            holder.tvSelectedNum.setVisibility(View.GONE);
            holder.vSelected.setVisibility(View.GONE);
            holder.ivImage.setAlpha(1.0f);
        }
        return convertView;
    }

    /**
     * Caches the three child views of one grid cell.
     */
    static class ViewHolder {
        ImageView ivImage;
        View vSelected;
        TextView tvSelectedNum;
    }
}
