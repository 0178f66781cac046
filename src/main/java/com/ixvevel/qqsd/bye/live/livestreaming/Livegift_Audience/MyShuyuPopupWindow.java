/*
 * Dialog that, as soon as it is built, posts the id with t set to "0" to endpoint "60513" and
 * shows the returned keyword in tvShuyu. On a failed request it shows an error text instead.
 * Tapping lv_frame dismisses it.
 */
package com.ixvevel.qqsd.bye.live.livestreaming.Livegift_Audience;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.util.json.JsonUtil;

import java.util.HashMap;

/**
 * 说一说
 * 接口：Dialog_60513
 *
 * 输入
 * id：主播ID
 * t：0：展示
 * 输出:
 * keyword：关键字
 */

public class MyShuyuPopupWindow extends IBaseDialog {

    TextView tvShuyu;


    public MyShuyuPopupWindow(Context context, String liveid) {
        super(context);
        findViewById(R.id.lv_frame).setOnClickListener(this);
        // Assigned before the request is sent so the callbacks always have the view to write to.
        tvShuyu = (TextView) findViewById(R.id.tv_shuyu);

        HashMap<String, String> params = new HashMap<>();
        params.put("id", liveid + "");//主播ID
        params.put("t", "0");//展示
        // The request is sent from the constructor, so each new dialog fetches again.
        NetRequest.post("60513", params, new NetCallback() {
            @Override
            public void onSuccess(NetEntity entity) throws Exception {
                // Reads only the keyword field of the response data.
                String keyword= new JsonUtil(entity.data).getString("keyword");
                tvShuyu.setText(keyword);
            }

            @Override
            public void onError(NetEntity entity) throws Exception {
                tvShuyu.setText("网络错误");
            }
        });
    }


    @Override
    public int setLayoutID() {
        return R.layout.pop_live_myjianjie;
    }

    @Override
    public void onClick(View v) {
        // Dismisses for any click; lv_frame is the only view registered here.
        dismiss();
    }
}
