/*
 * A paged list of users to mention, loaded page by page from API "20003", with rows checked when
 * their nickname is in mMapSelected. Checkbox taps update mMapSelected through comCallBacks. The
 * search button opens ATFindFragment with the same map, and its result replaces the selection and
 * re-syncs every loaded row. The title's right button returns mMapSelected as the activity result
 * and finishes.
 */
package com.ixvevel.qqsd.chat.call;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@NameAnno(name = "圈子→@好友")
public class ATFragment extends
        IBasePullListViewFragment<ATItem> {
    /**
     * Identifies results from the search screen in onGetActivityResult.
     */
    private final int REQUEST_CODE = 11;
    /**
     * Maps nickname to userid. This is the selection returned to the caller, and it is shared with
     * the search screen when that screen is launched.
     */
    HashMap<String, String> mMapSelected = new HashMap<String, String>();

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setLeftText("取消").setTitleText("球友").setRightText("确定", this);
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("othertype", "1");
        // The page number and page size come from the pull list view, so each call requests the
        // list's current page.
        params.put("pageno", listView.getPager() + "");
        params.put("pagesize", listView.getPagerCount() + "");
        params.put("uid", AppSaveData.getUserVInfo().getUid());
        NetRequest.post("20003", params, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:// 返回填充的数据
                LogUitls.print("aa part", mMapSelected);
                // Unlike the search screen, the result is set even when nothing was toggled or the
                // map is empty.
                mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(mMapSelected));
                mContext.finish();
                break;
            case R.id.tv_search:
                // Passes the current selection so the search screen can pre-check rows and edit
                // it.
                startFragmentForRestult(ATFindFragment.class, REQUEST_CODE, mMapSelected);
                break;
        }
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        if (netEntity.isDataEmpty()) {
            // An empty response hands null to the list view instead of a list.
            listView.setDataFromNetWork(null);
            return;
        } else {
            // Same parsing as the search screen: every value under the top-level keys is an array
            // of users, and the arrays are joined in key order.
            JSONObject jsAll = new JSONObject(netEntity.data);
            Iterator<String> iterator = jsAll.keys();
            List<String> strList = new ArrayList<String>(1);
            while (iterator.hasNext()) {
                strList.add(iterator.next().toString());
            }
            List<ATItem> list = new ArrayList<ATItem>(1);
            for (int i = 0; i < strList.size(); i++) {
                list.addAll(JSON.parseArray(jsAll.getString(strList.get(i)), ATItem.class));
            }
            // New pages are checked against the selection, so rows loaded after a search still
            // show it.
            for (ATItem item : list) {
                if (mMapSelected.containsKey(item.nickname)) {
                    item.checked = true;
                }
            }
            listView.setDataFromNetWork(list);
        }
    }

    /**
     * 接受Fragment返回的结果{从查找粉丝那里获取结果}
     */
    @Override
    public void onGetActivityResult(boolean isOK, int requestCode, Intent data) {
        if (isOK && REQUEST_CODE == requestCode) {
            HashMap<String, String> objHash = (HashMap<String, String>) data.getSerializableExtra("id1");
            LogUitls.print("aa", objHash);
            // A missing result leaves the current selection unchanged; an empty one means every
            // user was unchecked there.
            if (objHash == null) {
                return;
            }
            // The search screen returns the whole selection, so it replaces this one.
            this.mMapSelected.clear();
            this.mMapSelected.putAll(objHash);
            // Tracks whether any row changed, so the adapter redraws only when needed.
            boolean click = false;
            for (ATItem item : getListData()) {
                // Rows follow the returned selection, checked or unchecked.
                if (item.checked != objHash.containsKey(item.nickname)) {
                    item.checked = !item.checked;
                    click = true;
                }
            }
            if (click) {
                getAdapter().notifyDataSetChanged();
            }
        }
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<ATItem> listData) {
        ATAdapter adapter = new ATAdapter(context, listData);
        // Keeps mMapSelected in step with the checkboxes. The callback runs after the adapter has
        // flipped the item.
        adapter.setComCallBacks(comCallBacks);
        return adapter;
    }

    private IComCallBacks<Integer> comCallBacks = new IComCallBacks<Integer>() {

        @Override
        public void call(Integer t) {
            ATItem item = listData.get(t.intValue());
            if (item.checked) {
                mMapSelected.put(item.nickname, item.userid);
            } else {
                mMapSelected.remove(item.nickname);
            }
        }
    };

    @Override
    public int[] setClickIDs() {
        // Only tv_search is listed here; the right title button gets this listener in
        // initTitleBarListView.
        return new int[]{R.id.tv_search};
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_at;
    }

    @Override
    protected void onItemClickSafely(ATItem data, int position) {
        // A tap on the row body opens the profile rather than toggling the checkbox.
        PersonMainInfoFragment.launch(mContext, data.userid);
    }

}
