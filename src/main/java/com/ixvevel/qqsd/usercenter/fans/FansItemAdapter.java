/*
 * Binds each UserFandataObjet to an item_user_fan row. The row shows an avatar and the username,
 * styled by VIP status. It also has a divider hidden on the first row and a state icon shown
 * unless the fan is not a mutual follower.
 */
package com.ixvevel.qqsd.usercenter.fans;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.List;

public class FansItemAdapter extends SuperAdapter<UserFandataObjet> {


    public FansItemAdapter(Context context, List<UserFandataObjet> datas) {
        super(context, datas, R.layout.item_user_fan);
    }


    @Override
    protected void onBind(BaseViewHolder helper, UserFandataObjet item, int position) {

        UserImageView imageView = (UserImageView) helper.getView(R.id.nimg_logo);
        TextView tvTitle = (TextView) helper.getView(R.id.tv_name);
        ImageView ivState = (ImageView) helper.getView(R.id.iv_state);
        View vLine = helper.getView(R.id.v_line);

        // INVISIBLE keeps the divider's space on the first row, so all rows have the same height.
        // Both branches set visibility because a view bound for row 0 may later show another
        // position.
        if (position == 0) {
            vLine.setVisibility(View.INVISIBLE);
        } else {
            vLine.setVisibility(View.VISIBLE);
        }

        imageView.setUserImage(item);
        tvTitle.setText(item.username);
        Tools.setVipName(tvTitle, item.isVip());

        // Only the exact string "0" hides the icon; an empty string or any other value shows it.
        if ("0".equals(item.eachother)) {
            ivState.setVisibility(View.GONE);
        } else {
            ivState.setVisibility(View.VISIBLE);
        }
    }
}
