/*
 * Lists popular users as rows with an avatar, a name and a follow button. onBind tags each
 * clickable view with its own view id and the row position, and one shared listener reads those
 * tags back to decide whether to open the user's profile or toggle the follow state. A toggle
 * posts a request and, on success, flips the cached item's follow flag and redraws the whole list.
 */
package com.ixvevel.qqsd.mainjob.community.chat_new;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.popularity.PopObject;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.HashMap;

public class HotAttenAdapter extends SuperAdapter<PopObject> {

    public HotAttenAdapter(Context context) {
        super(context, null, R.layout.item_hotatten);
    }

    @Override
    protected void onBind(BaseViewHolder holder, PopObject object, int position) {
        // tag_first holds which view was tapped and tag_second holds the row position. The
        // listener casts both back to int, so both must be set before the listener is attached.
        ShapeCornerBgView bv = (ShapeCornerBgView) holder.getView(R.id.sbv_atten);
        bv.setTag(R.id.tag_first, R.id.sbv_atten);
        bv.setTag(R.id.tag_second, position);
        bv.setOnClickListener(onClick);
        // The drawable argument, the checked state and the text all follow isFollowed, so they
        // stay consistent when notifyDataSetChanged rebinds the row.
        TextViewUtils.setDrawable(bv, R.drawable.ic_add_white, object.isFollowed() ? 4 : 0);
        bv.setChecked(object.isFollowed());
        bv.setText(object.isFollowed() ? "已关注" : "关注");

        ((TextView) holder.getView(R.id.tv_name)).setText(object.username);

        UserImageView cir_head = (UserImageView) holder.getView(R.id.cir_head);

        cir_head.setUserImage(object);
        cir_head.setTag(R.id.tag_first, R.id.cir_head);
        cir_head.setTag(R.id.tag_second, position);
        cir_head.setOnClickListener(onClick);
    }

    /**
     * One listener is shared by every row and keeps no per-row state; it depends entirely on the
     * tags set in onBind.
     */
    View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int type = (int) view.getTag(R.id.tag_first);
            int position = (int) view.getTag(R.id.tag_second);

            switch (type) {
                case R.id.cir_head:
                    PersonMainInfoFragment.launch(mContext,getAllData().get(position).userid);
                    break;
                case R.id.sbv_atten:
                    // When the login check returns false, the tap is ignored.
                    if (!LoginManager.isLoginAndRedict(mContext)) // 添加关注
                        return;
                    // The follow state is read before the request so the callback can invert it.
                    // For example, followed true sends othertype 2 and stores 0 on success.
                    final boolean followed = getAllData().get(position)
                            .isFollowed();
                    final String userid = getAllData().get(position).userid;
                    final String username = getAllData().get(position).username;
                    HashMap<String, String> parmMap = new HashMap<String, String>();
                    parmMap.put("uid", userid);
                    parmMap.put("othertype", followed ? "2" : "1");
                    NetRequest.post("20010", parmMap,
                            new NetCallbackImpl() {
                                @Override
                                public void onSuccess(NetEntity entity)
                                        throws Exception {
                                    // Updates the item at the position captured at tap time, then
                                    // rebinds everything so the button text and style show the new
                                    // state.
                                    getAllData().get(position)
                                            .setIsfllowed(
                                                    followed ? "0" : "1");
                                    notifyDataSetChanged();
                                }
                            });
                    break;

                default:
                    break;
            }
        }
    };
}
