/*
 * Adapter that shows each MyPropObject as an image, its description and an "x" count. setData
 * swaps in a new list and redraws, and a null list counts as zero rows. Row views are recycled
 * through a ViewHolder stored in the tag.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

import java.util.List;

public class MyPropAdapter extends BaseAdapter {
    private Context context;
    private List<MyPropObject> mList;

    public MyPropAdapter(Context context, List<MyPropObject> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setData(List<MyPropObject> mList){
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the grid can be bound before any data arrives.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard here; it relies on being asked only for positions below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        // Child lookups run once per inflated row; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_myprop, parent, false);

            holder.ivProp = (ImageView) convertView.findViewById(R.id.iv_prop);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tvNum = (TextView) convertView.findViewById(R.id.tv_num);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final MyPropObject propObject = mList.get(position);
        LoaderFactory.getLoader().loadPersonImage(holder.ivProp, propObject.img);
        holder.tvName.setText(propObject.describe);
        // The count is shown with a leading "x", e.g. num "3" displays "x3".
        holder.tvNum.setText("x" + propObject.num);

        return convertView;
    }

    private static class ViewHolder {
        ImageView ivProp;
        TextView tvName;
        TextView tvNum;
    }
}
