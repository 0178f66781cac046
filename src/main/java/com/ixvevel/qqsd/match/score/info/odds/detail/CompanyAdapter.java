/*
 * Adapter that shows each string in listStrings as one TextView row. A single selected row, picked
 * by position through checkedId, gets a white background and its own text colour, while every
 * other row sits on gray. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.ixvevel.qqsd.match.score.info.odds.detail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;

import java.util.List;

/**
 * description:公司列表
 */

public class CompanyAdapter extends BaseAdapter {

    public List<String> listStrings;
    Context context;
    LayoutInflater layoutInflater;

    /**
     * The two background colours are read once here; the two text colours are looked up again on
     * every getView call.
     */
    int colorGray,colorWhite;

    public CompanyAdapter(Context context, List<String> listStrings) {
        this.listStrings = listStrings;
        this.context=context;
        layoutInflater= LayoutInflater.from(context);

        colorGray=context.getResources().getColor(R.color._new_bg_color);
        colorWhite=context.getResources().getColor(R.color._FFFFFF);
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be built before data arrives.
        return listStrings==null?0:listStrings.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    /**
     * 被选中的节点id
     */
    public int checkedId=-1;

    /**
     * The default of -1 matches no position, because positions start at 0, so no row is
     * highlighted until a caller sets one.
     */
    public int getCheckedId() {
        return checkedId;
    }

    /**
     * This only stores the value; the highlight moves when the list next calls getView, for
     * example after notifyDataSetChanged.
     */
    public void setCheckedId(int checkedId) {
        this.checkedId = checkedId;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ViewHolder viewHolder;

        if (view == null) {
            viewHolder=new ViewHolder();
            view=layoutInflater.inflate(R.layout.item_company,viewGroup,false);
            viewHolder.textView= (TextView) view.findViewById(R.id.tv_company_item);

            view.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        viewHolder.textView.setText(listStrings.get(position));

        // Both branches set background and text colour, because a recycled row may still carry the
        // other state's colours.
        if (position==checkedId){

            viewHolder.textView.setBackgroundColor(colorWhite);
            viewHolder.textView.setTextColor(context.getResources().getColor(R.color._6781A3));
        }else {

            viewHolder.textView.setTextColor(context.getResources().getColor(R.color._333333));
            viewHolder.textView.setBackgroundColor(colorGray);
        }
        return view;
    }

    class ViewHolder {

        TextView textView;
    }
}
