package com.ixvevel.qqsd.usercenter;

import android.support.annotation.DrawableRes;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBasePullScrollFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FindViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;
import com.ixvevel.qqsd.lib.utils.save.HashSetSaveHelper;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.main.BaseAppGoItem;
import com.ixvevel.qqsd.main.OnPageCheckedListener;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.attention.UserAttMainFragment;
import com.ixvevel.qqsd.usercenter.coupon.MyCouponFragment;
import com.ixvevel.qqsd.usercenter.fans.UserFansFragment;
import com.ixvevel.qqsd.usercenter.havearticle.HaveArticleFragment;
import com.ixvevel.qqsd.usercenter.info.UserInfoEditFragment;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.message.UserMsgFragment;
import com.ixvevel.qqsd.usercenter.opinion.MyOpinionFragment;
import com.ixvevel.qqsd.usercenter.pocket.qiupiao.QiuPiaoFragment;
import com.ixvevel.qqsd.usercenter.post.UserPostFragment;
import com.ixvevel.qqsd.usercenter.setting.SettingMainFragment;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The "我的" tab fragment; its type argument UserInfoItemAD is the type of dataItem, which holds the
 * loaded profile.
 */
@NameAnno(code = "P00004", name = "我的")
public class UserMainFragmnet extends IBasePullScrollFragment<UserInfoItemAD> implements OnPageCheckedListener {

    @MyBindView(R.id.iv_logo)
    UserImageView ivLogo;
    @MyBindView(R.id.tv_nick)
    TextView tvNick;
    @MyBindView(R.id.im_level)
    ImageView ivLevel;
    @MyBindView(R.id.tv_note)
    TextView tvNote;
    @MyBindView(R.id.tv_sign)
    TextView tvSign;
    @MyBindView(R.id.ivTodo)
    ImageView ivTodo;
    @MyBindView(R.id.rl_todo)
    View viewTodoFrame;
    /**
     * 会员模块、帖子模块数据
     */
    DoubleInfo[] arrayPosts;
    FindViewAdapter adapterPosts;
    /**
     * These index values double as view ids for grid cells that have no app action (set in
     * initMore), so they must stay equal to cases 0–3 in onClick.
     */
    private static final int INDEX_POST_POSTS = 0;
    private static final int INDEX_POST_VIEWPOINT = 1;
    private static final int INDEX_POST_ATTENTION = 2;
    private static final int INDEX_POST_FANS = 3;
    DoubleInfoHolder infoHolder;

    /**
     * Prebuilds the post-section cells with their click indices; there is no cell for
     * INDEX_POST_VIEWPOINT, so getPostsLists returns three entries with indices 0, 2 and 3.
     */
    private static class DoubleInfoHolder {
        DoubleInfo itemPostsThread = new DoubleInfo("帖子").setClickIndex(INDEX_POST_POSTS);
        DoubleInfo itemPostsAttention = new DoubleInfo("关注").setClickIndex(INDEX_POST_ATTENTION);
        DoubleInfo itemPostsFan = new DoubleInfo("粉丝").setClickIndex(INDEX_POST_FANS);

        /**
         * Returns a new array on each call but the same three DoubleInfo objects, so a change to
         * one of them shows in every array returned.
         */
        public DoubleInfo[] getPostsLists() {
            return new DoubleInfo[]{itemPostsThread, itemPostsAttention, itemPostsFan};
        }
    }

    /**
     * Returning true opts this fragment into event delivery, which onEventLogin depends on.
     */
    @Override
    protected boolean isEventBus() {
        return true;
    }

    /**
     * True means the user has not signed or the state is not yet known. Once it is false,
     * getSignInfo sends no request, so it has to be reset when the account changes.
     */
    boolean isSignEnable = true;

    /**
     * Acts only after initialisation, because before that the views are unbound and checkTimeDo
     * has not been created.
     */
    @Subscribe
    public void onEventLogin(EventItem.LoginEvent event) {
        if (isInited()) {
            // After a login the cached sign state may belong to the previous account. It is
            // reset to true, so getSignInfo fetches the new account's status again.
            isSignEnable = true;
            // checkTimeDo is null until initScrollView has run, hence the guard before foceDo.
            if (checkTimeDo!=null){
                checkTimeDo.foceDo();
            }
        }
    }

