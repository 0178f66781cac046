/*
 * A search screen for choosing users to mention. It receives the current selection map in the
 * intent extra "id1". Each text change or Enter key posts a keyword search to API "20003", and the
 * results are listed with rows already in the map pre-checked. Checkbox taps reach comCallBacks
 * through the adapter and add or remove nickname→userid entries in that same map. The cancel
 * button's label also acts as state: "取消" or "完成" closes the screen, returning the map only if a
 * row was toggled, while "搜索" runs a search.
 */
package com.ixvevel.qqsd.chat.call;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

@NameAnno(name = "@好友→查找粉丝")
public class ATFindFragment extends IBaseFragment implements NetCallback,
        AdapterView.OnItemClickListener {

    EditText editText;
    ListView listView;
    ATAdapter adapter;
    TextView viewEmpty, tvCancel;
    List<ATItem> listData;
    /**
     * This becomes true after the first row toggle and never goes back. It decides whether a
     * result is set and whether an empty query shows "完成" or "取消".
     */
    boolean isClick = false;
    /**
     * Maps nickname to userid. This is the map read from the launching intent, and it is returned
     * to the caller.
     */
    HashMap<String, String> hashMap;

    @Override
    protected void initView() {
        hashMap = (HashMap<String, String>) mContext.getIntent()
                .getSerializableExtra("id1");
        listData = new ArrayList<>();
        editText = (EditText) findViewByID(R.id.et_searchcontent);
        listView = (ListView) findViewByID(R.id.lsv_seek);
        viewEmpty = (TextView) findViewByID(R.id.tv_seekng);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint("搜索您的球友昵称");
        tvCancel = (TextView) findViewByID(R.id.tv_back);
        tvCancel.setOnClickListener(this);
        // The keyboard request is posted on the field with a 200 ms delay rather than made
        // immediately.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.showSoftKeyboard(mContext, editText);
            }
        }, 200);
        adapter = new ATAdapter(mContext, listData);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        // Without this callback, row toggles would change the items but not hashMap.
        adapter.setComCallBacks(comCallBacks);
        editText.addTextChangedListener(new TextWatcherImpl() {

            @Override
            public void afterTextChanged(Editable s) {
                if (viewEmpty.getVisibility() == View.VISIBLE) {
                    viewEmpty.setVisibility(View.GONE);
                }
                // A blank or whitespace-only query starts no search, and the label returns to its
                // close text. Otherwise every edit searches and the label reads "搜索" until a
                // response resets it.
                if (editText.getText().toString().trim().length() == 0) {
                    tvCancel.setText(isClick ? "完成" : "取消");
                } else {
                    search();
                    tvCancel.setText("搜索");
                }
            }
        });
        editText.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                // Returning false leaves the key event to the field's default handling after the
                // search starts.
                return false;
            }
        });

    }


    /**
     * Runs after the adapter has flipped the item, so item.checked is already the new state.
     * Entries are keyed by nickname, so two users with the same nickname share one entry.
     */
    private IComCallBacks<Integer> comCallBacks = new IComCallBacks<Integer>() {

        @Override
        public void call(Integer t) {
            isClick = true;
            ATItem item = listData.get(t.intValue());
            if (item.checked) {
                hashMap.put(item.nickname, item.userid);
            } else {
                hashMap.remove(item.nickname);
            }
            // isClick was just set, so the label always becomes "完成" here.
            tvCancel.setText(isClick ? "完成" : "取消");
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                // The label, not the view, picks the action: the two close labels finish the
                // screen, and any other label runs a search.
                String s = tvCancel.getText().toString();
                if (s.equals("取消") || s.equals("完成")) {
                    Tools.hideSoftKeyboard(mContext);
                    // If no row was toggled, no result is set before finishing.
                    if (isClick) {
                        mContext.setResult(Activity.RESULT_OK,
                                AppLauncherUtils.getIntentOfParams(hashMap));
                    }
                    LogUitls.print("aa", hashMap);
                    mContext.finish();
                } else {
                    search();
                    break;
                }
                break;
        }
    }

    /**
     * The adapter is cleared even for an empty query, so old results disappear. A request is
     * posted only for non-empty trimmed text, with othertype "1", the keyword and the current
     * user's uid.
     */
    private void search() {
        Tools.hideSoftKeyboard(mContext);
        adapter.clear();
        String content = editText.getText().toString().trim();
        if (!TextUtils.isEmpty(content)) {
            viewEmpty.setVisibility(View.VISIBLE);
            viewEmpty.setText("正在搜索...");
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("othertype", "1");
            params.put("kw", content);
            params.put("uid", AppSaveData.getUserVInfo().getUid());
            NetRequest.post("20003", params, this);

        }
    }

    /**
     * The response data is a JSON object whose values are arrays of users. All of the arrays are
     * joined in key order. For example, {"A":[x],"B":[y,z]} gives the rows x, y, z.
     */
    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // The list was already cleared by search(), so only the status text changes.
        if (netEntity.isDataEmpty()) {
            viewEmpty.setText("暂无匹配的球友");
            viewEmpty.setVisibility(View.VISIBLE);
            tvCancel.setText(isClick ? "完成" : "取消");
            return;
        } else {
            listData.clear();
            JSONObject jsonObject = new JSONObject(netEntity.data);
            Iterator<String> iterator = jsonObject.keys();
            List<String> strList = new ArrayList<String>(1);
            while (iterator.hasNext()) {
                strList.add(iterator.next().toString());
            }
            // jsonObject.length() equals the number of keys collected, so each key in strList is
            // read once.
            for (int i = 0; i < jsonObject.length(); i++) {
                List<ATItem> bean = JSON.parseArray(
                        jsonObject.getString(strList.get(i)), ATItem.class);
                for (ATItem item : bean) {
                    // Rows whose nickname is already selected start checked, so earlier choices
                    // survive a new search.
                    if (hashMap.containsKey(item.nickname)) {
                        item.checked = true;
                    }
                }
                listData.addAll(bean);
            }
            adapter.notifyDataSetChanged();
            viewEmpty.setVisibility(View.GONE);
            tvCancel.setText(isClick ? "完成" : "取消");
        }
    }

    @Override
    public void onError(NetEntity netEntity) throws Exception {
        viewEmpty.setVisibility(View.VISIBLE);
        viewEmpty.setText("网络错误");
        // The label resets to "取消" even after toggles. Pressing it still returns the selection,
        // because onClick checks isClick and not the text.
        tvCancel.setText("取消");
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_search_att;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // The profile opens by userid, separately from checkbox toggling.
        PersonMainInfoFragment.launch(mContext, listData.get(position).userid);

    }

}
