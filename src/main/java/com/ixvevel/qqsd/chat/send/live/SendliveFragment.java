/*
 * Pull-to-refresh list for choosing at most one live entry. The chosen LiveItem arrives in the
 * "id1" extra, the list is fetched with request "60521", and onSuccess marks the entry whose id
 * matches it. Each row click toggles a single selection and sets the activity result at once, so
 * the caller gets the latest choice whenever the screen closes.
 */
package com.ixvevel.qqsd.chat.send.live;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.live.create.LiveItem;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

public class SendliveFragment extends IBasePullListViewFragment<LiveItem> {
    LiveItem selectItem;

    public static void launch(Context context, int requeseCode, LiveItem item) {
        AppLauncherUtils.startFragmentForRestult(context, SendliveFragment.class, requeseCode, item);
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("LIVE直播");
        selectItem = (LiveItem) mContext.getIntent().getSerializableExtra("id1");
        getTitleBar().setBottomLineVisiable(false);
        getListView().setDividerBigHeight();
    }

    @Override
    protected void setAPIRequest() {
        NetBuilder.create(mContext).start("60521", this);
    }

    @Override
    protected void onItemClickSafely(LiveItem item, int position) {
        // Tapping the selected row clears it and the result carries a null item; tapping another
        // row clears every flag first, so only one stays selected.
        if (listData.get(position).isSelect) {
            listData.get(position).isSelect = false;
            selectItem = null;
        } else {
            for (int b = 0; b < listData.size(); b++) {
                listData.get(b).isSelect = false;
            }
            listData.get(position).isSelect = true;
            selectItem = listData.get(position);
        }
        adapter.notifyDataSetChanged();
        LogUitls.print("FragmentContainerActivity", JSON.toJSONString(selectItem));
        Intent intent = new Intent();
        intent.putExtra("id1", selectItem);
        // The result is set on every click rather than on exit; the screen is not finished here.
        mContext.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        List<LiveItem> listLive = JSON.parseArray(netEntity.data, LiveItem.class);
        // Selection is matched by id because the parsed objects are new instances, not the one
        // passed in.
        if (selectItem != null) {
            int num = 0;
            for (LiveItem itemx : listLive) {
                if (itemx.id.equals(selectItem.id)) {
                    listLive.get(num).isSelect = true;
                }
                num++;
            }
        }
        listView.setDataFromNetWork(listLive);
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<LiveItem> listData) {
        return new SendliveAdpter(mContext, listData);
    }
}
