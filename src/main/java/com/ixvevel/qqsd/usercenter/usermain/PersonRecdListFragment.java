/*
 * Shows a user's posts as a pull-to-refresh list loaded from API "20100", with an optional header
 * of prediction summary graphs above it. In person mode the header comes from three "20074"
 * requests, for types 1 to 3, whose replies fill slots 0 to 2 of rewardBeans. The header pager and
 * tab strip are built once headcount reaches three, and turning a page sets viewPointType and
 * reloads the list. Otherwise one request for viewPointType fills slot 0, and an empty or failed
 * reply removes the header. The setters must run before initTitleBarListView, which reads their
 * values.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.chat.main.ChatListAdapter;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapter.MyPagerAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.usermain.prediction.BBallPredictionDetailFragment;
import com.ixvevel.qqsd.usercenter.usermain.prediction.FBallPredictionDetailFragment;
import com.ixvevel.qqsd.usercenter.usermain.prediction.PredictionObject;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.viewpager.NoScrollViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 我的和TA人的 list job
 */
@NameAnno(name = "用户→推荐")
public class PersonRecdListFragment extends IBasePullListViewFragment<ChatListItem> {
    /**
     * Adds the graph header when true, and sends othertype "2" instead of "1" in the list request.
     */
    protected boolean isViewPoint = true;
    protected String userID;
    /**
     * Sent as "tt" in the list request and as "iszq" for the single header request; the pager
     * later sets it to the selected page plus one.
     */
    int viewPointType = 0;
    boolean ispersonType = false;
    /**
     * One slot per header request, indexed by the flag that requestData passes through the network
     * call.
     */
    PredictionObject.RewardBean[] rewardBeans = new PredictionObject.RewardBean[3];
    /**
     * Counts header replies, failures included in person mode; the header is built when this
     * reaches exactly 3.
     */
    int headcount = 0;
    ViewPointPayHelper viewPointPayHelper;
    private NoScrollViewPager viewPager;
    private PagerSlidingTabStrip pstTabstrip;
    View viewHeader;

    /**
     * Each setter returns this so calls can be chained before the fragment is shown.
     */
    public PersonRecdListFragment setViewPointType(int viewPointType) {
        this.viewPointType = viewPointType;
        return this;
    }


    public PersonRecdListFragment setPersonType(boolean type) {
        this.ispersonType = type;
        return this;
    }

    public PersonRecdListFragment setViewPoint(boolean viewPoint) {
        this.isViewPoint = viewPoint;
        return this;
    }

    public PersonRecdListFragment setUserID(String userID) {
        this.userID = userID;
        return this;
    }

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    protected boolean isInitHasTitleBar() {
        return false;
    }

    @Override
    protected void initTitleBarListView() {
        listView.setDividerBigHeight();
        listView.addHeaderLineNoHeight();
        // Person mode hides the empty layout; otherwise the message depends on whether userID is
        // the signed-in user.
        if (ispersonType) {
            listView.setHasEmptyLayout(false);
        } else {
            if (AppSaveData.getUserInfoItem().isMySelef(userID)) {
                listView.getEmptyLayout().setEmptyMessage("您尚未发表赛事观点");
            } else {
                listView.getEmptyLayout().setEmptyMessage("他尚未发表赛事观点");
            }
        }
        if (isViewPoint) {
            viewHeader = ViewUtils.getInflateView(mContext, R.layout.head_personrecd);
            listView.addHeaderView(viewHeader);
            viewPager = (NoScrollViewPager) viewHeader.findViewById(R.id.viewPager);
            // Swiping is off, so pages change through the tab strip listener set up in
            // setheaddata.
            viewPager.setScrollAbleFalse();
            pstTabstrip = (PagerSlidingTabStrip) viewHeader.findViewById(R.id.pst_tabstrip);
            if (ispersonType) {
                // The replies may arrive in any order; each one writes its own slot, and the
                // header waits for all three.
                requestData(1, 0);
                requestData(2, 1);
                requestData(3, 2);
                pstTabstrip.setVisibility(View.VISIBLE);
            } else {
                pstTabstrip.setVisibility(View.GONE);
                requestData(viewPointType, 0);
            }
        }
    }

