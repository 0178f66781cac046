/*
 * Adapter that shows each PropObject as an image, its description and a price with a currency
 * prefix. setData swaps in a new list and redraws, and a null list counts as zero rows. Row views
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.livestreaming.PropObject;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

public class PropAdapter extends BaseAdapter {
    private Context context;
    private List<PropObject> mList;

    public PropAdapter(Context context, List<PropObject> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setData(List<PropObject> mList){
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the grid can be bound before initData supplies props.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard here; it relies on being asked only for positions below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        // Child lookups run once per inflated row; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_prop, parent, false);

            holder.ivProp = (ImageView) convertView.findViewById(R.id.iv_prop);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PropObject propObject = mList.get(position);
        // Uses the general image loader, where MyPropAdapter uses loadPersonImage.
        LoaderFactory.getLoader().loadImage(holder.ivProp,  propObject.img);
        holder.tvName.setText(propObject.describe);
        // The price string is appended after the prefix, e.g. price "6" shows "¥ 6".
        holder.tvPrice.setText("¥ " + propObject.price);

        return convertView;
    }
    private static class ViewHolder {
        ImageView ivProp;
        TextView tvName;
        TextView tvPrice;
    }
}