    /**
     * One grid cell holds title, number and unit text, either a drawable id with a click index or
     * a BaseAppGoItem action, and a red-point flag. Its setters return this so calls can chain.
     */
    private static class DoubleInfo {
        /**
         * initMore uses this value as the cell's view id, and onClick switches on that id.
         */
        public int clickIndex;
        /**
         * These fields default to empty strings, so the getters return null only if a constructor
         * is given null.
         */
        String strTitle = "", strNum = "", strDanwei = "";
        @DrawableRes
        int resId;
        /**
         * When this is non-null, the cell loads its image from appGoItem.img and launches the
         * action on click. When it is null, the cell uses resId and its clicks go through onClick.
         */
        BaseAppGoItem appGoItem;
        boolean hasRedPoint;

        public DoubleInfo(String strTitle) {
            this.strTitle = strTitle;
        }

        public DoubleInfo(String strTitle, @DrawableRes int resId) {
            this.strTitle = strTitle;
            this.resId = resId;
        }

        public DoubleInfo(String strTitle, BaseAppGoItem appGoItem) {
            this.appGoItem = appGoItem;
            this.strTitle = strTitle;
        }

        public DoubleInfo(String strTitle, String strDanwei) {
            this.strTitle = strTitle;
            this.strDanwei = strDanwei;
        }

        public DoubleInfo setClickIndex(int clickIndex) {
            this.clickIndex = clickIndex;
            return this;
        }

        public int getClickIndex() {
            return clickIndex;
        }

        public DoubleInfo setHasRedPoint(boolean hasRedPoint) {
            this.hasRedPoint = hasRedPoint;
            return this;
        }

        public BaseAppGoItem getAppGoItem() {
            return appGoItem;
        }

        public boolean isHasRedPoint() {
            return hasRedPoint;
        }

        @DrawableRes
        public int getResId() {
            return resId;
        }

        public DoubleInfo setStrNum(String strNum) {
            this.strNum = strNum;
            return this;
        }

        public String getStrTitle() {
            return strTitle;
        }

        public String getStrNum() {
            return strNum;
        }

        public String getStrDanwei() {
            return strDanwei;
        }
    }

    /**
     * Hides the whole head section, so the post cells do not appear on this page.
     */
    private void initPosts() {
        LinearLayout head = (LinearLayout) findViewByID(R.id.rl_head);
        head.setVisibility(View.GONE);
    }

    /**
     * Rows bind name, label and icon. The click positions must follow the order in which
     * updataData adds the rows: 0 ticket, 1 coupon, 2 purchased articles.
     */
    private void initMenu() {
        LinearLayout l = (LinearLayout) findViewById(R.id.ll_content);
        adapterMenu = new FullListViewAdapter<WealthItem>(l, R.layout.item_wealth) {
            @Override
            public void onBind(BaseViewHolder holder, WealthItem item, int position) {
                holder.setText(R.id.tv_name, item.name);
                holder.setText(R.id.tv_lable, item.lable);
                holder.setImageResource(R.id.img_icon, item.img);
                holder.setVisibility(R.id.v_line, View.VISIBLE);
            }
        };
        // Only position 0 also logs a DCEventUtils click event; the other positions log only the
        // statistics event.
        adapterMenu.setOnItemClickListener((item, i) -> {
            switch (i) {
                case 0:
                    DCEventUtils.addClickEvent("A00179");
                    DataStatisticsUtils.onEvent(mContext, "我的", "我的-球票");
                    startFragment(QiuPiaoFragment.class);
                    break;
                case 1:
                    DataStatisticsUtils.onEvent(mContext, "我的", "我的-优惠券");
                    AppLauncherUtils.startFragment(mContext, MyCouponFragment.class);
                    break;
                case 2:
                    DataStatisticsUtils.onEvent(mContext, "我的", "我的-已购文章");
                    startFragment(HaveArticleFragment.class);
                    break;
            }
        });
        LinearLayout l2 = (LinearLayout) findViewById(R.id.ll_content1);
        // ll_content1 is shown only when the app constant isRev is set, and is hidden otherwise.
        if (AppSaveData.getAppConst().isRev()) {
            l2.setVisibility(View.VISIBLE);
        } else {
            l2.setVisibility(View.GONE);
        }
    }

    /**
     * 更多模块
     */
    SuperAdapter adapterMore;

