/*
 * Shows the coupons handed over by the launching activity and returns the user's choice to it as
 * an activity result. initTitleBarView reads the list from the "id1" extra and binds it to a
 * MyCouponForPayAdapter. Tapping a row returns its position under "id1", and tapping tv001 returns
 * -1; both set RESULT_OK and finish the activity.
 */
package com.ixvevel.qqsd.usercenter.coupon;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.pocket.PocketInfo;
import com.ixvevel.qqsd.view.listview.MyTipsListView;

import java.util.List;

@NameAnno(name = "支付→可用优惠券")
public class CouponUseableFragment extends IBaseTitleBarFragment implements AdapterView.OnItemClickListener {


    @Override
    public void initTitleBarView() {
        getTitleBar().setTitleText("可用优惠券");
        // The same "id1" key carries the incoming coupon list here and the chosen index in the
        // result.
        listDatas = (List<PocketInfo.Coupon>) mContext.getIntent().getSerializableExtra("id1");
        listView = (MyTipsListView) findViewByID(R.id.listView);

        adapter = new MyCouponForPayAdapter(mContext);
        listView.setAdapter(adapter);
        adapter.setDatas(listDatas);

        listView.setOnItemClickListener(this);
        // tv001 clicks reach onClick below, which handles only that id.
        findViewByID(R.id.tv001).setOnClickListener(this);
    }

    List<PocketInfo.Coupon> listDatas;
    MyCouponForPayAdapter adapter;
    MyTipsListView listView;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv001:
                Intent data = new Intent();
                // -1 can never be a list position, so the caller can tell "no coupon chosen" apart
                // from index 0.
                data.putExtra("id1", -1);
                mContext.setResult(Activity.RESULT_OK, data);
                mContext.finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        // The index is relative to the adapter's data, which was set from listDatas, so the caller
        // can use it to look up the coupon in the list it sent.
        data.putExtra("id1", position);
        mContext.setResult(Activity.RESULT_OK, data);
        mContext.finish();
    }


    @Override
    protected int setBodyID() {
        return R.layout.fragment_coupon_useable;
    }
}
