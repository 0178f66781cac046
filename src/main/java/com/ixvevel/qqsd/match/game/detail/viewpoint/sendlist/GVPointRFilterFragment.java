/*
 * Screen for filtering the match list by league, with one pager page per game. It first loads the
 * game headers from request "71001". It then groups the league rows passed in at launch by game
 * and counts the rows per league. It builds one checkable list per game and restores any earlier
 * choice. The page set and start page are built from this data only after the load succeeds.
 * Confirming returns the chosen game id and the set of checked league ids from the visible page as
 * the activity result, then closes.
 */
package com.ixvevel.qqsd.match.game.detail.viewpoint.sendlist;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.lib.utils.quickjob.CollectionUtils;
import com.ixvevel.qqsd.lib.utils.quickjob.HdBiConsumer;
import com.ixvevel.qqsd.match.game.GameHeadItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class GVPointRFilterFragment extends IBaseViewPagerFragment<GVPointRFilterItemFragment> {

    private static final String TAG = "GVPointRFilterFragment";
    @MyBindView(R.id.bt_all)
    Button btAll;
    @MyBindView(R.id.bt_inverse)
    Button btInverse;

    /**
     * The three extras are read back in handleData as "id1", "id2" and "id3", in this order: the
     * league rows, the previously chosen game id (may be null) and its chosen league ids (may be
     * null).
     */
    public static void launch(Context context, int requestCode, List<GVPointRFilterHelpItem> items, Integer gameid, HashSet<String> lids) {
        AppLauncherUtils.startFragmentForRestult(context, GVPointRFilterFragment.class, requestCode, items, gameid, lids);
    }

    List<GameHeadItem> gameHeadItems;

    /**
     * Filter entries per game id, filled by handleData and handed to each page in
     * setFragmentLists. A game with no league rows has no key, so its page receives null.
     */
    HashMap<Integer, List<GVPointRFilterItem>> hashMap = new HashMap<>();

    @Override
    protected void initViewPagerView() {

        MyBufferKnifeUtils.inject(this);
        getTitleBar().setRightText("确定").setTitleText("赛事筛选");

        // 跳转到需要滚动的页面

        if (initViewPagerIndex != -1) {
            // initViewPagerIndex stays -1 unless handleData found the earlier chosen game among
            // the headers; then the pager opens on that game's page.
            viewPager.setCurrentItem(initViewPagerIndex);
        }

        LogUitls.print(TAG, "initViewPagerIndex" + initViewPagerIndex);

    }

    @Override
    protected String setTitleString() {
        // Joins the game names with a trailing separator, for example names A and B give "A|B|".
        // It reads gameHeadItems, so it depends on the header request having succeeded.
        StringBuilder builder = new StringBuilder();
        for (GameHeadItem item : gameHeadItems) {
            builder.append(item.name);
            builder.append("|");
        }
        return builder.substring(0);
    }

    @Override
    protected GVPointRFilterItemFragment[] setFragmentLists() {
        List<GVPointRFilterItemFragment> fragmentList = new ArrayList<>();

        for (GameHeadItem item : gameHeadItems) {
            GVPointRFilterItemFragment filterItemFragment = new GVPointRFilterItemFragment();
            filterItemFragment.gameId = item.gameid;
            filterItemFragment.filterItems = hashMap.get(item.gameid) ;
            fragmentList.add(filterItemFragment);
        }

        return fragmentList.toArray(new GVPointRFilterItemFragment[0]);
    }

    @Override
    protected void onInitLaterInitViews() {

        // The first load and each retry from the empty/error view run the same request, which
        // rebuilds all state from scratch.
        request();

        getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
    }

    private void request() {
        showLoading();
        NetBuilder.create(mContext).start("71001", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity data) throws Exception {
                // An empty header list shows the empty state and stops. In that case no pages are
                // built and isInited stays as it was, so onClick ignores taps.
                gameHeadItems = data.getArrayData(GameHeadItem.class);

                if (gameHeadItems.size() == 0) {
                    showEmpty();
                    return;
                }
                showNone();

                // handleData runs before initLaterByHand, so hashMap and initViewPagerIndex are
                // already filled when that call is made.
                handleData();

                initLaterByHand();
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                showError();
            }
        });
    }

    /**
     * Pager page to open first; -1 means no earlier choice matched any game.
     */
    int initViewPagerIndex = -1;
    private void handleData() {

        // The casts assume the extras were put by launch in that argument order.
        List<GVPointRFilterHelpItem> helpItems = (List<GVPointRFilterHelpItem>) getSerializableExtra("id1");
        final Integer selGameid = (Integer) getSerializableExtra("id2");
        final HashSet<String> selLids = (HashSet<String>) getSerializableExtra("id3");

        // First pass groups the league rows by game id, keeping their order within each game.
        HashMap<Integer, List<GVPointRFilterHelpItem>> tempMap = new HashMap<>();
        for (GVPointRFilterHelpItem item : helpItems) {

            List<GVPointRFilterHelpItem> list = tempMap.get(item.gameid);

            if (list == null) {
                list = new ArrayList<>();
                tempMap.put(item.gameid, list);
            }
            list.add(item);

        }

        // 根据游戏id取相同的值并转换
        CollectionUtils.forEach(tempMap, new HdBiConsumer<Integer, List<GVPointRFilterHelpItem>>() {
            @Override
            public void accept(final Integer gameid, List<GVPointRFilterHelpItem> items) {

                // Second pass per game: the local name map keeps the last name seen for each
                // league id, and countMap counts its rows. For example, rows with league ids a, a,
                // b give two entries, a with num 2 and b with num 1.
                final HashMap<String, String> hashMap = new HashMap<>();
                final HashMap<String, Integer> countMap = new HashMap<>();
                for (GVPointRFilterHelpItem item : items) {
                    hashMap.put(item.lid, item.lname);
                    Integer count = countMap.get(item.lid);
                    if (count == null) {
                        countMap.put(item.lid, 1);
                    } else {
                        countMap.put(item.lid, ++count);
                    }
                }

                // Every league starts checked, so a game shown for the first time has nothing
                // filtered out. The list is then sorted by title through
                // GVPointRFilterItem.compareTo.
                final List<GVPointRFilterItem> filterItems = new ArrayList<>(countMap.size());
                CollectionUtils.forEach(countMap, new HdBiConsumer<String, Integer>() {
                    @Override
                    public void accept(String lid, Integer count) {
                        GVPointRFilterItem filterItem = new GVPointRFilterItem();
                        filterItem.setTitle(hashMap.get(lid));
                        filterItem.setChecked(true);
                        filterItem.lid = lid;
                        filterItem.num = count;
                        filterItems.add(filterItem); // 增加一个
                    }
                });

                // 排序
                Collections.sort(filterItems);

                // Only the game chosen last time gets its earlier checks restored. A league is
                // then checked only if its id is in selLids, and the pager start index is set to
                // that game's position among the headers.
                if (gameid.equals(selGameid) && selLids!=null) {
                    for (GVPointRFilterItem item : filterItems) {
                        item.setChecked(selLids.contains(item.lid));
                    }
                    int index = 0;

                    for (GameHeadItem gameHeadItem : gameHeadItems) {

                        if (gameid == gameHeadItem.gameid) {
                            initViewPagerIndex = index;
                            break;
                        }

                        index++;
                    }

                }

                LogUitls.print(TAG, filterItems.size() + " FFFFFFFFFFFFFF" + gameid);
                // Written to the field map through the outer-class reference, because the local
                // map named hashMap hides it inside this callback.
                GVPointRFilterFragment.this.hashMap.put(gameid, filterItems);
            }
        });
    }

    @Override
    protected boolean isInitedLater() {
        // Tells the base class to defer page setup until initLaterByHand is called after the
        // headers load.
        return true;
    }

    @Override
    @MyOnClick({R.id.bt_all, R.id.bt_inverse, R.id.tvRight})
    public void onClick(View v) {
        // Taps are ignored until the deferred setup has run, because before that no pages or
        // headers exist.
        if (!isInited()) return;

        switch (v.getId()) {
            case R.id.bt_all:

                // "All" checks every league on the visible page, while the other button unchecks
                // every league there. Neither button touches the other pages.
                getCurrentFragment().setSelected(true);

                break;

            case R.id.bt_inverse:

                getCurrentFragment().setSelected(false);

                break;
            case R.id.tvRight:

                // Only the visible page's game and its checked leagues are returned; choices made
                // on other pages are dropped. If nothing is checked, an empty set is returned, and
                // the list screen then shows no rows for that game.
                HashSet<String> lids = new HashSet<>();

                int index =viewPager.getCurrentItem();
                int gameid = gameHeadItems.get(index).gameid;

                GVPointRFilterItemFragment itemFragment = (GVPointRFilterItemFragment) getCurrentFragment();
                List<GVPointRFilterItem> itemList = itemFragment.getListData();

                if (itemList != null && itemList.size() > 0) {
                    for (int i = 0; i < itemList.size(); i++) {
                        if (itemList.get(i).isChecked()) {
                            lids.add(itemList.get(i).lid);
                        }
                    }
                }

                // The result carries the game id and the league id set, read back by the list
                // screen as "id1" and "id2".
                mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(gameid, lids));
                mContext.finish();

                break;


        }


    }
    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_send_viewpoint_filter;
    }
}
