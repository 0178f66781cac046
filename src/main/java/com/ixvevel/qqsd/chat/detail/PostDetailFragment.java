/*
 * Shows one thread in detail: a header block with the thread's content, pictures, vote, match
 * viewpoint, video, rewards and live card, followed by a pull-to-refresh list of replies and an
 * optional block of hot replies. setAPIRequest fetches the header once with request "10056" and
 * fetches reply pages with "10058" on every call. The parsed header goes into headItem, which most
 * click handlers need, so they return early until it exists. The ishot flag chooses whether a
 * reply position indexes the hot list or the main list, and it stays in force until the reply
 * dialog sends. isall and ispositive shape each reply query, and the order menu and the two tab
 * strips reload the list when the user changes them.
 */
package com.ixvevel.qqsd.chat.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.bye.live.detail.LiveDetailFragment;
import com.ixvevel.qqsd.chat.ChatNoticeUtil;
import com.ixvevel.qqsd.chat.detail.main.PostDetailHotListFragment;
import com.ixvevel.qqsd.chat.home.freerecd.PostImage;
import com.ixvevel.qqsd.chat.send.MatchFlagUtils;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.ILoader;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DCEventUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.match.basketball.info.BasketDetailActivity;
import com.ixvevel.qqsd.match.game.detail.GameDetailFragment;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.certification.CetificationManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.AttPersonManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.RxJavaUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.TimeLocker;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.thridutils.UmengShareHelper;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.EmptyLayout;
import com.ixvevel.qqsd.view.PagerSlidingTabStrip;
import com.ixvevel.qqsd.view.VoteView;
import com.ixvevel.qqsd.view.easyview.ShapeBgRelativeLayout;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;
import com.ixvevel.qqsd.view.gridview.DividerGridView;
import com.ixvevel.qqsd.view.imageview.UserImageView;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.listview.ShowAllListViewContent;
import com.dueeeke.videocontroller.StandardVideoController;
import com.dueeeke.videoplayer.listener.OnVideoViewStateChangeListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@NameAnno(name = "圈子→帖子详情")
public class PostDetailFragment extends IBasePullListViewFragment<PostDetailItem> {
    /*Dialog*/
    MoreDialog moreDialog;
    /**
     * Created on the first showReplyDialog call and reused from then on. sendPost and onSendClick
     * read its positions, text and images, so they can only run after that first call.
     */
    ReplyBoardDialog dialogReply;
    SelecReportPopupWindow selectPopWindow;//举报
    /**
     * One menu instance is reused for every long press. Each press replaces its entries and its
     * callback, so the callback always sees the row that was pressed last.
     */
    BottomMenuDialog popupWindowReview;//评论

    /**
     * Read from the "id1" intent extra before anything else runs. fromReply and the pid-used flag
     * decide whether getReplyData asks for a fixed reply id or pages from the ends of the list.
     */
    PostDetailManager.ParamsBuilder paramsBuilder;
    String threadID;
    /**
     * true lists all replies. false adds the thread author's uid to the reply query, so only the
     * author's floors come back.
     */
    private boolean isall = true;
    /**
     * true sends order "1" and false sends "2". It also decides which end of the list getReplyData
     * pages from and where a new reply is reloaded after sending.
     */
    private boolean ispositive = true;
    /**
     * cutContent fills this first with pictures found in the content, then initPictures appends
     * the comma-separated imglist. Entry 0 becomes the share image.
     */
    List<String> listPictures = new ArrayList<>();
    /**
     * Every entry point sets this just before it calls showReplyDialog or onItemLongClickSafely.
     * It is still read when the send button fires, so positions stored in the dialog are resolved
     * against the same list.
     */
    boolean ishot = false;//热门回复还是普通回复
    /**
     * Cleared while the main tab strip mirrors its selection onto the floating strip, so that the
     * floating strip's listener does not also jump the list.
     */
    private boolean isfuflg = true;

    /*Adapter*/
    PostDetailAdapter adapter;
    /**
     * Built in initHeadHotDatas over hotList. Its nested-comment callback marks ishot before it
     * opens the reply dialog.
     */
    PostDetailAdapter hotAdapter;
    /**
     * The same list object as headItem.hotsurpport. Trimming one trims the other.
     */
    List<PostDetailItem> hotList;
    /**
     * Stays null until the header request has been parsed in the background. onClick, long presses
     * and several getReplyData branches check it.
     */
    PostHeadItem headItem;

    /*FromType*/
    int fromtype = 0;

    /*view*/
    EmptyLayout emptyLayout;
    View viewHeader;
    TextView tvMenu;
    TextView tvMoreply;
    private UserImageView userImageView;
    ShowAllListViewContent slvHotreply;
    ImageView ivAtt;
    LinearLayout viewHotReply;
    View viewSeeBefore;

