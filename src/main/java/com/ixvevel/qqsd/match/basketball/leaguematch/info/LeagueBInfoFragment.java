/*
 * League detail screen with three pager tabs (home, schedule, ranking) whose title doubles as a
 * season picker. It writes lid and sid from the launching intent into the LeagueBInfo that
 * LeagueBInfoManager holds for this context, and removes that entry in onDestroy. It fetches the
 * season menu first and only then builds the pager through initLaterByHand. Choosing a season in
 * the drop-down updates params.sid and the title, resets each page's data flag and reloads the
 * visible page. The right title action opens the rules page with the current lid and sid.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.info;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.base.widget.DropDownMenuPopupWindow;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.LoadingView;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.main.LeagueBMainFragment;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.schedule.ScheduleBFragment;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.top.TopBFragment;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 赛程资料库
 */

@NameAnno(name = "联赛库→内页（篮球）")
public class LeagueBInfoFragment extends IBaseViewPagerFragment implements PopupWindow.OnDismissListener {
    LeagueBInfo params;
    /**
     * Index into listLeague. It is set to the season whose sid matches the launch sid and stays 0
     * when none matches.
     */
    int menuIndex;// 标示当前菜单的下标，默认为0
    LoadingView loadingView;

    List<SeasonMenuItem> listLeague;

    DropDownMenuPopupWindow popupWindow;

    IBaseFragment[] fragments;


    /**
     * Callers pass lid then sid; onInitLaterInitViews reads them from the intent extras id1 and
     * id2.
     */
    public static void launch(Context context, String id1, String id2) {
        AppLauncherUtils.startFragment(context, LeagueBInfoFragment.class, id1, id2);
    }

    @Override
    protected void onInitLaterInitViews() {
        String id1 = mContext.getIntent().getStringExtra("id1");
        String id2 = mContext.getIntent().getStringExtra("id2");

        // params is the shared per-context entry. Its sid is overwritten later whenever another
        // season is chosen.
        params = LeagueBInfoManager.get().getItem(mContext);
        params.setLid(id1);
        params.setSid(id2);

        loadingView = new LoadingView(mContext, this);
        loadingView.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMenuDatas();
            }
        });
        getMenuDatas();
    }

    /**
     * 获取菜单数据
     */
    public void getMenuDatas() {
        loadingView.showLoading();
        // This local map shadows the params field, which is why the ids are read through
        // this.params.
        HashMap<String, String> params = new HashMap<>();
        params.put("lid", this.params.lid);
        params.put("sid", this.params.sid);
        NetRequest.post("43022", params, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // Unlike the league library, an empty response still builds the pager;
                // initViewPagerView then skips the title setup.
                loadingView.showNormal();

                listLeague = JSON.parseArray(entity.data, SeasonMenuItem.class);

                //默认选中sid对应的菜单
                if (!Tools.isListEmpty(listLeague)) {
                    // Finds the menu entry whose sid equals the launch sid. For example, with menu
                    // sids [a, b, c] and launch sid b, menuIndex becomes 1.
                    int i = 0;
                    for (SeasonMenuItem league : listLeague) {
                        if (league.sid.equals(LeagueBInfoFragment.this.params.sid)) {
                            menuIndex = i;
                            break;
                        }
                        i++;
                    }
                }
                // The pager is built only after listLeague and menuIndex are set, because
                // initViewPagerView reads both.
                initLaterByHand();
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                loadingView.showError();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this context's shared LeagueBInfo when the screen ends.
        LeagueBInfoManager.get().removeItem(mContext);
    }

    @Override
    protected void initViewPagerView() {
        getTitleBar().setDarkStyle();
        getTitleBar().setRightImageResource(R.drawable.ic_search_white);

        getTitleBar().getTvTitle().setCompoundDrawablePadding(Tools.getDimen750Px(mContext, 8));
        getTitleBar().setRightText("赛制");

        // onDismiss puts the down arrow on the title, then the title is set to the selected
        // season's name.
        if (!Tools.isListEmpty(listLeague)) {
            //初始化标题
            onDismiss();
            onSelectedIndexChanged(menuIndex);
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvTitle, R.id.tvRight};
    }

    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.tvTitle:
                if (Tools.isListEmpty(listLeague)) {
                    break;
                }
                // The popup is created once, with the menuIndex current at that time, and later
                // taps reuse it.
                if (popupWindow == null) {
                    List<String> list = new ArrayList<>(listLeague.size());
                    for (SeasonMenuItem league : listLeague) {
                        list.add(league.sname);
                    }
                    popupWindow = new DropDownMenuPopupWindow(mContext);
                    popupWindow.setDatas(list, menuIndex);
                    popupWindow.setOnDismissListener(this);
                    popupWindow.setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer value) {
                            // Switches params.sid to the chosen season, then reloads the pages
                            // with it.
                            onSelectedIndexChanged(value);
                            startGetMyData();
                        }
                    });
                }
                // Shows the up arrow while the menu is open; onDismiss restores the down arrow
                // when it closes.
                TextViewUtils.setDrawable(getTitleBar().getTvTitle(), R.drawable.quiz_rankup, 2);
                popupWindow.showAsDropDown(getTitleBar());
                break;
            case R.id.tvRight:
                startFragment(RuleFragment.class, params.getLid(), params.getSid());
                break;
        }
    }

    //重写方法：对IBaseViewPagerFragment的startGetMyData的方法进行重写
    @Override
    public void startGetMyData() {
        // Resets every page's data flag with setGetData(false), then loads the page at mType
        // through onPagerSelected.
        for (IBaseFragment fragment : fragments) {
            fragment.setGetData(false);
        }
        onPagerSelected(mType);
    }

    @Override
    protected void onPagerSelected(int selected) {
        // The selected index picks from fragments, which setFragmentLists fills in the same order
        // as the titles.
        fragments[selected].startGetDataSafely();
    }

    public void onSelectedIndexChanged(int integer) {
        SeasonMenuItem league = listLeague.get(integer);
        // Only sid changes; lid stays the league the screen was launched with.
        params.setSid(league.sid);

        getTitleBar().setTitleText(league.sname);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        LeagueBMainFragment main = new LeagueBMainFragment();
        ScheduleBFragment schedule = new ScheduleBFragment();
        TopBFragment top = new TopBFragment();

        // The order must match the "|"-separated titles returned by setTitleString.
        fragments = new IBaseFragment[]{main, schedule, top};
        return fragments;
    }

    @Override
    public void onDismiss() {
        TextViewUtils.setDrawable(getTitleBar().getTvTitle(), R.drawable.quiz_rankdown, 2);
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    public boolean isStatusBarLightStyle() {
        return false;
    }

    @Override
    protected String setTitleString() {
        // Three titles separated by "|", one for each page created in setFragmentLists.
        return "首页|赛程|排行";
    }
}
