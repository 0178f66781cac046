/*
 * Popup that lists props with their counts. getdata posts the stored id to endpoint "60506" and
 * fills the grid from the returned array, while initData fills it from a JSON array already in
 * hand. Both paths parse into MyPropObject and push the list into MyPropAdapter.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.BaseStylePopupWindow;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.view.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 接口：Dialog_60506
 * 展示
 * 输入
 * id：主播ID
 * 输出
 * []①id：道具ID ②describe：道具描述 ③img：道具图片 ④num：道具数量
 */

public class MyGiftPopupWindow extends BaseStylePopupWindow {

    GridViewWithHeaderAndFooter gvGiftlist;//赏赐礼物列表
    MyPropAdapter propAdapter;
    List<MyPropObject> propsList = new ArrayList<>();
    String liveid = "";//主播ID

    public MyGiftPopupWindow(Context context, String liveid) {
        super(context);
        View ic_coress = view.findViewById(R.id.ic_coress);
        ic_coress.setOnClickListener(this);

        gvGiftlist = (GridViewWithHeaderAndFooter) view.findViewById(R.id.gv_giftlist);
        // Starting with a null list is allowed because MyPropAdapter.getCount treats null as zero
        // items.
        propAdapter = new MyPropAdapter(context, null);
        gvGiftlist.setAdapter(propAdapter);

        // Stored for getdata, which sends it as the id parameter.
        this.liveid = liveid;
    }

    @Override
    protected int setView() {
        return R.layout.pop_live_mygift;
    }


    public void getdata() {
        HashMap<String, String> posts = new HashMap<>();
        // Concatenation makes the value a String even when liveid is null, in which case the text
        // is "null".
        posts.put("id", liveid + "");
        NetWorkUtils.getInsatnce().startPost(new NetWorkUtils.OnSuccessListener() {
            @Override
            public void onResult(int flag, String jsoncode, String data) throws JSONException {
                // Only a positive flag is taken as success; any other flag leaves the current list
                // on screen.
                if (flag > 0) {
                    propsList = JSON.parseArray(data, MyPropObject.class);
                    propAdapter.setData(propsList);
                }
            }
        }, "60506", posts, true);
    }


    /**
     * Same parsing as getdata, for callers that already hold the response data.
     */
    public void initData(String data) {
        propsList = JSON.parseArray(data, MyPropObject.class);
        propAdapter.setData(propsList);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ic_coress://返回
                dismiss();
                break;
        }
    }
}
