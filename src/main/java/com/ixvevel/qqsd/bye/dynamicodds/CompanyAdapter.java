/*
 * Binds CompanyObject entries to item_company_list rows, showing each name.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class CompanyAdapter extends SuperAdapter<CompanyObject>{

    public CompanyAdapter(Context context, List<CompanyObject> dataList) {
        super(context, dataList, R.layout.item_company_list);
    }

    @Override
    protected void onBind(BaseViewHolder holder, CompanyObject company, int position) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        tv_name.setText(company.getName());
        // The flag picks the colour, _829CC0 when true and _333333 when false; the resource is
        // looked up again on every bind.
        tv_name.setTextColor(mContext.getResources().getColor(company.isFlag() ? R.color._829CC0 : R.color._333333));
    }
}