    @Override
    protected void initTitleBarListView() {
        hideWindowSoftKeyboard();
        // The launcher must put a ParamsBuilder under "id1". Without it the threadID read that
        // follows fails.
        paramsBuilder = (PostDetailManager.ParamsBuilder) mContext
                .getIntent().getSerializableExtra("id1");

        threadID = paramsBuilder.threadID;
        // Defaults to 0 when the extra is absent. It is only handed to the time record helper in
        // onPause.
        fromtype = mContext.getIntent().getIntExtra("id2", 0);

        RelativeLayout layout = (RelativeLayout) findViewByID(R.id.liv_frame001);
        layout.setVisibility(View.VISIBLE);

        // Covers the list while the header loads. Retry shows loading again and calls
        // setAPIRequest, which refetches the header too because each failure resets
        // isGetHeaderData.
        emptyLayout = new EmptyLayout(mContext, layout);
        emptyLayout.showLoading();
        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyLayout.showLoading();
                setAPIRequest();
            }
        });

        // The list's own empty view is switched off because emptyLayout handles that state. The
        // inflated header_post_detail becomes the header whose getTop() the scroll listener uses
        // to measure scrolling.
        getListView().setHasEmptyLayout(false);
        viewHeader = getListView().addHeaderView(R.layout.header_post_detail);
        ivAtt = (ImageView) findViewByID(R.id.iv_anttend);
        tvMenu = (TextView) findViewByID(R.id.tv_menu003);
        viewSeeBefore = findViewByID(R.id.tv_getbackframe);
        userImageView = (UserImageView) findViewByID(R.id.civ_headimg);
        viewHotReply = (LinearLayout) findViewByID(R.id.llv_hotreplyframe);
        slvHotreply = (ShowAllListViewContent) findViewByID(R.id.slv_hotreply);
        tvMoreply = (TextView) findViewByID(R.id.tv_morereply);

        // Floating copies of the tab strip and the order menu, plus a hot-reply title. The scroll
        // listener shows them once the matching parts of the header scroll away.
        llvHearframe = (LinearLayout) findViewByID(R.id.llv_hearframe);
        viewFloatParent = findViewByID(R.id.rel_hearfloat);
        viewFloatQuanchangBest = findViewByID(R.id.tv_hearhottitle);
        viewFloatMemu = findViewByID(R.id.rel_hearorderframe);
        pstHeartabstrip = (PagerSlidingTabStrip) findViewByID(R.id.pst_heartabstrip);
        tvHearmenu003 = (TextView) findViewByID(R.id.tv_hearmenu003);

        // Views of the live card, filled by setLive after the header arrives.
        sbrLive = (ShapeBgRelativeLayout) findViewByID(R.id.sbrLive);
        civLivehead = (UserImageView) findViewByID(R.id.civLivehead);
        tvLivenum = (TextView) findViewByID(R.id.tvLivenum);
        tvLivename = (TextView) findViewByID(R.id.tvLivename);
        tvLivelable = (TextView) findViewByID(R.id.tvLivelable);
        ivStatus = (ImageView) findViewByID(R.id.ivStatus);

        // The screen was opened at a specific reply, so earlier floors are not loaded. The bar
        // offers a jump to the start (tv_gettop) or loads the page before (tv_getback).
        if (paramsBuilder.fromReply) {
            /*是来自于回复*/
            viewSeeBefore.setVisibility(View.VISIBLE);
            viewSeeBefore.findViewById(R.id.tv_gettop).setOnClickListener(this);
            viewSeeBefore.findViewById(R.id.tv_getback).setOnClickListener(this);
        }
        strip = (PagerSlidingTabStrip) findViewByID(R.id.pst_tabstrip);
        // Tab 0 lists all replies and tab 1 lists only the author's floors. The floating strip
        // gets the same two tabs below.
        strip.initButtons(new String[]{"全部跟帖", "只看楼主"});
        strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                switch (position) {
                    case 0:
                        isall = true;
                        break;
                    case 1:
                        isall = false;
                        break;
                }
                // Setting this before mirroring means that, if setCurrentPosition reports back to
                // the floating strip's listener, that listener skips select1stSelection.
                isfuflg = false;
                pstHeartabstrip.setCurrentPosition(position);
                // The see-earlier bar belongs to the reply-anchored view, so it is hidden before
                // the list reloads for the new tab.
                hideSeePast();
                getListView().doGetData();
            }
        });
        pstHeartabstrip.initButtons(new String[]{"全部跟帖", "只看楼主"});
        pstHeartabstrip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Only a tap made on the floating strip itself (isfuflg true) jumps the list so
                // replies start under the bar. The reload happens only in the main strip's
                // listener, which the mirroring call below can reach.
                if (isfuflg) {
                    select1stSelection();
                }
                strip.setCurrentPosition(position);
                // Restored so that the next direct tap on the floating strip jumps the list again.
                isfuflg = true;
            }
        });
        getListView().setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
            private int dimen90;
            private int dimen20;
            private int dimenHideQuanchangBest;

            {
                dimen90 = Tools.getDimen750Px(90);
                dimen20 = Tools.getDimen750Px(20);
                dimenHideQuanchangBest = dimen90 * 2 + dimen20;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // top is how far the header has scrolled above the list. mLastHeight is how much
                // of the header is still visible, not counting the see-earlier bar when it shows.
                // Example: a header 1000 tall with the bar hidden, scrolled by 950, leaves 50.
                int top = -viewHeader.getTop();
                int mLastHeight = viewHeader.getHeight() - (viewSeeBefore.getVisibility() == View.VISIBLE ? viewSeeBefore.getHeight() : 0) - top;

                // With less than dimen90 of header left, the floating tabs and order menu replace
                // the in-header ones. Otherwise the floating hot-reply title can appear, but only
                // while the hot block is shown.
                if (mLastHeight < dimen90) {
                    viewFloatQuanchangBest.setVisibility(View.GONE);
                    viewFloatMemu.setVisibility(View.VISIBLE);
                    viewFloatParent.setVisibility(View.VISIBLE);
                } else if (viewHotReply.getVisibility() == View.VISIBLE) {
                    // The hot title floats once the scroll has passed the llvHearframe block plus
                    // dimen20, and while more than dimenHideQuanchangBest of the header is still
                    // visible. That range is where the hot replies occupy the screen.
                    if (top > llvHearframe.getHeight() + dimen20 && mLastHeight > dimenHideQuanchangBest) {
                        viewFloatParent.setVisibility(View.VISIBLE);
                        viewFloatMemu.setVisibility(View.GONE);
                        viewFloatQuanchangBest.setVisibility(View.VISIBLE);
                    } else
                        viewFloatParent.setVisibility(View.GONE);
                } else
                    viewFloatParent.setVisibility(View.GONE);
            }

            // The header offset at the last idle state that was acted on. Later idle states
            // compare against it.
            int lastY;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                LogUitls.print("TTTTTT", "scrollState" + scrollState);
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // Stays 0 for posts without video and until the video block has been measured
                    // after layout. In both cases scrolling never touches playback.
                    if (videoBottomHeight == 0)
                        return;
                    int thisY = -viewHeader.getTop();
                    // A settle within 5 px of the last handled position is ignored, so small
                    // nudges do not toggle playback.
                    if (Math.abs(thisY - lastY) < 5) {
                        return;
                    }
                    lastY = thisY;

                    // 3: playing, 4: paused
                    if (thisY > videoBottomHeight) {
                        // Past the video's bottom edge only a playing video is paused. Back above
                        // it, only a paused video is resumed, and other states are left alone.
                        if (videoState == 3)
                            videoView.pause();
                    } else {
                        if (videoState == 4)
                            videoView.resume();
                    }
                }
            }
        });

        // Sets the initial arrow and label for ascending order on both the in-header and the
        // floating order menus.
        updateShunxuUI();
    }

    /**
     * Scrolls so that list row 1 sits just below the floating bar, which keeps the first reply
     * from hiding under it. Exceptions are printed and ignored.
     */
    private void select1stSelection() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getListView().getRefreshableView().setSelectionFromTop(1, viewFloatParent.getHeight());
            } else {
                // The older path has no offset, so the row lands at the very top.
                getListView().getRefreshableView().setSelection(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the hot-reply block from the header's hotsurpport list. An empty or null list leaves
     * the block hidden and hotAdapter null.
     */
    private void initHeadHotDatas(List<PostDetailItem> list) {
        if (list == null || list.size() == 0)
            return;
        // Nested comment caches of hot replies are replaced with empty lists, so their
        // sub-comments start empty until the adapter loads them.
        for (PostDetailItem item : list) {
            if (item.commentcache.size() > 0)
                item.commentcache = new ArrayList<>();
        }

        hotList = list;
        // Any list that gets this far is non-empty, so the block becomes visible.
        viewHotReply.setVisibility(hotList.size() == 0 ? View.GONE : View.VISIBLE);
        //头部帖设置最热数据
        if (headItem.hotsurpport.size() > 5) {
            headItem.hotsurpport.remove(5);
            tvMoreply.setVisibility(View.VISIBLE);
            tvMoreply.setOnClickListener(this);
        } else tvMoreply.setVisibility(View.GONE);

        hotAdapter = new PostDetailAdapter(mContext, hotList);
        slvHotreply.setAdapter(hotAdapter);
        // p1 is the hot reply's index and p2 the nested comment's index within it. Both go to
        // showReplyDialog with ishot set.
        hotAdapter.setComCallBacks(new ISComCallBacks<Integer, Integer>() {
            @Override
            public void call(Integer p1, Integer p2) {
                ishot = true;
                showReplyDialog(p1, p2);
            }
        });
        // Tapping a hot reply row replies to that floor (second position -1).
        slvHotreply.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                ishot = true;
                showReplyDialog(position, -1);
            }
        });
        slvHotreply
                .setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        ishot = true;
                        onItemLongClickSafely(position);
                        return true;
                    }
                });
    }

    boolean isGetHeaderData;

    @Override
    protected void setAPIRequest() {
        // The header is requested only once per success. Both failure paths reset the flag, so a
        // retry fetches it again.
        if (!isGetHeaderData) {
            isGetHeaderData = true;
            apiRequestHeader();
        }
        // Each call loads replies after the current tail. second=true makes getReplyData compute
        // pid from getTailItem.
        getReplyData(true, false);
    }

    @Override
    protected void onItemClickSafely(PostDetailItem item, int position) {
        ishot = false;
        showReplyDialog(position, -1);
    }

    /**
     * Shows the long-press menu for the reply at a position in either the hot list or the main
     * list, chosen by ishot. It needs the header for the owner checks and a logged-in user, and it
     * redirects to login otherwise.
     */
    private void onItemLongClickSafely(int position) {
        if (headItem == null)
            return;
        List<PostDetailItem> list;
        PostDetailAdapter mAdapter;
        if (ishot) {
            list = hotList;
            mAdapter = hotAdapter;
        } else {
            list = getListData();
            mAdapter = adapter;
        }

        // If no item comes back for the position, nothing is shown.
        PostDetailItem item = Tools.getListItemSafely(list, position);
        if (item == null) return;

        if (!LoginManager.isLoginAndRedict(mContext))
            return;
        if (popupWindowReview == null) {
            popupWindowReview = new BottomMenuDialog(mContext);
        }

        // The user's own reply offers comment, like and delete, with menu ids 0, 1 and 2.
        if (AppSaveData.getUserVInfo().isMySelf(item.userid)) {
            popupWindowReview.setDatas(new String[]{"评论", "喜欢", "删除"});
            // The adapter is captured now, so the callback likes the reply through the list the
            // press came from even if ishot changes later.
            PostDetailAdapter curAdapter = mAdapter;
            popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer id) {
                    switch (id) {
                        case 0:
                            showReplyDialog(position, -1);

                            break;
                        case 1:
                            curAdapter.support(item);
                            break;
                        case 2:
                            // TimeLocker gates repeated delete taps under the "del" key.
                            // postDelete also receives the current ishot so it removes the reply
                            // from the matching list.
                            if (TimeLocker.isEnable("del")) {
                                postDelete(item, position, ishot);
                            }
                            break;
                    }
                }
            });
        } else {
            // On someone else's reply the thread author gets a fourth entry, id 3, to shield that
            // user. Other users see three entries.
            if (AppSaveData.getUserVInfo().isMySelf(headItem.userid)) {
                popupWindowReview.setDatas(new String[]{"评论", "喜欢", "举报", "屏蔽(会员专享)"});
            } else
                popupWindowReview.setDatas(new String[]{"评论", "喜欢", "举报"});
            PostDetailAdapter curAdapter = mAdapter;
            popupWindowReview.setComCallBacks(new IComCallBacks<Integer>() {
                @Override
                public void call(Integer id) {
                    switch (id) {
                        case 0:
                            showReplyDialog(position, -1);
                            break;
                        case 1:
                            curAdapter.support(item);
                            break;
                        case 2:
                            // Admins go through adminDialog, which also asks about banning the
                            // user. Other users get the report popup for this reply's postid.
                            if (AppSaveData.getUserVInfo().isAdmin()) {
                                adminDialog("" + item.postid, false, item.userid);
                            } else {
                                if (selectPopWindow == null) {
                                    selectPopWindow = new SelecReportPopupWindow(mContext);
                                }
                                selectPopWindow.initData("" + item.postid, false, item.userid);
                                selectPopWindow.show();
                            }
                            break;
                        case 3:
                            // Shielding needs VIP or a level that isCanShield allows. Otherwise a
                            // prompt offers to open VIP with source "5".
                            if (!AppSaveData.getVipInfo().isVip() && !AppSaveData.getUserLevel().isCanShield())
                                SimpleDialog.create(mContext).setTvContent("屏蔽仅限会员及LV15以上用户使用").setBtnLeft("取消").setBtnRight("立即开通").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onRightClick(SimpleDialog dialog) {
                                        VipManager.openVipCommunity(mContext, "5");
                                    }
                                });
                            else {
                                SimpleDialog.create(mContext).
                                        setTvTitle(mContext.getString(R.string.forbiden_dialog_title)).
                                        setTvContent(mContext.getString(R.string.forbiden_dialog_content)).
                                        defaultBtnText().
                                        setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                            @Override
                                            public void onRightClick(SimpleDialog dialog) {
                                                // After confirmation the shield goes out as request
                                                // "20067" with uid and t "1". There is no callback;
                                                // messages come from IMessage.allMessage.
                                                HashMap<String, String> params = new HashMap<>();
                                                params.put("uid", item.userid);
                                                params.put("t", "1");
                                                NetBuilder.create(mContext).addAll(params).setiMessage(IMessage.allMessage).
                                                        start("20067", null);
                                            }
                                        });
                            }
                            break;
                    }
                }
            });
        }
        popupWindowReview.show();
    }

    /**
     * Requests one page of replies. second=true pages from the tail item; second=false pages from
     * the first item, after it when forward is true and before it otherwise. The request flag is 1
     * or 0 to match second and is read back in onSuccess.
     */
    private void getReplyData(boolean second, boolean forward) {
        HashMap<String, String> params = new HashMap<>();
        //判断是否取楼主，false只看楼主，true全部回复
        if (!isall && headItem != null)
            params.put("uid", headItem.userid);
        params.put("order", ispositive ? "1" : "2");
        // num stays 0 when there is nothing to page from. Example with ascending order and a tail
        // postid of 120: pid is 121. In reverse order it is 119. Paging before a first postid of
        // 50 gives 49, or 51 with forward.
        int num = 0;
        if (!second) {
            if (getListData().size() > 0)
                if (forward) {
                    num = getListData().get(0).postid + 1;
                } else {
                    num = getListData().get(0).postid - 1;
                }
        } else {
            PostDetailItem item = getTailItem();
            if (item != null) {
                if (ispositive) {
                    num = item.postid + 1;
                } else {
                    num = item.postid - 1;
                }
            }
        }
        // While the screen is anchored to a reply and the pid has not been consumed, the target
        // reply id is sent instead of num. selectReplyItem marks it used.
        params.put("pid", paramsBuilder.fromReply ? paramsBuilder.isPidUsed() ? num + "" : paramsBuilder.getPid()
                : num + "");

        params.put("dirct", second ? "-1" : "1");

        params.put("threadid", threadID);

        // The flag set here comes back from entity.getFlagAsInteger() in onSuccess, where 0 marks
        // the page as the end.
        NetBuilder.create(mContext).addAll(params).setFlag(second ? 1 : 0).start("10058", this);
    }

    /**
     * Scrolls the first reply to the top once, when the anchored pid is unconsumed and the header
     * exists, or when exactly one reply page has arrived in the anchored mode. Marking the pid
     * used makes later pages use num.
     */
    private void selectReplyItem() {
        if ((paramsBuilder.fromReply && !paramsBuilder.isPidUsed() && headItem != null) || mContentData == 1) {
            paramsBuilder.setPidUsed(true);
            LogUitls.print("tttt", "选中" + getListView().getHeaderCounts());
            // Selecting the header count puts the first reply row at the top of the list.
            getListView().getRefreshableView().setSelection(getListView().getHeaderCounts());
        }
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        List<PostDetailItem> mList = JSON.parseArray(entity.data,
                tClass);
        boolean isEnd = entity.getFlagAsInteger() == 0;
        listView.setDataFromNetWork(mList, true, isEnd);

        // In anchored mode every page bumps mContentData, so the first page triggers
        // selectReplyItem.
        if (paramsBuilder.fromReply) {
            mContentData++;
            selectReplyItem();
            // A first floor of "2" means nothing earlier exists, so the see-earlier bar goes away
            // and anchored mode ends.
            if (getListData().size() > 0 && "2".equals(getListData().get(0).floor)) {
                viewSeeBefore.setVisibility(View.GONE);
                paramsBuilder.fromReply = false;
            }
        }
        // An empty list shows a prompt that depends on the tab and turns off pull refresh. A
        // non-empty list restores the usual footer and pull refresh.
        if (getListData().isEmpty()) {
            getListView().setLoadingFooterText(isall ? "现在评论，沙发就是你的" : "楼主没有盖楼");
            setPullRefreshEnabledFalse();
        } else {
            getListView().setLoadingFooterText("暂无更多");
            getListView().setPullRefreshEnabled(true);
        }
    }

    /**
     * Counts reply pages received while anchored to a reply. selectReplyItem reacts when it equals
     * 1.
     */
    private int mContentData = 0;

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvTitle, R.id.frame_head, R.id.iv_anttend,
                R.id.tv_influence, R.id.tv_group, R.id.im_tip, R.id.tv_tipsum,
                R.id.im_inputgood, R.id.tv_inputsum, R.id.tv_menu003, R.id.tv_hearmenu003, R.id.tv_reply,
                R.id.tv_influence, R.id.tv_morereply, R.id.sbrLive};
    }

    @Override
    public void onClick(View v) {
        // Every action needs header data (author, thread id, support state), so clicks do nothing
        // until the header has loaded.
        if (headItem == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.tvTitle:
                listView.getRefreshableView().setSelection(0);
                break;
            case R.id.frame_head:
                DCEventUtils.addClickEvent("A00139");
                PersonMainInfoFragment.launch(mContext, headItem.userid);

                break;
            case R.id.im_inputgood:
            case R.id.tv_inputsum:
                // The like control is briefly disabled so that rapid taps do not send overlapping
                // toggles.
                Tools.setDisableForAWhile(v);
                if (LoginManager.isLoginAndRedict(mContext))
                    support();
                break;
            case R.id.im_tip:
            case R.id.tv_givetips:
            case R.id.tv_tipsum:
                if (LoginManager.isLoginAndRedict(mContext))
                    reward();
                break;
            case R.id.iv_anttend:
                if (LoginManager.isLoginAndRedict(mContext))
                    attend();
                break;
            case R.id.tvRight:
                rightAction();
                break;
            case R.id.tv_gettop:
                // Leaves anchored mode and reloads from the normal start of the list.
                paramsBuilder.fromReply = false;
                viewSeeBefore.setVisibility(View.GONE);
                getListView().doGetData();
                break;
            case R.id.tv_getback:
                Tools.setDisableForAWhile(v);
                // The pager is set to 2 before the earlier page is fetched. getReplyData(false,
                // false) asks for replies before the first loaded postid.
                getListView().setPager(2);
                getReplyData(false, false);
                break;
            case R.id.tv_menu003:
            case R.id.tv_hearmenu003:
                // The floating menu first jumps to the replies so the reloaded list starts in
                // view.
                if (v.getId() == R.id.tv_hearmenu003)
                    select1stSelection();
                // Flips the order, updates both menu labels, drops the see-earlier bar and
                // reloads.
                ispositive = !ispositive;
                updateShunxuUI();
                hideSeePast();
                getListView().doGetData();
                break;
            case R.id.tv_reply:
                // Positions -1 and -1 mean a reply to the thread itself.
                showReplyDialog(-1, -1);
                break;
            case R.id.tv_morereply:
                AppLauncherUtils.startFragment(mContext, PostDetailHotListFragment.class, threadID, headItem.userid);
                break;
            case R.id.sbrLive: {
                try {
                    // A live card without an id opens nothing. Any exception while launching is
                    // printed and ignored.
                    if (headItem.lives == null || headItem.lives.id == null || "".equals(headItem.lives.id))
                        return;
                    startFragment(LiveDetailFragment.class, headItem.lives.id);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
        }
    }

    /**
     * Opens the more menu (report and share) after a login check.
     */
    private void rightAction() {
        if (!LoginManager.isLoginAndRedict(mContext))
            return;
        // The dialog is built once and keeps the headItem it was given then.
        if (moreDialog == null) {
            moreDialog = new MoreDialog(mContext, headItem);
            moreDialog.setComCallBacksReport(new IComCallBacks() {
                @Override
                public void call(Object arg) {
                    if (AppSaveData.getUserVInfo().isAdmin()) {
                        adminDialog(headItem.threadid, true, headItem.userid);
                    } else {
                        if (selectPopWindow == null) {
                            selectPopWindow = new SelecReportPopupWindow(mContext);
                        }
                        selectPopWindow.initData(headItem.threadid, true, headItem.userid);
                        selectPopWindow.show();
                    }
                }
            });
            moreDialog.setOnShareClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    moreDialog.dismiss();
                    // The share image is the first collected picture: a content picture if there
                    // is one, else the first imglist entry. With none, an empty URL is passed.
                    String url = listPictures.size() > 0 ? listPictures.get(0) : "";
                    if (url.length() != 0) {
                        url = Loaders.getShareImagUrl(url);
                    }
                    LogUitls.print("aa11", url);
                    UmengShareHelper.Builder.create(mContext)
                            .setTitle(headItem.title)
                            .setContent(String.format("这是一篇来自#%s#的文章，推荐你看看。", AppDeviceInfo.appName))
                            .setUrl(AppConfigFactory.getConfig().getH5NormalUrl() + "/thread/" + headItem.threadid + ".html")
                            .setImgUrl(url)
                            .setCallBacks(new UmengShareHelper.UMShareListenerImpl() {
                                @Override
                                public void onResult(SHARE_MEDIA media) {
                                    super.onResult(media);
                                    // After a share result the thread id goes out as request
                                    // "10015" with othertype "2", with no callback.
                                    HashMap<String, String> params = new HashMap<>();
                                    params.put("threadid", headItem.threadid);
                                    params.put("othertype", "2");
                                    NetBuilder.create(mContext).addAll(params).start("10015", null);
                                }

                                @Override
                                public void onStart(SHARE_MEDIA share_media) {
                                    // The loading dialog shown when sharing starts is dismissed in
                                    // onResume when the user returns.
                                    showDialogForLoading();
                                }

                            }).build().showShareBoard();
                }
            });

        }
        moreDialog.show();
    }

    /**
     * Hides the see-earlier bar if it is showing.
     */
    private void hideSeePast() {
        if (viewSeeBefore.getVisibility() == View.VISIBLE) viewSeeBefore.setVisibility(View.GONE);
    }

    /**
     * Sends the reply text through request "10011". fatherid and byuserid are derived from the
     * positions stored in the dialog, resolved against the hot list or the main list. Images come
     * in as a prepared string, empty when there are none.
     */
    private void sendPost(String img, boolean ishot) {
        List<PostDetailItem> list = ishot ? hotList : getListData();

        HashMap<String, String> map = new HashMap<>();
        map.put("threadid", threadID);
        // For replies to a nested comment, the "回复 name: " prompt is prepended to the typed text
        // so the stored reply names who it answers.
        if (dialogReply.getAddString() != null)
            map.put("content", dialogReply.getAddString() + dialogReply.getEditcontent());
        else
            map.put("content", dialogReply.getEditcontent());

        final int firstPosition = dialogReply.getFirstPosition();
        int secondPosition = dialogReply.getSecondPosition();

        // firstPosition -1 posts a top-level reply with fatherid 0. Otherwise fatherid is the
        // floor's postid, and byuserid is the floor author, or with secondPosition set, that
        // nested comment's author.
        if (firstPosition >= 0) {
            PostDetailItem postDetailItem = list.get(firstPosition);
            try {
                map.put("fatherid", postDetailItem.postid + "");
                if (secondPosition == -1) {
                    map.put("byuserid", postDetailItem.userid);
                } else {
                    map.put("byuserid", postDetailItem.commentcache
                            .get(secondPosition).userid);
                }
            } catch (Exception e) {
                // If the lookup throws, for example on a stale index, the reply falls back to top
                // level, addressed to the floor author.
                map.put("byuserid", postDetailItem.userid);
                map.put("fatherid", 0 + "");
                e.printStackTrace();
            }
        } else {
            map.put("fatherid", 0 + "");
        }
        map.put("status", "1");
        map.put("city", "");
        map.put("imglist", img);

        NetRequest.post("10011", map, NetParams.create().setiMessage(IMessage.successMessage), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                hideDialogForLoading();
                // The throttle timestamp is refreshed on success, so the 5-second window starts
                // from delivery.
                AppSaveData.getAppConst().sendReply = System.currentTimeMillis();
                dialogReply.resetState();
                dialogReply.dismiss();
                // A top-level reply reloads at the end where it lands: the tail in ascending
                // order, the head in reverse order.
                if (dialogReply.isReplyLouzhu()) {
                    getListView().setPager(2);
                    if (ispositive)
                        getReplyData(true, false);
                    else
                        getReplyData(false, true);
                } else {
                    // A nested reply reloads that floor's sub-comments in the adapter of the list
                    // it was made from.
                    if (ishot) {
                        hotAdapter.getLouZhongLouData(dialogReply.getFirstPosition(), true);
                    } else {
                        adapter.getLouZhongLouData(dialogReply.getFirstPosition(), true);
                    }
                }
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                // The send button, disabled when send was pressed, is enabled again so the user
                // can retry.
                dialogReply.setSendBtnEnable(true);
                hideDialogForLoading();
                SimpleDialog.create(mContext)
                        .setTvContent(entity.getMsg())
                        .setSingleButton("确定");
            }
        });
    }

    /**
     * Checks the reply level, then throttles sends to one per 5 seconds through a timestamp kept
     * in AppSaveData. Example: a send at 3000 ms after the last one shows the too-fast toast.
     */
    private void onSendClick(boolean ishot) {
        if (!AppSaveData.getUserLevel().isReview()) {
            ToastUtils.makeTextAndShow("等级不够3，请努力打怪");
            return;
        }
        if (System.currentTimeMillis() - AppSaveData.getAppConst().sendReply > 5 * 1000L) {
            AppSaveData.getAppConst().sendReply = System.currentTimeMillis();
            showDialogForLoading(getString(R.string.chat_sending));
            // Images are uploaded only for replies to the thread and only when some are selected.
            // The upload result string then goes to sendPost.
            if (dialogReply.isReplyLouzhu() && dialogReply.mDataList.size() > 0) {
                new PostImage().postimage(mContext, dialogReply.getArrImags(), new PostImage.IPostSuccess() {
                    @Override
                    public void onPostImgSuccess(String img) {
                        sendPost(img, ishot);
                    }
                });
            } else {
                sendPost("", ishot);
            }
        } else {
            ToastUtils.makeTextAndShow("您的回复过快");
        }
    }

    /**
     * Opens the reply box aimed at the thread (-1, -1), at a floor (n, -1) or at a nested comment
     * (n, m), in the list picked by ishot. It needs login and the notice check to pass.
     */
    private void showReplyDialog(int firstPosition, int secondPosition) {
        if (!LoginManager.isLoginAndRedict(mContext))
            return;
        if (!ChatNoticeUtil.getInstance().checkIsRead(this))
            return;

        List<PostDetailItem> list = ishot ? hotList : getListData();

        if (dialogReply == null) {
            dialogReply = new ReplyBoardDialog(mContext);
            // Whether the @-person view shows is decided only when the dialog is first created,
            // from the header at that time.
            if (headItem == null || !headItem.isShareOrAt())
                dialogReply.getAtPersonView().setVisibility(View.GONE);
            dialogReply.setOnSendClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginManager.isLoginAndRedict(mContext))
                        return;
                    // Sending stays disabled until sendPost's error path or a later initData. The
                    // certification check must pass before onSendClick runs.
                    dialogReply.setSendBtnEnable(false);
                    if (cetificationManager == null) {
                        cetificationManager = new CetificationManager(mContext);
                    }
                    cetificationManager.checkNormalTalkCetification(new IComCallBacks() {
                        @Override
                        public void call(Object p1) {
                            onSendClick(ishot);
                        }
                    });
                }
            });
        }
        // The dialog keeps these positions. sendPost reads them back later to fill fatherid and
        // byuserid.
        dialogReply.initData(firstPosition, secondPosition);

        try {
            // Replies to the thread or a floor only set a hint. A reply to a nested comment also
            // stores the prompt as the prefix sendPost prepends.
            if (secondPosition == -1) {
                if (firstPosition == -1) {
                    dialogReply.getEditText().setHint("回复 楼主: ");
                    dialogReply.setAddString(null);
                } else {
                    dialogReply.getEditText().setHint(
                            String.format("回复 %s: ", list.get(firstPosition).username));
                    dialogReply.setAddString(null);
                }
            } else {
                String pagePrompt = String.format("回复 %s: ", list
                        .get(firstPosition).commentcache.get(secondPosition).uname);
                dialogReply.getEditText().setHint(pagePrompt);
                dialogReply.setAddString(pagePrompt);
            }
            dialogReply.show();
        } catch (Exception e) {
            DataStatisticsUtils.reportError(mContext, e);
        }
    }

    /**
     * Ascending order shows the down arrow and "正序"; reverse shows the up arrow and "倒序". The
     * floating menu copies the label.
     */
    private void updateShunxuUI() {
        TextViewUtils.setDrawable(tvMenu, ispositive ? R.drawable.down005 : R.drawable.up005, 0);
        TextViewUtils.setDrawable(tvHearmenu003, ispositive ? R.drawable.down005 : R.drawable.up005, 0);
        tvMenu.setText(ispositive ? "正序" : "倒序");
        tvHearmenu003.setText(tvMenu.getText());
    }

    /**
     * Toggles the like on the thread through request "10029". The level requirement applies only
     * to adding a like, so unliking always goes through.
     */
    private void support() {
        if (!LoginManager.isLoginAndRedict(mContext))
            return;
        if (headItem.issupport != 1
                && !AppSaveData.getUserLevel().isattention()) {
            ToastUtils.makeTextAndShow("等级不够1，请努力打怪！");
            return;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("threadid", headItem.threadid);
        // t is 2 when the thread is already liked (remove) and 1 otherwise (add).
        map.put("t", (headItem.issupport == 1 ? 2 : 1) + "");
        NetRequest.post("10029", map, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // The local state flips only after the server confirms. Example: issupport 1 with
                // supportcount 10 becomes 0 and 9.
                if (headItem.issupport == 1) {
                    headItem.issupport = 0;
                    headItem.supportcount--;
                } else {
                    headItem.issupport = 1;
                    headItem.supportcount++;
                }
                updateSupportUI(true);
                // Other screens showing this thread get the new like state and count through
                // EventBus.
                EventBus.getDefault()
                        .post(new EventItem.LoveEventItem(headItem.threadid, headItem.issupport,
                                headItem.supportcount));
            }
        });
    }

    /**
     * A liked thread shows the red count and filled icon, and bounces when asked to. Otherwise the
     * grey count and empty icon show.
     */
    private void updateSupportUI(boolean showAnimation) {
        TextView tv_inputsum = (TextView) findViewByID(R.id.tv_inputsum);
        ImageView im_inputgood = (ImageView) findViewByID(R.id.im_inputgood);
        if (headItem.isSupport()) {
            tv_inputsum.setTextColor(0xffDD4A4A);
            im_inputgood.setImageResource(R.drawable.chat_post_good);
            if (showAnimation)
                im_inputgood.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.big_fadein));
        } else {
            im_inputgood.setImageResource(R.drawable.chat_post_ungood);
            tv_inputsum.setTextColor(0xff999999);
        }
        tv_inputsum.setText(headItem.supportcount + "人喜欢");
    }

    /**
     * Request code 1451 brings the result back into onGetActivityResult, which updates the reward
     * count and avatars.
     */
    private void reward() {
        startFragmentForRestult(RewardFragment.class, 1451, new BasePostTypeItem(headItem), headItem.rewardcount, headItem.priceid, headItem.rewards);
    }

    /**
     * Only successful results are handled. The share helper sees each of them before the request
     * code is checked.
     */
    @Override
    public void onGetActivityResult(boolean isOK, int requestCode, Intent intent) {
        if (!isOK)
            return;

        UmengShareHelper.onActivityResult(mContext, requestCode, Activity.RESULT_OK, intent);
        switch (requestCode) {
            case 1451:
                headItem.rewardcount++;
                ToastUtils.makeTextAndShow("打赏成功");
                ((TextView) mHolder.getView(R.id.tv_showtippepple)).setText(headItem.rewardcount + "人打赏");
                // The current user's avatar is prepended only while the list has fewer than 30
                // entries. Beyond that only the count grows.
                if (headItem.rewardusers.size() < 30) {
                    PostHeadItem.Rewardusers item = new PostHeadItem.Rewardusers(AppSaveData.getUserInfoItem());
                    // The entry's id is set from the user's userid after construction.
                    item.id = ((UserInfoItem) AppSaveData.getUserInfoItem()).userid;
                    headItem.rewardusers.add(0, item);
                    adapterReward.notifyDataSetChanged();
                    setReward(true);
                }
                break;
            case 888:
                // Result 888 refreshes the follow icon.
                updateAttMoreUI();
                break;
            default:
                // Any other request code is passed to the reply dialog, if one exists.
                if (dialogReply != null)
                    dialogReply.onActivityResult(requestCode, intent);
                break;
        }
    }

    /**
     * Follows the author when isfollow is 0 and unfollows otherwise. The callback's result is
     * stored and shown on the follow icon.
     */
    private void attend() {
        AttPersonManager.create(mContext)
                .setUserID(headItem.userid)
                .setUserName(headItem.username)
                .startFollow(headItem.isfollow == 0, new IComCallBacks<Boolean>() {
                    @Override
                    public void call(Boolean isFollow) {
                        if (isFollow) {
                            headItem.isfollow = 1;
                            ivAtt.setImageResource(R.drawable.pay_attand);
                        } else {
                            headItem.isfollow = 0;
                            ivAtt.setImageResource(R.drawable.pay_unattand);
                        }
                    }
                });
    }

    private void apiRequestHeader() {
        NetBuilder.create(mContext).add("threadid", threadID)
                .start("10056", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // An empty body is final: the retry listener is removed and the empty
                        // message shows.
                        if (entity.isDataEmpty() || TextUtils.isEmpty(entity.data)) {
                            ToastUtils.makeTextAndShow(R.string.chat_post_empty);
                            emptyLayout.setEmptyMessage(getString(R.string.chat_post_empty));
                            emptyLayout.setErrorButtonClickListener(null);
                            emptyLayout.showEmpty();
                            return;
                        }
                        // Parsing runs through RxJavaUtils. The UI work is done in
                        // onTaskCompleted.
                        RxJavaUtils.doTask(new RxJavaUtils.RxJavaClassImpl() {

                            @Override
                            public Void onDoTask() throws Exception {
                                // parseObjectCorrectly is given the "agrees" and "fixtures" field
                                // names along with the raw data.
                                headItem = Tools.parseObjectCorrectly(new String[]{"agrees", "fixtures"}, entity.data, PostHeadItem.class);
                                return null;
                            }

                            @Override
                            public void onError(Throwable e) {
                                // A parse failure resets the once-only flag so that retry
                                // refetches the header.
                                super.onError(e);
                                isGetHeaderData = false;
                                emptyLayout.showError();
                            }

                            @Override
                            public void onTaskCompleted(Void task) {
                                // The header views are built first, then the hot block.
                                // setLouzhuID lets the reply adapter mark the author's floors, and
                                // selectReplyItem can then scroll to an anchored reply if its page
                                // is already in.
                                initHeadData();
                                initHeadHotDatas(headItem.hotsurpport);
                                adapter.setLouzhuID(headItem.userid);
                                emptyLayout.getViewContentView().setVisibility(View.GONE);
                                selectReplyItem();
                                // Headers flagged isGoPersonMain open the author's page instead
                                // and close this screen 300 ms later.
                                if (headItem.isGoPersonMain()) {
                                    PersonMainInfoFragment.launch(mContext, headItem.userid, headItem.type);
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            mContext.finish();
                                        }
                                    }, 300);
                                }
                            }
                        });
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        isGetHeaderData = false;
                        emptyLayout.showError();
                    }
                });
    }

    /**
     * Indexed by the live item's status: 0, 1 or 2.
     */
    private int[] status = {R.drawable.nothing, R.drawable.live_jxz, R.drawable.live_yjs};

    ShapeBgRelativeLayout sbrLive;
    UserImageView civLivehead;
    TextView tvLivename, tvLivelable;
    TextView tvLivenum;
    ImageView ivStatus;
    private LinearLayout llvHearframe;
    private View viewFloatParent;
    private View viewFloatQuanchangBest;
    private View viewFloatMemu;
    private PagerSlidingTabStrip pstHeartabstrip;
    private PagerSlidingTabStrip strip;
    private TextView tvHearmenu003;

    /**
     * Fills the header from headItem and adds exactly one special block: viewpoint, vote, argue or
     * video. ViewStub.inflate removes the stub from the layout, so the header must be built only
     * once per view. The once-only isGetHeaderData flag guarantees that after success.
     */
    private void initHeadData() {
        userImageView.setUserImage(headItem);
        TextView tvName = (TextView) viewHeader.findViewById(R.id.tv_name);
        ((ImageView) viewHeader.findViewById(R.id.im_level))
                .setImageResource(Tools.imgLevel(headItem.level));
        tvName.setText(headItem.username);
        Tools.setVipName(tvName, headItem.isVip());
        ((TextView) viewHeader.findViewById(R.id.tv_createtime))
                .setText(StringUtil
                        .getPostTime(headItem.createtime));
        ((TextView) viewHeader.findViewById(R.id.tv_city))
                .setText(headItem.city);
        TextView tvTitle = (TextView) viewHeader.findViewById(R.id.tv_title);
        if (headItem.title.length() == 0)
            tvTitle.setVisibility(View.GONE);
        else {
            tvTitle.setText(headItem.title);
            Tools.changeTextToFace(tvTitle);
        }

        ((TextView) viewHeader.findViewById(R.id.tv_group))
                .setText(ITextStyle.getTexts(ITextStyle.createColorText("来自 ").setColor(0xff999999), ITextStyle.createDefaultText(headItem.groupname)));
        ((TextView) viewHeader.findViewById(R.id.tv_influence))
                .setText("阅读" + headItem.viewcount);
        updateAttMoreUI();

        // Viewpoint posts show the match result when one exists, then a team-versus block that
        // opens the match detail.
        if (headItem.isViewPoint()) {
            if (headItem.fixtures != null && !TextUtils.isEmpty(headItem.fixtures.result)) {
                MainjobUtils.setRoundResultTextWithCancelStatus((ShapeCornerBgView) viewHeader.findViewById(R.id.sv_viewpoint_result),
                        (TextView) viewHeader.findViewById(R.id.tvMatchEvent), headItem.fixtures.result);
            }

            View v = ((ViewStub) viewHeader.findViewById(R.id.vs_viewpoint)).inflate();
            final PostHeadItem.Fixtures mfixtures = headItem.fixtures;
            if (mfixtures != null) {
                ImageView img_team1 = (ImageView) v.findViewById(R.id.img_team1);
                ImageView img_team2 = (ImageView) v.findViewById(R.id.img_team2);
                TextView tv_teamname1 = (TextView) v.findViewById(R.id.tv_teamname1);
                TextView tv_teamname2 = (TextView) v.findViewById(R.id.tv_teamname2);
                TextView tv_teamlable = (TextView) v.findViewById(R.id.tv_teamlable);
                // Football and esports put the home team on the left. Basketball, in the other
                // branch, puts the away team on the left and marks the home team with "[主]".
                if (mfixtures.isMatchTypeFootBall() || mfixtures.isMatchTypeGame()) {
                    tv_teamname2.setText(mfixtures.aname);
                    tv_teamname1.setText(mfixtures.hname);
                    LoaderFactory.getLoader().loadImage(img_team1, mfixtures.himg, ILoader.Options.create().setSizeType(0));
                    LoaderFactory.getLoader().loadImage(img_team2, mfixtures.aimg, ILoader.Options.create().setSizeType(0));
                    tv_teamlable.setText(mfixtures.getViewPointVsNote());
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mfixtures.isMatchTypeGame())
                                GameDetailFragment.launch(mContext, headItem.fixtures.fid);
                            else
                                ScoreDeatilActivity.launch(mContext, headItem.fixtures.fid);
                        }
                    });
                } else {
                    tv_teamname1.setText(mfixtures.aname);
                    tv_teamname2.setText(String.format("%s [主]", mfixtures.hname));
                    LoaderFactory.getLoader().loadImage(img_team1, mfixtures.aimg, ILoader.Options.create().setSizeType(0));
                    LoaderFactory.getLoader().loadImage(img_team2, mfixtures.himg, ILoader.Options.create().setSizeType(0));
                    tv_teamlable.setText(mfixtures.getViewPointVsNote());
                    v.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BasketDetailActivity.launch(mContext, headItem.fixtures.fid);
                        }
                    });
                }
            }
        } else if (headItem.isVote()) {
            initVote();
        } else if (headItem.isArgue()) {
            View vs = ((ViewStub) viewHeader.findViewById(R.id.vs_argue)).inflate();
            new ArgueHolder(vs, headItem);
        } else if (headItem.isVideo()) {
            View vs = findViewByID(R.id.llVideo);
            vs.setVisibility(View.VISIBLE);
            Loaders.configHeight(vs, 379);
            videoView = (IjkVideoView) findViewById(R.id.videoView);
            videoView.addOnVideoViewStateChangeListener(new OnVideoViewStateChangeListener() {
                @Override
                public void onPlayerStateChanged(int playerState) {

                }

                @Override
                public void onPlayStateChanged(int playState) {
                    // The last play state is kept so that the scroll listener can pause or resume
                    // based on it.
                    videoState = playState;
                }
            });
            // The block's bottom is read after layout. Until then videoBottomHeight stays 0 and
            // scrolling ignores the video.
            videoView.post(() -> {
                videoBottomHeight = vs.getBottom();
                LogUitls.print("tttt", "videoBottomHeight " + videoBottomHeight);
            });
            videoView.setUrl(headItem.getVideolist());
            videoView.setTitle(headItem.title);
            StandardVideoController controller = new StandardVideoController(mContext);
            LoaderFactory.getLoader().loadImage(controller.getThumb(), headItem.getVideoimg());
            videoView.setVideoController(controller);
            // autoRotate, savingProgress and disableAudioFocus come from the player library's
            // builder.
            PlayerConfig playerConfig = new PlayerConfig.Builder().autoRotate().savingProgress().disableAudioFocus().build();
            videoView.setPlayerConfig(playerConfig);
            videoView.start();
        }

        // The reward section appears only when isrev is off and priceid converts to a number above
        // 0. Otherwise the tip icon and count are hidden.
        if (!AppSaveData.getAppConst().isrev && StringUtil.string2Int(headItem.priceid) > 0) {
            View viewMoney = ((ViewStub) viewHeader.findViewById(R.id.vs_money)).inflate();
            viewMoney.findViewById(R.id.tv_givetips).setOnClickListener(PostDetailFragment.this);
            ((TextView) viewMoney.findViewById(R.id.tv_showtippepple)).setText(headItem.rewardcount + "人打赏");
            mHolder.setText(R.id.tv_tipsum, "打赏 " + headItem.rewardcount);
            DividerGridView gv_tips_people = (DividerGridView) viewMoney.findViewById(R.id.gv_tips_people);
            // Tapping the avatar grid opens the full reward list for the thread.
            gv_tips_people.setOnClickListener((View v) -> {
                startFragment(RewardListFragment.class, headItem.threadid, headItem.rewardcount);
            });
            // Empty reward lists hide the divider, grid and count line.
            setReward(headItem.rewardusers.size() != 0);
            gv_tips_people.setAdapter(adapterReward = new SuperAdapter<PostHeadItem.Rewardusers>(mContext, headItem.rewardusers, R.layout.item_tipreward) {
                @Override
                protected void onBind(BaseViewHolder holder, PostHeadItem.Rewardusers s, int position) {
                    ((UserImageView) holder.getView(R.id.iv_popple)).setUserImage(s);
                }
            });
        } else {
            mHolder.setVisibility(R.id.tv_tipsum, View.GONE);
            mHolder.setVisibility(R.id.im_tip, View.GONE);
        }

        TextView tv_copyright = (TextView) viewHeader.findViewById(R.id.tv_copyright);
        switch (headItem.source) {
            case "1":
                tv_copyright.setVisibility(View.VISIBLE);
                tv_copyright.setText(String.format("来源：%s翻译社\n声明：原创版权所有，违者必究", AppDeviceInfo.appName));
                break;
            case "2":
                tv_copyright.setVisibility(View.VISIBLE);
                tv_copyright.setText(String.format("来源：%s原创社\n声明：原创版权所有，违者必究", AppDeviceInfo.appName));
                break;
            default:
                tv_copyright.setVisibility(View.GONE);
                break;
        }
        getTitleBar().setTitleText(getThreadTitle());
        updateSupportUI(false);
        // The more icon uses this fragment as its listener. onClick's tvRight case leads to
        // rightAction.
        getTitleBar().setRightImageResource(R.drawable.ic_more_blue, this);
        // Match-viewpoint posts show fixtures.explains; without fixtures the content block is hidden.
        cutContent(!headItem.isViewPoint() ? headItem.content
                : (headItem.fixtures != null ? headItem.fixtures.explains : null));
        // This runs after cutContent, so imglist pictures come after the content's own pictures in
        // listPictures.
        initPictures();
        // Long presses on the main list are converted from list rows to data positions by
        // subtracting the header count.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                ishot = false;
                // Example: with 2 header rows, row 5 becomes reply index 3.
                position -= ((PulltoRefreshAAMListView) listView).getHeaderCounts();
                onItemLongClickSafely(position);
                return true;
            }
        });
        setLive(headItem.lives);
    }

    /**
     * Hides the live card when isObjectEmptyFinal finds the item empty. Otherwise it fills the
     * avatar, participant count, title, name and status badge.
     */
    private void setLive(LiveItem item) {
        if (Tools.isObjectEmptyFinal(item)) {
            sbrLive.setVisibility(View.GONE);
        } else {
            sbrLive.setVisibility(View.VISIBLE);
            civLivehead.setUserImage(item);
            tvLivenum.setText(item.buynum + "人已参与");
            tvLivelable.setText(item.title + "");
            tvLivename.setText(item.nickname);

            try {
                // A missing drawable resource falls back to the plain "nothing" badge.
                ivStatus.setImageDrawable(mContext.getResources().getDrawable(status[item.status]));
            } catch (Resources.NotFoundException e) {
                ivStatus.setImageDrawable(mContext.getResources().getDrawable(R.drawable.nothing));
            }
        }
    }

    /**
     * The first matching rule wins: viewpoint sport, then a news flag from the launcher, then
     * cream, top, recommend, notice and agree, then the plain theme title. Example: a thread with
     * both istop and isrecom set gets the top title.
     */
    private String getThreadTitle() {
        String title;
        if (headItem.isViewPoint()) {
            if (headItem.fixtures != null) {
                if (headItem.fixtures.isMatchTypeBasketBall()) {
                    title = "篮球赛事观点";
                } else if (headItem.fixtures.isMatchTypeGame()) {
                    title = "电竞赛事观点";
                } else {
                    title = "足球赛事观点";
                }
            } else
                title = "足球赛事观点";
        } else if (paramsBuilder.isFromQiuxun) {
            title = "球讯详情";
        } else if (headItem.iscream == 1) {
            title = getString(R.string.chat_pchoiceness);
        } else if (headItem.istop == 1) {
            title = getString(R.string.chat_ptop);
        } else if (headItem.isrecom == 1) {
            title = getString(R.string.chat_precommend);
        } else if (headItem.isnotice == 1) {
            title = getString(R.string.chat_pnotice);
        } else if (headItem.isagree == 1) {
            title = getString(R.string.chat_ptopic);
        } else {
            title = getString(R.string.chat_ptheme);
        }
        return title;
    }

    /**
     * The logged-in author never sees the follow icon on their own thread. Other users see it with
     * their follow state.
     */
    private void updateAttMoreUI() {
        if (Tools.isLogin()) {
            if (AppSaveData.getUserVInfo().isMySelf(headItem.userid)) {
                ivAtt.setVisibility(View.GONE);
            } else {
                ivAtt.setVisibility(View.VISIBLE);
                ivAtt.setImageResource(headItem.isFollow() ? R.drawable.pay_attand
                        : R.drawable.pay_unattand);
            }
        } else {
            // Logged-out users see the icon as laid out. Tapping it goes through the login
            // redirect in onClick.
            ivAtt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The imglist is shown as a picture grid and its URLs are added to listPictures. An empty
     * imglist hides the container.
     */
    private void initPictures() {
        LinearLayout layout = (LinearLayout) findViewByID(R.id.llv_topicinfoimglist);
        if (TextUtils.isEmpty(headItem.imglist)) {
            layout.setVisibility(View.GONE);
        } else {
            layout.setVisibility(View.VISIBLE);
            layout.removeAllViews();
            // Example: "a.jpg,b.jpg" becomes two pictures.
            String[] addData = headItem.imglist.split(",");
            listPictures.addAll(Arrays.asList(addData));


            // The container width is the screen width minus 60 design units.
            new PostDetailImageAdapter(layout).setContainerWidth(AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(60))
                    .setDatas(addData);
        }
    }

    /**
     * Splits the content into text and picture pieces and lays them out in the header. Pictures
     * are collected into listPictures as well. Empty content hides the block.
     */
    private void cutContent(String content) {

        LinearLayout layout = (LinearLayout) viewHeader.findViewById(R.id.llv_postcontent);
        if (TextUtils.isEmpty(content)) {
            layout.setVisibility(View.GONE);
        } else {
            ImageContentManager manager = new ImageContentManager();
            List<ImageContentManager.ContentItem> list = manager.analyse(content);
            for (ImageContentManager.ContentItem item : list) {
                if (item.isPicture()) {
                    listPictures.add(item.content);
                }
            }
            LogUitls.print("图文", list);
            // This snapshot holds only the pictures collected so far, that is the content's own
            // pictures.
            String[] strs = new String[listPictures.size()];
            listPictures.toArray(strs);


            new PostDetailTextImageAdapter(layout).setContainerWidth(AppDeviceInfo.mScreenWidth - Tools.getDimen750Px(60))
                    .setStrings(strs)
                    .setDatas(list);
            // Inline match markers come from headItem.imgfixture.
            MatchFlagUtils.insertMatchSpan(layout, headItem.imgfixture);
        }

    }

    /**
     * Inflates the vote stub and sends a tapped option through request "10027". The control stays
     * disabled while the request is in flight.
     */
    private void initVote() {
        View view = ((ViewStub) viewHeader.findViewById(R.id.vs_vote)).inflate();
        final VoteView vv = (VoteView) view.findViewById(R.id.vote_vote);
        final TextView tv_votetotal = (TextView) view.findViewById(R.id.tv_votetotal);
        View.OnClickListener onclick = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while voting is disabled or the user is logged out.
                if (!vv.isControlEnable() || !Tools.isLogin())
                    return;

                // Each option view carries its index in votes as its tag.
                final Integer flags = (Integer) view.getTag();
                HashMap<String, String> params = new HashMap<>();
                params.put("threadid", headItem.threadid);
                params.put("id", headItem.votes.get(flags).itemid);
                vv.setControlIsEnable(false);
                // The option index travels as the request flag and comes back through
                // getFlagAsInteger on success.
                NetBuilder.create(mContext).addAll(params).setFlag(flags).start("10027", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // Only a body of "1" counts as a vote. The control then stays disabled and
                        // other screens get the new totals through EventBus.
                        if ("1".equals(entity.data)) {
                            int pos = entity.getFlagAsInteger();
                            vv.refreshData(pos);
                            tv_votetotal.setText(vv.getTotal() + "人参与投票");
                            ToastUtils.makeTextAndShow("投票成功");

                            EventBus.getDefault().post(new EventItem.VoteEvent(threadID, headItem.votes, vv.getTotal()));
                        }
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // A failed request re-enables voting.
                        vv.setControlIsEnable(true);
                    }
                });
            }
        };
        vv.setDatas(headItem.votes, onclick);
        tv_votetotal.setText(vv.getTotal() + "人参与投票");
    }

    /**
     * Set only when the reward section is inflated. onGetActivityResult refreshes it after a
     * reward.
     */
    SuperAdapter adapterReward;

    /**
     * Shows or hides the divider, avatar grid and count line of the reward section together.
     */
    private void setReward(boolean isExit) {
        int visibility = isExit ? View.VISIBLE : View.GONE;
        mHolder.setVisibility(R.id.v_tips_peopleline, visibility);
        mHolder.setVisibility(R.id.gv_tips_people, visibility);
        mHolder.setVisibility(R.id.tv_showtippepple, visibility);
    }

    CetificationManager cetificationManager;

    /**
     * Asks an admin whether to ban the user behind the report. Either answer opens the report
     * popup; "是" also sets the permanent-forbid option.
     */
    private void adminDialog(final String projectID, final boolean isThread, final String userID) {
        SimpleDialog.create(mContext).setTvContent((isThread ? "帖子" : "评论") + "将被删除，是否禁言该用户")
                .setBtnLeft("否")
                .setBtnRight("是")
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onLeftClick(SimpleDialog dialog) {
                        if (selectPopWindow == null) {
                            selectPopWindow = new SelecReportPopupWindow(mContext);
                        }
                        selectPopWindow.initData(projectID, isThread, userID);
                        selectPopWindow.show();
                    }

                    @Override
                    public void onRightClick(SimpleDialog dialog) {
                        if (selectPopWindow == null) {
                            selectPopWindow = new SelecReportPopupWindow(mContext);
                        }
                        selectPopWindow.initData(projectID, isThread, userID);
                        selectPopWindow.setForverForbid(true);
                        selectPopWindow.show();
                    }
                });
    }

    /**
     * Deletes a reply through request "10012". After success it removes the reply at index from
     * the hot list or the main list. The view refreshes only if removeListDataSafely reports a
     * removal.
     */
    public void postDelete(final PostDetailItem t, int index,
                           final boolean ismyhot) {
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", t.userid + "");
        map.put("pid", t.postid + "");
        NetRequest.post("10012", map,
                NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity)
                            throws Exception {
                        if (ismyhot) {
                            if (Tools.removeListDataSafely(hotList, index)) {
                                hotAdapter.notifyDataSetChanged();
                            }
                        } else {
                            if (Tools.removeListDataSafely(getListData(), index)) {
                                getAdapter().notifyDataSetChanged();
                            }
                        }
                    }
                });
    }

    /**
     * Creates the main reply adapter. Its nested-comment callback marks ishot false so that
     * positions index getListData.
     */
    @Override
    protected BaseAdapter setBaseAdapter(Context context,
                                         List<PostDetailItem> list) {
        adapter = new PostDetailAdapter(context, list);
        adapter.setComCallBacks(new ISComCallBacks<Integer, Integer>() {
            @Override
            public void call(Integer p1, Integer p2) {
                ishot = false;
                showReplyDialog(p1, p2);
            }
        });
        return adapter;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Dismisses any loading dialog left from sharing or sending.
        hideDialogForLoading();
        getTimeRecordHelper().onResume();

        // Playback paused in onPause continues here.
        if (videoView != null)
            videoView.resume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The thread id and fromtype are handed to the helper before its onPause records the
        // visit.
        getTimeRecordHelper().setThreadID(threadID);
        getTimeRecordHelper().setfromsTYPE(fromtype);
        getTimeRecordHelper().onPause();

        if (videoView != null)
            videoView.pause();
    }

    TimeRecordHelper timeRecordHelper;

    /**
     * Created on first use and kept for the fragment's lifetime.
     */
    public TimeRecordHelper getTimeRecordHelper() {
        if (timeRecordHelper == null) {
            timeRecordHelper = new TimeRecordHelper();
        }
        return timeRecordHelper;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Share helper resources, the reply dialog and the video player are released when the
        // fragment is destroyed.
        if (mContext != null)
            UmengShareHelper.relase(mContext);
        if (dialogReply != null)
            dialogReply.onDestoryCallBack();
        if (videoView != null)
            videoView.release();
    }

    @Override
    public boolean onBackPressed() {
        // Back is consumed only when a video view exists and its own back handling reports true.
        return videoView != null && videoView.onBackPressed();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_post_detail;
    }

    /**
     * The video block's bottom offset, measured after layout, and the last reported play state.
     * Both stay 0 for posts without video.
     */
    int videoBottomHeight;
    int videoState;
    IjkVideoView videoView;
}
