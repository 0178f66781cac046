/*
 * Adapter for a list of users with an avatar, a name and a forbid button in each row. setNotify
 * swaps in a new list and redraws. The host registers a BlackItemCallback, and a tap on a row's
 * forbid button hands that row's BlackObject to it. Row views are recycled through a ViewHolder
 * kept in each view's tag.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.BlackList;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

import java.util.ArrayList;
import java.util.List;

public class BlackAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Starts as an empty list so getCount returns 0 until setNotify supplies data.
     */
    private List<BlackObject> mListData = new ArrayList<>();
    public BlackItemCallback myAdpterOnclick;

    /**
     * Replaces the list data and refreshes the list.
     */
    public void setNotify(List<BlackObject> mListData) {
        // Keeps the caller's list object itself, so later changes to that list show after the next
        // notify.
        this.mListData = mListData;
        this.notifyDataSetChanged();
    }


    public void setBlackItemCallback(BlackItemCallback myAdpterOnclick) {
        this.myAdpterOnclick = myAdpterOnclick;
    }

    /**
     * Implemented by the host to act on the user whose forbid button was tapped.
     */
    public interface BlackItemCallback {

        void onAdpterforbid(BlackObject blackObject);

    }

    public BlackAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return mListData.size();
    }

    @Override
    public Object getItem(int position) {
        if (mListData != null) {
            return mListData.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // Inflates and looks up child views only when there is no recycled row, then caches them
        // in the tag.
        if (convertView == null) {

            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_live_blacklist, parent, false);

            holder.mcimHeadimg = (CircularImageView) convertView.findViewById(R.id.cim_headimg);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.vTopline = (View) convertView.findViewById(R.id.v_topline);
            holder.tvForbid= (TextView) convertView.findViewById(R.id.tv_forbid);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both branches are set, so a recycled row that was once row 0 loses its top line.
        holder.vTopline.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        final BlackObject forbiditem = mListData.get(position);
        LoaderFactory.getLoader().loadPersonImage(holder.mcimHeadimg, forbiditem.headimg);
        // A new listener is bound on each call so the click reports the item now shown, not one
        // from an earlier binding of this recycled view.
        holder.tvForbid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback field is read at click time, so setBlackItemCallback must be called
                // before the first tap.
                myAdpterOnclick.onAdpterforbid(forbiditem);
            }
        });
        holder.tvName.setText(forbiditem.username);
        return convertView;
    }

    private static class ViewHolder {
        CircularImageView mcimHeadimg;
        TextView tvName, tvForbid;
        View vTopline;
    }

}
