/*
 * Loads the odds category menu for the cached match fid, then builds a pager with one
 * GameOddItemFragment per category and a horizontal menu kept in sync with it. The order matters:
 * onInitLaterInitViews calls request, a non-empty reply fills listMenus, and then initLaterByHand
 * runs. Only after that do setTitleString and setFragmentLists read listMenus. setFragmentLists
 * also fills listTitles, which is the same list object the MenuAdapter draws from. An empty reply
 * shows the empty view, and an error shows the error view, whose retry calls request again.
 */
package com.ixvevel.qqsd.match.game.detail.odd;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;

public class GameOddMainFragment extends IBaseViewPagerFragment {
    private static final String TAG = "GameOddMainFragment";
    @MyBindView(R.id.llMenuContainer)
    LinearLayout llMenuContainer;
    @MyBindView(R.id.scrollView)
    HorizontalScrollView scrollView;

    List<GameOddMenuItem> listMenus;
    /**
     * This exact list instance is handed to MenuAdapter and filled later by setFragmentLists, so
     * it must not be reassigned.
     */
    List<String> listTitles = new ArrayList<>();
    MenuAdapter menuAdapter;


    @Override
    protected void initViewPagerView() {
        MyBufferKnifeUtils.inject(this);

        // The menu adapter is created while listTitles is still empty; the titles are only added
        // once the menu request has succeeded.
        menuAdapter = new MenuAdapter(llMenuContainer, listTitles);
        menuAdapter.setOnCheckChangedClick(new IComCallBacks<Integer>() {
            @Override
            public void call(Integer index) {
                // Tapping a menu item moves the pager. MenuAdapter has already stored the new
                // index, so the later setSelectPosition call from onPagerSelected does nothing.
                viewPager.setCurrentItem(index);
            }
        });


    }

    @Override
    protected void onPagerSelected(int position) {
        menuAdapter.setSelectPosition(position);

        int w = scrollView.getChildAt(0).getWidth();
        // Assumes every menu item has equal width. For example, a content width of 800 with 4
        // titles at position 2 gives x = 800 * 2 / 4 = 400.
        int x = w * position / listTitles.size();

        LogUitls.print(TAG, x + "   ffff");
        scrollView.smoothScrollTo(x, 0);
    }

    @Override
    protected void onInitLaterInitViews() {
        getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });
        // The first load starts here, and the retry listener above repeats it after an error.
        request();
    }

    private void request() {
        showLoading();
        NetBuilder.create(mContext).add("fid", GameCacheManager.getInstance().getItem(mContext).getFid()).start("71010", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                super.onSuccess(netEntity);
                // With empty data the pager is never built, so setTitleString and setFragmentLists
                // are not reached.
                if (netEntity.isDataEmpty()) showEmpty();
                else {
                    showNone();
                    listMenus = netEntity.getArrayData(GameOddMenuItem.class);
                    // listMenus must be assigned before this call, because the deferred setup
                    // reads it.
                    initLaterByHand();
                }
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                showError();
            }
        });
    }


    @Override
    protected String setTitleString() {
        StringBuilder stringBuilder = new StringBuilder();
        for (GameOddMenuItem t : listMenus) {
            stringBuilder.append(t.name).append("|");
        }
        // Returns the whole built string including the trailing separator. For example, the names
        // A and B give "A|B|".
        return stringBuilder.substring(0);
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // One page per menu entry in menu order, so pager index i, listMenus index i and
        // listTitles index i all refer to the same category.
        Fragment[] fragment = new Fragment[listMenus.size()];
        for (int i = 0; i < fragment.length; i++) {
            GameOddItemFragment itemFragment = new GameOddItemFragment();
            itemFragment.setCid(listMenus.get(i).cid);
            fragment[i] = itemFragment;
            listTitles.add(listMenus.get(i).name);
        }
        return fragment;
    }

    @Override
    protected boolean isInitedLater() {
        // Returning true selects the deferred setup path: onInitLaterInitViews starts the request,
        // and initLaterByHand is called once the data has arrived.
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_game_container;
    }
}
