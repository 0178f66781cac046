/*
 * Binds followed-user entries to list rows: a null entry becomes a divider row and any other entry
 * becomes a user row. The base adapter asks getLayoutIDsIndex for an index into the array from
 * createLayoutIds, then calls onBind with that row's holder.
 */
package com.ixvevel.qqsd.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.IMultiItemViewType;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class AttentionAdapter extends SuperAdapter<AttentionObject> {

    public AttentionAdapter(Context context, List<AttentionObject> items) {
        super(context, items, new IMultiItemViewType<AttentionObject>() {
            // An index of 1 selects the divider layout, so null entries in the list act as
            // separators.
            @Override
            public int getLayoutIDsIndex(AttentionObject bean, int position) {
                // 多类型布局ID选择
                if (bean == null)
                    return 1;
                else
                    return 0;
            }

            @Override
            public int[] createLayoutIds() {
                // 多类型布局ID数组
                return new int[]{R.layout.item_attention, R.layout.view_line_1_deep};
            }
        });
    }

    @Override
    protected void onBind(BaseViewHolder holder, final AttentionObject object, int position) {
        // Divider rows have none of the views below, so binding stops here.
        if (object==null)
            return;
        // The entry's VIP avatar field is cleared before setUserImage. This changes the shared
        // object itself, so the field stays null for any other code holding the same entry.
        UserImageView view = (UserImageView) holder.getView(R.id.uiv_user);
        // 不显示VIP头像
        object.vipheadimg=null;
        view.setUserImage(object);
        TextView textView = (TextView) holder.getView(R.id.tv_name);
        textView.setText(object.username);
        Tools.setVipName(textView,object.isVip());

        TextView textView1 = (TextView) holder.getView(R.id.tv_content);
        textView1.setText(object.title);
        Tools.changeTextToFace(textView1);
        holder.setText(R.id.tv_time, StringUtil.getRecommendTime(object.time));
        ImageView im_level = (ImageView) holder.getView(R.id.im_level);
        im_level.setImageResource(Tools.imgLevel(object.level));
        // The count badge is hidden when num is 0.
        holder.getView(R.id.lv_freamesum).setVisibility(object.num == 0 ? View.GONE : View.VISIBLE);
        // Counts under 100 are shown as they are, and 100 or more shows "99+". For example, 7
        // gives "7" and 150 gives "99+".
        holder.setText(R.id.sv_sum, 100 > object.num ? object.num + "" : "99+");
        // Entries whose issign is "1" get a light blue background. Other entries are set back to
        // white, which matters because row views are reused.
        holder.getItemView().setBackgroundResource(object.getIssign() ? R.color._F3F9FF : R.color._FFFFFF);
    }
}
