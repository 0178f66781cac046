/*
 * Shows the per-player comparison for the current game. It reads the game id and the two team
 * logos from the shared GameCacheManager item, then requests code 71013 with that id. It fills
 * llvDataframe with one CSPlayAdapter row per player pair. When the parsed item is null or its
 * list is empty, tvNulldata is shown and the data frame is hidden.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.cs;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;

public class CSPlayerFragment extends IBaseScrollViewFragment<CSplayItem> {

    @MyBindView(R.id.imHome)ImageView imHome;
    @MyBindView(R.id.imAway)ImageView imAway;
    @MyBindView(R.id.llvDataframe)LinearLayout llvDataframe;
    
    /**
     * Stays empty until initScrollView reads it from the game cache; setAPIRequest sends whatever
     * value it holds at call time.
     */
    String fid = "";

    @Override
    protected void initScrollView() {
        MyBufferKnifeUtils.inject(this);
        GameCacheItem gameChache = GameCacheManager.getInstance().getItem(mContext);
        fid = gameChache.getFid();

        LoaderBuilder.get(mContext).loadImage(imHome,gameChache.getGameDetailItem().hlogo);
        LoaderBuilder.get(mContext).loadImage(imAway,gameChache.getGameDetailItem().alogo);
    }

    @Override
    protected void setAPIRequest() {

        HashMap<String, String> reqMap = new HashMap<>();
        reqMap.put("fid",fid);
        NetBuilder.create(mContext).addAll(reqMap).start("71013",this);
    }

    @Override
    public void onSuccess(NetEntity data) throws Exception {
        // Set before parsing, so it is true even if the parse below throws.
        isGetData = true;
        // The response text goes through Tools.stringArray2Object before fastjson parses it into a
        // CSplayItem.
        CSplayItem item = JSON.parseObject(Tools.stringArray2Object(data.data, CSplayItem.class),CSplayItem.class);
        // Called before the empty check, so both the empty and the filled outcome leave the scroll
        // view in its normal state.
        scrollView.showNormal();
        if (item==null||item.list.size()==0) {
            findViewByID(R.id.tvNulldata).setVisibility(View.VISIBLE);
            llvDataframe.setVisibility(View.GONE);
        } else {
            findViewByID(R.id.tvNulldata).setVisibility(View.GONE);
            llvDataframe.setVisibility(View.VISIBLE);
            CSPlayAdapter adapter = new CSPlayAdapter(mContext,llvDataframe,item.list);
            adapter.setDatas(item.list);
        }

    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_eplayer_cs;
    }
}
