/*
 * Pull-to-refresh list of users who joined a live stream. The title shows the joined count from
 * the launch extras. Each page is fetched with the live id and a paging cursor, and tapping a row
 * opens that user's profile page.
 */
package com.ixvevel.qqsd.bye.live.user;

import android.view.View;
import android.widget.ImageView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;

import java.util.HashMap;
import java.util.Map;

/**
 * 滚球直接参与用户界面
 */
@NameAnno(name = "滚球直播用户参与页面")
public class LiveUserFragment extends IBasePullListViewFragment<LiveUserItem> {

    /**
     * Live id from the "id1" extra, sent as lid with every page request.
     */
    String liveId;

    @Override
    protected void initTitleBarListView() {
        rootView.setBackgroundResource(R.drawable.live_bg2);
        liveId = (String) getSerializableExtra("id1");
        // The "id2" extra is only used as the count text in the title.
        String id2 = (String) getSerializableExtra("id2");
        getTitleBar().setTitleText(id2 + "人已参与");
        getTitleBar().setDarkStyle().setTitleBarBackgroundResource(R.color._00000000);
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> params = new HashMap<>();
        LiveUserItem item = getTailItem();
        // When getTailItem returns null the request sends id "0", otherwise that item's id, asking
        // for pages of size 20.
        params.put("id", item == null?"0":item.id);
        params.put("lid", liveId);
        params.put("size", "20");
        NetBuilder.create(mContext).addAll(params).start("60502", this);
    }

    @Override
    protected void onItemClickSafely(LiveUserItem item, int position) {
        PersonMainInfoFragment.launch(mContext, item.userid);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, LiveUserItem item, int position) {
        super.onAdapterBind(holder, item, position);
        ImageView iv = (ImageView) holder.getView(R.id.iv_user_image);
        LoaderFactory.getLoader().loadPersonImage(iv, item.headimg);
        holder.setText(R.id.tv_user_name, item.username);
        // The follow marker shows only when isfollow is exactly 1; any other value hides it.
        holder.setVisibility(R.id.tv_follow, item.isfollow == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_live_user;
    }
}
