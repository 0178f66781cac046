/*
 * Loads the handicap lines available for the current filter from the server and shows them as a
 * selectable grid. A request carries the parent's time range, competition, score tab, filter page
 * and excluded leagues. The response is parsed into items sorted by handicap value. Items are
 * preselected from the saved list, or all are selected when nothing is saved. onSaveData writes
 * the selected handicap strings back into the list taken from fragment.getConditionList().
 */
package com.ixvevel.qqsd.match.filter;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsGirdViewFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.match.filter.config.FilterAllConfig;
import com.ixvevel.qqsd.match.screen.HandicapAdapter;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.entity.LidPanItem;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 盘口
 */

public class PanFilterFragment extends IBaseTipsGirdViewFragment<LidPanItem> implements NetCallback, ISaveDataHandle {

    MatchFilterMainFragment fragment;
    /**
     * League items from the parent's league page. Unselected ones are sent as excluded league ids,
     * and the list must be non-null before a request.
     */
    List<LidCommonItem> listItems;
    //盘口类型，对应筛选项配置中的ID
    String dataTypeStr = FilterAllConfig.getConfig().getOddTypeID() + "";

    /**
     * Holds the list object returned by fragment.getConditionList(). Saved handicap strings are
     * written into it in place.
     */
    ArrayList<String> mDXPDataList;//盘口DXP

    public PanFilterFragment setFragment(MatchFilterMainFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public PanFilterFragment setListItems(List<LidCommonItem> listItems) {
        this.listItems = listItems;
        // The request depends on these items, so a fragment that is already shown reloads at once.
        // Before init, the first load happens in initTitleBarListView.
        if(isInited()){
            startGetMyData();
        }
        return this;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_filter_item;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{
                R.id.bt_all,
                R.id.bt_inverse
        };
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_all:
                doSelection(true);
                break;
            case R.id.bt_inverse:
                // Inverse sets every item to unselected, the same as the all button with false.
                doSelection(false);
                break;
        }
    }

    private void doSelection(boolean isSelect) {
        if (getListData().isEmpty()) return;
        List<LidPanItem> data = getListData();
        for (LidPanItem item : data) {
            item.setSelected(isSelect);
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    protected void initTitleBarListView() {
        // This must run before startGetMyData, because both the reset check and onSuccess use the
        // list.
        mDXPDataList = fragment.getConditionList();
        getTipsView().addHeaderLine();
        getTipsView().addFooterLine();
        getTipsView().setErrorDataInterface(this);
        startGetMyData();
        findViewByID(R.id.llv_menu).setVisibility(View.VISIBLE);
    }


    @Override
    public void startGetMyData() {
        // Old items are cleared before loading so that a stale grid is not shown under the loading
        // state.
        if (!getListData().isEmpty()) {
            getListData().clear();
            getAdapter().notifyDataSetChanged();
        }

        // A reset requested by the parent is consumed here: the flag is cleared and the saved
        // selection is dropped, so every item of the new response becomes selected.
        if(fragment.isPanResetFlag()){
            fragment.setPanResetFlag(false);
            mDXPDataList.clear();
        }
        getTipsView().showLoading();
        Map<String, String> map = new HashMap<>(5);
        map.put("stime", fragment.getStartTime());
        map.put("etime", fragment.getEndTime());
        map.put("cid", FilterAllConfig.getConfig().getCompID() + "");
        map.put("stid", dataTypeStr);
        // The server's tab index starts at 1, so score tab 0 is sent as 1.
        map.put("t", (fragment.getScoreItemPager() + 1) + "");
        // Maps filter page 0–3 to ltype 0, 2, 4 or 5; for example page 2 sends 4. Any other page
        // index throws.
        map.put("ltype",new int[]{0, 2, 4, 5}[fragment.getFilterPager()]+"");

        //联赛id
        if(listItems.size()!=0){
            boolean isFirst = true;
            StringBuilder builder = new StringBuilder();
            for (LidCommonItem item: listItems) {
                // Only unselected leagues are joined, e.g. "12,40". If every league is selected,
                // no lid key is sent.
                if(!item.isSelected()){
                    if(!isFirst)
                        builder.append(",");
                    builder.append(item.getLid());
                    isFirst = false;
                }
            }
            if(!isFirst){
                map.put("lid", builder.substring(0));
            }
        }

        NetRequest.post("41002", map, this);
    }


    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<LidPanItem> mListDatas) {
        return new HandicapAdapter(context, mListDatas);
    }



    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        JsonUtil json = new JsonUtil(netEntity.data);
        // The response has data.list keyed by handicap type id, and this page reads only the
        // configured type. "[]" means there are no lines for it.
        String panStr = new JsonUtil(json.getString("list")).getString(dataTypeStr);
        if (!"[]".equals(panStr)) {
            JsonUtil pan = new JsonUtil(panStr);
            Iterator iterator = pan.keys();
            List<LidPanItem> data = new ArrayList<>();
            boolean isFirst = mDXPDataList.size() == 0;
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                String countNum = pan.getString(key);
                LidPanItem lidPanItem = new LidPanItem();
                data.add(lidPanItem);
                lidPanItem.countNum = countNum;
                // Each key must be "value|group". For example "2.5|g" gives panStr "2.5", panValue
                // 2.5 and group "g", and the mapped value is the match count. A key without "|"
                // throws.
                String[] temp = key.split("\\|");
                lidPanItem.panStr = temp[0];
                lidPanItem.panValue = StringUtil.string2Float(lidPanItem.panStr);
                lidPanItem.groupName = temp[1];
                // With no saved selection every line starts selected. Otherwise a line is selected
                // only if its exact string was saved.
                if(isFirst){
                    lidPanItem.isSelected = true;
                }else
                    lidPanItem.isSelected = mDXPDataList.contains(lidPanItem.panStr);
            }
            Collections.sort(data,comparator);
            setListDataAndNotifyData(data);
        } else {
            getTipsView().showEmpty();
        }
    }

    /**
     * Sorts ascending by numeric handicap value, so 0.5 comes before 2.5. Equal values keep no
     * defined order relative to each other.
     */
    private Comparator<LidPanItem> comparator = new Comparator<LidPanItem>() {
        @Override
        public int compare(LidPanItem o1, LidPanItem o2) {
            if(o2.panValue>o1.panValue)
                return -1;
            else if(o2.panValue<o1.panValue)
                return 1;
            return 0;
        }
    };

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        getTipsView().showError();
    }



    @Override
    public void onSaveData() {
        if(!isInited())return;
        // A pending reset saves an empty selection. Otherwise the saved list is rebuilt from the
        // currently selected items, in grid order.
        if(fragment.isPanResetFlag()){
            mDXPDataList.clear();
        }else{
            mDXPDataList.clear();
            for (LidPanItem item : getListData()) {
                if (item.isSelected()) {
                    mDXPDataList.add(item.getPanStr());
                }
            }
        }
    }
}
