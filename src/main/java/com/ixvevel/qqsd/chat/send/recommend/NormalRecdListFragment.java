/*
 * Shows a pickable list of match recommendations. The user can check up to MAX_COUNT matches and
 * returns the newly checked ones to the calling screen. Matches come from API "20091" and are
 * flattened into allList. itemList is the visible subset, refilled in place on load and after
 * league filtering through RecdFilterFragment (request 1451). Matches picked earlier arrive as
 * fids in extra "id2". They are shown but locked, and still count toward the limit. Every change
 * to checks or contents ends in updateUI, which recomputes countSelected, the shared total that
 * onItemClickSafely reads to enforce the limit.
 */
package com.ixvevel.qqsd.chat.send.recommend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.home.freerecd.RecdFilterFragment;
import com.ixvevel.qqsd.chat.home.freerecd.RecdFilterItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * 赛事推荐列表界面
 */
@NameAnno(name = "发普通帖->赛事推荐列表")
public class NormalRecdListFragment extends IBasePullListViewFragment<NormalRecdItem> {
    /**
     * 聊天板块id
     */
    public String circleID;
    /**
     * Fids chosen before this screen opened; must be non-null, since updateUI reads its size
     * unconditionally.
     */
    List<String> listFids;

    TextView tvDate;
    TextView tvInfo, tvOK;

    /**
     * allList holds every fetched match and is null until the first onSuccess. itemList holds the
     * rows currently shown.
     */
    List<NormalRecdItem> itemList, allList;
    /**
     * League ids last chosen in the filter screen, passed back to it so it can reopen with the
     * same choices.
     */
    HashSet<String> checkedSets = new HashSet<>();
    boolean isBasketBall = false;
    boolean isJC = false;
    /**
     * Earlier picks plus rows currently checked in itemList. For example, 2 earlier fids and 3
     * checked rows give 5, leaving 4 more under MAX_COUNT 9.
     */
    int countSelected = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                // Filtering is skipped until data has loaded. Each match is wrapped as a
                // RecdFilterItem so the filter screen can list its leagues.
                if (allList != null) {
                    List<RecdFilterItem> list = new ArrayList<>(allList.size());
                    for (NormalRecdItem item : allList) {
                        list.add(new RecdFilterItem(item));
                    }
                    startFragmentForRestult(RecdFilterFragment.class,
                            1451,
                            list, isJC, checkedSets, true);
                }
                break;