    /**
     * Posts id, iszq and zeroed t and tt to "20074"; the flag comes back as entity.flag so the
     * callback knows which slot to fill.
     */
    private void requestData(final int iszqtype, final int flag) {
        HashMap<String, String> map = new HashMap<>();
        map.put("id", userID);
        map.put("iszq", String.valueOf(iszqtype));
        map.put("t", "0");
        map.put("tt", "0");
        NetBuilder.create(mContext).addAll(map).setFlag(flag).start("20074", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                if (ispersonType) {
                    // An empty reply still gets a blank bean, so no slot stays null before
                    // configDatas reads it.
                    rewardBeans[(int) entity.flag] = entity.isDataEmpty() ? new PredictionObject.RewardBean() : JSON.parseObject(entity.data, PredictionObject.RewardBean.class);
                    rewardBeans[(int) entity.flag].userID = userID;
                    rewardBeans[(int) entity.flag].setViewPointType(iszqtype);
                    headcount++;
                    setheaddata();
                } else {
                    // In single mode an empty reply drops the header, and headcount is not raised;
                    // otherwise the parsed bean goes to slot flag, which is always 0 here.
                    if (entity.isDataEmpty()) {
                        ((PulltoRefreshAAMListView) listView).getRefreshableView().removeHeaderView(viewHeader);
                    } else {
                        rewardBeans[(int) entity.flag] = entity.isDataEmpty() ? new PredictionObject.RewardBean() : JSON.parseObject(entity.data, PredictionObject.RewardBean.class);
                        rewardBeans[(int) entity.flag].userID = userID;
                        rewardBeans[(int) entity.flag].setViewPointType(iszqtype);
                        headcount++;
                        setheaddata();
                    }
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // Outside person mode, a failed request removes the whole header, as an empty
                // result does.
                if (!ispersonType) {
                    ((PulltoRefreshAAMListView) listView).getRefreshableView().removeHeaderView(viewHeader);
                    return;
                }
                // Errors still count towards the three. Without this the header would never build
                // after one failed request. The slot for that flag gets a blank bean.
                rewardBeans[flag] = new PredictionObject.RewardBean();
                rewardBeans[flag].userID = userID;
                rewardBeans[flag].setViewPointType(iszqtype);
                headcount++;
                setheaddata();
            }
        });
    }

    /**
     * Builds one graph view per bean, in list order, and puts them into the header pager as its
     * pages.
     */
    private void configDatas(List<PredictionObject.RewardBean> list) {
        final UserViewPointGraphView[] viewArr = new UserViewPointGraphView[list.size()];
        int g = 0;
        for (final PredictionObject.RewardBean rewardBean : list) {
            UserViewPointGraphView view = new UserViewPointGraphView(mContext);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the detail fragment for type 1, 2 or 3 with the bean's userID; any
                    // other type makes the tap do nothing.
                    switch (rewardBean.viewPointType) {
                        case 1:
                            AppLauncherUtils.startFragment(mContext, FBallPredictionDetailFragment.class, rewardBean.userID);
                            break;
                        case 2:
                            AppLauncherUtils.startFragment(mContext, BBallPredictionDetailFragment.class, rewardBean.userID);
                            break;
                        case 3:
                            AppLauncherUtils.startFragment(mContext, GAmePredictionDetailFragment.class, rewardBean.userID);
                            break;
                    }
                }
            });
            // The bean is handed to the view, which draws it as its header data.
            view.setHeadData(
                    rewardBean);
            viewArr[g++] = view;
        }
        MyPagerAdapter adapter = new MyPagerAdapter(viewArr);
        viewPager.setAdapter(adapter);
    }

    /**
     * Person mode does nothing until all three replies are in; single mode builds straight from
     * slot 0.
     */
    private void setheaddata() {
        List<PredictionObject.RewardBean> list = new ArrayList<>();
        if (ispersonType) {
            if (headcount == 3) {
                for (PredictionObject.RewardBean rewardBean : rewardBeans) {
                    list.add(rewardBean);
                }
                if (list.size() == 0) {
                    listView.getRefreshableView().removeHeaderView(viewHeader);
                    listView.addHeaderLineNoHeight();
                } else {
                    configDatas(list);
                    // The tab strip gets two labels when isRev() is true and three otherwise,
                    // while the pager always gets three pages.
                    pstTabstrip.initButtons(AppSaveData.getAppConst().isRev() ? new String[]{"足球", "篮球"} : new String[]{"足球", "篮球", "电竞"});
                    pstTabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            // A tab selection moves the pager to the same index, kept within 0 to
                            // 2 by the modulo.
                            viewPager.setCurrentItem(position % 3);
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                    // These listeners are added only on the call where headcount equals 3, so they
                    // are registered once.
                    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                        }

                        @Override
                        public void onPageSelected(int position) {
                            pstTabstrip.setCurrentPosition(position % 3);
                            // For example, page 2 gives viewPointType 3; doGetData then runs
                            // setAPIRequest again, which sends the new type as "tt".
                            viewPointType = (position % 3) + 1;
                            getListView().doGetData();
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                }
            }
        } else {
            // Slot 0 holds the bean from the single successful request.
            list.add(rewardBeans[0]);
            configDatas(list);
        }
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ChatListItem> list) {
        // Uses the shared chat list adapter, with taps on the logo turned off.
        ChatListAdapter adapter = new ChatListAdapter(context, list);
        adapter.setClickLogo(false);
        return adapter;
    }

    @Override
    protected void setAPIRequest() {
        // The list type, the user and the list kind make up the request.
        HashMap<String, String> map = new HashMap<>();
        map.put("tt", viewPointType + "");
        map.put("id", userID);
        map.put("othertype", isViewPoint ? "2" : "1");
        ChatListItem item = getTailItem();
        // Paging works by cursor: the threadid of the last loaded item, or "0" when the list is
        // empty, which asks for the first page.
        map.put("threadid", item == null ? "0" : item.threadid);
        NetBuilder.create(mContext).addAll(map).start("20100", this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // Only the "list" field of the reply is parsed into items.
        String s = new JsonUtil(netEntity.data).getString("list");
        listView.setDataFromNetWork(ChatListItem.paraseList(s));
    }

    @Override
    protected void onItemClickSafely(ChatListItem item, int position) {
        // The pay helper is created on the first tap; when it returns false for an item, the post
        // detail opens with the item's expert-fee flag.
        if (viewPointPayHelper == null)
            viewPointPayHelper = new ViewPointPayHelper(this);
        if (!viewPointPayHelper.onHandleViewPoint(item, position))
            PostDetailManager.launch(mContext, item.threadid, item.isExpertFee());
    }

    @Subscribe
    public void onEventLove(EventItem.LoveEventItem item) {
        LogUitls.print(item);
        String id = item.threadid;
        int isSup = item.issupport;
        int cout = item.supportcount;
        for (ChatListItem listItem : getListData()) {
            if (id.equals(listItem.threadid)) {
                listItem.issupport = isSup + "";
                listItem.supportcount = cout + "";
                getAdapter().notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    public void onGetActivityResult(boolean isSuc, int requestCode, Intent data) {
        // Activity results go to the pay helper only if a tap has already created it.
        if (viewPointPayHelper != null)
            viewPointPayHelper.onGetActivityResult(requestCode, data);
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }
}
