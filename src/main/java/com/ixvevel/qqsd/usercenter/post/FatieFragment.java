/*
 * Shows the user's own posts as a paged pull-to-refresh list, one of the three tabs in
 * UserPostFragment. Each page is fetched through request code 20022 with t=1, using the list
 * view's current page number and page size, and the fragment itself receives the response. Tapping
 * a row opens the post detail by threadid. A long press asks for confirmation, then sends a delete
 * request and drops the row from the local list.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IOnLongItemSafelyClick;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NameAnno(name =  "发帖")
public class FatieFragment extends IBasePullListViewFragment<UserSendpostObjet> {

    @Override
    protected void initTitleBarListView() {
        // The tab title comes from the "id1" extra and is cast straight to String.
        String title = (String) getSerializableExtra("id1");
        getTitleBar().setTitleText(title);
        getListView().addHeaderLine();
        getListView().setEmptyViewOfDoubleLine(R.string.empty_msg_mine_fatie);

        // The header count is read after addHeaderLine, so the value passed in includes that
        // header line.
        getListView().setOnItemLongClickListener(new IOnLongItemSafelyClick<UserSendpostObjet>(getListData(),getListView().getHeaderCounts()) {
            @Override
            protected void onItemLongClickSafely(final UserSendpostObjet item, int position) {
                SimpleDialog.create(mContext)
                        .setTvTitle("提示!")
                        .setTvContent("删除帖子")
                        .setBtnLeft("取消")
                        .setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                Map map=new HashMap();
                                map.put("uid",""+item.userid);
                                map.put("threadid",""+item.threadid);
                                // No callback is given, so the reply to the delete request is not
                                // handled here.
                                NetRequest.post("10009",map,null);

                                // The row is removed locally right after the request is sent,
                                // without waiting for the server. notifyDataSetChanged then
                                // redraws the list.
                                getListData().remove(item);
                                getAdapter().notifyDataSetChanged();
                            }
                        });
            }
        });
    }


    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<UserSendpostObjet> data) {
        return new UserPostSendItemAdapter(context,data);
    }

    @Override
    protected void setAPIRequest() {
        Map map=new HashMap();
        map.put("pageno",""+getListView().getPager());
        map.put("pagesize",""+getListView().getPagerCount());
        // t is the only parameter that differs between the three tabs: 1 here, 2 in
        // GentieFragment, 3 in ToupiaoFragment.
        map.put("t","1");
        NetRequest.post("20022",map,this);
    }



    @Override
    protected void onItemClickSafely(UserSendpostObjet item, int position) {
        //帖子详情
        PostDetailManager.launch(mContext,item.threadid);
    }
}
