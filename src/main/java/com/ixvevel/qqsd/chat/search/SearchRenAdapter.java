/*
 * Binds a list of searched users to rows of the item_search_fans layout, showing avatar, nickname,
 * fan count, and either a follow button or a followed marker. It keeps the caller's own list
 * object, so clear() also empties the caller's list. The listener set through
 * setOnAttClickListener goes on the follow button of each unfollowed row, and the row position is
 * stored as that view's tag so the listener can find its item.
 */
package com.ixvevel.qqsd.chat.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class SearchRenAdapter extends BaseAdapter {
    /**
     * The list object passed in by the caller is stored as is, not copied.
     */
    private List<SearchRenItem> mDataList;
    private LayoutInflater mInflater;

    /**
     * Shared by the follow buttons of all unfollowed rows; it is null until setOnAttClickListener
     * is called.
     */
    View.OnClickListener clickListener;

    public SearchRenAdapter(Context context, List<SearchRenItem> mDataList) {
        this.mInflater = LayoutInflater.from(context);
        this.mDataList = mDataList;
    }

    public void setDatas(List<SearchRenItem> mDataList) {
        this.mDataList = mDataList;
        notifyDataSetChanged();
    }

    public void clear() {
        // Empties the list object itself, which the caller may also hold, rather than dropping the
        // reference.
        mDataList.clear();
        notifyDataSetChanged();
    }

    public void setOnAttClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are shown.
        if (mDataList != null) {
            return mDataList.size();
        }

        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (mDataList != null) {
            return mDataList.get(position);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder in its tag, so the views are looked up
        // only when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_search_fans, parent, false);
            holder.nivLogo = (UserImageView) convertView.findViewById(R.id.civ_logo);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            holder.vLine = convertView.findViewById(R.id.v_line);
            holder.tvNum = (TextView) convertView.findViewById(R.id.textViewNum);
            holder.viewAtt1 = convertView.findViewById(R.id.textViewAtt1);
            holder.viewAtt2 = convertView.findViewById(R.id.textViewAtt2);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the first row hides its divider line.
        if (position == 0) {
            holder.vLine.setVisibility(View.INVISIBLE);
        } else {
            holder.vLine.setVisibility(View.VISIBLE);
        }

        SearchRenItem temp = mDataList.get(position);

        // The VIP head image is passed only when isvip is "1"; otherwise an empty string is given.
        holder.nivLogo.setUserImage(temp.headimg, temp.isvip.equals("1") ? temp.vipheadimg : "", temp.isexpert.equals("1"), temp.isofficial.equals("1"));
        holder.tvNum.setText("粉丝 " + temp.fans);
        holder.tvName.setText(temp.nickname);
        Tools.setVipName(holder.tvName, temp.isvip.equals("1"));

        // A null or non-"1" value counts as not followed. Because rows are recycled, each branch
        // sets the visibility of both buttons so nothing carries over from the row's earlier item.
        if ("1".equals(temp.isfllowed)) {
            holder.viewAtt2.setVisibility(View.VISIBLE);
            holder.viewAtt1.setVisibility(View.GONE);
        }else {
            holder.viewAtt1.setVisibility(View.VISIBLE);
            // The shared click listener reads this position tag to find the item to follow.
            holder.viewAtt1.setTag(position);
            holder.viewAtt1.setOnClickListener(clickListener);
            holder.viewAtt2.setVisibility(View.GONE);
        }


        return convertView;
    }

    private final class ViewHolder {
        UserImageView nivLogo;
        TextView tvName;
        View vLine;
        TextView tvNum;
        View viewAtt1;
        View viewAtt2;
    }

}