            case R.id.tv_confirm:
                // Returns only this session's picks; earlier picks are already in the caller's
                // list.
                mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(getSelectDataWithoutSelected()));
                mContext.finish();
                break;
        }
    }

    /**
     * 获取本次新选中的数据(不含之前已选过的)
     *
     * @return
     */
    private Object getSelectDataWithoutSelected() {
        // countSelected is only a capacity hint. Only rows in the current itemList are scanned, so
        // checked matches hidden by a filter are not returned.
        List<NormalRecdItem> result = new ArrayList<>(countSelected);
        for (NormalRecdItem item : itemList) {
            if (item.isChecked)
                if (listFids.isEmpty() || !listFids.contains(item.fid))
                    result.add(item);
        }
        return result;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight, R.id.tv_confirm};
    }

    @Override
    protected void initTitleBarListView() {
        circleID = mContext.getIntent().getStringExtra("id1");
        //已经在列表中被选过的项目,不能重选
        listFids = (List<String>) getSerializableExtra("id2");
        getTitleBar().addBodyView(R.layout.divider_common_20).setLeftText("取消").setRightText("筛选");

        // Extra "id3" must be present, because unboxing a missing value throws. The value 2
        // selects basketball, which also drives the request type and the adapter.
        int charison = (int) getSerializableExtra("id3");
        isBasketBall = 2 == charison;

        tvDate = (TextView) findViewByID(R.id.tv_date1);
        // Keeps the date header in step with the topmost visible row while scrolling.
        listView.getRefreshableView().setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                setDate(firstVisibleItem);
            }
        });

        tvOK = (TextView) findViewByID(R.id.tv_confirm);
        tvInfo = (TextView) findViewByID(R.id.tv_info);
        //初始化全部列表
        itemList = getListData();
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();
        updateUI();
    }

    /**
     * 数据改变,刷新UI
     */
    private void updateUI() {
        // Confirm stays enabled when only earlier picks exist, even though confirming then returns
        // an empty list.
        countSelected = getCheckedCount() + listFids.size();
        ITextStyle createDefaultText = ITextStyle.createDefaultText(String.format("最多选择%d场 已选 ", MAX_COUNT));
        ITextStyle text = ITextStyle.createColorText(String.valueOf(countSelected)).setColor(0xFFDD4A4A);

        tvInfo.setText(ITextStyle.getTexts(
                createDefaultText, text,
                ITextStyle.createDefaultText(" 场")));
        tvOK.setEnabled(countSelected != 0);
    }

    @Override
    public void onGetActivityResult(boolean isOK, int requestCode, Intent intent) {
        if (!isOK) {//用户取消
            return;
        }
        if (requestCode == 1451) {
            //筛选过后的赛事
            isJC = intent.getBooleanExtra("id1", false);
            HashSet<String> set = (HashSet<String>) intent.getSerializableExtra("id2");
            // An empty league choice leaves the current list and checks untouched.
            if (set.size() == 0)
                return;
            this.checkedSets = set;
            itemList.clear();
            for (NormalRecdItem recdItem : allList) {
                // In JC mode a match must be a Jingcai match and also in a chosen league;
                // otherwise league membership alone decides.
                if (isJC) {
                    if (recdItem.isJinchaiMatch() && set.contains(recdItem.lid))
                        itemList.add(recdItem);
                } else {
                    if (set.contains(recdItem.lid))
                        itemList.add(recdItem);
                }
            }
            // Checks are cleared after filtering, so only the earlier picks from listFids still
            // count toward the limit. updateUI is called afterwards to refresh the count shown.
            for (NormalRecdItem item : itemList)
                item.isChecked = false;
            // The first row may now belong to a different day, so the header is reset to it.
            setDate(0);
            getAdapter().setDatas(isJC, isBasketBall);
            updateUI();
        }
    }

    @Override
    protected void setAPIRequest() {
        // Request type 1 is football and 2 is basketball, matching isBasketBall.
        NetBuilder.create(mContext)
                .add("t", isBasketBall ? 2 : 1)
                .start("20091", this);
    }

    /**
     * 最大选择数量
     */
    private static final int MAX_COUNT = 9;

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        List<NormalRecdBean> beans = entity.getArrayData(NormalRecdBean.class);
        allList = new ArrayList<>();
        for (NormalRecdBean b : beans) {
            // Days with no matches are dropped. Each match copies its day's date into msdate so
            // the header can show the date of any row.
            if (b.arr.size() == 0) continue;
            for (NormalRecdItem i : b.arr)
                i.msdate = b.date;
            allList.addAll(b.arr);
        }
        // Earlier picks stay visible but are locked against clicks.
        if (!listFids.isEmpty()) {//已经选择过的设为不可选
            for (NormalRecdItem item : allList)
                if (listFids.contains(item.fid))
                    item.isSelectedAble = false;
        }
        itemList.clear();

        // The JC restriction applies only to non-basketball lists.
        if (!isBasketBall && isJC) {//只显示竞彩赛事
            for (NormalRecdItem item : allList)
                if (item.isJinchaiMatch())
                    itemList.add(item);
        } else
            itemList.addAll(allList);
        if (itemList.isEmpty())
            listView.showEmpty();
        else
            listView.showNormal();

        getAdapter().setDatas(isJC, isBasketBall);
        setDate(0);
        updateUI();
    }

    @Override
    public NormalRecdAdapter getAdapter() {
        return (NormalRecdAdapter) super.getAdapter();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_recommend_normal;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<NormalRecdItem> listData) {
        adapter = new NormalRecdAdapter(context, listData);
        return adapter;
    }

    @Override
    protected void onItemClickSafely(NormalRecdItem item, int position) {
        if (!item.isSelectedAble) return;//不可选状态

        // The limit is checked only when checking a row. Unchecking is always allowed, so at 9
        // selected a tenth tap is refused with a toast, but removing one still works.
        int count = countSelected;
        if (!item.isChecked) {//未选择就判断选择数量是否已经超出
            if (count >= MAX_COUNT) {
                ToastUtils.makeTextAndShow(String.format("最多插入%d场比赛", MAX_COUNT));
                return;
            }
        }
        item.isChecked = !item.isChecked;//点击条目，条目选中状态改变
        //手动刷新所有条目的UI
        getAdapter().notifyDataSetChanged();
        updateUI();
    }

    /**
     * 获取已选数量
     */
    private int getCheckedCount() {
        int result = 0;
        for (NormalRecdItem item : itemList)
            if (item.isChecked)
                result++;
        return result;
    }

    public void setDate(int i) {
        // Guards an empty or shorter list, e.g. setDate(0) right after a filter that matched
        // nothing.
        if (itemList != null && i < itemList.size()) {
            tvDate.setText(itemList.get(i).msdate);
        }
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
