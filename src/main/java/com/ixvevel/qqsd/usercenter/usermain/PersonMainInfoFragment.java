/*
 * Shows a user's profile with a header, skill tags, follow control and tabs of posts. Setup is
 * deferred. onInitLaterInitViews reads the user ID and fetches endpoint "20104". On success it
 * parses userItem, picks the tab titles and fragments, then calls initLaterByHand, after which
 * initViewPagerView binds the header from userItem. Follow changes, from the icon or the "more"
 * dialog, all go through setFollow and AttPersonManager, whose callback updates isFollowed and the
 * icon.
 */
package com.ixvevel.qqsd.usercenter.usermain;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.loader.LoadListener;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.info.UserInfoEditFragment;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.displayimage.ImageScanActivity;
import com.ixvevel.qqsd.view.imageview.UserImageView;

import java.util.Arrays;
import java.util.HashMap;

/**
 * Own profiles get an edit action in the title bar, while other users' profiles get a follow
 * toggle and a "more" dialog.
 */
@NameAnno(name = "个人→详情首页")
public class PersonMainInfoFragment extends IBaseViewPagerFragment {
    /**
     * Both stay null until the profile fetch succeeds; setTitleString and setFragmentLists return
     * them unchanged.
     */
    private String titleStrings;
    private Fragment[] fragments;

    /**
     * Created on the first "more" tap and reused; its forbidden flag is set only at creation.
     */
    UserInfoMoreDialog dialogMore;

    String userID;
    /**
     * -1 means no thread type was supplied, which is what launch(context, userId) passes.
     */
    int threadType = -1;

    UserImageView civImage;
    ImageView ivAtt;
    ImageView ivBgHead;
    TextView tvFans;
    TextView tvName;
    ImageView ivLevel;
    TextView tvRemark;

    LinearLayout llTag;
    LoadingView loadingView;

    UserInfoItem userItem;
    /**
     * Filled by updateInfo for other users' profiles and overwritten after each successful follow
     * call.
     */
    boolean isFollowed;
    boolean isForbiden;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_user_main_info;
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    public boolean isStatusBarColor() {
        return false;
    }

    @Override
    protected void initViewPagerView() {
        // Assigns the inherited titleBar and viewPager from this fragment's own layout.
        titleBar = (TitleBar) findViewByID(R.id.titleBar);
        viewPager = (ViewPager) findViewByID(R.id.viewPager);
        ivAtt = (ImageView) findViewByID(R.id.iv_attention);
        tvFans = (TextView) findViewByID(R.id.tv_fans);// 帖子数 粉丝

        ivBgHead = (ImageView) findViewByID(R.id.iv_head);// 用户头像背景
        tvName = (TextView) findViewByID(R.id.tv_name);// 名字
        ivLevel = (ImageView) findViewByID(R.id.im_level); // 等级
        tvRemark = (TextView) findViewByID(R.id.tv_remark);// 简介签名
        civImage = (UserImageView) findViewByID(R.id.civ_img);// 头像
        llTag = (LinearLayout) findViewByID(R.id.ll_002); // 标签
        // Both calls dereference userItem, so this method must run only after the fetch has set
        // it.
        initTagVar();
        updateInfo();
    }

