/*
 * Binds each SettingItem option to a row with its name and a checkbox that shows whether it is
 * selected.
 */
package com.ixvevel.qqsd.match.score.setting;

import android.content.Context;
import android.widget.CheckBox;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;

import java.util.List;

public class SettingChooseAdapter extends SuperAdapter<SettingItem> {

    public SettingChooseAdapter(Context context,
                                List<SettingItem> items) {
        super(context, items, R.layout.item_settingchoose);

    }

    @Override
    protected void onBind(BaseViewHolder holder, SettingItem item, int position) {
        holder.setText(R.id.tv_name, item.name);
        CheckBox cb = (CheckBox) holder.getView(R.id.cv_button);
        // The checkbox is set from isSelected on every bind, so a reused row drops the previous
        // item's checked state.
        cb.setChecked(item.isSelected);
    }
}