    /**
     * Each bind sets the click listener and the red dot again, because a recycled item view may
     * still carry a previous cell's state.
     */
    private void initMore() {
        GridView gv = (GridView) findViewByID(R.id.gv_more);
        adapterMore = new SuperAdapter<DoubleInfo>(mContext, R.layout.view_mine_cell_more_fun) {
            @Override
            protected void onBind(BaseViewHolder holder, DoubleInfo item, int position) {

                TextView textView = (TextView) holder.getView(R.id.tv_title);
                textView.setText(item.getStrTitle());
                ImageView imageView = (ImageView) holder.getView(R.id.imageView);
                BaseAppGoItem appGoItem = item.getAppGoItem();
                if (appGoItem == null) {
                    imageView.setImageResource(item.getResId());
                    // Giving the item view its click index as id lets onClick reach cases 0–3 for
                    // cells that have no action.
                    holder.getItemView().setId(item.getClickIndex());
                    holder.getItemView().setOnClickListener(UserMainFragmnet.this);
                } else {
                    LoaderFactory.getLoader().loadImage(imageView, appGoItem.img);
                    holder.getItemView().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            DataStatisticsUtils.onEvent(mContext, "我的", "我的-" + item.getStrTitle());
                            // Clicking a marked cell stores its title in the red-point set, clears
                            // the flag and redraws the grid before the action starts.
                            if (item.isHasRedPoint()) {
                                saveHelper.addSave(item.getStrTitle());
                                item.setHasRedPoint(false);
                                adapterMore.notifyDataSetChanged();
                            }
                            AppGoManager.create(mContext).setAction(item.getAppGoItem()).startAction();
                        }
                    });

                }

