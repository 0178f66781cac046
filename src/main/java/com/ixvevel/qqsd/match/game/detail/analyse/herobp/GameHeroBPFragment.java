/*
 * Shows the ban rows and the pick rows of the current match in two separate sections.
 * initScrollView hides the title bar, takes the match id and team logos from the GameCacheManager
 * cache and shows each logo in both sections; setAPIRequest sends the id under code 71009.
 * onSuccess parses BPItem and fills each section through HeroBPAdapter, or shows that section's
 * own no-data text.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.herobp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * Ban/pick
 */
public class GameHeroBPFragment extends IBaseScrollViewFragment<BPItem> {
    @MyBindView(R.id.imChome)
    ImageView imChome;
    @MyBindView(R.id.imCaway)
    ImageView imCaway;
    @MyBindView(R.id.llvDataframe)
    LinearLayout llvDataframe;
    /**
     * Default id, overwritten by the cached match id in initScrollView before it is sent.
     */
    String fid="181";
    @MyBindView(R.id.tvNulldata)
    TextView tvNulldata;
    @MyBindView(R.id.llvPDataframe)
    LinearLayout llvPDataframe;
    @MyBindView(R.id.tvPNulldata)
    TextView tvPNulldata;
    @MyBindView(R.id.imPhome)
    ImageView imPhome;
    @MyBindView(R.id.imPaway)
    ImageView imPaway;

    @Override
    public int setLayoutID() {
        return super.setLayoutID();
    }

    @Override
    protected void initScrollView() {
        MyBufferKnifeUtils.inject(this);
        this.getTitleBar().setVisibility(View.GONE);
        GameCacheItem gameCacheItem=GameCacheManager.getInstance().getItem(mContext);
        fid=gameCacheItem.getFid();
        LoaderBuilder.get(mContext).loadImage(imChome,gameCacheItem.getGameDetailItem().hlogo);
        LoaderBuilder.get(mContext).loadImage(imCaway,gameCacheItem.getGameDetailItem().alogo);
        // The same two logos are loaded again for the pick section's own image views.
        LoaderBuilder.get(mContext).loadImage(imPhome,gameCacheItem.getGameDetailItem().hlogo);
        LoaderBuilder.get(mContext).loadImage(imPaway,gameCacheItem.getGameDetailItem().alogo);
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext)
                .add("fid",fid)
                .start("71009",this);
    }

    @Override
    public void onSuccess(final NetEntity entity) throws Exception {
        // Unlike CSMapFragment, an empty reply switches the whole scroll view to its empty state,
        // so neither section is shown.
        isGetData = true;
        if (Tools.isJSONStringNULL(entity.getData())) {
            scrollView.showEmpty();
        } else {
            scrollView.showNormal();
            // Same two-step parse as in CSMapFragment, here with BPItem as both the intermediate
            // and the target type.
            dataItem = JSON.parseObject(Tools.stringArray2Object(entity.data, BPItem.class), BPItem.class);
            // The two sections are decided independently, so one can show rows while the other
            // shows its no-data text.
            if(dataItem.ban.size()>0){
                // The two adapters differ only in their third argument: false for the ban list,
                // true for the pick list.
                new HeroBPAdapter(mContext,llvDataframe,false).setDatas(dataItem.ban);
                llvDataframe.setVisibility(View.VISIBLE);
                tvNulldata.setVisibility(View.GONE);
            }else{
                llvDataframe.setVisibility(View.GONE);
                tvNulldata.setVisibility(View.VISIBLE);
            }
            if(dataItem.pcik.size()>0){
                new HeroBPAdapter(mContext,llvPDataframe,true).setDatas(dataItem.pcik);
                llvPDataframe.setVisibility(View.VISIBLE);
                tvPNulldata.setVisibility(View.GONE);
            }else{
                llvPDataframe.setVisibility(View.GONE);
                tvPNulldata.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_gameherobp;
    }
}
