/*
 * Two-page league filter screen, where page 0 lists every league and page 1 only those with an
 * item whose isJC() holds. initViewPagerView reads the item list, the JC flag and the previously
 * picked lids from intent extras id1, id2 and id3. It counts items per lid, builds one sorted
 * LidCommonItem per lid and applies the earlier selection. The buttons select or clear the visible
 * page, and confirm returns that page's chosen lids together with whether it was the JC page.
 */
package com.ixvevel.qqsd.chat.home.freerecd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.screen.HandicapAdapter;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@NameAnno(name = "发推荐帖->筛选")
public class RecdFilterFragment extends IBaseViewPagerFragment {


    /**
     * Index 0 is the all page and index 1 the JC page; adapterSelected uses the same indices.
     */
    GridViewWithHeaderAndFooter[] gwhfLeagues = new GridViewWithHeaderAndFooter[2];
    HandicapAdapter[] adapterSelected = new HandicapAdapter[2];
    List<LidCommonItem> mListAll;
    List<LidCommonItem> mListJC;

    public static void launch(Context context, int requestCode, List<RecdFilterItem> mListAll, boolean isJC, HashSet<String> selectedLids) {
        AppLauncherUtils.startFragmentForRestult(context, RecdFilterFragment.class, requestCode, mListAll, isJC, selectedLids);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.bt_all, R.id.bt_inverse, R.id.tvRight};
    }

    @Override
    protected String setTitleString() {
        return "全部|竞彩";
    }

    @Override
    protected View[] setViewLists() {
        // Each page is inflated separately, with a spacer line as header and footer and an
        // empty-state message.
        View[] arrViews = new View[2];
        for (int i = 0; i < arrViews.length; i++) {
            View view = View.inflate(mContext, R.layout.view_filter, null);
            gwhfLeagues[i] = ((GridViewWithHeaderAndFooter) view.findViewById(R.id.gv_screen_league));
            gwhfLeagues[i].addHeaderView(ViewUtils.getInflateView(gwhfLeagues[i], R.layout.view_line_10));
            gwhfLeagues[i].addFooterView(ViewUtils.getInflateView(gwhfLeagues[i], R.layout.view_line_10));
            Tools.setAdapterViewNoDataShow(gwhfLeagues[i], R.string.empty_msg_shaixuan);
            arrViews[i] = view;
        }
        return arrViews;
    }


    @Override
    public int setLayoutID() {
        return R.layout.fragment_selected;
    }

    /**
     * Acts only on the page currently shown; the other page keeps its selections.
     */
    private void setSelected(boolean isSelected) {
        int index = viewPager.getCurrentItem();
        List<LidCommonItem> mList = adapterSelected[index].getData();
        if (mList != null && mList.size() > 0) {
            for (int i = 0; i < mList.size(); i++) {
                mList.get(i).isSelected = isSelected;
            }
            adapterSelected[index].notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // bt_all selects and bt_inverse clears every item on the visible page.
        if (i == R.id.bt_all) {
            setSelected(true);


        } else if (i == R.id.bt_inverse) {
            setSelected(false);


        } else if (i == R.id.tvRight) {
            HashSet<String> hashSetLids = new HashSet<>();
            boolean hasChecked = false;
            int index = viewPager.getCurrentItem();
            List<LidCommonItem> mList = adapterSelected[index].getData();
            if (mList != null && mList.size() > 0) {
                for (int i1 = 0; i1 < mList.size(); i1++) {
                    if (mList.get(i1).isSelected) {
                        hashSetLids.add(mList.get(i1).lid + "");
                        hasChecked = true;
                    }

                }
            }
            // With nothing selected, no result is set before finishing, so the caller receives the
            // default canceled result.
            if (hasChecked) {
                // The boolean index == 1 tells the caller whether the lids came from the JC page.
                mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(index == 1, hashSetLids));
            }
            mContext.finish();

        }
    }

    @Override
    protected void initViewPagerView() {
        getTitleBar().setLeftImageResource(R.drawable.ic_cross_blue)
                .setTitleText("赛事筛选").setRightText("确定", this);
        List<RecdFilterItem> mListAll = (List<RecdFilterItem>) mContext.getIntent().getSerializableExtra("id1");
        boolean isJC = mContext.getIntent().getBooleanExtra("id2", false);
        HashSet<String> hashSetLids = (HashSet<String>) mContext.getIntent().getSerializableExtra("id3");
        Map<String, Integer> mapCount = new HashMap<>();
        Map<String, Integer> mapJCCount = new HashMap<>();
        Map<String, String> mapMatchName = new HashMap<>();
        // One pass builds the lid-to-name map (a later name wins for a repeated lid) and both
        // count maps. For example, lids 5, 5, 7 with only one 5 passing isJC() give counts {5:2,
        // 7:1} and JC counts {5:1}.
        for (RecdFilterItem item : mListAll) {
            mapMatchName.put(item.lid, item.lname);
            if (mapCount.containsKey(item.lid)) {
                Integer count = mapCount.get(item.lid);
                mapCount.put(item.lid, count + 1);
            } else {
                mapCount.put(item.lid, 1);
            }
            if (item.isJC()) {
                if (mapJCCount.containsKey(item.lid)) {
                    Integer count = mapJCCount.get(item.lid);
                    mapJCCount.put(item.lid, count + 1);
                } else {
                    mapJCCount.put(item.lid, 1);
                }
            }
        }
        this.mListAll = new ArrayList<>();
        Set<Map.Entry<String, Integer>> setMatchs = mapCount.entrySet();
        for (Map.Entry<String, Integer> entry : setMatchs) {
            String key = entry.getKey();
            Integer count = entry.getValue();
            LidCommonItem item = new LidCommonItem();
            item.lid = key;
            item.countNum = count + "";
            item.groupName = mapMatchName.get(key);
            // Every league starts selected until a saved selection says otherwise.
            item.isSelected = true;
            this.mListAll.add(item);
        }
        mListJC = new ArrayList<>();
        Set<Map.Entry<String, Integer>> setJCMatchs = mapJCCount.entrySet();
        for (Map.Entry<String, Integer> entry : setJCMatchs) {
            String key = entry.getKey();
            Integer count = entry.getValue();
            LidCommonItem item = new LidCommonItem();
            item.lid = key;
            item.countNum = count + "";
            item.groupName = mapMatchName.get(key);
            item.isSelected = true;
            mListJC.add(item);
        }
        // Relies on LidCommonItem being Comparable for the display order.
        Collections.sort(this.mListAll);
        Collections.sort(mListJC);
        // A saved selection applies only to the page that matches isJC, and an empty set leaves
        // all items selected.
        if (hashSetLids.size() != 0) {
            for (LidCommonItem item : isJC ? mListJC : this.mListAll) {
                item.isSelected = hashSetLids.contains("" + item.lid);
            }
        }

        adapterSelected[0] = new HandicapAdapter(mContext, this.mListAll);
        adapterSelected[1] = new HandicapAdapter(mContext, mListJC);
        // The page that matches isJC gets its adapter at once, and for JC it is also shown. The
        // other page gets its adapter 600 ms later through a runnable posted on gwhfLeagues[0].
        int indexDefult = 0;
        int indexDelay = 0;
        if (isJC) {
            indexDefult = 1;
            viewPager.setCurrentItem(indexDefult);
        } else {
            indexDelay = 1;
        }

        gwhfLeagues[indexDefult].setAdapter(adapterSelected[indexDefult]);
        final int finalIndexDelay = indexDelay;
        gwhfLeagues[0].postDelayed(new Runnable() {
            @Override
            public void run() {
                gwhfLeagues[finalIndexDelay].setAdapter(adapterSelected[finalIndexDelay]);
            }
        }, 600);
    }
}
