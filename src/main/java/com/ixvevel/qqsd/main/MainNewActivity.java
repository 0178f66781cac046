/*
 * Runs the app's main screen: a bottom navigation bar drives a pager of tab fragments that cannot
 * be swiped. initView builds the tabs, routes the launch intent, loads user info, applies start
 * config passed in the intent and may show a permission tip. Two CheckTimeDo triggers, built with
 * 1 and 60, refresh red points and the 30005 config from onResume and tab clicks. The 30005 data
 * feeds the update checks, pop-up ads and the comment-dialog flag. Every page change, whether from
 * an intent, an activity result or goToPage, goes through selectedPage, which keeps the bar and
 * the pager on the same index.
 */
package com.ixvevel.qqsd.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.PackgeConfig;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.bye.live.floatview.FloatViewCheck;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Constants;
import com.ixvevel.qqsd.common.Interface30009;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.adapter.MyFragmentPagerAdapter;
import com.ixvevel.qqsd.lib.base.theme.StatusBarColorUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.permission.PermissionCallback;
import com.ixvevel.qqsd.lib.permission.PermissionHelper;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.SpUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCPageUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.limiteddo.CheckTimeDo;
import com.ixvevel.qqsd.lib.utils.save.HashSetSaveHelper;
import com.ixvevel.qqsd.lib.utils.save.StringValueSaveHelper;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.invite.InviteNewUserDialog;
import com.ixvevel.qqsd.main.invite.InviteOldUserDialog;
import com.ixvevel.qqsd.main.localtest.SuperFunctionDialog;
import com.ixvevel.qqsd.main.localupdate.UpdateUtils;
import com.ixvevel.qqsd.main.mainconfig.MainTabManager_c;
import com.ixvevel.qqsd.mainjob.community.CommunityHolderFragment;
import com.ixvevel.qqsd.mainjob.main.IterInitPager;
import com.ixvevel.qqsd.match.score.info.CommentDialog;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.start.StartDataHelper;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.UserInfoItemAD;
import com.ixvevel.qqsd.usercenter.UserMainFragmnet;
import com.ixvevel.qqsd.usercenter.login.LoginFragment;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.viewpager.NoScrollViewPager;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 *首页→主页面
 *
 */
@NameAnno(name = "首页→主页面")
public class MainNewActivity extends IBaseActivity {

    /**
     * Swiping is turned off in initView, so only the navigation bar or selectedPage changes the
     * page.
     */
    NoScrollViewPager viewPager;

    /**
     * timeDoRedPoint runs checkRedPoint and timeDo30005 runs doGetDataFor30005. Each runs when its
     * checkDo is called; timeDo30005 can also be forced by a login event or a result of 888.
     */
    CheckTimeDo timeDoRedPoint, timeDo30005;

    /**
     * Created on the first onResume that finds FloatViewCheck.isNeedReCreateFloatView set, then
     * reused.
     */
    FloatViewCheck floatViewCheck;
    /**
     * Version from the last 30005 data, compared with the stored "iscomment" value so the comment
     * dialog shows once per version.
     */
    String mVersions;
    /**
     * These are item ids, not pager positions; navigationBarView.getIndexById maps them to an
     * index, and selectedPage treats a result of -1 as not present.
     */
    public static final int KEY_PAGE_COMMUNITY = 111;
    public static final int KEY_PAGE_SCORE = 112;
    public static final int KEY_PAGE_SERVICE = 113;
    public static final int KEY_PAGE_MINE = 114;//我的
    public static final int KEY_PAGE_CHAT = 115;
    NavigationBarView navigationBarView;
    /**
     * Taken from the mine fragment in setMinpoint; ad titles already in this set do not raise the
     * mine red point.
     */
    HashSetSaveHelper<String> saveHelper;
    /**
     * Set from the launch intent's "id1" extra when that extra is a MainInfoItem.
     */
    MainInfoItem mainInfoItem;
    private static final String TAG = "MainNewActivity";

    UserMainFragmnet userMainFragmnet;
    /**
     * Only fetched when isRev is false, so in rev mode it stays null.
     */
    CommunityHolderFragment mCommunityHolderFragment;


