/*
 * Shows player stats as a view pager with one tab per menu entry, loaded from a 71013 request
 * keyed by the cached game id. After a non-empty response it stores the parsed DLKPlayerItem and
 * calls initLaterByHand. setTitleString builds the tab names and listTitle keys from the menu, and
 * setFragmentLists uses each key to take that tab's JSON text from the item's list string. The
 * shape select buttons and the pager each move the other.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.dlk;

import android.support.v4.app.Fragment;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseViewPagerFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.analyse.player.dlk.dlkplayeritem.DLKPlayerItemFragment;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.view.easyview.ShapeCornerSelectView;

import java.util.ArrayList;

import org.json.JSONException;

public class DLKPlayerFragment extends IBaseViewPagerFragment {

    /**
     * Replaced by the cached game id in onInitLaterInitViews before the first request.
     */
    String fid = "146";
    /**
     * Button labels for shapeSelect; null until setTitleString fills them.
     */
    String[] strings;
    @MyBindView(R.id.shape_select_view)
    ShapeCornerSelectView shapeSelect;
    ArrayList<String> listTitle = new ArrayList<>();
    DLKPlayerItem dlkPlayerItem;

    @Override
    protected void initViewPagerView() {
        MyBufferKnifeUtils.inject(this);
        // A button index maps straight to a page index, because strings[i] and page i both come
        // from menu entry i.
        shapeSelect.initButtons(strings, new IComCallBacks<Integer>() {
            @Override
            public void call(Integer obj) {
                LogUitls.print("DLKPlayerFragment", "shapeSelect_" + obj);
                getViewPager().setCurrentItem(obj);
            }
        });
    }

    @Override
    protected void onPagerSelected(int pos) {
        LogUitls.print("DLKPlayerFragment", "onPagerSelected_" + pos);
        // Keeps the selected button matching the page, however the page changed.
        shapeSelect.setCurrentIndex(pos);

    }

    @Override
    protected void onInitLaterInitViews() {
        fid = GameCacheManager.getInstance().getItem(mContext).getFid();

        // Retry repeats the full request, including the loading state and the reinitialization on
        // success.
        getEmptyViewManager().setRetryClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                request();
            }
        });

        request();
    }

    private void request() {
        showLoading();
        NetBuilder.create(mContext).add("fid", fid).start("71013", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity data) throws Exception {
                super.onSuccess(data);
                if (data.isDataEmpty()) {
                    showEmpty();
                    findViewByID(R.id.relFrame).setVisibility(View.GONE);
                } else {
                    findViewByID(R.id.relFrame).setVisibility(View.VISIBLE);
                    showNone();
                    dlkPlayerItem = data.getObjectData(DLKPlayerItem.class);
                    initLaterByHand();//重新初始化一下
                }
            }

            @Override
            public void onError(NetEntity data) throws Exception {
                super.onError(data);
                showError();
            }
        });
    }

    @Override
    protected Fragment[] setFragmentLists() {
        // The page count comes from listTitle, so it is 0 until setTitleString has added the menu
        // keys.
        int size = listTitle.size();
        Fragment[] fragments = new Fragment[size];
        String data = "";
        try {
            JsonUtil jsonUtil = new JsonUtil(dlkPlayerItem.list);
            for (int i = 0; i < size; i++) {
                data = jsonUtil.getString(listTitle.get(i), "");
                // Each page gets the JSON text stored under its menu num in list, or the ""
                // default passed here.
                fragments[i] = new DLKPlayerItemFragment().setData(data);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return fragments;
    }

    @Override
    protected String setTitleString() {
        strings = new String[dlkPlayerItem.menu.size()];
        String tempstr = "";
        for (int i = 0; i < dlkPlayerItem.menu.size(); i++) {
            // Produces "|a|b" and the leading bar is cut off below; an empty menu gives "".
            tempstr += "|" + dlkPlayerItem.menu.get(i).name;
            // listTitle's i-th entry is the key for page i and strings[i] is its button label, so
            // both follow menu order.
            listTitle.add(dlkPlayerItem.menu.get(i).num);
            strings[i] = dlkPlayerItem.menu.get(i).name;
        }
        return tempstr.isEmpty() ? "" : tempstr.substring(1);
    }

    @Override
    protected boolean isInitedLater() {
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_dlk;
    }
}
