/*
 * Hosts four match-filter pages in a pager, plus a second tab that is added on first use and
 * filters by odds type or in-play state. It reads the score page, in-play flag and time range from
 * the launching intent and works on a clone() of the stored FilterItem for that score page. On
 * confirm, at least one match on the current page must be selected. Then the selected lids and the
 * page index go into the clone, and the second tab saves its conditions, or the conditions are
 * cleared if that tab never opened. The clone is saved and a FilterEvent posted only if it differs
 * from the stored item. Bulk buttons, page switches and cell clicks set isPanResetFlag.
 */
package com.ixvevel.qqsd.match.filter;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTipsViewFragment;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.filter.config.FilterItem;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * description ：筛选主界面
 */
@NameAnno(name = "比分→足球筛选")
public class MatchFilterMainFragment extends IBaseViewPagerFragment implements ISaveDataHandle, IComCallBacks {

    @Override
    protected void initViewPagerView() {

        // Missing int and boolean extras leave the field defaults (0, false); the two time strings
        // become null when absent.
        scoreItemPager = mContext.getIntent().getIntExtra("id1", scoreItemPager);
        isRBList = mContext.getIntent().getBooleanExtra("id2", isRBList);
        startTime = mContext.getIntent().getStringExtra("id3");
        endTime = mContext.getIntent().getStringExtra("id4");

        getTitleBar().setRightText("确定",this);

        viewContiner1 = findViewByID(R.id.ll_001);
        viewContiner2 = findViewByID(R.id.ll_002);

        selectView = findViewByID(R.id.shape_select_view);

        AppSaveData.getAppConst().isRev();
        getTitleBar().setTitleText("赛事筛选");

        // When isRev() is true the tab switch is hidden, so only the match pages can be reached.
        selectView.setVisibility(AppSaveData.getAppConst().isRev() ? View.GONE : View.VISIBLE);

        final String secondPhase = getSecondTabString();
        selectView.initButtons(new String[]{"赛事筛选", secondPhase}, position -> {
            switch (position) {
                case 0:
                    DataStatisticsUtils.onEvent(mContext, "比分", "赛事-筛选-赛事筛选");
                    viewContiner1.setVisibility(View.VISIBLE);
                    viewContiner2.setVisibility(View.GONE);
                    break;
                case 1:
                    DataStatisticsUtils.onEvent(mContext, "比分", "赛事-筛选-盘口筛选");
                    viewContiner1.setVisibility(View.GONE);
                    viewContiner2.setVisibility(View.VISIBLE);

                    // The second tab's fragment is created and added once; the flag stops later
                    // taps from adding another.
                    if (!isAdded2Frame) {
                        isAdded2Frame = true;

                        Fragment fragment = createSecondTabFragment();
                        // The cast requires each fragment that createSecondTabFragment can return
                        // to implement ISaveDataHandle.
                        dataHandleFragment = (ISaveDataHandle) fragment;
                        mContext.getSupportFragmentManager().beginTransaction().add(viewContiner2.getId(), fragment).commit();
                    }


                    // Runs every time the tab is shown, so PanFilterFragment gets the current
                    // page's items after any selection changes.
                    if (dataHandleFragment instanceof PanFilterFragment){
                        ((PanFilterFragment)dataHandleFragment).setListItems(getListCommonItems());
                    }

                    break;
            }
        });
        // filterItem must exist before a page calls initListItemsSelectedStatus, so it is set here
        // before the pager moves.
        filterItem = FilterAllConfig.getConfig().getFilterItem(scoreItemPager).clone();
        // Reopens on the page index saved by the last confirm.
        viewPager.setCurrentItem(filterItem.filterPager);

    }

    ShapeCornerSelectView selectView;
    View viewContiner1, viewContiner2;

    /**
     * Despite its name, this returns true only when the current page has no items or none of them
     * is selected; one selected item makes it false.
     */
    private boolean isSomeoneNotSelected(){
        if (getListCommonItems().size() == 0){
            return true;
        }
        for (LidCommonItem item: getListCommonItems()){
            if (item.isSelected()) return false;
        }
        return true;
    }

