/*
 * Shows one historical stats entry received in the intent extra "id1". A header table shows its
 * total, win count, win percentage and money percentage, colored by thresholds. Below the header
 * is a list of that entry's fixtures. dateStr is set from the entry's week in
 * initTitleBarListView, and setAPIRequest sends it as "t" with request 60601. onSuccess flattens
 * the returned day groups into rows through YapanNewItem.getListYapanItems and hands them to the
 * list view. Tapping a row requires login and opens the detail screen unless the row's type is 2.
 */
package com.ixvevel.qqsd.bye.yapannew;

import android.content.Context;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.bye.yapannew.detail.AsiaHelperDetailFragment;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.login.LoginManager;

import java.util.HashMap;
import java.util.List;

@NameAnno(name = "亚盘助手→历史详情")
public class YapanNewHistoryDetailFragment extends IBasePullListViewFragment<YanpanItem> {
    String dateStr;
    YapanAdapter adapter;

    @Override
    protected void initTitleBarListView() {
        getListView().addHeaderLine();
        listView.setDivider1pxHeight();
        // The extra must be a HistoryStats; its week becomes the request key.
        YapanNewItem.HistoryStats obj = (YapanNewItem.HistoryStats) mContext.getIntent().getSerializableExtra("id1");
        dateStr = obj.week;
        listView.addHeaderView(R.layout.item_yapan_history_head);
        //标题
        getTitleBar().setTitleText(obj.name + "方案");
        //表格数据
        int[] tvIDs = {R.id.textView001, R.id.textView002, R.id.textView003, R.id.textView004};
        // Entries match tvIDs by index: total, win, winper, winmoneyper. The int fields are turned
        // into text with + "".
        String[] tvStr = {
                obj.total,
                obj.win + "",
                obj.winper + "",
                obj.winmoneyper + ""
        };
        TextView[] tvs = new TextView[tvIDs.length];
        for (int i = 0; i < tvIDs.length; i++) {
            TextView tv = (TextView) findViewByID(tvIDs[i]);
            tv.setText(tvStr[i]);
            tvs[i] = tv;
        }
        //颜色
        tvs[1].setTextColor(obj.win > 0 ? 0xFFDD4A4A : 0xFF464646);
        tvs[2].setTextColor(obj.winper >= 50 ? 0xFFDD4A4A : 0xFF464646);
        tvs[3].setTextColor(obj.winmoneyper < 100 ? 0xFF464646 : 0xFFDD4A4A);

        //%符号
        ((TextView) findViewByID(R.id.textView003_simble)).setTextColor(tvs[2].getCurrentTextColor());
        ((TextView) findViewByID(R.id.textView004_simble)).setTextColor(tvs[3].getCurrentTextColor());

        // Load-more on scroll is turned off, so one request fills the whole list.
        setScrollLoadEnabledFalse();
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<YanpanItem> list) {
        // Uses the list-only constructor, so rows here have no buy click handler.
        adapter = new YapanAdapter(list);
        return adapter;
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> query = new HashMap<>();
        query.put("t", dateStr);
        NetRequest.post("60601", query, this);
    }

    @Override
    public void onSuccess(NetEntity result) throws Exception {

        // result.data is parsed as an array of day groups, then flattened so that each group's
        // first row carries its day/week title.
        List<YapanNewItem.Fixtures> listFixtures = JSON.parseArray(result.data, YapanNewItem.Fixtures.class);
        List<YanpanItem> listItem = YapanNewItem.getListYapanItems(listFixtures);
        listView.setDataFromNetWork(listItem);
    }

    @Override
    protected void onItemClickSafely(YanpanItem data, int position) {
        // Returns early when the login check reports false.
        if (!LoginManager.isLoginAndRedict(mContext)) return;
        // Rows of type 2 do not open the detail screen; all other types open it with the row's
        // fid.
        if (data.type != 2) {
            AsiaHelperDetailFragment.launch(mContext, data.fid);
        }
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }
}
