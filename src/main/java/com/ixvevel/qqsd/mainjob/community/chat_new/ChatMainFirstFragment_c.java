/*
 * Shows a pull-to-refresh list with a header grid of groups, and a body list in one of two modes
 * picked by indexMenu and saved in shared preferences. initView binds the views, restores the mode
 * and calls initReplyNewUI, which registers setAPIRequest as the list's refresh callback. On the
 * first request setAPIRequest also loads the header items, marks isFloatImageLoaded and builds the
 * header grid. Each mode pages by sending the last loaded item's ids. An empty result shows the
 * header's empty frame and fills it through requestEmptyData. Login and logout events and checkDo
 * trigger a reload through doGetData.
 */
package com.ixvevel.qqsd.mainjob.community.chat_new;

import android.content.Intent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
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
import com.ixvevel.qqsd.lib.base.popwindow.BubbleMenuPopWindow;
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
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

@NameAnno(name = "圈子", code = "P00003")
public class ChatMainFirstFragment_c extends IBaseFragment {

    /**
     * Request code passed to LoginManager.isLoginAndRedict from the login button in the empty
     * frame.
     */
    public final static int REQUEST_CODE_LOGINDEFAULT = 7771;
    private final static String TAG = "ChatMainFirstFragment";
    /**
     * Group ids in the same order as imgid and cname; getcmitem's switch maps these ids to the
     * positions 0 to 5.
     */
    static int[] gid = new int[]{3, 1, 30, 4, 5, 9};
    HotAttenAdapter adapterHotPeople;
    /**
     * Set once in initView from getAppearHeight(3).
     */
    int appearHeight;
    BubbleMenuPopWindow bubbleMenuPopWindow;
    CmiAdapter cmiAdapter;
    ChatListAdapter dongtaiAdapter;
    //头部圈子数据加载完成后才允许显示/隐藏悬浮布局
    boolean isFloatImageLoaded;
    /**
     * Built in initView with 10 and a callback that reloads the list; each successful list load
     * calls recordCurTime, and checkDo asks it whether to fire.
     */
    CheckTimeDo limitedTimeDo;
    ShowAllGridView llHeadContent;
    LinearLayout llvEmptycontent;
    LinearLayout lvEmptyframe;
    PulltoRefreshAAMListView pullListView;
    ShapeCornerBgView sbvLogin;
    TextView tvEmpty;
    TextView tvMenu;
    View viewHeader;
    ViewPointPayHelper viewPointPayHelper;
    View viewTop;
    AttentionAdapter xiaoxiAdapter;
    /**
     * Computes the isRed flags of header items and stores a group's read state when its red item
     * is tapped.
     */
    PostReadSave readSave = new PostReadSave();
    List<ChatListItem> dongtaiList = new ArrayList<>();
    List<AttentionObject> xiaoxiList = new ArrayList<>();
    /**
     * 0 selects dongtaiList and dongtaiAdapter; any other value selects xiaoxiList and
     * xiaoxiAdapter; it matches the position picked in the bubble menu.
     */
    int indexMenu = 0;
    /*****顶部滑动浮动layou布局，控制显示和隐藏****/
    IComCallBacks comCallBacks = new IComCallBacks<Float>() {
        @Override
        public void call(Float data) {
            if (!isFloatImageLoaded) {
                return;
            }
            // The Float argument is unboxed, so only exactly 1.0 counts as show.
            if (data == 1) {
                if (viewTop.getVisibility() == View.GONE) {
                    viewTop.clearAnimation();
                    Animation animation = AnimationUtils.loadAnimation(mContext, R.anim.umeng_socialize_fade_in);
                    viewTop.setVisibility(View.VISIBLE);
                    viewTop.startAnimation(animation);
                }
            } else {
                // A non-null tag marks a fade-out already running, so repeated hide calls neither
                // restart the animation nor stack listeners; the tag is cleared once the view is
                // GONE.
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
    /**
     * Header group items from the first request, after removing the first isLearn entry,
     * localising names and sorting; initHeadViews reads it by position.
     */
    private List<ChatMainItem> mListHot;

    /**
     * 本地圈子图标和名称，与 gid 中的圈子顺序对应
     */
    int[] imgid = new int[]{R.drawable.z1, R.drawable.s1, R.drawable.yx1, R.drawable.l1, R.drawable.y1,
            R.drawable.jt1};
    String[] cname = new String[]{"足球庄园", "沙场绿茵", "游戏电竞", " 烽火篮图", "意见反馈", "名人堂"};

    @Override
    public int setLayoutID() {
        return R.layout.fragment_chatmain_home_first;
    }

    @Override
    protected void initView() {
        // Header and empty frame live in a list header view, so the empty state is drawn inside
        // the list rather than by the list's own empty layout.
        pullListView = (PulltoRefreshAAMListView) findViewById(R.id.listView);
        pullListView.setHasEmptyLayout(false);
        viewHeader = pullListView.addHeaderView(R.layout.item_chat_prefect_c);
        llHeadContent = (ShowAllGridView) viewHeader.findViewById(R.id.ll_content);
        lvEmptyframe = (LinearLayout) viewHeader.findViewById(R.id.lv_emptyframe);
        tvMenu = viewHeader.findViewById(R.id.tv_menu);
        viewTop = findViewByID(R.id.layout_float);
        viewTop.setVisibility(View.GONE);
        //动态高，消息高
        appearHeight = getAppearHeight(3);
        dongtaiAdapter = new ChatListAdapter(mContext, dongtaiList);
        dongtaiAdapter.setSHowLine15(true);
        dongtaiAdapter.setFrom(1);
        xiaoxiAdapter = new AttentionAdapter(mContext, xiaoxiList);
        limitedTimeDo = new CheckTimeDo<Object>(10);
        limitedTimeDo.setComCallBacks(new IComCallBacks() {
            @Override
            public void call(Object data) {
                pullListView.doGetData();
            }
        });
        // Restores the last chosen mode; initReplyNewUI must run after this so the label, divider
        // and adapter match it.
        indexMenu = MySharepreferences.getInt(mContext, "key_chatmain", "indexmenu", 0);
        initReplyNewUI();
        onListen();
        pullListView.doGetData();
    }

    private void onListen() {
        // The popup is created on the first click and reused; showing it flips the arrow up and
        // dismissing it flips the arrow back down.
        tvMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bubbleMenuPopWindow == null) {
                    bubbleMenuPopWindow = BubbleMenuPopWindow.create(mContext).setDatas(new String[]{"动态模式", "消息模式"})
                            .setComCallBacks(new IComCallBacks<Integer>() {
                                @Override
                                public void call(Integer data) {
                                    // Picking the mode already shown does nothing; a new mode
                                    // rebinds the list and reloads from the first page.
                                    if (data != indexMenu) {
                                        indexMenu = data;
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

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LogUitls.print(TAG, position + "///" + pullListView.getHeaderCounts());
        // Taps on header rows are ignored, and the position is shifted to a data index; with one
        // header, list position 3 becomes index 2.
        if (position < pullListView.getHeaderCounts()) {
            return;
        }
        position -= pullListView.getHeaderCounts();
        if (indexMenu == 0) {
            // Guards against positions past the data, such as footer rows, and against the null
            // placeholder added for an empty result.
            if (position >= dongtaiList.size()) {
                return;
            }
            ChatListItem data = dongtaiList.get(position);
            if (data == null) {
                return;
            }
            // Created on the first tap in the first mode and reused; it gets this method back as
            // its click callback.
            if (viewPointPayHelper == null) {
                viewPointPayHelper = new ViewPointPayHelper(pullListView.getRefreshableView(), dongtaiAdapter, this::onItemClick);
            }
            // Only when the helper does not handle the item is a detail screen opened, with the
            // paid flag for expert-fee posts.
            if (!viewPointPayHelper.onHandleViewPoint(data, position)) {
                if (data.isExpertFee()) {
                    DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-付费帖子详情");
                    PostDetailManager.launch(mContext, data.threadid,true);
                } else {
                    DCEventUtils.addClickEvent("A00136");
                    DataStatisticsUtils.onEvent(mContext, "圈子", "圈子-帖子详情");
                    PostDetailManager.launch(mContext,PostDetailManager.ParamsBuilder.create()
                            .setThreadID(data.threadid)
                            .setFromList(true));
                }
            }
        } else {
            if (position >= xiaoxiList.size()) {
                return;
            }
            AttentionObject dataMsg = xiaoxiList.get(position);
            if (dataMsg == null) {
                return;
            }
            // For a logged-in user with a non-zero num, request 20086 is posted with the user id
            // and num is zeroed locally so the adapter redraws at once; the profile opens in every
            // case.
            if (Tools.isLogin() && dataMsg.num != 0) {
                final HashMap<String, String> map = new HashMap<>();
                map.put("id", dataMsg.userid);
                NetRequest.post("20086", map, null);
                dataMsg.num = 0;
                xiaoxiAdapter.notifyDataSetChanged();
            }
            PersonMainInfoFragment.launch(mContext, dataMsg.userid, dataMsg.getType());
        }
    }

    /**
     * Results are forwarded only once the helper exists, that is after at least one tap in the
     * first mode.
     */
    @Override
    public void onGetActivityResult(boolean isok, int requestCode, Intent data) {
        if (viewPointPayHelper != null) {
            viewPointPayHelper.onGetActivityResult(requestCode, data);
        }
    }

    //获取当前推荐数据或者登录为数据为空时需要的数据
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
        // Logged-in users see the empty content and never the login button; logged-out users see
        // the reverse.
        llvEmptycontent.setVisibility(Tools.isLogin() ? View.VISIBLE : View.GONE);
        sbvLogin.setVisibility(Tools.isLogin() ? View.GONE : View.VISIBLE);
        if (Tools.isLogin()) {
            tvEmpty.setText("暂无球友动态~");
            viewHeader.findViewById(R.id.sbv_popList).setOnClickListener(view -> {
                startFragment(PopFragment.class);
            });
            // Asks request 10033 for page 1 with size 3 and an empty group id; the result is
            // trimmed again to at most 3 entries before the grid shows them.
            NetBuilder.create(mContext)
                    .add("groupid", "")
                    .add("pageno", 1)
                    .add("pagesize", 3)
                    .setApi("10033")
                    .start("10033", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity netData) throws Exception {
                            List<PopObject> tempList = JSON.parseArray(netData.getData(), PopObject.class);
                            List<PopObject> popList = new ArrayList<>(3);
                            int length = Math.min(3, tempList.size());
                            for (int i = 0; i < length; i++) {
                                popList.add(tempList.get(i));
                            }
                            adapterHotPeople.setDatas(popList);
                        }
                    });
        } else {
            tvEmpty.setText("请先登录~ \n这里会显示您关注的球友消息");
            // The click listener is set again on every call, replacing the previous one.
            sbvLogin.setOnClickListener(view -> LoginManager.isLoginAndRedict(mContext, REQUEST_CODE_LOGINDEFAULT));
        }
    }

    //按当前模式（动态/消息）设置列表
    private void initReplyNewUI() {
        tvMenu.setText(indexMenu == 0 ? "动态模式" : "消息模式");
        // Saving here means the next initView reopens in the same mode.
        MySharepreferences.putInt(mContext, "key_chatmain", "indexmenu", indexMenu);
        if (indexMenu == 0) {
            pullListView.setNoDivider();
        } else {
            pullListView.setDivider1pxHeight();
        }
        pullListView.setAdapter(indexMenu == 0 ? dongtaiAdapter : xiaoxiAdapter);
        // Registers the mode's list and adapter with the pull list and makes setAPIRequest its
        // refresh callback, so later loads fill whichever list is current.
        pullListView.initAllDatas(indexMenu == 0 ? dongtaiList : xiaoxiList, false, indexMenu == 0 ? dongtaiAdapter : xiaoxiAdapter, new PullToRefreshListView.OnRefreshPulldownListener() {
            @Override
            public void onRefresh() {
                setAPIRequest();
            }
        });
    }

    private void initReplyNewUIDrawable(boolean is_up) {
        TextViewUtils.setDrawable(tvMenu, is_up ? R.drawable.up_009 : R.drawable.down009, 2);
    }

    /**
     * Logout and login events arrive only after initView, as the isInited check keeps the list
     * from loading before the views exist.
     */
    @Subscribe
    public void onEventLogout(EventItem.LogoutEvent event) {
        if (isInited()) {
            refreshData();
        }
    }

    @Subscribe
    public void onEventLogin(EventItem.LoginEvent event) {
        if (isInited()) {
            refreshData();
        }
    }

    private void refreshData() {
        pullListView.doGetData();
    }

    //获取头view的 消息，动态模式高
    public int getAppearHeight(int hotpeople) {
        return hotpeople * Tools.getDimen750Px(144)
                - Tools.getDimen750Px(152) + hotpeople - 1
                + Tools.getDimen750Px(340);
    }

    /**
     * Uses the iterator's remove so null entries can be dropped while iterating without a
     * ConcurrentModificationException.
     */
    private void removeNullData(List list) {
        for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            if (iterator.next() == null) {
                iterator.remove();
            }
        }
    }

    /**
     * Runs on each refresh or load-more; the header request is added only for the first page,
     * while the list request always runs for the current mode.
     */
    protected void setAPIRequest() {
        LogUitls.print("setAPIRequest_getPager", pullListView.getPager());
        if (pullListView.isFirstRequest()) {
            NetBuilder.create(mContext).start("10001", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity netData) throws Exception {
                    mListHot = JSON.parseArray(netData.data, ChatMainItem.class);
                    if (mListHot == null || mListHot.size() <= 0) {
                        return;
                    }
                    Iterator<ChatMainItem> iterator = mListHot.iterator();
                    while (iterator.hasNext()) {
                        final ChatMainItem item = iterator.next();
                        // Only the first isLearn item is removed, because the loop stops there;
                        // any later ones stay.
                        if (item.isLearn()) {
                            iterator.remove();
                            break;
                        }
                    }

                    for (ChatMainItem item : mListHot) {
                        getcmitem(item);
                    }

                    // Order matters: names and icons are set, red flags computed and the list
                    // sorted before the header is built, and isFloatImageLoaded is set only after
                    // a non-empty header result.
                    readSave.calcRedFlag(mListHot);
                    Collections.sort(mListHot);
                    initFloatViews();
                    initHeadViews();
                }
            });
        }
        if (indexMenu == 0) {//动态
            // The first page sends an empty id even if old items remain; later pages send the last
            // item's threadid, or an empty id if that item is the null placeholder.
            String threadid = "";
            if (!dongtaiList.isEmpty() && !pullListView.isFirstRequest()) {
                ChatListItem dataLast = dongtaiList.get(dongtaiList.size() - 1);
                if (dataLast != null) {
                    threadid = dataLast.threadid;
                }
            }
            NetBuilder.create(mContext).add("id", threadid)
                    .add("threadtype", "10")
                    .start("10031", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity netData) throws Exception {
                            limitedTimeDo.recordCurTime();
                            List<ChatListItem> tempList = ChatListItem.paraseList(netData);
                            pullListView.setDataFromNetWork(tempList);
                            // If the list is still empty after the result is applied, the empty
                            // frame is shown and one null entry is added; onItemClick skips that
                            // entry through its null check.
                            if (dongtaiList == null || dongtaiList.size() == 0) {
                                requestEmptyData();
                                lvEmptyframe.setVisibility(View.VISIBLE);
                                dongtaiList.add(null);
                                dongtaiAdapter.notifyDataSetChanged();
                            } else {
                                lvEmptyframe.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError(NetEntity netData) throws Exception {
                            // Errors change the view only when nothing is loaded: the empty frame
                            // appears and null is passed to setDataFromNetWork; a failed later
                            // page leaves the current items alone.
                            if (dongtaiList == null || dongtaiList.size() == 0) {
                                requestEmptyData();
                                lvEmptyframe.setVisibility(View.VISIBLE);
                                pullListView.setDataFromNetWork(null);
                            }
                        }
                    });
        } else {//消息
            String id = "";
            String threadId = "";
            // Paging for the second mode sends both id and threadid of the last item, empty on the
            // first page or after a null placeholder.
            if (!xiaoxiList.isEmpty() && !pullListView.isFirstRequest()) {
                AttentionObject data = xiaoxiList.get(xiaoxiList.size() - 1);
                if (data != null) {
                    threadId = data.threadid;
                    id = data.id;
                }
            }
            NetBuilder.create(mContext).add("id", id)
                    .add("threadid", threadId)
                    .start("10035", new NetCallbackImpl() {
                        @Override
                        public void onSuccess(NetEntity netData) throws Exception {
                            limitedTimeDo.recordCurTime();
                            List<AttentionObject> tempList = JSON.parseArray(netData.getData(), AttentionObject.class);
                            pullListView.setDataFromNetWork(tempList);
                            if (xiaoxiList == null || xiaoxiList.size() == 0) {
                                requestEmptyData();
                                lvEmptyframe.setVisibility(View.VISIBLE);
                                xiaoxiList.add(null);
                                xiaoxiAdapter.notifyDataSetChanged();
                            } else {
                                lvEmptyframe.setVisibility(View.GONE);
                            }

                        }

                        @Override
                        public void onError(NetEntity netData) throws Exception {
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
     * Opens the gate checked by comCallBacks; it is set once and never cleared.
     */
    private void initFloatViews() {
        isFloatImageLoaded = true;
    }

    /**
     * When isRev() is true, groups 3, 1, 30, 4, 5 and 9 get the local name and icon and isnet is
     * set to false; other ids and the non-rev case are returned unchanged. Integer.valueOf throws
     * NumberFormatException on a non-numeric groupid.
     */
    private ChatMainItem getcmitem(ChatMainItem cmi) {
        if (AppSaveData.getAppConst().isRev()) {
            int index = -1;
            int groupId = Integer.valueOf(cmi.groupid);
            switch (groupId) {
                case 3:
                    index = 0;
                    break;
                case 1:
                    index = 1;
                    break;
                case 30:
                    index = 2;
                    break;
                case 4:
                    index = 3;
                    break;
                case 5:
                    index = 4;
                    break;
                case 9:
                    index = 5;
                    break;
            }
            if (index != -1) {
                cmi.isnet = false;
                cmi.groupname = cname[index];
                cmi.imgid = imgid[index];
            }
        }
        return cmi;
    }

    private void initHeadViews() {
        // A new adapter is made on every first-page load, so the grid always shows the current
        // mListHot.
        cmiAdapter = new CmiAdapter(mContext);
        llHeadContent.setAdapter(cmiAdapter);
        cmiAdapter.setDatas(mListHot);
        llHeadContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A red item is cleared in memory and its read state is saved with the first
                // item's now plus this item's groupid and todaycount_1, before the group list
                // opens.
                final ChatMainItem cmItem = mListHot.get(position);
                if (cmItem.isRed) {
                    cmItem.isRed = false;
                    readSave.save(mListHot.get(0).now, cmItem.groupid, cmItem.todaycount_1);
                }
                ChatListManager.launch(mContext, cmItem);
            }
        });
    }

    /**
     * Fires the reload only when limitedTimeDo allows it, judged from the time recorded after the
     * last successful load; before initView it does nothing.
     */
    public void checkDo() {
        if (isInited()) {
            limitedTimeDo.checkDo();
        }
    }

    @Override
    protected boolean isEventBus() {
        return true;
    }

    @Override
    public boolean isLacyInit() {
        return true;
    }

    /**
     * Holds two header items with their indexes, using plain getters and setters.
     */
    private static class DoubleData {
        ChatMainItem leftData;
        ChatMainItem rigthData;
        int leftIndex;
        int rihgtIndex;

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
}
