/*
 * Lecture hall home: it fetches request "10037" once, builds one LearnItemFragment per returned
 * tag plus a "|"-joined title string, keeps the ad list, and only then calls initLaterByHand to
 * build the pager and header. LoadingView shows the error state on failure, and its retry button
 * repeats the request. The tag list and the header image found here are also handed to the tag
 * popup, the circle introduction page and the contribution page.
 */
package com.ixvevel.qqsd.chat.learn;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.learn.contribution.ContributionFragment;
import com.ixvevel.qqsd.chat.learn.special.LearnSpecialFragment;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseScrollableFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.loader.Loaders;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.usercenter.login.LoginManager;

import java.util.List;

import org.json.JSONObject;

/**
 * 球球讲堂
 */
@NameAnno(name = "球球讲堂→首页")
public class LearnMainFragment extends IBaseScrollableFragment {

    /**
     * The pages, tag list and ad list all stay null until the first successful response.
     */
    IBaseFragment[] fragments;
    List<LearnAdItem> listAd;
    /**
     * headImg is filled from the first ad in initScrollAbleView and is forwarded to
     * LearnIntroduceFragment as its second extra.
     */
    String circleID, headImg, stTitleName;
    LoadingView loadingView;
    List<LearnPosttage> listTage;
    /**
     * Created on first use and reused afterwards, so its adapter keeps showing the listTage it was
     * built with.
     */
    LearnChoosePop mLearnChoosePop;

    @Override
    protected String setTitleString() {
        // Holds null before the response arrives; afterwards it holds the tag names joined with
        // "|".
        return stTitleName;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_learn;
    }

    @Override
    protected void onInitLaterInitViews() {
        // The circle id comes from the intent extra "id1" and is later forwarded to the
        // introduction page.
        circleID = mContext.getIntent().getStringExtra("id1");
        loadingView = new LoadingView(mContext, this);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apiRequest();
            }
        });
        apiRequest();
    }

    private void apiRequest() {
        // The request has no parameters, and each retry replaces fragments, listTage, stTitleName
        // and listAd.
        NetRequest.post("10037", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                loadingView.showNormal();
                JSONObject jsonObject = new JSONObject(entity.data);
                //标签
                String Tage = jsonObject.getString("tags");
                listTage = JSON.parseArray(Tage, LearnPosttage.class);
                StringBuilder sbTitle = new StringBuilder();
                int pos = 0;
                // The page array is sized from the tags and filled in the same loop as the title,
                // so page i and title i match. For tags "A" and "B" the title is "A|B".
                fragments = new IBaseFragment[listTage.size()];
                for (LearnPosttage item : listTage) {
                    if (pos != 0) sbTitle.append("|");
                    sbTitle.append(item.name);
                    //用于创建viewpager
                    fragments[pos] = new LearnItemFragment().setStrID(item.id);
                    pos++;
                }
                stTitleName = sbTitle.substring(0);
                //广告
                String postList = jsonObject.getString("ad");
                listAd = JSON.parseArray(postList, LearnAdItem.class);
                // This call must come after fragments and listAd are assigned: createFragments
                // returns fragments, and initScrollAbleView reads listAd.size() without a null
                // check.
                initLaterByHand();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                loadingView.showError();
            }
        });
    }

    ImageView ivSendpost;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.im_more:
                // Does nothing until tags have loaded, or when the tag list is empty.
                if (listTage == null || listTage.isEmpty()) break;
                if (mLearnChoosePop == null) {
                    mLearnChoosePop = new LearnChoosePop(mContext, listTage, new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer param) {
                            // The callback dismisses the popup and then moves the pager to the
                            // tapped tag index.
                            mLearnChoosePop.dismiss();
                            viewPager.setCurrentItem(param);
                        }
                    });
                }
                // The highlight is refreshed from the pager on every show, because the user may
                // have swiped since the last time.
                mLearnChoosePop.initSelectDatas(viewPager.getCurrentItem());
                mLearnChoosePop.showAsDropDown(getTopFrame());
                break;
            case R.id.iv_sendpost:
            // The header image and the title bar's right control both open the circle
            // introduction, but only after tags have loaded.
            case R.id.tvRight: {//圈子介绍
                if (listTage != null)
                    startFragment(LearnIntroduceFragment.class, circleID, headImg);
                break;
            }
            case R.id.tv_handin: {//我要投稿
                // LoginManager.isLoginAndRedict is called only when tags exist, and the
                // contribution page opens only when it returns true. The page receives the tag
                // list itself.
                if (listTage != null && LoginManager.isLoginAndRedict(mContext))
                    startFragment(ContributionFragment.class, listTage);
                break;
            }
            case R.id.tv_history: {//历史专题
                // Unlike the other actions, the history page does not wait for tags.
                startFragment(LearnSpecialFragment.class);
                break;
            }
        }
    }

    @Override
    protected void onPagerSelected(int pos) {

    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.im_more, R.id.tv_handin, R.id.tv_history};
    }

    @Override
    protected int setScrollableHeadID() {
        return R.layout.header_learn_main;
    }

    @Override
    protected boolean isTitleAlpha() {
        return false;
    }

    @Override
    protected IBaseFragment[] createFragments() {
        return fragments;
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    protected void initScrollAbleView() {
        // The top frame is padded by the title bar height.
        getTopFrame().setPadding(0, AppDeviceInfo.mTitleBarHeight, 0, 0);
        ivSendpost = (ImageView) findViewByID(R.id.iv_sendpost);
        // The header image is shown only when at least one ad came back, and only the first ad's
        // image is used; that image also becomes headImg for the introduction page.
        if (listAd.size() > 0) {
            headImg = listAd.get(0).img;
            LoaderFactory.getLoader().loadImage(ivSendpost, headImg);
            Loaders.configHeight(ivSendpost, 280);
            ivSendpost.setVisibility(View.VISIBLE);
        } else ivSendpost.setVisibility(View.GONE);
        ivSendpost.setOnClickListener(this);
        getTitleBar().setTitleText("球球讲堂", this)
                .setRightImageResource(R.drawable.ic_info_blue, this);
    }

}
