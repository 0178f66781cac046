/*
 * One tab page of the lecture hall list, filtered by tag id and paged through request "10036". The
 * header holds a two-button strip that switches between newest and hottest order and reloads. Each
 * page request carries a cursor derived from the last loaded item, and tapping a row opens the
 * post detail.
 */
package com.ixvevel.qqsd.chat.learn;

import android.content.Context;
import android.support.v4.view.ViewPager;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;

import java.util.List;

@NameAnno(name = "球球讲堂→首页碎片")
public class LearnItemFragment extends IBasePullListViewFragment<LearnPostItem> {
    /**
     * Tag id set by LearnMainFragment through the chained setter when it builds one page per tag.
     */
    String strID;

    public LearnItemFragment setStrID(String strID) {
        this.strID = strID;
        return this;
    }

    /**
     * Sort mode sent as "t": 1 for newest, 2 for hottest.
     */
    int mCountType = 1;//1最新,2最热

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected void initTitleBarListView() {
        listView.addHeaderView(R.layout.item_learn_header);

        PagerSlidingTabStrip pagerSlidingTabStrip = (PagerSlidingTabStrip) findViewByID(R.id.pst_tabstrip);
        pagerSlidingTabStrip.initButtons(new String[]{"按最新", "按最热"});
        // Strip button 0 maps to mode 1 and button 1 to mode 2; the list is then refetched so the
        // cursor is recomputed under the new mode.
        pagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int arg) {
                if (arg==0) mCountType=1;
                else if (arg==1) mCountType=2;
                getListView().doGetData();
            }
        });
        getListView().setOnScrollPauseLoadingPicture();
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext)
                .add("t", mCountType)
                .add("tagid", strID)
                .add("id",getStrID())
                .start("10036", this);
    }

    /**
     * Chooses the paging cursor from the current tail item. With no items, newest sends "" and
     * hottest sends "-1". Otherwise hottest sends the tail's view count (352 gives "352") and
     * newest sends the tail's threadid.
     */
    private String getStrID() {
        LearnPostItem tail = getTailItem();
        if (tail==null) return mCountType == 2 ? "-1" : "";
        return  mCountType == 2 ?  tail.viewcount + "" : tail.threadid;
    }

    @Override
    protected void onItemClickSafely(LearnPostItem data, int itemPos) {
        PostDetailManager.launch(mContext,
                PostDetailManager.ParamsBuilder.
                        create().
                        setThreadID(data.threadid).
                        setFromList(true)
        );
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LearnPostItem> datum) {
        return new LearnItemAdapter(context, datum);
    }
}