    /**
     * The in-play list always gets filter_rb; otherwise odd types 1, 2 and 3 map to the three
     * labels, and any other type leaves the label empty.
     */
    private String getSecondTabString(){
        String secondPhase = "";
        if (!isRBList) {
            switch (FilterAllConfig.getConfig().getOddTypeID()) {
                case 1:
                    secondPhase = getString(R.string.filter_asian);
                    break;
                case 2:
                    secondPhase = getString(R.string.filter_ou);
                    break;
                case 3:
                    secondPhase = getString(R.string.filter_bigsmall);
                    break;
            }
        } else {
            secondPhase = getString(R.string.filter_rb);
        }
        return secondPhase;
    }

    /**
     * Odd type 2 gets OddsFilterFragment, any other type gets PanFilterFragment, and the in-play
     * list gets RBFilterFragment, which is not given this fragment.
     */
    private Fragment createSecondTabFragment(){
        Fragment fragment;
        if (!isRBList) {
            if (FilterAllConfig.getConfig().getOddTypeID() == 2) {
                fragment = new OddsFilterFragment().setFragment(this);
            } else {
                fragment = new PanFilterFragment().setFragment(this);
            }
        } else {
            fragment = new RBFilterFragment();
        }
        return fragment;
    }

    ISaveDataHandle dataHandleFragment;

    boolean isAdded2Frame = false;
    int scoreItemPager = 0;
    boolean isRBList = false;

    /**
     * These lids are handed to setFiveBigMatchSelected by the bt_fiveleague button.
     */
    private List<String> fiveFids = Arrays.asList("106", "107", "58", "93", "92");
    String startTime;
    String endTime;

