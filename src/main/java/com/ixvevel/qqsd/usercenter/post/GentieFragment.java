/*
 * Shows the threads the user has replied to as a paged pull-to-refresh list. It uses the same
 * request code 20022 as FatieFragment, with t=2, and tapping a row opens the post detail by
 * threadid. Unlike FatieFragment, it has no long-press delete.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NameAnno(name =  "跟帖")
public class GentieFragment extends IBasePullListViewFragment<UserReplypostObjet> {

    @Override
    protected void initTitleBarListView() {
        // The title is taken from the "id1" extra, as in FatieFragment.
        String title = (String) getSerializableExtra("id1");
        getTitleBar().setTitleText(title);
        getListView().addHeaderLine();
        getListView().setEmptyViewOfDoubleLine(R.string.empty_msg_mine_gentie);
    }


    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<UserReplypostObjet> data) {
        return new UserPostReplyItemAdapter(context,data);
    }

    @Override
    protected void setAPIRequest() {
        Map map=new HashMap();
        map.put("pageno",""+getListView().getPager());
        map.put("pagesize",""+getListView().getPagerCount());
        // The value 2 selects this tab's data from the shared request code 20022.
        map.put("t","2");
        NetRequest.post("20022",map,this);
    }



    @Override
    protected void onItemClickSafely(UserReplypostObjet item, int position) {
        //帖子详情
        PostDetailManager.launch(mContext,item.threadid);
    }
}
