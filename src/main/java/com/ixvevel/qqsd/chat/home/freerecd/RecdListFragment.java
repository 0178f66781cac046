/*
 * Shows the day-grouped recommendation matches as a selectable list, lets the user filter them by
 * league and check matches, then hands the picks to the pre-send screen. setAPIRequest posts the
 * request, and onSuccess flattens the response into allList and fills the visible itemList. The
 * filter result and item taps then both work on itemList. Selection lives in each item's isChecked
 * flag, and onItemClickSafely keeps the bottom bar's label and enabled state in step. Basketball
 * and viewpoint modes keep one pick at a time, others up to eight, and a finished send passes its
 * result back and closes this screen.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.common.interfaceImpl.AbsListViewOnScrollListenerImpl;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.json.JSONObject;

@NameAnno(name = "发推荐帖->赛事推荐列表")
public class RecdListFragment extends IBasePullListViewFragment<RecdItem.ArrItem> {

    List<RecdItem.ArrItem> itemList;
    TextView tvDate;
    TextView tvPlayWay;
    View viewBottomMenu;

    /**
     * League ids chosen in the filter screen; they are sent back to it as its starting selection
     * and replaced only by a non-empty filter result.
     */
    HashSet<String> checkedSets = new HashSet<>();
    /**
     * Every parsed match, unfiltered; the filter launch and the filter result both build from it,
     * while itemList holds only what is shown.
     */
    ArrayList<RecdItem.ArrItem> allList;
    public static void launchViewPoint(Context context, boolean isBasketBall) {
        // Request code 1451; extras id1 = circle id (empty for viewpoints), id2 = isBasketBall,
        // id3 = isVIPOpinion, matching the reads in initTitleBarListView.
        AppLauncherUtils.startFragmentForRestult(context, RecdListFragment.class, 1451, "", isBasketBall, true);
    }
    public static void launchExpert(Context context, String circleID, boolean isBasketBall) {
        // Uses the same request code as launchViewPoint, but passes a circle id and id3 false, so
        // viewpoint mode stays off.
        AppLauncherUtils.startFragmentForRestult(context, RecdListFragment.class, 1451, circleID, isBasketBall, false);
    }

    ArrayList<RecdItem.Vlist> vlist;

    public String circleID;
    boolean isBasketBall = false;
    // 是否属于竞彩类型
    boolean isJC = true;
    // 是否属于VIP观点
    boolean isVIPOpinion = false;

    @Override
    protected void initTitleBarListView() {
        circleID = mContext.getIntent().getStringExtra("id1");
        isBasketBall = mContext.getIntent().getBooleanExtra("id2", false);
        // Basketball hides the right title button, so the league filter cannot be opened in that
        // mode.
        if (isBasketBall) {
            getTitleBar().getTvRight().setVisibility(View.GONE);
        }
        isVIPOpinion = mContext.getIntent().getBooleanExtra("id3", false);
        if (isVIPOpinion) {
            getTitleBar().setTitleText("发表观点");
        }
        tvDate = (TextView) findViewByID(R.id.tv_date1);
        // Keeps the date header on the date of the first visible row as the list scrolls.
        listView.getRefreshableView().setOnScrollListener(new AbsListViewOnScrollListenerImpl() {
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                setDate(firstVisibleItem);
            }
        });
        viewBottomMenu = findViewByID(R.id.rl_001);
        viewBottomMenu.setOnClickListener(this);
        // The bottom send bar stays disabled until a match is checked.
        viewBottomMenu.setEnabled(false);
        tvPlayWay = (TextView) findViewByID(R.id.tvPlayWay);
        tvPlayWay.setText(null);
        // itemList is set here and must exist before onSuccess or any tap uses it.
        itemList = getListData();
        setPullRefreshEnabledFalse();
        setScrollLoadEnabledFalse();
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_recommend;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<RecdItem.ArrItem> list) {
        return adapter = new RecdAdapter(context, list);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    public void setDate(int pos) {
        if (itemList == null) {
            return;
        }
        // Out-of-range positions, such as any position on an empty list, leave the header
        // unchanged.
        if (pos < itemList.size()) {
            tvDate.setText(itemList.get(pos).msdate);
        }
    }

    @Override
    protected void onItemClickSafely(RecdItem.ArrItem item, int position) {
        // count is the checked total before this tap; the branches compute what it becomes after
        // the toggle.
        int count = getCheckedCount();
        // Unchecking: with 3 checked, tapping a checked row gives 2 and the label 2串1, and
        // reaching 0 clears the label and disables the bar.
        if (item.isChecked) {
            --count;
            if (count == 0) {
                tvPlayWay.setText(null);
                viewBottomMenu.setEnabled(false);
            } else if (count == 1) {
                tvPlayWay.setText("单关");
                viewBottomMenu.setEnabled(true);
            } else {
                tvPlayWay.setText(count + "串1");
                viewBottomMenu.setEnabled(true);
            }
        } else {
            ++count;
            viewBottomMenu.setEnabled(true);
            if (count == 1) {
                tvPlayWay.setText("单关");
            } else if (count >= 9) {
                ToastUtils.makeTextAndShow("串关推荐最多选择8场比赛");
                return;
            } else {
                // Basketball and viewpoint modes keep a single pick: every other check is cleared
                // before this item is checked below, and the label reverts to 单关.
                if (isBasketBall || isVIPOpinion) {
                    chearAllCheck();
                    tvPlayWay.setText("单关");
                } else {
                    tvPlayWay.setText(count + "串1");
                }
            }
        }
        // countSele only sizes the list built in onClick.
        countSele = count;
        // The toggle comes after the label update, so getCheckedCount above saw the state before
        // the tap.
        item.isChecked = !item.isChecked;
        adapter.notifyDataSetChanged();
    }

    int countSele = 0;

    private static final int REQUEST_FILTER = 888;
    private static final int REQUEST_NEXT = 889;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                if (allList != null) {

                    // Wraps every parsed match, not just the shown ones, so the filter receives
                    // every league.
                    List<RecdFilterItem> filterList = new ArrayList<>(allList.size());

                    for (RecdItem.ArrItem item : allList) {
                        filterList.add(new RecdFilterItem(item));
                    }
                    //打开筛选页面
                    RecdFilterFragment.launch(mContext, REQUEST_FILTER, filterList, isJC, checkedSets);
                }
                break;
            case R.id.rl_001:
                // Collects the checked rows from the visible list only, in display order.
                ArrayList<RecdItem.ArrItem> list = new ArrayList<>(countSele);
                for (RecdItem.ArrItem item : itemList) {
                    if (item.isChecked) {
                        list.add(item);
                    }
                }
                int count = list.size();
                // Only 1 to 8 picks go forward; otherwise a toast is shown and the bar is
                // disabled.
                if (count > 0 && count < 9) {
                    RecdPreSendParams params = new RecdPreSendParams();
                    params.setBasketBall(isBasketBall);
                    params.setSelDatas(list);
                    params.setPriceDatas(vlist);
                    params.setCircleId(circleID);
                    params.setViewPoint(isVIPOpinion);

                    RecdPreSendFragment.launch(mContext, REQUEST_NEXT, params);
                } else {
                    ToastUtils.makeTextAndShow("请选择推荐比赛");
                    viewBottomMenu.setEnabled(false);
                }
                break;
        }
    }

    @Override
    public void onGetActivityResult(boolean isOk, int requestCode, Intent data) {
        if (!isOk) {
            return;
        }
        if (requestCode == REQUEST_FILTER) {
            // The filter returns its Jinchai flag in id1 and the chosen league id set in id2.
            isJC = data.getBooleanExtra("id1", false);
            HashSet<String> lidSet = (HashSet<String>) data.getSerializableExtra("id2");
            // An empty set is ignored, and the current list and checks stay as they are.
            if (lidSet.size() == 0) {
                return;
            }
            checkedSets = lidSet;
            itemList.clear();
            for (RecdItem.ArrItem item : allList) {
                // With the flag on, a match must be Jinchai and in a chosen league; with it off,
                // only the league counts.
                if (isJC) {
                    if (item.isJinchaiMatch()) {
                        if (lidSet.contains(item.lid)) {
                            itemList.add(item);
                        }
                    }
                } else {
                    if (lidSet.contains(item.lid)) {
                        itemList.add(item);
                    }
                }
            }
            // Checks on the rebuilt rows are cleared along with the label and bar, so selection
            // restarts from zero after filtering.
            for (RecdItem.ArrItem item : itemList) {
                item.isChecked = false;
            }
            tvPlayWay.setText(null);
            viewBottomMenu.setEnabled(false);
            setDate(0);
            ((RecdAdapter) adapter).setDatas(isJC, isBasketBall);
        } else if (requestCode == REQUEST_NEXT) {
            // A completed send closes this screen too, handing the send screen's result data to
            // the caller.
            mContext.setResult(Activity.RESULT_OK, data);
            mContext.finish();
        }
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        // t is 2 for basketball and 1 otherwise.
        params.put("t", isBasketBall ? "2" : "1");
        NetRequest.post("20069", params, this);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        JSONObject o = new JSONObject(netEntity.data);
        // The match array is a list of day groups; each group's date goes into its items' msdate,
        // and empty groups are skipped.
        List<RecdItem> objects = JSON.parseArray(o.getString("match"), RecdItem.class);
        itemList.clear();
        allList = new ArrayList<>();
        for (RecdItem object : objects) {
            if (object.arr.size() != 0) {
                for (RecdItem.ArrItem item : object.arr) {
                    item.msdate = object.date;
                }
                allList.addAll(object.arr);
            }
        }
        // 非篮球的联赛
        if (!isBasketBall) {
            // Football shows only Jinchai matches by default. If there are none, it shows all
            // matches and clears isJC, which the adapter and later the filter screen receive.
            for (RecdItem.ArrItem item : allList) {
                if (item.isJinchaiMatch()) {
                    itemList.add(item);
                }
            }

            if (itemList.isEmpty()) {
                isJC = false;
                itemList.addAll(allList);
            }
        } else {
            itemList.addAll(allList);
        }
        if (itemList.isEmpty()) {
            listView.showEmpty();
        } else {
            listView.showNormal();
        }
        ((RecdAdapter) adapter).setDatas(isJC, isBasketBall);
        setDate(0);
        // vlist is parsed last and is only forwarded to the pre-send screen.
        vlist = (ArrayList<RecdItem.Vlist>) JSON.parseArray(o.getString("vlist"), RecdItem.Vlist.class);
    }



    //清除所有的选择
    private void chearAllCheck() {
        // Clears the flags only; the caller sets the label, and onItemClickSafely refreshes the
        // adapter afterwards.
        for (RecdItem.ArrItem item : itemList) {
            if (item.isChecked) {
                item.isChecked = false;
            }
        }
    }

    // 获取选择的数量
    private int getCheckedCount() {
        // Counts over itemList only, so checked rows that the filter has hidden are not counted.
        int count = 0;
        for (RecdItem.ArrItem item : itemList) {
            if (item.isChecked) {
                ++count;
            }
        }
        return count;
    }

}
