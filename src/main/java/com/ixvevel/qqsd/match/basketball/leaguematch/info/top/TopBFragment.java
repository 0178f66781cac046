/*
 * Shows a league's standings as a view pager of TopBItemFragment pages: one page when the shared
 * league item is a cup, three otherwise, each given its page index as its type. When the league
 * item's cup value is still -1, the league menu is fetched first, and only after the value is
 * stored does initLaterByHand build the pager. This order matters because setFragmentLists reads
 * the cup flag. A page loads its data when it is selected, and clearing the get-data flag here
 * also clears it on every child page.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info.top;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoManager;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.main.LeagueMainItem;

import java.util.HashMap;

public class TopBFragment extends IBaseViewPagerFragment {
    IBaseFragment[] fragments;
    LoadingView loadingView;

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    /**
     * With one page, which is the cup case in setFragmentLists, the tab strip has nothing to
     * switch between, so it is hidden.
     */
    @Override
    protected void initViewPagerView() {
        if(fragments.length==1){
            getPstTabStip().setVisibility(View.GONE);
        }
    }



    @Override
    protected void onInitLaterInitViews() {
        // A value of -1 means the cup flag is not known yet, so it is fetched before any page is
        // chosen; otherwise the pager is built at once.
        if(LeagueBInfoManager.get().getItem(mContext).getCupInt()==-1){
            loadingView = new LoadingView(mContext,this);
            // The error button repeats the same request and reuses this LoadingView.
            loadingView.setErrorButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getMenuData();
                }
            });
            getMenuData();
        }else{
            initLaterByHand();
        }
    }

    /**
     * Posts lid and sid to 43021. On success it stores info.iscup on the shared league item and
     * builds the pager; on failure the error state stays up for a retry.
     */
    private void getMenuData(){
        loadingView.showLoading();
        HashMap<String,String> params = new HashMap<String,String>();
        params.put("lid", LeagueBInfoManager.get().getItem(mContext).getLid());
        params.put("sid",LeagueBInfoManager.get().getItem(mContext).getSid()    );
        NetRequest.post("43021", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                loadingView.showNormal();
                LeagueMainItem teamMainLineupItem = entity.getObjectData(LeagueMainItem.class);
                // The value is stored before initLaterByHand so that setFragmentLists sees it when
                // it picks one or three pages.
                LeagueBInfoManager.get().getItem(mContext).setCupInt(teamMainLineupItem.info.iscup);
                initLaterByHand();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                loadingView.showError();
            }
        });
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_leagueinfo_score;
    }

    @Override
    protected String setTitleString() {
        return "全部|主场|客场";
    }

    @Override
    public void startGetMyData() {
        onPagerSelected(mType);
    }

    /**
     * The index picks a child page. Any exception, such as fragments not built yet or an index
     * outside the array, is dropped, and selection then does nothing.
     */
    @Override
    protected void onPagerSelected(int index) {
        try {
            fragments[index].startGetDataSafely();
        }catch (Exception e){

        }

    }

    @Override
    protected Fragment[] setFragmentLists() {
        // A cup gets one page with the default type "0". A league gets three pages, where page i
        // gets type "i" ("0", "1", "2"), which TopBItemFragment sends as t.
        if (LeagueBInfoManager.get().getItem(mContext).isCup()) {
            fragments = new IBaseFragment[]{
                    new TopBItemFragment()
            };
        } else {
            fragments = new TopBItemFragment[3];
            for (int i = 0; i < fragments.length; i++) {
                TopBItemFragment fragment = new TopBItemFragment();
                fragments[i] = fragment;
                fragment.setType(i + "");
            }
        }
        return fragments;
    }

    /**
     * The reset is pushed to each child page only once the pager is built, since fragments may
     * still be null before that.
     */
    @Override
    public void setGetData(boolean isGetData) {
        super.setGetData(isGetData);
        if (isInited() && isGetData == false) {
            for (IBaseFragment fragment:fragments) {
                fragment.setGetData(false);
            }
        }
    }

}