    @Override
    protected void onInitLaterInitViews() {
        // userID is null if the launching intent has no "id1" extra.
        userID = mContext.getIntent().getStringExtra("id1");
        threadType = mContext.getIntent().getIntExtra("id2", threadType);
        loadingView = new LoadingView(mContext, this);
        // The error state's button simply repeats the same fetch.
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startGetMyData();
            }
        });
        startGetMyData();
    }

    @Override
    protected String setTitleString() {
        return titleStrings;
    }

    @Override
    protected Fragment[] setFragmentLists() {
        return fragments;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.iv_attention, R.id.tvRight, R.id.civ_img};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.civ_img: // 查看头像大图
                // Opens the image viewer on a single-image array at index 0.
                ImageScanActivity.launch(mContext, new String[]{userItem.headimg}, 0);
                break;
            case R.id.iv_attention: // 点击关注
                if (LoginManager.isLoginAndRedict(mContext)) {
                    // Unfollowing needs confirmation through a dialog, while following starts
                    // immediately.
                    if (isFollowed) {
                        SimpleDialog.create(mContext)
                                .setTvContent(getString(R.string.att_dialog_content))
                                .setBtnLeft("取消")
                                .setBtnRight("确定")
                                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onRightClick(SimpleDialog dialog) {
                                        setFollow(false);
                                    }
                                });
                    } else {
                        setFollow(true);
                    }
                }
                break;
            case R.id.tvRight:// 点击更多展示
                if (LoginManager.isLoginAndRedict(mContext)) {
                    // The same title bar button opens profile editing for one's own profile and
                    // the "more" dialog for anyone else.
                    if (isMySelf()) {// 我自己进入的
                        startFragment(UserInfoEditFragment.class);
                    } else {
                        if (dialogMore == null) {
                            dialogMore = new UserInfoMoreDialog(mContext, userID);
                            dialogMore.setForbiden(isForbiden);
                            // Routes the dialog's follow choice through setFollow, the same path
                            // as the follow icon.
                            dialogMore.setComCallBacks(new IComCallBacks<Boolean>() {
                                @Override
                                public void call(Boolean followed) {
                                    setFollow(followed);
                                }
                            });
                        }
                        // Refreshed on every show because setFollow can change isFollowed between
                        // taps.
                        dialogMore.setFollowed(isFollowed);
                        dialogMore.show();
                    }
                }
                break;
        }
    }

    // 网络接口获取用户信息
    @Override
    public void startGetMyData() {
        loadingView.showLoading();
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", userID);
        NetBuilder.create(mContext)
                .addAll(map)
                .start("20104", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // A null context means the fragment is no longer attached, so the response
                        // is dropped.
                        if (getContext() == null) return;
                        userItem = UserInfoItem.parseJson(entity.data);
                        // Experts get two tabs, for example titles "达人推荐|赛事观点" matching the two
                        // fragments in order; others get one.
                        if (userItem.isZhuanjia()) {// 专家
                            titleStrings = "达人推荐|赛事观点";
                            fragments = new Fragment[]{
                                    new PersonRecdListFragment()
                                            .setViewPoint(false)
                                            .setUserID(userID)
                                            .setViewPointType(0),// 个人达人推荐 0
                                    new PersonRecdListFragment()
                                            .setViewPoint(true)
                                            .setUserID(userID)
                                            .setViewPointType(1)
                                            .setPersonType(true),//赛事观点 1
                            };
                        } else {
                            titleStrings = "赛事观点";
                            fragments = new Fragment[]{
                                    new PersonRecdListFragment().setViewPoint(true).setUserID(userID).setViewPointType(1).setPersonType(true),
                            };
                        }
                        if (threadType != -1) {
                            int type = threadType;
                        } else {
                            "1".equals(userItem.ispointer);
                        }
                        LogUitls.print("userItem.ispointer", userItem.ispointer + "///" + threadType);
                        // Called only after userItem, titleStrings and fragments are all set,
                        // since the deferred views and tabs read them.
                        initLaterByHand();
                        loadingView.showNormal();
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        if (getContext() == null) return;
                        // Shows the error state, whose button retries startGetMyData.
                        loadingView.showError();
                    }
                });
    }

    // 初始化标签
    private void initTagVar() {
        LinearLayout layout = (LinearLayout) llTag.findViewById(R.id.ll_content);
        String[] ss;
        // TextUtils.isEmpty also covers null, so a missing field shows one placeholder tag; for
        // example "a,b" yields two tags.
        if (TextUtils.isEmpty(userItem.goodat)) {
            ss = new String[]{"暂无"};
        } else {
            ss = userItem.goodat.split(",");
        }
        // The adapter instance is not kept; each string is bound to the tv_label_001 text of one
        // item_userinfo_tag row.
        new LinearLayoutAdapter<String>(layout, Arrays.asList(ss), R.layout.item_userinfo_tag) {

            @Override
            public void onBind(BaseViewHolder vh, String str, int position) {
                vh.setText(R.id.tv_label_001, str);
            }
        };
    }

    // 关注或取消关注
    private void setFollow(boolean isFollow) {
        // Each call builds a new manager; the nickname is passed for the push prompt shown after a
        // successful follow.
        AttPersonManager.create(mContext)
                .setUserID(userID)
                .setUserName(userItem.nickname)
                .startFollow(isFollow, new IComCallBacks<Boolean>() {
                    @Override
                    public void call(Boolean followed) {
                        // The manager calls back only on success or on a follow that returned
                        // -301, so failures leave isFollowed and the icon unchanged.
                        isFollowed = followed;
                        updateFollowUI();
                    }
                });
    }

    // 更新关注UI
    private void updateFollowUI() {
        ivAtt.setImageResource(isFollowed ? R.drawable.pay_attand : R.drawable.pay_unattand);
    }

    // 是否是自己
    private boolean isMySelf() {
        // Compares the saved logged-in user against the profile's userID.
        return AppSaveData.getUserInfoItem().isMySelef(userID);
    }

    private void updateInfo() {
        boolean mySelf = isMySelf();
        tvName.setText(userItem.nickname);
        ivLevel.setImageResource(Tools.imgLevel(userItem.level));
        TextViewUtils.setDrawable(tvName, R.drawable.vip, userItem.isVip() ? 2 : 4);
        // For example, 12 threads and 3 fans show as "帖子12 粉丝3".
        tvFans.setText("帖子" + userItem.threads + " 粉丝" + userItem.fans);
        // The header background reuses the avatar bitmap once it finishes loading.
        civImage.setUserImage(userItem.headimg, userItem.getVipheadimg(), userItem.isExpert(), userItem.isOfficial(), new LoadListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                ivBgHead.setImageBitmap(loadedImage);
            }
        });
        titleBar.setRightImageResource(mySelf ? R.drawable.edit : R.drawable.ic_more_white);
        // On one's own profile the fetched item replaces the saved user info and the follow icon
        // is hidden; otherwise follow and forbidden states come from the item.
        if (mySelf) {
            AppSaveData.getInstance().setUserInfoItem(userItem);
            titleBar.setRightImageResource(R.drawable.edit);
            ivAtt.setVisibility(View.GONE);
        } else {
            titleBar.setRightImageResource(R.drawable.ic_more_white);
            isFollowed = userItem.isFollowed();
            isForbiden = userItem.isForbidden();
            updateFollowUI();
        }
    }

    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        // Result 888 re-renders the header from the current userItem; any other result is
        // forwarded to the visible tab page, if there is one.
        if (requestCode == 888 && isOk) updateInfo();
        else {// 交给当前页面处理
            IBaseFragment baseFragment = (IBaseFragment) getCurrentFragment();
            if (baseFragment != null) {
                baseFragment.onGetActivityResult(isOk, requestCode, data);
            }
        }
    }

    /**
     * Passing -1 leaves threadType at its default.
     */
    public static void launch(Context context, String userId) {
        launch(context, userId, -1);
    }

    public static void launch(Context context, String userId, int threadType) {
        AppLauncherUtils.startFragment(context, PersonMainInfoFragment.class, userId, threadType);

    }
}
