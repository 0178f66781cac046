/*
 * Shows a two-mode list screen with a header of groups and a floating strip that fades in while
 * scrolling. initView wires the list view, the scroll-alpha callback and a timed reload, then
 * restores the saved mode; initReplyNewUI swaps which adapter and backing list the pull-to-refresh
 * view uses, and its refresh listener calls setAPIRequest. setAPIRequest pages through either the
 * feed or the message endpoint, using the last loaded item as the cursor, and on the first page
 * also loads the group list that initFloatViews and initHeadViews render. Group clicks go through
 * click2ChatList, which depends on mListHot and listTextViews sharing the same indexes.
 */
package com.ixvevel.qqsd.mainjob.community.chat_new;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.yapannew.ScrollAlphaManager;
import com.ixvevel.qqsd.chat.AttentionAdapter;
import com.ixvevel.qqsd.chat.AttentionObject;
import com.ixvevel.qqsd.chat.ChatMainItem;
import com.ixvevel.qqsd.chat.PostReadSave;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.chat.home.ViewPointPayHelper;
import com.ixvevel.qqsd.chat.home.popularity.PopFragment;
import com.ixvevel.qqsd.chat.home.popularity.PopObject;
import com.ixvevel.qqsd.chat.main.ChatListAdapter;
import com.ixvevel.qqsd.chat.main.ChatListItem;
import com.ixvevel.qqsd.chat.main.ChatListManager;
import com.ixvevel.qqsd.common.interfaceImpl.AnimationListenerImpl;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.popwindow.BubbleMenuPopWindow;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.gridview.ShowAllGridView;
import com.ixvevel.qqsd.view.imageview.RoundImageView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 新版聊圈
 */
