/*
 * Adapter for the top-rewarder grid: each row shows the user's image and an amount on a badge. The
 * badge background depends on rank. setData swaps in a new list and redraws, and a null list
 * counts as zero rows.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.livestreaming.Rewards;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class RewardsAdapter extends BaseAdapter {
    private Context context;
    private List<Rewards> mList;

    public RewardsAdapter(Context context, List<Rewards> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setData(List<Rewards> mList){
        this.mList = mList;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the grid can be bound before any rewards arrive.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // No null guard here; it relies on being asked only for positions below getCount.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        // Child lookups run once per inflated row; recycled rows reuse the holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_live_reward, parent, false);

            holder.ivPeople = (UserImageView) convertView.findViewById(R.id.iv_popple);
            holder.tvMoney = (TextView) convertView.findViewById(R.id.tv_money);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Rewards reward = mList.get(position);
        holder.ivPeople.setUserImage(reward.headimg, "", false, false);

        // The amount is shown as given, with no formatting.
        holder.tvMoney.setText(reward.mon);
        // One badge drawable for each of the first three ranks.
        int[] res = new int[]{R.drawable.item_live_reward_money001, R.drawable.item_live_reward_money002 ,R.drawable.item_live_reward_money003};
        // Positions 0, 1 and 2 get their own badge and every later one reuses the third, e.g.
        // position 5 is above 2 so it maps to index 2.
        holder.tvMoney.setBackgroundResource(res[position>2?2:position]);

        return convertView;
    }

    private static class ViewHolder {
        UserImageView ivPeople;
        TextView tvMoney;
    }


}