    @Override
    public int[] setClickIDs() {
        // tvRight is not listed here; it reaches onClick through setRightText(..., this) in
        // initViewPagerView.
        return new int[]{R.id.bt_fiveleague, R.id.bt_all, R.id.bt_inverse};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                if (isSomeoneNotSelected()){
                    ToastUtils.makeTextAndShow(getResources().getString(R.string.filter_choose_match));
                    return;
                }
                // The main selection is written first, then the second tab adds its conditions.
                // Without that tab, conditions are cleared so earlier ones do not carry over.
                onSaveData();
                if (dataHandleFragment != null) {
                    dataHandleFragment.onSaveData();
                } else {
                    filterItem.listConditions.clear();
                }
                saveAndFinish();
                break;
            case R.id.bt_fiveleague:
                // getType() is the current pager index. Index 0 is the only AllFilterFragment, so
                // the casts depend on the array order in setFragmentLists.
                IBaseTipsViewFragment fragment = fragments[getType()];
                if (getType() == 0) {
                    ((AllFilterFragment) fragment).setFiveBigMatchSelected(fiveFids);
                } else {
                    ((OtherFilterFragment) fragment).setFiveBigMatchSelected(fiveFids);
                }

                //五大联赛
                setPanResetFlag(true);
                break;

            case R.id.bt_all:
                selectMatch(true);

                setPanResetFlag(true);
                break;
            case R.id.bt_inverse:
                //反选
                selectMatch(false);

                setPanResetFlag(true);
                break;
        }
    }

    /**
     * Never returns null: it gives an empty list when the current page has not loaded its items
     * yet.
     */
    private List<LidCommonItem> getListCommonItems() {
        IBaseTipsViewFragment fragment = fragments[getType()];
        List<LidCommonItem> listItems;
        if (getType() == 0) {
            listItems = ((AllFilterFragment) fragment).getListItems();
        } else {
            listItems = ((OtherFilterFragment) fragment).getListData();
        }

        if (listItems == null) {
            return new ArrayList<>();
        }

        return listItems;
    }

    private void selectMatch(boolean isAll) {
        IBaseTipsViewFragment fragment = fragments[getType()];
        if (getType() == 0) {
            ((AllFilterFragment) fragment).setSelected(isAll);
        } else {
            ((OtherFilterFragment) fragment).setSelected(isAll);
        }
    }

    protected IBaseTipsViewFragment[] fragments;

    @Override
    protected void onPagerSelected(int position) {
        // The four labels match the four pages by index.
        String[] labels = {"全部", "竞彩", "单场", "足彩"};
        DataStatisticsUtils.onEvent(mContext, "比分", "赛事-筛选-筛选" + labels[position]);
        setPanResetFlag(true);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // Array order defines getType() indexes: 0 is the "all" page and 1–3 are
        // OtherFilterFragment pages with the same filterPager values.
        fragments = new IBaseTipsViewFragment[]{
                new AllFilterFragment().setFragment(this),
                new OtherFilterFragment().setFilterPager(1).setFragment(this),
                new OtherFilterFragment().setFilterPager(2).setFragment(this),
                new OtherFilterFragment().setFilterPager(3).setFragment(this)
        };
        return fragments;
    }

    @Override
    protected String setTitleString() {
        return "全部|竞彩|单场|足彩";
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_filter;
    }

    public ArrayList<String> getConditionList() {
        return filterItem.listConditions;
    }

    public int getScoreItemPager() {
        return scoreItemPager;
    }

    public int getFilterPager() {
        return getType();
    }

    FilterItem filterItem;

    public FilterItem getFilterItem() {
        return filterItem;
    }

    /**
     * Compares the edited clone with the stored item through equals. When they differ, it saves
     * and posts a FilterEvent. When they match, it posts only for the in-play list with
     * RBFilterFragment open, so the in-play list still filters again even though the saved item is
     * unchanged.
     */
    private void saveAndFinish() {

        FilterItem beforeItem = FilterAllConfig.getConfig().getFilterItem(scoreItemPager);

        if (!beforeItem.equals(filterItem)) {
            FilterAllConfig.getConfig().saveFilterItem(filterItem);
            LogUitls.print("保存的条件", filterItem);
            EventBus.getDefault().post(new EventItem.FilterEvent());
        } else {
            LogUitls.print("保存的条件", "两个条件相同无需保存");
            //滚球高级筛选保存，但是结果还是保存为默认条件，这个时候回去要拉取数据
            if (isRBList && dataHandleFragment instanceof RBFilterFragment){
                LogUitls.print("保存的条件", "默认滚球配置,回去重新做筛选");
                EventBus.getDefault().post(new EventItem.FilterEvent());
            }
        }

        // The toast names the chosen page whether or not anything was saved.
        String msg = String.format("赛事筛选已切换至【%s】", filterItem.filterPagerToString());

        ToastUtils.makeTextAndShow(msg);
        mContext.finish();

    }

    /**
     * 初始化选中的状态
     *
     * @param listItems
     * @param pager
     */
    public void initListItemsSelectedStatus(List<LidCommonItem> listItems, int pager) {
        if (getFilterItem().getFilterPager() == pager) {
            if (getFilterItem().listLids.size() == 0) {
                //默认为全选

                for (LidCommonItem item : listItems) {
                    item.isSelected = true;
                }
            } else {
                for (LidCommonItem item : listItems) {

                    if (getFilterItem().listLids.contains(item.lid)) {
                        item.isSelected = true;
                    }
                }
            }

        } else {
            //默认为全选
            for (LidCommonItem item : listItems) {
                item.isSelected = true;
            }
        }
    }

    @Override
    public void onSaveData() {
        filterItem.listLids.clear();
        List<LidCommonItem> listItems = getListCommonItems();

        for (LidCommonItem item : listItems) {
            if (item.isSelected()) {
                filterItem.listLids.add(item.getLid());
            }
        }

        filterItem.filterPager = getType();

        //如果全选需要全部清空
        if (filterItem.listLids.size() == listItems.size()) {
            filterItem.listLids.clear();
        }

    }

    @Override
    public void call(Object obj) {
        setPanResetFlag(true);
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /**
     * Within this class it is only ever set to true: by bulk buttons, page switches and cell
     * clicks.
     */
    public boolean isPanResetFlag = false;

    public void setPanResetFlag(boolean panResetFlag) {
        isPanResetFlag = panResetFlag;
    }

    public boolean isPanResetFlag() {
        return isPanResetFlag;
    }
}
