/*
 * Shows one discussion circle. The screen has a collapsible header with the circle's picture,
 * name, post count and summary, a title bar that fades in as the header scrolls away, and one or
 * two pages of ChatListItemFragment posts. createFragments reads the circle id from the intent and
 * sets the page count. The id "9" marks the expert circle, which initScrollAbleView then uses to
 * hide the sort menu. Header data comes from request 10026, and for the expert circle the expert
 * list also comes from request 10034. The post button and groupinfo only become usable once that
 * header data arrives. The chosen sort order is kept in indexMenu and shared preferences and
 * exposed through getIndexMenu. isNeedDoGetDatas flags pages that must reload when they are next
 * selected.
 */
package com.ixvevel.qqsd.chat.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.ChatMainItem;
import com.ixvevel.qqsd.chat.ChatNoticeUtil;
import com.ixvevel.qqsd.chat.home.ChatMenuDialog;
import com.ixvevel.qqsd.chat.home.TopObject;
import com.ixvevel.qqsd.chat.home.TopStatusOject;
import com.ixvevel.qqsd.chat.home.introduce.ChatIntroduceFragment;
import com.ixvevel.qqsd.chat.home.popularity.PopFragment;
import com.ixvevel.qqsd.chat.home.topviewpoint.TopViewPointFragment;
import com.ixvevel.qqsd.chat.send.SendTopicFragment;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.popwindow.BubbleMenuPopWindow;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoadListener;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCPageUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "圈子列表页")
public class ChatListFragment extends IBaseScrollableFragment {

    /**
     * Created on the first tap of the post button and reused for every later check.
     */
    CetificationManager manager;
    LoadingView loadingView;
    String circleID = "";
    SwipeRefreshLayoutCopy swipeRefreshLayout;
    /**
     * Header height from the layout, before the status and title bar height is added. It is the
     * scroll distance over which the title bar fades in.
     */
    int alphaHeight;
    View titleBarBgView;
    TextView tvMenu;

    /**
     * Whether the user follows this circle; copied from groupinfo each time the header data loads.
     */
    boolean attentionState = false;
    /**
     * Set when the expert request starts and cleared only by its error. So the list is fetched
     * once after a success, while a failure is retried on the next refresh.
     */
    boolean isGetExpertData = false;
    /**
     * Set by createFragments when the circle id is "9". It decides the page count, whether the
     * sort menu is hidden, and which certification check guards posting.
     */
    boolean isExpertCircle = false;
    //首页专家见解
    View viewExpertPop;
    //排行榜
    View viewPop;
    View viewZhanji;
    /**
     * Item passed in the intent under "id2", used to fill the header before network data arrives;
     * may be null.
     */
    ChatMainItem chatMainItem;
    /**
     * Null until request 10026 succeeds with data; clickSend does nothing while it is null.
     */
    TopObject.Groupinfo groupinfo;
    BubbleMenuPopWindow bubbleMenuPopWindow;
    /**
     * Sort order: 0 is latest reply, 1 is latest post. The expert circle always uses 1.
     */
    int indexMenu = 0;

    //是否置顶
    boolean isScrollTop  = true;

    LinearLayout llADContent;//右侧广告显示
    //是否要获取数据
    boolean[] isNeedDoGetDatas = new boolean[]{false, false, false};

