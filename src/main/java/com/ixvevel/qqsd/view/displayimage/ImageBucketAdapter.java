/*
 * Supplies album rows to a list. Each row shows the bucket name, its count field, and the first
 * image in the bucket as a cover. Rows are inflated once and reused through a ViewHolder kept in
 * the view's tag. Covers load through the shared ImageDisplayer, which prefers an existing
 * thumbnail file over the source image.
 */
package com.ixvevel.qqsd.view.displayimage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.model.ImageBucket;
import com.ixvevel.qqsd.model.ImageItem;

import java.util.List;

/**
 * 相册文件夹列表：封面（文件夹里第一张图）、文件夹名、图片张数。
 */
public class ImageBucketAdapter extends BaseAdapter {
    private final Activity mContext;
    private final List<ImageBucket> mDataList;

    public ImageBucketAdapter(Activity context, List<ImageBucket> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Like getView, this indexes the list directly, so only positions below getCount are
        // valid.
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflates with the parent for layout params but does not attach, since the list view
            // adds the row itself.
            convertView = mContext.getLayoutInflater().inflate(R.layout.item_image_bucket, parent, false);
            holder = new ViewHolder();
            holder.ivCover = (ImageView) convertView.findViewById(R.id.iv_bucket_cover);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_bucket_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_bucket_count);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ImageBucket bucket = mDataList.get(position);
        holder.tvName.setText(bucket.bucketName);
        // Shows the stored count field, not the size of imageList.
        holder.tvCount.setText(String.valueOf(bucket.count));
        if (bucket.imageList != null && !bucket.imageList.isEmpty()) {
            ImageItem cover = bucket.imageList.get(0);
            ImageDisplayer.getInstance(mContext).displayBmp(holder.ivCover, cover.thumbnailPath, cover.sourcePath);
        } else {
            // A reused row would otherwise keep the previous bucket's cover, so a bucket without
            // images clears it.
            holder.ivCover.setImageDrawable(null);
        }
        return convertView;
    }

    private static class ViewHolder {
        ImageView ivCover;
        TextView tvName;
        TextView tvCount;
    }
}
