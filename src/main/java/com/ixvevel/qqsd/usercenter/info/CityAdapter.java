/*
 * Binds each City item to one text view and styles it by its mode. Mode 1 uses 24 dp text, mode 2
 * uses 20 dp text and any other mode uses 16 dp text, each with its own color resource.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.model.City;

import java.util.List;

public class CityAdapter extends SuperAdapter<City> {
    public CityAdapter(Context mContext, List<City> items) {
        super(mContext, items, R.layout.item_useinfo_city);
    }

    @Override
    protected void onBind(BaseViewHolder holder, City itemData, int position) {
        TextView tv=(TextView) holder.getView(R.id.tv_cityitem);
        tv.setText(itemData.getContent());
        // Every branch sets both the color and the size, so a reused view never keeps the styling
        // of an item it showed earlier.
        switch (itemData.getMode()){
            case 1:
                tv.setTextColor(mContext.getResources().getColor(R.color._000000));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,24);
                break;
            case 2:
                tv.setTextColor(mContext.getResources().getColor(R.color._A0808080));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
                break;
            default:
                tv.setTextColor(mContext.getResources().getColor(R.color._55DCDCDC));
                tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
                break;
        }
    }
}