    @Override
    public int setLayoutID() {
        return R.layout.activity_main;
    }


    @Override
    protected boolean isEventBus() {
        return true;
    }

    /**
     * Clears the running flag that initView sets; the forced-update dialogs also reach this
     * through their left button.
     */
    @Override
    public void finish() {
        super.finish();
        AppSaveData.getAppConst().setMainActivityRunning(false);

    }

    /**
     * Set from the 30005 iscomment field ("1" means true) and reset the next time the score tab is
     * clicked.
     */
    boolean isShowComment = false;

    @Override
    protected void initView() {
        // Marks the main activity as running in shared app state until finish clears it.
        AppSaveData.getAppConst().setMainActivityRunning(true);
        StatusBarColorUtils.setLightStyle(this);
        //发送启动统计信息
        Interface30009.sendStartInfo();
        StartDataHelper.getHelper().addStartTimes();
        navigationBarView = (NavigationBarView) this.findViewByID(R.id.rg_mainmemu);
        viewPager = (NoScrollViewPager) findViewByID(R.id.viewPager);
        viewPager.setScrollAbleFalse();
        timeDoRedPoint = new CheckTimeDo(1);
        timeDoRedPoint.setComCallBacks(o -> checkRedPoint());
        // Both triggers must exist before initStartPage30005Data, because handle30005Data calls
        // timeDo30005.recordCurTime.
        timeDo30005 = new CheckTimeDo(60);
        timeDo30005.setComCallBacks(o -> doGetDataFor30005());
        // Must run before goToIndexPage: page selection looks up ids in the bar and sets the
        // pager's index, so both need their data first.
        createNagationBar();//创建底部按钮 fragment
        goToIndexPage(getIntent());
        getlogin();
        initStartPage30005Data();
        initSuperFunction();
        showPermissionDialog();
    }

    @Override
    public void onClick(View v) {

    }

    List<UserInfoItemAD.AD> listDataMIN;


