/*
 * Shows per-map statistics for the home and away teams of the current match. initScrollView binds
 * the views and takes the match id and both team logos from the GameCacheManager cache;
 * setAPIRequest sends that id under request code 71012 with this fragment as callback. onSuccess
 * parses the reply into GameCSItem and fills one row per map, or shows the no-data text instead.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.herobp;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.match.game.detail.GameCacheItem;
import com.ixvevel.qqsd.match.game.detail.GameCacheManager;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.EFunDataItem;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

/**
 * 对枪地图
 */
public class CSMapFragment extends IBaseScrollViewFragment<GameCSItem> {

    @MyBindView(R.id.imChome)
    ImageView imChome;
    @MyBindView(R.id.imCaway)
    ImageView imCaway;
    @MyBindView(R.id.llvDataframe)
    LinearLayout llvDataframe;
    @MyBindView(R.id.tvNulldata)
    TextView tvNulldata;
    @MyBindView(R.id.llvFrame)
    LinearLayout llvFrame;
    /**
     * Default id, replaced by the cached match id in initScrollView; a request sent before that
     * would carry this value.
     */
    String fid="220";
    @Override
    protected void initScrollView() {
        // Fields marked MyBindView are filled by this inject call, so it must come before any use
        // of them.
        MyBufferKnifeUtils.inject(this);
        GameCacheItem gameCacheItem=GameCacheManager.getInstance().getItem(mContext);
        fid=gameCacheItem.getFid();
        LoaderBuilder.get(mContext).loadImage(imChome,gameCacheItem.getGameDetailItem().hlogo);
        LoaderBuilder.get(mContext).loadImage(imCaway,gameCacheItem.getGameDetailItem().alogo);
    }
    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext)
                .add("fid",fid)
                .start("71012",this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // Data is marked loaded and the scroll view leaves its loading state even for an empty
        // reply; emptiness is shown inside the body through tvNulldata.
        isGetData=true;
        getScrollView().showNormal();
        if(Tools.isJSONStringNULL(entity.data)){
            tvNulldata.setVisibility(View.VISIBLE);
            llvFrame.setVisibility(View.GONE);
        }else{
            // The raw data first passes through Tools.stringArray2Object with EFunDataItem as
            // type, and the resulting string is then parsed as GameCSItem.
            dataItem = JSON.parseObject(Tools.stringArray2Object(entity.data, EFunDataItem.class), GameCSItem.class);
            if(dataItem.list.size()==0){
                tvNulldata.setVisibility(View.VISIBLE);
                llvFrame.setVisibility(View.GONE);
            }else{
                llvFrame.setVisibility(View.VISIBLE);
                tvNulldata.setVisibility(View.GONE);
                // FullListViewAdapter inflates item_csmap into llvDataframe for each entry; onBind
                // fills home columns tv001 and tv002, the map name and image, then away columns
                // tv004 and tv005.
                new FullListViewAdapter<GameCSItem.ListItem>(llvDataframe,R.layout.item_csmap) {
                    @Override
                    public void onBind(BaseViewHolder holder, GameCSItem.ListItem listItem, int index) {
                        holder.setText(R.id.tv001, StringUtil.stringNotNull_(listItem.hwinrate));
                        holder.setText(R.id.tv002,StringUtil.stringNotNull_(listItem.husecount));
                        holder.setText(R.id.tv003,listItem.name);
                        holder.setImageUrl(R.id.imMap,listItem.logo);
                        holder.setText(R.id.tv005,StringUtil.stringNotNull_(listItem.ausecount));
                        holder.setText(R.id.tv004,StringUtil.stringNotNull_(listItem.awinrate));
                    }
                }.setDatas(dataItem.list);
            }
        }
    }

    @Override
    protected int setBodyID() {
        return R.layout.frament_csmap;
    }
}
