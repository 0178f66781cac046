/*
 * Popup with two grids: the top rewarders and the props that can be given. initData parses a JSON
 * string into a GiftObject, replaces both lists, hands them to their adapters and chooses between
 * the rewarder grid and a "no rewards" text. Taps on a prop go to the listener passed to the
 * constructor, and the close icon dismisses the popup.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.livestreaming.GiftObject;
import com.ixvevel.qqsd.bye.live.livestreaming.PropObject;
import com.ixvevel.qqsd.bye.live.livestreaming.Rewards;
import com.ixvevel.qqsd.common.fragment.BaseStylePopupWindow;
import com.ixvevel.qqsd.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;

public class GiftPopupWindow extends BaseStylePopupWindow {

    GridView hlivGiftpoplelist;//赏赐前K位
    GridViewWithHeaderAndFooter gvGiftlist;//赏赐礼物列表
    TextView tvHitgift;//无赏赐
    RewardsAdapter rewardsAdapter;
    PropAdapter propAdapter;
    List<Rewards> rewardslsit = new ArrayList<>();
    List<PropObject> propsList = new ArrayList<>();

    /**
     * Looks up children in the inherited view, which must already hold the layout from setView
     * once super returns.
     */
    public GiftPopupWindow(Context context, AdapterView.OnItemClickListener onItemClickListener) {
        super(context);
        ImageView ic_coress = (ImageView) view.findViewById(R.id.ic_coress);
        ic_coress.setOnClickListener(this);

        gvGiftlist = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gv_giftlist);
        // The adapters start on empty lists, so both grids show nothing until initData runs.
        propAdapter = new PropAdapter(context, propsList);
        gvGiftlist.setAdapter(propAdapter);

        hlivGiftpoplelist = (GridView) view.findViewById(R.id.hliv_giftpoplelist);
        rewardsAdapter = new RewardsAdapter(context, rewardslsit);
        hlivGiftpoplelist.setAdapter(rewardsAdapter);

        tvHitgift = (TextView) view.findViewById(R.id.tv_hitgift);
        // Prop taps go straight to the caller's listener, which resolves the item from the
        // position it receives.
        gvGiftlist.setOnItemClickListener(onItemClickListener);
    }

    @Override
    protected int setView() {
        return R.layout.item_live_gift_popwin;
    }

    public void initData(String data) {
        GiftObject giftObject = JSON.parseObject(data, GiftObject.class);
        // The JSON must carry a rewards array; its size picks the view, e.g. zero rewards hides
        // the grid and shows tvHitgift.
        rewardslsit = giftObject.rewards;
        if (rewardslsit.size() == 0) {
            hlivGiftpoplelist.setVisibility(View.GONE);
            tvHitgift.setVisibility(View.VISIBLE);
        } else {
            hlivGiftpoplelist.setVisibility(View.VISIBLE);
            tvHitgift.setVisibility(View.GONE);
        }
        propsList = giftObject.props;
        // The fields were just replaced, so the adapters must be given the new lists; they would
        // otherwise keep the empty lists from the constructor.
        rewardsAdapter.setData(rewardslsit);
        propAdapter.setData(propsList);
    }


    @Override
    public void onClick(View v) {
        // Only the close icon registers this popup as its listener.
        switch (v.getId()) {
            case R.id.ic_coress://返回
                dismiss();
                break;
        }
    }
}