    /**
     * Sends the package name to 90008. An empty answer clears the update red-point flag; otherwise
     * the parsed item goes to updateLogic90008.
     */
    private void doGetUpdate90008() {
        NetBuilder.create(mContext)
                .add2Url("name", App.getContext().getPackageName())
                .start("90008", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        if (entity.isDataEmpty()) {
                            UserRedPoint.isNeedUpdate = false;
                            return;
                        }
                        UpdateItem item = JSON.parseObject(entity.getData(), UpdateItem.class);
                        updateLogic90008(item);
                    }
                });
    }

    /**
     * An empty url means no update. When isforce is "1", a non-cancelable dialog either finishes
     * the activity or starts a forced download with cancel-exit set. Any other value raises the
     * update red point and hands the item to UpdateManager without force.
     */
    private void updateLogic90008(UpdateItem item) {
        if (TextUtils.isEmpty(item.url)) {
            UserRedPoint.isNeedUpdate = false;
            return;
        }
        if ("1".equals(item.isforce)) {
            SimpleDialog.create(mContext)
                    .setTvTitle("更新提示")
                    .setTvContent(item.content)
                    .setBtnLeft("返回桌面")
                    .setBtnRight("立即更新")
                    .setCancelableDialog(false)
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onLeftClick(SimpleDialog dialog) {
                            finish();
                        }

                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            new UpdateManager(mContext)
                                    .setCancleExit(true)
                                    .updateApp(item.url, item.content, item.version, true, false);
                        }
                    });
        } else {
            UserRedPoint.isNeedUpdate = true;
            new UpdateManager(mContext)
                    .updateApp(item.url, item.content, item.version, false, false);
        }
    }

    /**
     * Returns today's date as yyyy-MM-dd in the device's default time zone; permissionSimpleDialog
     * uses it as a once-per-day key.
     */
    private String mytime() { //自定义时间
        String format = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date(System.currentTimeMillis());
        String str = sdf.format(date);
        return str;
    }

    private void showPermissionDialog() {
        if (!PermissionHelper.hasPermissions(defaultRequestPermissions)) {
            permissionSimpleDialog();
        }
    }

    /**
     * Shows the tip at most once per calendar day. The day is stored before the dialog appears, so
     * a later launch on the same day returns early even if permission was never granted. The "下一步"
     * button then requests Constants.defaultRequestPermissions.
     */
    private void permissionSimpleDialog() {
        String s = mytime();
        if (s.equals(SpUtils.getString("Permissions", "defaultRequestPermissions", ""))) {
            return;
        }
        SpUtils.putString("Permissions", "defaultRequestPermissions", s);
        SimpleDialog dialog = SimpleDialog.create(mContext)
                .setBodyView(R.layout.dialog_permission_tips)
                .setSingleButton("下一步")
                .setSingleTextColor(0xffdd4a4a)
                .setCancelableDialog(false)
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onSingleClick(SimpleDialog dialog) {
                        PermissionHelper.create(mContext).setPermissions(Constants.defaultRequestPermissions)
                                .request(new PermissionCallback() {
                                    @Override
                                    public void onPermissionGranted() {
                                    }
                                });
                    }
                });
        // The body layout's text is filled in after the dialog is built, with the app name
        // inserted.
        TextView tvInfo = (TextView) dialog.findViewByID(R.id.tvInfo);
        tvInfo.setText(String.format("为了更好的使用%s\n需要获取以下权限", AppDeviceInfo.appName));
    }

    private void initSuperFunction() {
        View view = findViewByID(R.id.iv_super_fun);
        // The floating super-function button is visible, and opens SuperFunctionDialog, only when
        // the config reports isLocalFun.
        if (AppConfigFactory.getConfig().isLocalFun()) {
            view.setVisibility(View.VISIBLE);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new SuperFunctionDialog(mContext).show();
                }
            });
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a MainInfoItem handed over in the "id1" extra straight away, through the same
     * handler as a 30005 network response.
     */
    private void initStartPage30005Data() {
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            Object obj = bundle.getSerializable("id1");
            if (obj instanceof MainInfoItem) {
                mainInfoItem = (MainInfoItem) obj;
                handle30005Data(mainInfoItem);
            }
        }
    }

    private void createNagationBar() {//创建底部按钮 fragment
        List<MainInfoItem.HomeTabs> htab;
        if (mainInfoItem == null || mainInfoItem.htab == null) {
            // Loads the tab list saved as JSON under "startpageradfile"/"hometabs"; parse errors
            // are printed and swallowed.
            try {
                //读取本地保存的配置
                StringValueSaveHelper saveHelper = new StringValueSaveHelper("startpageradfile", "hometabs");
                String datas = saveHelper.getValue();
                htab = JSON.parseArray(datas, MainInfoItem.HomeTabs.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            htab = mainInfoItem.htab;
        }
        navigationBarView.setSelectedColor(0xff293968);
        // Each item carries its fragment, or a BaseAppGoItem for launch-only items, as its tag;
        // the fragments are read back from these tags later.
        List<NavigationBarItem> listData = MainTabManager_c.createNavigationBarItems();//创建用于pager 嵌套的fragment
        navigationBarView.setDataItems(listData);

        // This cast requires the KEY_PAGE_MINE item's tag to be a UserMainFragmnet.
        userMainFragmnet = (UserMainFragmnet) navigationBarView.getTagById(KEY_PAGE_MINE);
        if (!AppSaveData.getAppConst().isRev()) {
            mCommunityHolderFragment = (CommunityHolderFragment) navigationBarView.getTagById(KEY_PAGE_COMMUNITY);
        }

        // The pager gets only the tags that are IBaseFragment, in bar order.
        List<IBaseFragment> arrayList = new ArrayList<>(listData.size());
        for (NavigationBarItem navigationBarItem : listData) {
            Object object = navigationBarItem.getTag();
            if (object instanceof IBaseFragment) {
                arrayList.add((IBaseFragment) object);
            }
        }
        MyFragmentPagerAdapter fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), arrayList);
        // The limit equals the fragment count, so every tab fragment stays alive once created.
        viewPager.setOffscreenPageLimit(arrayList.size());//设置 pager 缓存几页
        viewPager.setAdapter(fragmentPagerAdapter);
        navigationBarView.setClickCallBacks((NavigationBarItem item) -> {
            // Items marked isClick act as shortcuts: their tag must be a BaseAppGoItem, which is
            // launched, and the page does not change.
            if (item.isClick()) {
                BaseAppGoItem baseAppGoItem = (BaseAppGoItem) item.getTag();
                AppGoManager.launch(mContext, baseAppGoItem);
                return ;
            }
            initNvBarPoint();
            doGetDataForStartInfo();
            // Red points are refreshed on a tab click only while the user is online, and still
            // subject to the trigger's own timing.
            if (AppSaveData.getUserVInfo().isOnLine()) {
                if (null != timeDoRedPoint) {
                    timeDoRedPoint.checkDo();
                }
            }
            switch (item.itemId) {

                case KEY_PAGE_COMMUNITY:


                    DataStatisticsUtils.onEvent(mContext, "发现", "发现");
                    break;
                case KEY_PAGE_SERVICE:

                    DataStatisticsUtils.onEvent(mContext, "圈子", "圈子");
                    break;
                case KEY_PAGE_SCORE:
                    DataStatisticsUtils.onEvent(mContext, "比分", "赛事");
                    showDialogOfComment();
                    break;
                case KEY_PAGE_MINE:
                    // If the user is not logged in, login is opened with request code 888 and the
                    // tab is not switched; onActivityResult selects the mine tab after a
                    // successful login.
                    if (!LoginManager.isLoginAndRedictWithCode(mContext, 888)) {

                        return;
                    }

                    DataStatisticsUtils.onEvent(mContext, "我的", "我的");
                    break;

            }
            selectedPage(item.itemId);
        });
    }


    /**
     * Only runs when logged in. The 20085 response is stored as the user info, its ad list is kept
     * for the mine red point, and the bar is redrawn to show it.
     */
    private void getlogin() {
        boolean ts = Tools.isLogin();
        if (ts) {
            NetBuilder.create(mContext).start("20085", new NetCallbackImpl() {
                @Override
                public void onSuccess(NetEntity entity) throws Exception {
                    UserInfoItemAD listValue = JSON.parseObject(entity.data,UserInfoItemAD.class);
                    UserInfoItem.handData(listValue);
                    AppSaveData.getInstance().setUserInfoItem(listValue);
                   listDataMIN = listValue.ad;
                   setMinpoint();
                    navigationBarView.notifyDataSetChanged();
                }

            });
        }
    }

    /**
     * The flag is cleared first, so the dialog is considered once per 30005 flag. It is skipped
     * when the stored version equals mVersions; after showing, mVersions is stored. Example: after
     * showing for version "3.2", a later flag with "3.2" shows nothing.
     */
    private void showDialogOfComment() {
        if (isShowComment) {
            isShowComment = false;
            if (!MySharepreferences.getString(mContext, "iscomment", "iscomment", "").equals(mVersions)) {
                DataStatisticsUtils.onEvent(mContext, "弹层", "评分反馈弹层-弹出次数");
                CommentDialog commentDialog = new CommentDialog(mContext);
                commentDialog.show();
                MySharepreferences.putString(mContext, "iscomment", "iscomment", mVersions);
            }
        }
    }

    /**
     * Maps the id to a bar index and ignores -1. Otherwise it highlights the bar item, jumps the
     * pager without animation and calls onPageChecked if the fragment implements
     * OnPageCheckedListener.
     */
    private void selectedPage(int itemID) {
        int index = navigationBarView.getIndexById(itemID);
        LogUitls.print(TAG, "选中页码" + index);
        if (index != -1) {
            navigationBarView.setSelectIndex(index);
            viewPager.setCurrentItem(index, false);
            IBaseFragment iBaseFragment = getFragmentByIndex(index);
            if (iBaseFragment instanceof OnPageCheckedListener) {
                ((OnPageCheckedListener) iBaseFragment).onPageChecked();
            }
        }
    }

    private IBaseFragment getCurrentFragment() {
        return getFragmentByIndex(viewPager.getCurrentItem());
    }


    /**
     * Reads the fragment from the bar item's tag at that index rather than from the pager adapter.
     */
    private IBaseFragment getFragmentByIndex(int index) {
        return (IBaseFragment) navigationBarView.getTagByIndex(index);
    }

    private void initNvBarPoint() {
        if (null != mCommunityHolderFragment) {
        }
    }

    /**
     * Returns unchanged when there is no mine fragment, and clears the point for an empty ad list.
     * Otherwise the point shows when any ad with newpoint "1" has a title missing from the saved
     * set. Example: ads A and B both marked "1", set holds only A, so B is unseen and the point
     * shows.
     */
    private void setMinpoint() {
        if (null == userMainFragmnet) {
            return;
        }
        boolean isShowRedPoint = false;
        if (Tools.isListEmpty(listDataMIN)) {
            navigationBarView.setRedPoint(MainNewActivity.KEY_PAGE_MINE, false);
            return;
        } else {
            saveHelper = userMainFragmnet.getRedPointSaveHelper();
            for (UserInfoItemAD.AD item : listDataMIN) {
                if ("1".equals(item.newpoint)) {
                    if (!saveHelper.contains(item.title)) {
                        isShowRedPoint = true;
                        break;
                    }

                }
            }
        }
        navigationBarView.setRedPoint(KEY_PAGE_MINE, isShowRedPoint);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    /**
     * Compares the pager's position with the score tab's index; if there is no score tab, -1 never
     * matches and the result is false.
     */
    public boolean isMatchItem() {
        boolean type;
        if (viewPager.getCurrentItem() == navigationBarView.getIndexById(MainNewActivity.KEY_PAGE_SCORE)) {
            type = true;
        } else {
            type = false;
        }
        return type;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clears the foreground flag that onResume sets.
        AppSaveData.getAppConst().setInActivity(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        AppSaveData.getAppConst().setInActivity(true);
        // Clears the DCPageUtils page records each time this screen comes back to the front.
        DCPageUtils.removeAll();
        if (FloatViewCheck.isNeedReCreateFloatView) {
            if (null == floatViewCheck) {
                floatViewCheck = new FloatViewCheck(mContext);
            }
            floatViewCheck.onResumeCall();
        }
        // Red points are checked only while online, but the 30005 trigger is checked on every
        // resume.
        if (AppSaveData.getUserVInfo().isOnLine()) {
            if (null != timeDoRedPoint) {
                timeDoRedPoint.checkDo();
            }
        }
        if (null != timeDo30005) {
            timeDo30005.checkDo();
        }

        // After a return from background, start info is sent with 2 and the flag is cleared, so
        // each return is reported once.
        if (AppSaveData.getAppConst().isOnBackGround()) {
            Interface30009.sendStartInfo(2);
            AppSaveData.getAppConst().setOnBackGround(false);
        }
    }
    
    private void showNewInDialog(){
    }

    /**
     * Resends start info only when the last send is not marked as successful.
     */
    private void doGetDataForStartInfo() {
        if (!Interface30009.isSendStartInfoSuccess()) {
            Interface30009.sendStartInfo();
        }
    }

    /**
     * Sends the start statistics string with the 30005 request. The response is saved in shared
     * state and then handled like intent-supplied data.
     */
    private void doGetDataFor30005() {
        NetBuilder.create(mContext)
                .add2Url("datacount", StartDataHelper.getHelper().bulidInfoString())
                .start("30005", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        MainInfoItem item = JSON.parseObject(entity.data, MainInfoItem.class);
                        AppSaveData.getAppConst().updateMainInfo(item);
                        handle30005Data(item);
                    }
                });

    }

    private void handle30005Data(MainInfoItem item) {
        // Recording the time first restarts the 60 throttle from this data, whether it came from
        // the network or the intent.
        timeDo30005.recordCurTime();
        AppSaveData.getAppConst().isopendns = item.isOpenDns();
        // No update check in rev mode. The main app uses the 30005 fields; other packages ask
        // 90008.
        if (!AppSaveData.getAppConst().isRev()) {
            if (PackgeConfig.isMainApp) {
                //主包才需要升级  其他包需要通过接口90008检测升级
                updateLogic30005(item);
            } else {
                doGetUpdate90008();
            }
        }
        adLogic(item);
        isShowComment = "1".equals(item.iscomment);
        mVersions = item.version;

    }

    /**
     * An empty or missing popad list clears the stored ad key. For each tabid 1 ad with an image,
     * the key is the MD5 of the ad's JSON, so a change to any field makes a new key. The ad opens
     * only when no true flag is stored under that key.
     */
    private void adLogic(MainInfoItem item) {
        if (null == item.popad || item.popad.size() == 0) {
            MySharepreferences.putString(mContext, "startpageradfile", "startpageradkey", "");
            return;
        }
        for (MainInfoItem.Popad pd : item.popad) {
            if (pd.tabid == 1) {
                LogUitls.print("adLogic", pd);
                if (!TextUtils.isEmpty(pd.img)) {
                    String md5value = StringUtil.stringMD5(JSON.toJSONString(pd), "");
                    boolean isLooked = MySharepreferences.getBoolean(mContext, "startpageradfile", md5value);
                    if (!isLooked) {
                        LogUitls.print("adLogic", "goAd");
                        //没看过
                        ADWindowActivity.launch(mContext, pd, md5value);
                    } else {
                        //看过
                        LogUitls.print("adLogic", "这个广告已经看过了");
                    }
                }
            }
        }
    }

    /**
     * Forced when the current version falls in forceversionsection, as judged by
     * UpdateUtils.isNeedUpdate, or equals an entry of the comma list forceversion. Example:
     * forceversion "1.0,1.1" with current "1.1" is forced. If not forced, a newer version raises
     * the update red point.
     */
    private void updateLogic30005(MainInfoItem item) {
        if (AppSaveData.getAppConst().isRev() || !AppConfigFactory.getConfig().isOnline() || PackgeConfig.isMainPackge() == false) {
            return;
        }
        if (TextUtils.isEmpty(item.url)) {
            return;
        }
        String curVersion = AppSaveData.getAppIData().getVersion();
        String newVersion = item.version;
        boolean isForce = false;
        if (!TextUtils.isEmpty(item.forceversionsection) && UpdateUtils.isNeedUpdate(curVersion, item.forceversionsection)) {
            isForce = true;
        }
        if (!isForce) {
            String[] vs = item.forceversion.split(",");
            for (String s : vs) {
                if (curVersion.equals(s)) {
                    isForce = true;
                    break;
                }
            }
        }
        if (isForce) {
            //当前版本已经被废弃  需要强制升级
            SimpleDialog.create(mContext)
                    .setTvTitle("更新提示")
                    .setTvContent("新版本已上线，您目前使用的版本将受到影响，为保证您的正常使用,请立即更新")
                    .setBtnLeft("返回桌面")
                    .setBtnRight("立即更新")
                    .setCancelableDialog(false)
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onLeftClick(SimpleDialog dialog) {
                            finish();
                        }

                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            new UpdateManager(mContext)
                                    .setCancleExit(true)
                                    .updateApp(item.url, item.info, item.version, true, false);
                        }
                    });
        } else {
            if (UpdateUtils.isNeedUpdate(curVersion, newVersion)) {
                //需要更新
                UserRedPoint.isNeedUpdate = true;
                // The non-forced prompt goes to UpdateManager only when lastversion is present;
                // isLastVersionNamePrint is true when the current version is one of its comma
                // entries.
                if (item.lastversion != null) {
                    String[] vs = item.lastversion.split(",");
                    boolean isLastVersionNamePrint = false;
                    for (String s : vs) {
                        if (curVersion.equals(s)) {
                            isLastVersionNamePrint = true;
                            break;
                        }
                    }
                    new UpdateManager(mContext)
                            .updateApp(item.url, item.info, item.version, false, isLastVersionNamePrint);
                }
            } else {
                UserRedPoint.isNeedUpdate = false;
            }
        }
    }

    long lastPressedTime = 0;

    @Override
    public void onBackPressed() {
        // A second back press within 2000 ms of the first exits. Example: presses at t and t+1500
        // exit; at t+2500 the toast shows again and the time is reset.
        if (System.currentTimeMillis() - lastPressedTime > 2000) {
            lastPressedTime = System.currentTimeMillis();
            ToastUtils.makeTextAndShow(R.string.exit);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void checkRedPoint() {
        // Posts 30007, stores the parsed red-point data in shared state, then checks the invite
        // dialogs.
        NetRequest.post("30007", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                UserRedPoint item = Tools.parseObjectCorrectly(entity.data, UserRedPoint.class);
                AppSaveData.getInstance().setUserRedPoint(item);
                initNvBarPoint();
                checkShow30007Dialog();
            }
        });
    }

    /**
     * Reads from shared state, so it can run apart from checkRedPoint. When both award fields are
     * non-empty, both dialogs are shown, new-user first.
     */
    public void checkShow30007Dialog() {
        if (!Tools.isObjectEmpty(AppSaveData.getUserRedPoint().newaward)) {
            //显示新用户弹层
            InviteNewUserDialog newDialog = new InviteNewUserDialog(mContext);
            newDialog.setDatas(AppSaveData.getUserRedPoint().newaward);
            newDialog.show();
        }
        if (!Tools.isObjectEmpty(AppSaveData.getUserRedPoint().oldaward)) {
            //显示老用户弹层
            InviteOldUserDialog oldDialog = new InviteOldUserDialog(mContext);
            oldDialog.setDatas(AppSaveData.getUserRedPoint().oldaward);
            oldDialog.show();
        }

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // New intents are routed like the launch intent; exceptions are printed so a bad extra
        // cannot crash the screen.
        try {
            goToIndexPage(intent);
        }catch (Exception c){
            c.printStackTrace();
        }
        LogUitls.print("newIntent", "" + intent.getExtras());
    }

    /**
     * Selects the page, then passes non-null data to the current fragment if it implements
     * IterInitPager; the data must then be an int[].
     */
    public void goToPage(int itemID, Object data) {
        selectedPage(itemID);
        if (null != data) {
            IBaseFragment iBaseFragment = getCurrentFragment();
            if (iBaseFragment instanceof IterInitPager) {
                int[] initParm = (int[]) data;
                ((IterInitPager) iBaseFragment).initPager(initParm);
            }
        }
    }

    @Subscribe
    public void onUserLogin(EventItem.LoginEvent event) {
        if (null != timeDo30005) {
            // A login forces the next 30005 check to run whatever the time limit.
            timeDo30005.setForceDo(true);
            LogUitls.print(TAG, "收到登录成功的消息");
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        boolean isOk = (resultCode == RESULT_OK);
        try {
            // Only successful results take this branch. 888 (login from the mine tab) selects mine
            // and forces 30005. 1451 selects community, then opens login with 888 so a successful
            // login ends on the mine tab.
            if (isOk) {
                switch (requestCode) {
                    case 888:
                        selectedPage(KEY_PAGE_MINE);
                        timeDo30005.foceDo();
                        break;
                    case 1451:
                        selectedPage(KEY_PAGE_COMMUNITY);
                        LoginFragment.launchForRestult(mContext, 888);
                        break;

                }
            }
            // The current fragment receives every result, successful or not, once it is inited;
            // its errors are printed and do not stop the page switches below.
            try {

                IBaseFragment iBaseFragment = getCurrentFragment();
                if (iBaseFragment.isInited()) {
                    iBaseFragment.onGetActivityResult(isOk, requestCode, data);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These switches happen whatever the result code was; 113 is the same value as
            // KEY_PAGE_SERVICE.
            switch (requestCode) {
                case 1000:
                    selectedPage(KEY_PAGE_COMMUNITY);
                    break;
                case 1001:
                    selectedPage(113);
                    break;


                case 1002:
                    selectedPage(KEY_PAGE_MINE);
                    break;

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A BaseAppGoItem in "id1" is launched and nothing else happens. An Integer in "id1" is a tab
     * id, opened with "id2" as its init data. A MainInfoItem in "id1" matches neither and is left
     * to initStartPage30005Data.
     */
    private void goToIndexPage(Intent intent) {
        Bundle bundle = intent.getExtras();
        if (null != bundle) {
            Object obj = bundle.getSerializable("id1");
            if (obj instanceof BaseAppGoItem) {
                AppGoManager.launch(mContext, (BaseAppGoItem) obj);
                return;
            }

            Object initParm = bundle.getSerializable("id2");
            if (obj instanceof Integer) {
                goToPage((Integer) obj, initParm);
            }
        }
    }

}
