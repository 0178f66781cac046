/*
 * Paged list of posts the user has collected, loaded via request 20019 with pageno and pagesize
 * from the list view's pager. Tapping a row opens the post by threadid, and tapping the avatar
 * opens that user's profile. A long press asks for confirmation, then removes the row locally
 * before posting 20020 to cancel the collection on the server. The title comes from the "id1"
 * serializable extra.
 */
package com.ixvevel.qqsd.usercenter.collection;

import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IOnLongItemSafelyClick;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.HashMap;

public class CollectChatFragment extends IBasePullListViewFragment<UserCollectObjet> {
    @Override
    protected void initTitleBarListView() {
        String id1=(String)getSerializableExtra("id1");
        getTitleBar().setTitleText(id1);
        getListView().addHeaderLine();
        getListView().setEmptyView(Tools.getEmptyViewOfDoubleLine(mContext, R.string.empty_msg_mine_backup));
        // The safe long-click wrapper is given the same list the adapter shows, so the item and
        // position it reports refer to getListData().
        getListView().setOnItemLongClickListener(new IOnLongItemSafelyClick<UserCollectObjet>(getListData(), getListView()) {
            @Override
            protected void onItemLongClickSafely(UserCollectObjet item, final int position) {
                SimpleDialog.create(mContext).setTvContent("是否取消收藏")
                        .setBtnLeft("取消").setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                // The collectid is read before remove(position) because removing
                                // shifts later rows down. The list is updated optimistically, and
                                // the request result is not awaited.
                                HashMap<String,String> map=new HashMap<String, String>();
                                map.put("id",getListData().get(position).collectid);
                                getListData().remove(position);
                                getAdapter().notifyDataSetChanged();
                                NetRequest.post("20020", map, NetParams.create().setiMessage(IMessage.allMessage), null);
                            }
                        });
            }
        });

    }

    @Override
    protected void setAPIRequest() {
        HashMap<String,String> map=new HashMap<>();
        // The pager and page-size values come from the pull list view, so each load or refresh
        // asks for the page the list is on.
        map.put("pageno",getListView().getPager()+"");
        map.put("pagesize",getListView().getPagerCount()+"");
        NetRequest.post("20019",map,this );
    }

    @Override
    protected void onAdapterBind(BaseViewHolder helper, UserCollectObjet item, int position) {
        UserImageView civUser= (UserImageView) helper.getView(R.id.civ_logo);
        civUser.setUserImage(item);
        // The row position is stored as the avatar's tag so the shared clickListener can find the
        // item. Rebinding on scroll overwrites it with the current position.
        civUser.setTag(position);
        civUser.setOnClickListener(clickListener);

        TextView tvTitle= (TextView) helper.getView(R.id.tv_name);
        tvTitle.setText(item.title);
        Tools.changeTextToFace(tvTitle);
        helper.setText(R.id.tv_time, StringUtil.getPostTime(item.createtime));


        // The separator line is hidden on the first row only.
        helper.setVisibility(R.id.v_line,position==0?View.GONE:View.VISIBLE);
    }

    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Reads the position tag set in onAdapterBind and opens the profile for that row's
            // userid.
            int position=(int) v.getTag();
            PersonMainInfoFragment.launch(mContext,
                    getListData().get(position).userid);
        }
    };

    @Override
    protected void onItemClickSafely(UserCollectObjet item, int position) {
        // Row taps use threadid, not collectid, to open the post detail.
        PostDetailManager.launch(mContext,item.threadid);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_user_collect;
    }
}