                if (item.isHasRedPoint()) {// 显示红点所在
                    holder.setVisibility(R.id.iv_dot, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.iv_dot, View.GONE);
                }
            }
        };
        gv.setAdapter(adapterMore);
    }


    @Override
    public int setBackgroundColor() {
        return super.setBackgroundColor();
    }

    /**
     * Returning true selects the base class's lazy initialisation; the isInited checks elsewhere
     * guard calls that arrive before it.
     */
    @Override
    protected boolean isLacyInit() {
        return true;
    }

    /**
     * The order matters. inject binds the fields first, since tvSign and the views used by the
     * adapters are needed below, and checkTimeDo must exist before setAPIRequest calls
     * recordCurTime on it.
     */
    @Override
    protected void initScrollView() {
        MyBufferKnifeUtils.inject(this);
        getTitleBar().setRightImageResource(R.drawable.ic_setting_white).setLeftImageResource(R.drawable.ic_com_msg_w).setTitleText("我的");
        initPosts();
        initMenu();
        initMore();
        checkTimeDo = new CheckTimeDo();
        checkTimeDo.setWaitMilliSeconds(15000);
        checkTimeDo.setLogTag(getClass().getSimpleName());
        checkTimeDo.setComCallBacks(o -> setAPIRequest());
        // The sign button stays hidden until getSignInfo gets a reply. The left title button is
        // hidden too, although tvLeft still has a case in onClick.
        tvSign.setVisibility(View.GONE);
        getTitleBar().setLeftVisibility(View.GONE);
    }

    CheckTimeDo checkTimeDo;

    /**
     * Records the time first, so the 15000 ms wait is measured from this request. Passing this as
     * the callback sends the profile reply to onSuccess and onError below; the sign state is
     * requested alongside it.
     */
    @Override
    protected void setAPIRequest() {
        checkTimeDo.recordCurTime();
        NetBuilder.create(mContext).start("20085", this);
        getSignInfo();
    }

    @Override
    public int setLayoutID() {
        return R.layout.view_minebg;
    }

    @Override
    protected int setBodyID() {
        return R.layout.view_mine;
    }

    /**
     * Reads dataItem right after super.onSuccess, so it relies on that call having filled it. The
     * profile is passed through UserInfoItem.handData, saved app-wide together with nickname and
     * avatar, and then drawn.
     */
    @Override
    public void onSuccess(NetEntity responses) throws Exception {
        super.onSuccess(responses);
        UserInfoItem.handData(dataItem);
        AppSaveData.getInstance().setUserInfoItem(dataItem);
        AppSaveData.getUserVInfo().setDatas(dataItem.nickname, dataItem.headimg);
        // In isRev mode the tab list is replaced with an empty one, so the shortcut grid shows no
        // cells.
        if (AppSaveData.getAppConst().isRev()) {
            dataItem.tab = new ArrayList<>();
        }
        updataData(dataItem);
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        super.onError(entity);
        checkTimeDo.setForceDo(true);
    }

    // 得到签到数据
    public void getSignInfo() {
        // Once the user has signed (false), no query is sent; only a login event sets the flag
        // back to true.
        if (!isSignEnable) {
            return;
        }
        // The same request id 20048 is used with t=1 here and with t="2" in doSign.
        NetBuilder.create(mContext).add("t", 1).start("20048", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity responses) throws Exception {
                tvSign.setVisibility(View.VISIBLE);
                JSONObject obj = responses.getJSONObject();
                // issign 0 keeps the button enabled, and any other value disables it; for example
                // issign=1 gives false and the text 已签到. fastjson's getIntValue returns 0 when the
                // key is missing, which also leaves the button enabled.
                isSignEnable = obj.getIntValue("issign") == 0;
                updateSignUI();
            }
        });
    }

    /**
     * Both the enabled state and the text follow isSignEnable.
     */
    private void updateSignUI() {
        tvSign.setEnabled(isSignEnable);
        if (isSignEnable) {
            tvSign.setText("签到");
        } else {
            tvSign.setText("已签到");
        }
    }

    /**
     * One wealth row: icon resource, name, and a label holding the count with its unit.
     */
    static class WealthItem {
        public WealthItem(int img, String name, String lable) {
            this.img = img;
            this.name = name;
            this.lable = lable;
        }

        boolean isBigDivider;
        int img;
        String name;
        String lable;
    }

    FullListViewAdapter<WealthItem> adapterMenu;
    FullListViewAdapter<UserInfoItemAD.Tab> adapterMenu2;

    /**
     * Fills every view from one profile. It runs on each successful load, so the lists are
     * replaced rather than appended to.
     */
    private void updataData(UserInfoItemAD dataItem) {
        tvNick.setText(dataItem.nickname);
        // Applies the vip drawable with argument 2 for VIP users and 4 otherwise.
        TextViewUtils.setDrawable(tvNick, R.drawable.vip, dataItem.isVip() ? 2 : 4);
        ivLevel.setImageResource(Tools.imgLevel(dataItem.level));
        tvNote.setText(dataItem.remark);
        ivLogo.setClickImage(false);
        ivLogo.setUserImage(dataItem);
        List<WealthItem> list = new ArrayList(6);
        // Each label joins a count with its unit, for example money 5 gives "5张". The order of
        // these rows fixes the click positions in initMenu.
        list.add(new WealthItem(R.drawable.ic_mwmoney, "球票", dataItem.money + "张"));
        list.add(new WealthItem(R.drawable.ic_mwcoupon, "优惠券", dataItem.coupon + "张"));
        list.add(new WealthItem(R.drawable.ic_mwpaynum, "已购推荐", dataItem.paynum + "篇"));
        adapterMenu.setDatas(list);
        List<DoubleInfo> more = new ArrayList<>();
        // A null tab list counts as empty and clears the grid. Each Tab serves as the cell's
        // BaseAppGoItem, so these cells take the action branch in initMore.
        for (UserInfoItemAD.Tab tab : dataItem.tab == null ? new ArrayList<UserInfoItemAD.Tab>() : dataItem.tab) {
            more.add(new DoubleInfo(tab.title, tab));
        }
        adapterMore.setDatas(more);
        initTodoData();
    }

    StringValueSaveHelper saveHelperTodo;

    /**
     * The banner shows at most once per day. Closing it stores today's date string under
     * "cache"/"msg_todo", and the banner stays hidden while that stored value equals today's date.
     */
    private void initTodoData() {
        if (Tools.isObjectEmptyFinal(dataItem.todo)) {
            hideTips();
            LogUitls.print("todo", "隐藏todo");
        } else {
            LogUitls.print("todo", "显示todo");
            if (saveHelperTodo == null) {
                saveHelperTodo = new StringValueSaveHelper("cache", "msg_todo");
            }
            // For example, if the banner is closed on a day whose date string is D, later
            // refreshes that day compare D with D and hide it; the next day the strings differ and
            // it shows again.
            if (Tools.getCurDateString().equals(saveHelperTodo.getValue())) {
                hideTips();
            } else {
                viewTodoFrame.setVisibility(View.VISIBLE);
                setVisibility(R.id.line_todo, View.VISIBLE);
                LoaderFactory.getLoader().loadImage(ivTodo, dataItem.todo.img);
                // Setting a listener replaces the previous one, so repeated refreshes do not pile
                // up handlers.
                findViewById(R.id.iv_close).setOnClickListener(v -> {
                    saveHelperTodo.setValue(Tools.getCurDateString());
                    hideTips();
                });
                viewTodoFrame.setOnClickListener(v -> {
                    AppGoManager.launch(mContext, dataItem.todo);
                });
            }
        }
    }

    private void hideTips() {
        viewTodoFrame.setVisibility(View.GONE);
        setVisibility(R.id.line_todo, View.GONE);
    }

    /**
     * These are the ids onClick handles, besides the 0–3 cell ids set in initMore.
     */
    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_sign, R.id.tvLeft, R.id.tvRight, R.id.rlv_userinfo};
    }

    /**
     * Nothing happens until the profile has loaded and the user is logged in; the login check may
     * remind the user to log in.
     */
    @Override
    public void onClick(View v) {
        if (!isGetData()) {
            return;
        }
        if (!LoginManager.isLoginAndRemind(mContext)) {
            return;
        }
        switch (v.getId()) {
            case R.id.rlv_userinfo:
                startFragment(UserInfoEditFragment.class);
                break;
            case R.id.tv_sign:
                doSign();
                break;
            case R.id.tvLeft:
                // Messages need a second login check that can redirect. Messages open with request
                // code 1002 and settings with 1451.
                if (LoginManager.isLoginAndRedict(mContext)) {
                    DataStatisticsUtils.onEvent(mContext, "我的", "我的-消息");
                    startFragmentForRestult(UserMsgFragment.class, 1002);
                }
                break;
            case R.id.tvRight:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-设置");
                startFragmentForRestult(SettingMainFragment.class, 1451);
                break;
            // Cases 0–3 are the cell ids that come from the INDEX_POST_ constants through
            // setClickIndex.
            case 0:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-帖子");
                startFragment(UserPostFragment.class);
                break;
            case 1:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-观点");
                startFragment(MyOpinionFragment.class);
                break;
            case 2:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-关注");
                startFragment(UserAttMainFragment.class);
                break;
            case 3:
                DataStatisticsUtils.onEvent(mContext, "我的", "我的-粉丝");
                startFragment(UserFansFragment.class);
                break;
        }
    }

    /**
     * 签到
     */
    public void doSign() {
        // Uses the same request id as getSignInfo, with t="2"; errors are shown through
        // IMessage.errorMessage.
        NetBuilder.create(mContext).add("t", "2").setiMessage(IMessage.errorMessage).start("20048", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity responses) throws Exception {
                ToastUtils.makeTextAndShow("签到成功!");
                isSignEnable = false;
                updateSignUI();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                super.onError(entity);
                // A negative error code disables the button as success does, but without the
                // toast. Other failures leave the button enabled so the user can try again.
                if (entity.getCode() < 0) {
                    isSignEnable = false;
                    updateSignUI();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only logged-in users trigger the reload check, and checkTimeDo is null before
        // initScrollView.
        if (Tools.isLogin()) {
            if (checkTimeDo!=null){
                checkTimeDo.checkDo();
            }
        }
    }

    /**
     * File name and key of the stored set of cell titles whose red point has been cleared.
     */
    public static final String FILE_NAME = "file_name";
    public static final String KEY_SERVER_MENU = "mine_server_menu";
    HashSetSaveHelper<String> saveHelper;

    /**
     * Creates the store on the first call and returns that same store afterwards.
     */
    public HashSetSaveHelper getRedPointSaveHelper() {
        if (saveHelper == null) {
            saveHelper = new HashSetSaveHelper<>(FILE_NAME, KEY_SERVER_MENU);
        }
        return saveHelper;
    }

    /**
     * Switching to this page uses the same time-checked reload as onResume, and is skipped before
     * initialisation.
     */
    @Override
    public void onPageChecked() {
        if (!isInited()) {
            return;
        }
        if (checkTimeDo == null) {
            return;
        }
        checkTimeDo.checkDo();
    }

    @Override
    public void onPageUnChecked() {
    }

    /**
     * A fixed list of three tabs, built once when the class loads and shared by all instances;
     * each uses type "app" and an empty last argument.
     */
    static List<UserInfoItemAD.Tab> tabList = new ArrayList<>();

    static {
        tabList.add(new UserInfoItemAD.Tab().setTab(R.drawable.tab_att, 1, "我的关注", "app", ""));
        tabList.add(new UserInfoItemAD.Tab().setTab(R.drawable.tab_fans, 2, "我的粉丝", "app", ""));
        tabList.add(new UserInfoItemAD.Tab().setTab(R.drawable.tab_reply, 3, "我的评论", "app", ""));
    }

}