    @Override
    public void onClick(View v) {
        // Every branch opens or posts to this circle, so taps are ignored while the intent carried
        // no id.
        if (circleID == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.llv_popframe://热点话题

                startFragment(PopFragment.class, circleID);
                break;
            case R.id.llv_popframe2://本期精华
                startFragment(TopViewPointFragment.class, circleID);
                break;
            case R.id.rl_top:
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-圈子详情");
                startFragment(ChatIntroduceFragment.class, circleID);
                break;
            case R.id.tvRight:
                DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-发帖");
                // Posting stops at the first failed check: notice not read, then not logged in,
                // then neither VIP nor at a posting level.
                if (!ChatNoticeUtil.getInstance().checkIsRead(this)) {
                    return;
                }
                if (!LoginManager.isLoginAndRedict(mContext)) {
                    return;
                }

                //判断是会员和等级要求
                if (!AppSaveData.getVipInfo().isVip() && !AppSaveData.getUserLevel().isSendPost()) {
                    // Users who are neither VIP nor at a posting level only get this notice and
                    // cannot post.
                    SimpleDialog.create(mContext).setTvContent("很遗憾您等级还未达到发帖资格，先去看帖回复吧！")
                            .setSingleButton("我知道了");
                    return;
                }


                if (manager == null) {
                    manager = new CetificationManager(mContext);
                }
                // Expert circles go through checkCetification, others through the normal-talk
                // check. Both call clickSend once passed.
                if (isExpertCircle) {
                    manager.checkCetification(item -> clickSend());
                } else {
                    manager.checkNormalTalkCetification(item -> clickSend());
                }

                break;

            //显示浏览方式
            case R.id.tv_menu:
                // The popup and its callbacks are built once and reused on later taps.
                if (bubbleMenuPopWindow == null) {
                    bubbleMenuPopWindow = BubbleMenuPopWindow.create(mContext)
                            .setDatas(new String[]{"最新回复", "最新发帖"})
                            .setComCallBacks(new IComCallBacks<Integer>() {
                                @Override
                                public void call(Integer position) {
                                    // Picking the current order again does nothing. Otherwise the
                                    // new order is saved and the label updated. Every flag is then
                                    // set except the entry at getPageType(), and the visible page
                                    // reloads at once.
                                    if (position != indexMenu) {
                                        indexMenu = position;
                                        MySharepreferences.putInt(mContext, "user_config", "chat_look_way", indexMenu);
                                        initReplyNewUI();
                                        isNeedDoGetDatas[0] = isNeedDoGetDatas[1] = isNeedDoGetDatas[2] = true;
                                        isNeedDoGetDatas[getPageType()] = false;
                                        refreshItemFragmentData();
                                    }
                                }
                            });

                    // Turns the arrow back down when the popup closes, matching the up arrow set
                    // right after showAsDropDown.
                    bubbleMenuPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            initReplyNewUIDrawable(false);
                        }
                    });
                }
                bubbleMenuPopWindow.showAsDropDown(v);
                initReplyNewUIDrawable(true);
                break;
        }
    }

    /**
     * Runs after the certification check passes; it hides any loading dialog first.
     */
    private void clickSend() {
        hideDialogForLoading();

        // Posting needs groupinfo from request 10026; before that arrives, the tap has no effect.
        if (groupinfo == null) {
            return;
        }
        // Expert users in a paid circle get a menu dialog, built once with this circle id and plug
        // and then reused. Everyone else goes straight to SendTopicFragment.
        if (groupinfo.isPay() && AppSaveData.getUserInfoItem().isZhuanjia()) {
            if (mPostPop == null) {
                mPostPop = new ChatMenuDialog(mContext, circleID, groupinfo.plug);
            }

            // In the expert circle the dialog's first button is hidden.
            if (groupinfo.isExpertCircle()) {
                mPostPop.hideFirstButton();
            }

            mPostPop.show();
        } else {
            SendTopicFragment.launch(mContext, circleID, groupinfo.plug);
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_chat_list;
    }

    ChatMenuDialog mPostPop;

    @Override
    protected String setTitleString() {
        return "全部|精华";
    }

    @Override
    protected void initScrollAbleView() {
        // The error view's retry button shows the spinner again and reruns the header requests.
        loadingView = new LoadingView(mContext, this);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadingView.showLoading();
                startGetMyData();
            }
        });


        //头部初始化
        int height = AppDeviceInfo.mStatusBarHeight + AppDeviceInfo.mTitleBarHeight;
        // The title bar background spans status bar plus title bar. It starts transparent and
        // onTopChanged fades it in.
        titleBarBgView = findViewByID(R.id.titleBarBg);
        titleBarBgView.setAlpha(0);
        titleBarBgView.getLayoutParams().height = height;
        getTitleBar().getTvTitle().setAlpha(0f);
        getTopFrame().setPadding(0, 0, 0, 0);
        View headView = findViewByID(R.id.rl_top);
        // Keeps the header's own height as the fade distance, then grows the header by the bar
        // height so its content sits below the transparent bars.
        alphaHeight = headView.getLayoutParams().height;
        headView.getLayoutParams().height += height;
        tvMenu = (TextView) findViewByID(R.id.tv_menu);

        // Read again here, although createFragments reads the same extra.
        circleID = mContext.getIntent().getStringExtra("id1");

        //判断是否是专家圈子
        if (isExpertCircle) {
            DCPageUtils.add("P00008");

            //隐藏浏览方式
            findViewByID(R.id.rl_menu).setVisibility(View.GONE);
            indexMenu = 1;
        } else {
            // Other circles restore the last saved order, default 0, and show its label with a
            // down arrow.
            indexMenu = MySharepreferences.getInt(mContext, "user_config", "chat_look_way", 0);
            initReplyNewUI();
            initReplyNewUIDrawable(false);
        }


        chatMainItem = (ChatMainItem) mContext.getIntent().getSerializableExtra("id2");


        // Fills the header straight away from the passed item; apiRequestTopData overwrites it
        // once data arrives.
        if (chatMainItem != null) {
            //初始化头部数据
            initChatInfoData(chatMainItem.groupname, chatMainItem.threadcount + "", chatMainItem.usercount, chatMainItem.summary, chatMainItem.img);

        }


        viewPop = findViewByID(R.id.llv_popframe);
        viewZhanji = findViewByID(R.id.llv_popframe2);

        // These header parts stay hidden until the header data response sets them up.
        viewPop.setVisibility(View.GONE);
        viewZhanji.setVisibility(View.GONE);

        llADContent = (LinearLayout) findViewByID(R.id.ll_topframe);
        llADContent.setVisibility(View.GONE);


        viewExpertPop = findViewByID(R.id.rel_topstatus);
        // Only shown for the expert circle, once request 10034 returns experts.
        viewExpertPop.setVisibility(View.GONE);

        swipeRefreshLayout = (SwipeRefreshLayoutCopy) findViewByID(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_light, android.R.color.holo_red_light, android.R.color.holo_orange_light,
                android.R.color.holo_green_light);


        // 刷新监听器
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads both the header data and the visible page's list.
                startGetMyData();
                //刷新当前页面的数据
                refreshItemFragmentData();
            }
        });

        // Initial header load.
        startGetMyData();
    }

    @Override
    public void onTopChanged(float topH, int distanceY, int outSpace) {
        // Pull to refresh is allowed only while the header is fully expanded, that is when topH is
        // 0.
        if (topH == 0) {
            swipeRefreshLayout.setRefreshEnable(true);
        } else {
            swipeRefreshLayout.setRefreshEnable(false);
        }


        float rate = 1;
        // Title bar and title fade in linearly over alphaHeight. With alphaHeight 200 and
        // distanceY 50 the alpha is 0.25; from 200 on it stays 1.
        if (distanceY < alphaHeight) {
            rate = distanceY * 1f / alphaHeight;
            titleBarBgView.setAlpha(rate);
            getTitleBar().getTvTitle().setAlpha(rate);
        } else {
            titleBarBgView.setAlpha(1f);
            getTitleBar().getTvTitle().setAlpha(1f);
        }



       // True until the scroll reaches outSpace. onPagerSelected uses it to move a newly shown
       // page back to its first item.
       isScrollTop = !(distanceY >= outSpace);
        LogUitls.print("aa", isScrollTop + "");
    }

    /**
     * 刷新当前页面数据
     */
    public void refreshItemFragmentData() {
        // Reloads only once the page is inited, so a refresh before that is dropped.
        ChatListItemFragment fragment = (ChatListItemFragment) getCurFragment();

        if (circleID != null && fragment.isInited()) {
            fragment.getListView().doGetData();
        }
    }

    /***
     * 初始化头部数据
     */
    private void initChatInfoData(String groupname, String count, String usercount, String summary, String img) {
        ImageView imageView = (ImageView) findViewByID(R.id.iv_headimg);
        TextView tvName = (TextView) findViewByID(R.id.tv_groupname);
        TextView tvCount = (TextView) findViewByID(R.id.tv_count);
        TextView tvSubtitle = (TextView) findViewByID(R.id.tv_summary);

        // Network groups (no passed item, or isnet true) load img as a round image and, when done,
        // also put the bitmap into iv_head. Local items use their drawable resource and their own
        // groupname.
        if (chatMainItem == null || chatMainItem.isnet) {
            LoaderFactory.getLoader().loadImage(imageView, img, ILoader.Options.create().setRound(true).setSizeType(2), new LoadListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    ((ImageView) findViewByID(R.id.iv_head)).setImageBitmap(bitmap);
                }
            });
            tvName.setText(groupname);
        } else {
            imageView.setImageDrawable(mContext.getResources().getDrawable(chatMainItem.imgid));
            tvName.setText(chatMainItem.groupname);
        }

        // Summary, post count and title always come from the arguments. The title stays invisible
        // until scrolling fades it in.
        tvSubtitle.setText(summary + "");
        tvCount.setText("帖子 " + count);

        getTitleBar().setTitleText(groupname);
    }

    @Override
    public void startGetMyData() {
        // The header request runs on every call; the expert list only until it has been requested
        // without error.
        apiRequestTopData();

        if (!isGetExpertData && isExpertCircle) {
            apiRequestExpertData();
        }
    }

    /***
     * 专家数据请求
     */
    private void apiRequestExpertData() {
        // Marked before sending, so another call before the reply starts no second request.
        isGetExpertData = true;
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("groupid", circleID);
        // Only the first page, with at most five experts, is requested.
        hashMap.put("pageno", "1");
        hashMap.put("pagesize", "5");
        NetRequest.post("10034", hashMap, new NetCallbackImpl() {
            @Override
            public void onError(NetEntity error) throws Exception {
                isGetExpertData = false;
            }

            @Override
            public void onSuccess(NetEntity response) throws Exception {

                // An empty response hides the expert block. Otherwise each expert shows tag, name
                // and round avatar, and a tap opens that user's profile.
                if (response.isDataEmpty()) {
                    viewExpertPop.setVisibility(View.GONE);
                } else {
                    viewExpertPop.setVisibility(View.VISIBLE);
                    //初始化专家数据
                    final List<TopStatusOject> listTops = JSON.parseArray(response.data, TopStatusOject.class);
                    GridView gridView = (GridView) viewExpertPop.findViewById(R.id.gv_status);

                    gridView.setVisibility(View.VISIBLE);
                    gridView.setAdapter(new SuperAdapter<TopStatusOject>(mContext, listTops, R.layout.item_chat_top_status) {
                        @Override
                        protected void onBind(BaseViewHolder vh, TopStatusOject item, int position) {

                            vh.setText(R.id.tv_shape_lable, item.tag);
                            // INVISIBLE rather than GONE keeps the label's space when the tag is
                            // empty.
                            vh.setVisibility(R.id.tv_shape_lable, TextUtils.isEmpty(item.tag) ? View.INVISIBLE : View.VISIBLE);
                            vh.setText(R.id.tv_name, item.username);
                            LoaderFactory.getLoader().loadPersonImage((ImageView) vh.getView(R.id.cir_head), item.headimg);
                        }
                    });

                    gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // listTops is final so the click listener can index it by the tapped
                            // position.
                            PersonMainInfoFragment.launch(mContext, listTops.get(position).userid);
                        }
                    });
                }
            }
        });
    }

    /**
     * 初始化
     */
    private void initReplyNewUI() {
        // 0 gives latest reply; any other value gives latest post.
        tvMenu.setText(indexMenu == 0 ? "最新回复" : "最新发帖");
    }

    /**
     * 初始化
     */
    private void initReplyNewUIDrawable(boolean isShow) {
        // Up arrow while the sort popup is open, down arrow otherwise.
        TextViewUtils.setDrawable(tvMenu, isShow ? R.drawable.up_009 : R.drawable.down009, 2);
    }

    public int getIndexMenu() {
        return indexMenu;
    }

    public String getCircleID() {
        return circleID;
    }

    @Override
    protected IBaseFragment[] createFragments() {
        circleID = mContext.getIntent().getStringExtra("id1");
        // Expert circle "9" gets one page with index 0; every other circle gets pages with index 0
        // and 2.
        if ("9".equals(circleID)) {
            isExpertCircle = true;
            return new IBaseFragment[]{
                    new ChatListItemFragment().setFragment(this).setPageIndex(0)
            };
        } else
            return new IBaseFragment[]{
                    new ChatListItemFragment().setFragment(this).setPageIndex(0),
                    new ChatListItemFragment().setFragment(this).setPageIndex(2)
            };
    }

    @Override
    protected void onPagerSelected(int position) {

        ChatListItemFragment currentFragment = (ChatListItemFragment) getCurFragment();

        // A page flagged by a sort change reloads once when selected and its flag is cleared.
        // Otherwise, if the header was not scrolled past outSpace, the page jumps to its first
        // item.
        if (currentFragment.isInited() && isNeedDoGetDatas[position]) {
            isNeedDoGetDatas[position] = false;
            currentFragment.getListView().doGetData();
        } else {
            if (isScrollTop) {
                currentFragment.setSelection0();
            }
        }
    }

    // 主页顶部信息接口
    public void apiRequestTopData() {
        HashMap<String, String> hashMap = new HashMap<String, String>();
        hashMap.put("groupid", circleID);
        NetRequest.post("10026", hashMap, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity response) throws Exception {
                // Any success clears the loading view and the refresh spinner. Empty data leaves
                // the header as it was.
                loadingView.showNormal();

                swipeRefreshLayout.setRefreshing(false);
                if (!response.isDataEmpty()) {
                    // The response data goes through Tools.stringArray2Object before it is parsed
                    // into TopObject.
                    String json = Tools.stringArray2Object(response.data, TopObject.class);
                    TopObject topObject = JSON.parseObject(json, TopObject.class);
                    // Stored for clickSend. The header, post button, and ad and ranking views are
                    // then refreshed from it.
                    groupinfo = topObject.groupinfo;
                    //初始化首个的数据
                    initFirstData(groupinfo);
                    new ChatMainHeaderData(mContext).setDatas(llADContent, viewPop, viewZhanji, topObject);
                }
            }

            @Override
            public void onError(NetEntity error) throws Exception {
                // Failure shows the error view, whose retry button calls startGetMyData.
                loadingView.showError();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /***
     * 初始化首个被点击的数据
     *
     * @param groupinfo
     */
    private void initFirstData(TopObject.Groupinfo groupinfo) {
        attentionState = groupinfo.isFollow();
        initChatInfoData(groupinfo.groupname, groupinfo.threadcount, groupinfo.usercount, groupinfo.summary, groupinfo.img);
        // Circles that forbid posting hide the post button. Others show it with text and icon, but
        // it is still hidden in the expert circle for users who are not experts.
        if (groupinfo.cannotPost()) {
            getTitleBar().getTvRight().setVisibility(View.GONE);
        } else {
            boolean hide = groupinfo.isExpertCircle() && !AppSaveData.getUserInfoItem().isZhuanjia();
            final TextView tvRight = getTitleBar().getTvRight();
            // tvRight is not in setClickIDs, so this listener is what routes its taps to onClick.
            getTitleBar().setRightTextAndImageResource("发帖", R.drawable.ic_chat_edit, 0).setRightOnClickListener(ChatListFragment.this);
            tvRight.setVisibility(hide ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_menu, R.id.llv_popframe, R.id.llv_popframe2, R.id.rl_top};
    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }

    @Override
    protected boolean isTitleAlpha() {
        return false;
    }

    @Override
    public void onGetActivityResult(boolean success, int requestCode, Intent data) {
        // Results go only to the currently shown page.
        getCurFragment().onGetActivityResult(success, requestCode, data);
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.item_chat_home_head;
    }
}
