/*
 * Binds income records (ShouRuObject) into item_coin rows that show name, amount and date, reusing
 * inflated rows through a view holder kept in each row's tag. It stores the list reference it was
 * given, not a copy. The next-arrow is hidden on every row.
 */
package com.ixvevel.qqsd.usercenter.pocket.shouru;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class ShouRuDetailAdapter extends BaseAdapter {

    private List<ShouRuObject> mCoinList;
    private Context mContext;

    public ShouRuDetailAdapter(Context context, List<ShouRuObject> list) {
        mContext = context;
        mCoinList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows. getItem and getView do not check for null, so they rely
        // on the count being positive.
        return mCoinList == null ? 0 : mCoinList.size();
    }

    @Override
    public Object getItem(int i) {
        return mCoinList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids follow row order rather than the records.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;
        // Only new rows are inflated and have their children looked up; recycled rows take their
        // holder from the tag.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_coin, viewGroup, false);
            // The order of these ids must match the tvText indexes 0 to 2 used when binding.
            int[] ids = { R.id.tv_name, R.id.tv_money, R.id.tv_date };
            for (int j = 0; j < ids.length; j++) {
                viewHolder.tvText[j] = (TextView) view.findViewById(ids[j]);
            }
            viewHolder.vImageNext = view.findViewById(R.id.iv_next);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        ShouRuObject mCoin = mCoinList.get(i);
        //填写数据
        viewHolder.tvText[0].setText(mCoin.getName());
        viewHolder.tvText[1].setText(mCoin.getMoney());
        viewHolder.tvText[2].setText(Tools.getDateFormatString(mCoin.getCreatetime(),
                "yyyy-MM-dd"));
        viewHolder.vImageNext.setVisibility(View.INVISIBLE);
        return view;
    }

    private static class ViewHolder {
        TextView[] tvText = new TextView[3];// name,money,date
        View vImageNext;
    }
}