@NameAnno(code = "P00003", name = "圈子")
public class ChatMainFirstFragment extends IBaseFragment {
    /**
     * Request code passed to LoginManager when the empty header's login button is tapped.
     */
    public static final int REQUEST_CODE_LOGINDEFAULT = 7771;
    private static final String TAG = "ChatMainFirstFragment";
    PulltoRefreshAAMListView pullListView;
    /**
     * Computes the isRed flag for each group in calcRedFlag and stores which groups were read in
     * save.
     */
    PostReadSave readSave = new PostReadSave();
    /**
     * Count labels of the header groups, appended in bind order; click2ChatList indexes this list
     * with an mListHot index.
     */
    List<TextView> listTextViews = new ArrayList<>();
    View viewTop;
    LinearLayout llHeadContent, llvEmptycontent;
    LinearLayout lvEmptyframe;
    TextView tvEmpty;
    View viewHeader;
    /**
     * Scroll distance handed to ScrollAlphaManager; initialised for three header rows and
     * recomputed by initHeadViews when the row count differs.
     */
    int appearHeight;
    HotAttenAdapter adapterHotPeople;
    ShapeCornerBgView sbvLogin;
    TextView tvMenu;
    /**
     * Backing list of feed mode; it may hold a single null placeholder when the feed is empty.
     */
    List<ChatListItem> dongtaiList = new ArrayList<>();
    /**
     * Backing list of message mode; it may hold a single null placeholder when there are no
     * messages.
     */
    List<AttentionObject> xiaoxiList = new ArrayList<>();
    ChatListAdapter dongtaiAdapter;
    AttentionAdapter xiaoxiAdapter;
    /**
     * Set only at the end of initFloatViews, so the floating strip stays hidden until the group
     * list has been rendered into it.
     */
    boolean isFloatImageLoaded;
    /**
     * Calls pullListView.doGetData through its callback when checkDo fires; each successful page
     * load resets its timer with recordCurTime.
     */
    CheckTimeDo limitedTimeDo;
    /**
     * 0 selects feed mode ("动态模式") and 1 selects message mode ("消息模式"), matching the positions of
     * the bubble menu entries.
     */
    int indexMenu = 0;
    /**
     * Group list from the first-page request, after removing one learn entry and sorting; both the
     * float strip and the header rows index into it.
     */
    private List<ChatMainItem> mListHot;

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        pullListView = (PulltoRefreshAAMListView) findViewById(R.id.listView);
        pullListView.setHasEmptyLayout(false);
        viewHeader = pullListView.addHeaderView(R.layout.item_chat_prefect);
        llHeadContent = viewHeader.findViewById(R.id.ll_content);
        lvEmptyframe = viewHeader.findViewById(R.id.lv_emptyframe);
        tvMenu = viewHeader.findViewById(R.id.tv_menu);
        viewTop = findViewByID(R.id.layout_float);
        viewTop.setVisibility(View.GONE);
        // Starts from three header rows; initHeadViews changes the field later if the loaded group
        // list gives a different row count.
        appearHeight = getAppearHeight(3);
        ScrollAlphaManager scrollAlphaManager = new ScrollAlphaManager(mContext, pullListView, appearHeight, null);
        scrollAlphaManager.setIComCallBacks(comCallBacks);
        dongtaiAdapter = new ChatListAdapter(mContext, dongtaiList);
        dongtaiAdapter.setSHowLine15(true);
        dongtaiAdapter.setFrom(1);
        xiaoxiAdapter = new AttentionAdapter(mContext, xiaoxiList);
        // On every checkDo call this object decides whether to run the callback; the callback
        // reloads the list from its first page.
        limitedTimeDo = new CheckTimeDo(10);
        limitedTimeDo.setComCallBacks(new IComCallBacks() {
            @Override
            public void call(Object o) {
                pullListView.doGetData();
            }
        });
        // Restores the last chosen mode, which initReplyNewUI writes back on every switch, before
        // the adapter is chosen.
        indexMenu = MySharepreferences.getInt(mContext, "key_chatmain", "indexmenu", 0);
        initReplyNewUI();
        onListen();
        pullListView.doGetData();
    }

    /**
     * Receives the scroll alpha from ScrollAlphaManager: at 1 the floating strip fades in, at any
     * other value it fades out.
     */
    IComCallBacks comCallBacks = new IComCallBacks<Float>() {
        @Override
        public void call(Float aFloat) {
            // Nothing happens before initFloatViews has filled the strip, so an empty strip is
            // never shown.
            if(!isFloatImageLoaded)
                return;
            if (aFloat == 1) {//完全展示
                if (viewTop.getVisibility() == View.GONE) {
                    viewTop.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.umeng_socialize_fade_in);
                    viewTop.setVisibility(View.VISIBLE);
                    viewTop.startAnimation(animation);
                }
            } else {
                // The tag marks a fade-out that is still running, so repeated scroll callbacks
                // during the fade do not restart it; onAnimationEnd clears the tag again.
                if (viewTop.getVisibility() == View.VISIBLE && viewTop.getTag() == null) {
                    viewTop.clearAnimation();
                    viewTop.setTag(0);
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.umeng_socialize_fade_out);
                    viewTop.startAnimation(animation);
                    animation.setAnimationListener(new AnimationListenerImpl() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            viewTop.setVisibility(View.GONE);
                            viewTop.setTag(null);
                        }
                    });
                }
            }
        }
    };


    BubbleMenuPopWindow bubbleMenuPopWindow;
    ViewPointPayHelper viewPointPayHelper;

    /**
     * Sets up the mode menu and the item clicks; the popup is built on the first tap and reused
     * after that.
     */
    private void onListen() {
        tvMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (bubbleMenuPopWindow == null) {
                    bubbleMenuPopWindow = BubbleMenuPopWindow.create(mContext).setDatas(new String[]{"动态模式", "消息模式"}).setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer integer) {
                            // Choosing the mode that is already active does nothing; a different
                            // mode swaps the adapter and reloads from the start.
                            if (integer != indexMenu) {
                                indexMenu = integer;
                                initReplyNewUI();
                                pullListView.doGetData();
                            }
                        }
                    });
                    bubbleMenuPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            initReplyNewUIDrawable(false);
                        }
                    });
                }
                bubbleMenuPopWindow.showAsDropDown(view);
                initReplyNewUIDrawable(true);
            }
        });
        pullListView.setOnItemClickListener(this::onItemClick);
    }

    /**
     * Positions include the list view's header rows, so they are shifted to an index into the
     * active backing list. Null placeholders and positions past the end are ignored.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUitls.print(TAG, position + "///" + pullListView.getHeaderCounts());
        if (position < pullListView.getHeaderCounts())
            return;
        position -= pullListView.getHeaderCounts();
        if (indexMenu == 0) {
            if (position >= dongtaiList.size()) return;
            ChatListItem item = dongtaiList.get(position);
            if (item == null)
                return;
            if (viewPointPayHelper == null)
                viewPointPayHelper = new ViewPointPayHelper(pullListView.getRefreshableView(), dongtaiAdapter, this::onItemClick);
            // When the helper handles the item (returns true), no detail page is opened here.
            if (viewPointPayHelper.onHandleViewPoint(item, position)) {

            } else {
                if (item.isExpertFee()) {
                    DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-付费帖子详情");
                    // Paid posts open the detail page with the flag set to true; other posts open
                    // it through the params builder, marked as coming from the list.
                    PostDetailManager.launch(mContext, item.threadid, true);
                } else {
                    DCEventUtils.addClickEvent("A00136");
                    DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-帖子详情");
                    PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create().setThreadID(item.threadid).setFromList(true));
                }
            }
        } else {
            if (position >= xiaoxiList.size()) return;
            AttentionObject attentionObject = xiaoxiList.get(position);
            if (attentionObject == null)
                return;
            // The unread count is cleared on the server and locally only for a logged-in user with
            // a non-zero count; the profile opens in every case.
            if (Tools.isLogin()) {
                if (attentionObject.num != 0) {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("id", attentionObject.userid);
                    NetRequest.post("20086", map, null);//清除未读消息
                    attentionObject.num = 0;
                    xiaoxiAdapter.notifyDataSetChanged();
                }
            }
            PersonMainInfoFragment.launch(mContext, attentionObject.userid, attentionObject.getType());
        }
    }

    @Override
    public void onGetActivityResult(boolean isFromRoot, int requestCode, Intent data) {
        // Forwards results only after a feed click has created the helper; before that there is
        // nothing to deliver them to.
        if (viewPointPayHelper != null) {
            viewPointPayHelper.onGetActivityResult(requestCode, data);
        }
    }

    @Override
    public boolean isLacyInit() {
        return true;
    }

    /**
     * Fills the header's empty-state area. Views are looked up and the grid adapter is made only
     * on the first call; later calls only switch content for the current login state. When logged
     * in it shows the first three entries of the "10033" list; otherwise it shows a login prompt.
     */
    private void requestEmptyData() {
        if (adapterHotPeople == null) {
            adapterHotPeople = new HotAttenAdapter(mContext);
            ShowAllGridView gvStatus = viewHeader.findViewById(R.id.gv_status);
            llvEmptycontent = viewHeader.findViewById(R.id.llv_emptycontent);
            sbvLogin = viewHeader.findViewById(R.id.sbv_login);
            tvEmpty = viewHeader.findViewById(R.id.tv_empty);
            gvStatus.setVisibility(View.VISIBLE);
            gvStatus.setAdapter(adapterHotPeople);
        }
        llvEmptycontent.setVisibility(Tools.isLogin() ? View.VISIBLE : View.GONE);
        sbvLogin.setVisibility(Tools.isLogin() ? View.GONE : View.VISIBLE);
        if (Tools.isLogin()) {
            tvEmpty.setText("暂无球友动态~");
            viewHeader.findViewById(R.id.sbv_popList).setOnClickListener(view -> {
                startFragment(PopFragment.class);
            });
            NetBuilder.create(mContext)
                    .add("groupid", "")
                    .add("pageno", 1)
                    .add("pagesize", 3)
                    .setApi("10033")
                    .start("10033", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            List<PopObject> listAll = JSON.parseArray(entity.getData(), PopObject.class);
                            List<PopObject> list = new ArrayList<>(3);
                            // Caps the list at three even if the server returns more; fewer
                            // entries are copied as they are.
                            int min = Math.min(3, listAll.size());
                            for (int i = 0; i < min; i++) {
                                list.add(listAll.get(i));
                            }
                            adapterHotPeople.setDatas(list);
                        }
                    });
        } else {
            tvEmpty.setText("请先登录~ \n这里会显示您关注的球友消息");
            sbvLogin.setOnClickListener(view -> {
                LoginManager.isLoginAndRedict(mContext, REQUEST_CODE_LOGINDEFAULT);
            });
        }
    }

    /**
     * Applies indexMenu: it sets the menu label, saves the mode, sets the divider style and binds
     * the matching adapter and list. The refresh listener passed to initAllDatas is what calls
     * setAPIRequest.
     */
    private void initReplyNewUI() {
        tvMenu.setText(indexMenu == 0 ? "动态模式" : "消息模式");
        MySharepreferences.putInt(mContext, "key_chatmain", "indexmenu", indexMenu);
        if (indexMenu == 0) {
            pullListView.setNoDivider();
        } else {
            pullListView.setDivider1pxHeight();
        }
        pullListView.setAdapter(indexMenu == 0 ? dongtaiAdapter : xiaoxiAdapter);
        pullListView.initAllDatas(indexMenu == 0 ? dongtaiList : xiaoxiList, false, indexMenu == 0 ? dongtaiAdapter : xiaoxiAdapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                setAPIRequest();
            }
        });
    }


    private void initReplyNewUIDrawable(boolean isUp) {
        TextViewUtils.setDrawable(tvMenu, isUp ? R.drawable.up_009 : R.drawable.down009, 2);
    }

    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent item) {
        if (isInited()) {
            refreshData();
        }
    }

    @Subscribe
    public void onEventLogin(EventItem.LoginEvent item) {
        if (isInited()) {
            refreshData();
        }
    }

    private void refreshData() {
        pullListView.doGetData();
    }

    /**
     * Header height for cls rows. For cls = 3 it is three times getDimen750Px(144), minus
     * getDimen750Px(152), plus 2, plus getDimen750Px(340); each extra row adds one more
     * getDimen750Px(144) plus 1.
     */
    public int getAppearHeight(int cls) {
        return Tools.getDimen750Px(144) * cls - Tools.getDimen750Px(152) + cls - 1 + Tools.getDimen750Px(340);
    }

    private void removeNullData(List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Loads one page for the current mode. On the first request it also fetches the group list for
     * the header in parallel. Later pages send the last loaded item's ids as the cursor, and the
     * first page sends empty strings.
     */
    protected void setAPIRequest() {
        LogUitls.print("setAPIRequest_getPager", pullListView.getPager());
        if (pullListView.isFirstRequest()) {
            NetBuilder.create(mContext).start("10001", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    mListHot = JSON.parseArray(entity.data, ChatMainItem.class);
                    if (mListHot == null || mListHot.size() <= 0) return;
                    Iterator<ChatMainItem> iterator = mListHot.iterator();
                    while (iterator.hasNext()) {
                        // Only the first item with isLearn() set is removed; the loop stops after
                        // that removal.
                        if (iterator.next().isLearn()) {
                            iterator.remove();
                            break;
                        }
                    }
                    // Red flags are computed before sorting and before either view is built, so
                    // both views render the current flags.
                    readSave.calcRedFlag(mListHot);
                    Collections.sort(mListHot);
                    initFloatViews();
                    initHeadViews();
                }
            });
        }
        String threadid = "";
        String id = "";
        if (indexMenu == 0) {
            // Cursor comes from the last feed item; the null check skips the empty-state
            // placeholder.
            if (!dongtaiList.isEmpty() && !pullListView.isFirstRequest()) {
                ChatListItem item = dongtaiList.get(dongtaiList.size() - 1);
                if (item != null)
                    threadid = item.threadid;
            }
            NetBuilder.create(mContext).add("id", threadid)
                    .add("threadtype", "10").start("10031", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    // Any successful page resets the reload timer, so checkDo does not reload
                    // right after fresh data.
                    limitedTimeDo.recordCurTime();
                    List<ChatListItem> list = ChatListItem.paraseList(entity);
                    pullListView.setDataFromNetWork(list);
                    // Checks the backing list that initAllDatas received rather than the page just
                    // parsed. An empty list shows the empty-state header and gets one null entry,
                    // so the list still has a row to draw.
                    if (dongtaiList == null || dongtaiList.size() == 0) {
                        requestEmptyData();
                        lvEmptyframe.setVisibility(View.VISIBLE);
                        dongtaiList.add(null);//空数据占位
                        dongtaiAdapter.notifyDataSetChanged();
                    } else {
                        lvEmptyframe.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(NetEntity entity) throws Exception {
                    // On failure the empty state is shown only when nothing is loaded yet; rows
                    // already loaded are kept.
                    if (dongtaiList == null || dongtaiList.size() == 0) {
                        requestEmptyData();
                        lvEmptyframe.setVisibility(View.VISIBLE);
                        pullListView.setDataFromNetWork(null);
                    }
                }
            });
        } else {
            // Message paging needs both the id and the threadid of the last message; a null
            // placeholder at the end leaves both empty.
            if (!xiaoxiList.isEmpty() && !pullListView.isFirstRequest()) {
                AttentionObject attentionObject = xiaoxiList.get(xiaoxiList.size() - 1);
                if (attentionObject != null) {
                    id = attentionObject.id;
                    threadid = attentionObject.threadid;
                }
            }
            NetBuilder.create(mContext)
                    .add("id", id).add("threadid", threadid)
                    .start("10035", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity entity) throws Exception {
                            limitedTimeDo.recordCurTime();
                            List<AttentionObject> list = JSON.parseArray(entity.getData(), AttentionObject.class);
                            pullListView.setDataFromNetWork(list);
                            if (xiaoxiList == null || xiaoxiList.size() == 0) {
                                requestEmptyData();
                                lvEmptyframe.setVisibility(View.VISIBLE);
                                // This is the same placeholder as in the feed mode, and the item
                                // click skips this null entry in the same way.
                                xiaoxiList.add(null);//空数据占位
                                xiaoxiAdapter.notifyDataSetChanged();
                            } else {
                                lvEmptyframe.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(NetEntity entity) throws Exception {
                            if (xiaoxiList == null || xiaoxiList.size() == 0) {
                                requestEmptyData();
                                lvEmptyframe.setVisibility(View.VISIBLE);
                                pullListView.setDataFromNetWork(null);
                            }
                        }
                    });
        }
    }

    /**
     * 初始化浮层区域view
     */
    private void initFloatViews() {
        LinearLayout llContent = viewTop.findViewById(R.id.ll_content);
        llContent.removeAllViews();
        new LinearLayoutAdapter<ChatMainItem>(llContent, mListHot, R.layout.item_chat_main_img) {
            @Override
            public void onBind(BaseViewHolder holder, ChatMainItem data, int pos) {
                RoundImageView ivHead = holder.getView(R.id.iv_headimg);
                // Can switch an item to a local drawable (isnet false), which decides how the
                // image below is loaded.
                data = getcmitem(data);
                if (data.isnet) {
                    LoaderFactory.getLoader().loadImage(ivHead, data.img);
                } else {
                    ivHead.setImageDrawable(mContext.getResources().getDrawable(data.imgid));
                }
                ivHead.setOnClickListener(click2ChatList);
                ivHead.setTag(pos);
            }
        };
        isFloatImageLoaded = true;
    }

    /**
     * 审核版本下按groupid替换为本地的圈子名称和图标
     */
    private ChatMainItem getcmitem(ChatMainItem data) {
        // In this mode, groupid is parsed as an integer and mapped to an index in cname and imgid.
        // For example "30" maps to index 2, giving cname[2] and imgid[2]. Unlisted ids keep their
        // own name and image. The item itself is changed and returned, so the mListHot entry keeps
        // the local values.
        boolean isReviewVersion = AppSaveData.getAppConst().isRev();
        if (isReviewVersion) {
            int index = -1;
            int groupid = Integer.valueOf(data.groupid);
            switch (groupid) {
                case 3:
                    //足球庄园
                    index = 0;
                    break;
                case 1:
                    //沙场绿茵
                    index = 1;
                    break;
                case 30:
                    //游戏电竞
                    index = 2;
                    break;
                case 4:
                    //烽火篮图
                    index = 3;
                    break;
                case 5:
                    //意见反馈
                    index = 4;
                    break;
                case 9:
                    //名人堂
                    index = 5;
                    break;
            }
            if (index != -1) {
                data.isnet = false;
                data.groupname = cname[index];
                data.imgid = imgid[index];
            }
        }
        return data;
    }

    /**
     * imgid and cname are parallel arrays; their positions must match the indexes chosen in
     * getcmitem's switch.
     */
    int[] imgid = new int[]{R.drawable.z1, R.drawable.s1, R.drawable.yx1, R.drawable.l1, R.drawable.y1, R.drawable.jt1};
    String[] cname = new String[]{"足球庄园", "沙场绿茵", "游戏电竞", " 烽火篮图", "意见反馈", "名人堂"};
    /**
     * Lists the same group ids as the switch, in index order.
     */
    static int[] gid = new int[]{3, 1, 30, 4, 5, 9};


    /**
     * 初始化原有区域布局
     */
    private void initHeadViews() {
        // Clears the old rows and labels first, since listTextViews is rebuilt in bind order.
        llHeadContent.removeAllViews();
        listTextViews.clear();
        List<DoubleData> doubleDataList = new ArrayList<>();
        DoubleData doubleData;
        // Outside the flagged mode the loop takes two items per row and advances i an extra step.
        // For example 5 items give rows (0,1), (2,3) and (4), and the last row has no right item.
        // In the flagged mode each row holds one item.
        for (int i = 0; i < mListHot.size(); i++) {
            doubleData = new DoubleData();
            // Only the left item goes through getcmitem; a right item exists only when isRev() is
            // false, and then getcmitem returns the item unchanged.
            doubleData.setLeftData(getcmitem(mListHot.get(i)));
            doubleData.setLeftIndex(i + 0);
            if (!AppSaveData.getAppConst().isRev()) {//非审核服
                i++;
                if (i < mListHot.size()) {
                    doubleData.setRigthData(mListHot.get(i));
                    doubleData.setRihgtIndex(i + 0);
                }
            }
            doubleDataList.add(doubleData);
        }
        new LinearLayoutAdapter<DoubleData>(llHeadContent, doubleDataList, R.layout.item_chat_home) {
            @Override
            public void onBind(BaseViewHolder holder, DoubleData doubleData, int i) {
                ChatMainItem item = doubleData.getLeftData();
                RoundImageView ivHead = holder.getView(R.id.iv_headimg);
                TextView tvGroupName = holder.getView(R.id.tv_groupname);
                TextView tvCount = holder.getView(R.id.tv_count);
                ViewGroup llLeft = holder.getView(R.id.ll_left);
                llLeft.setOnClickListener(click2ChatList);
                llLeft.setTag(doubleData.getLeftIndex());
                setDatas(ivHead, tvGroupName, tvCount, item);
                item = doubleData.getRigthData();
                ViewGroup llRight = holder.getView(R.id.ll_right);
                View _001 = holder.getView(R.id._001);
                // The divider between the halves is hidden in the one-item-per-row mode.
                _001.setVisibility(AppSaveData.getAppConst().isRev() ? View.GONE : View.VISIBLE);
                if (item != null) {
                    llRight.setVisibility(View.VISIBLE);
                    llRight.setOnClickListener(click2ChatList);
                    llRight.setTag(doubleData.getRihgtIndex());
                    ivHead = holder.getView(R.id.iv_headimg2);
                    tvGroupName = holder.getView(R.id.tv_groupname2);
                    tvCount = holder.getView(R.id.tv_count2);
                    setDatas(ivHead, tvGroupName, tvCount, item);
                } else {
                    llRight.setVisibility(View.GONE);
                }
            }

            private void setDatas(RoundImageView iv, TextView tvName, TextView tvCount, ChatMainItem item) {
                if (!item.isnet)
                    iv.setImageDrawable(mContext.getResources().getDrawable(item.imgid));
                else
                    LoaderFactory.getLoader().loadImage(iv, item.img);
                tvName.setText(item.groupname);
                // Shows twice todaycount_1; the value stored by readSave in click2ChatList is the
                // raw todaycount_1.
                tvCount.setText("今日更新 " + item.todaycount_1 * 2);
                tvCount.setTextColor(item.isRed ? 0xffdd4a4a : 0xff999999);
                listTextViews.add(tvCount);
            }
        };
        // appearHeight was first computed for three rows, so it is recomputed only when the row
        // count differs.
        if (doubleDataList.size() != 3) {
            appearHeight = getAppearHeight(doubleDataList.size());
        }
    }

    /**
     * Shared by the float images and the header halves; every tag is an index into mListHot. A red
     * group is marked read, greyed and saved with the first item's now value before the group list
     * opens.
     */
    private View.OnClickListener click2ChatList = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int index = (int) v.getTag();
            ChatMainItem itemDatas = mListHot.get(index);
            if (itemDatas.isRed) {
                itemDatas.isRed = false;
                listTextViews.get(index).setTextColor(0xff999999);
                //本地已读进缓存
                readSave.save(mListHot.get(0).now, itemDatas.groupid, itemDatas.todaycount_1);
            }
            ChatListManager.launch(mContext, itemDatas);
        }
    };


    /**
     * One header row: the left item and its mListHot index, plus an optional right item. rigthData
     * stays null when there is no partner, and onBind then hides the right half.
     */
    private static class DoubleData {
        ChatMainItem leftData, rigthData;
        int leftIndex, rihgtIndex;

        public ChatMainItem getLeftData() {
            return leftData;
        }

        public ChatMainItem getRigthData() {
            return rigthData;
        }

        public void setLeftData(ChatMainItem leftData) {
            this.leftData = leftData;
        }

        public void setRigthData(ChatMainItem rigthData) {
            this.rigthData = rigthData;
        }

        public void setLeftIndex(int leftIndex) {
            this.leftIndex = leftIndex;
        }

        public void setRihgtIndex(int rihgtIndex) {
            this.rihgtIndex = rihgtIndex;
        }

        public int getLeftIndex() {
            return leftIndex;
        }

        public int getRihgtIndex() {
            return rihgtIndex;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_chatmain_home_first;
    }

    /**
     * Meant to be called from outside the fragment; it does nothing until initView has created
     * limitedTimeDo.
     */
    public void checkDo() {
        if (isInited())
            limitedTimeDo.checkDo();
    }
}
