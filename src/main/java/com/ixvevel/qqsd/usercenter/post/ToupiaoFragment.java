/*
 * Shows the votes the user has taken part in as a paged list. It sends request code 20022 with
 * t=3, and tapping a row opens the post detail by threadid. Unlike the other two tabs, it hides
 * its title bar and turns on lazy initialization.
 */
package com.ixvevel.qqsd.usercenter.post;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NameAnno(name =  "投票")
public class ToupiaoFragment extends IBasePullListViewFragment<UserVotepostObject> {

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        // This tab reads no "id1" extra and sets no title text; it hides the title bar instead.
        getTitleBar().setVisibility(View.GONE);
        getListView().setEmptyViewOfDoubleLine(R.string.empty_msg_mine_votetie);

    }


    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<UserVotepostObject> data) {
        return new UserPostVoteItemAdapter(context,data);
    }

    @Override
    protected void setAPIRequest() {
        Map map=new HashMap();
        map.put("pageno",""+getListView().getPager());
        map.put("pagesize",""+getListView().getPagerCount());
        // The value 3 selects vote records from the shared request code 20022.
        map.put("t","3");
        NetRequest.post("20022",map,this);
    }



    @Override
    protected void onItemClickSafely(UserVotepostObject item, int position) {
        //帖子详情
        PostDetailManager.launch(mContext,item.threadid);

    }

    /**
     * Only this tab overrides the hook to return true; FatieFragment and GentieFragment keep the
     * base behaviour.
     */
    @Override
    protected boolean isLacyInit() {
        return true;
    }
}
