/*
 * Searches users by nickname. Typing text, pressing Enter or tapping the search button starts a
 * search, which posts the keyword, page number and page size as request 20063 and appends the
 * parsed results to listData. listData is the same list object the adapter holds, so
 * adapter.clear() empties it before each search. searchSeq is bumped on every new search and
 * captured by each request, so replies from older searches are dropped. The text of tvCancel
 * decides whether tapping it closes the screen or searches, and a row's follow button follows that
 * user and redraws the row.
 */
package com.ixvevel.qqsd.chat.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.usermain.AttPersonManager;
import com.ixvevel.qqsd.usercenter.usermain.PersonMainInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.listview.PulltoRefreshAAMListView;
import com.ixvevel.qqsd.view.ui.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@NameAnno(name = "首页→搜索昵称")
public class SearchRenFragment extends IBaseFragment {

    EditText editText;

    PulltoRefreshAAMListView listView;

    SearchRenAdapter adapter;

    TextView viewEmpty;

    TextView tvCancel;// 取消，搜索

    List<SearchRenItem> listData;

    @Override
    public int setBackgroundColor() {
        return R.color._new_bg_color;
    }

    @Override
    protected void initView() {
        editText = (EditText) findViewByID(R.id.et_searchcontent);
        listView = (PulltoRefreshAAMListView) findViewByID(R.id.lsv_seek);
        listView.setHasEmptyLayout(false);
        listData = new ArrayList<>();
        viewEmpty = (TextView) findViewByID(R.id.tv_seekng);
        editText.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editText.setHint("搜索昵称");
        tvCancel = (TextView) findViewByID(R.id.tv_back);
        tvCancel.setOnClickListener(this);
        // Opens the soft keyboard on the search box 200 ms after setup.
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                Tools.showSoftKeyboard(mContext, editText);
            }
        }, 200);
        adapter = new SearchRenAdapter(mContext, listData);
        adapter.setOnAttClickListener(onAttClickListener);
        listView.setAdapter(adapter);
        listView.setPullRefreshEnabled(false);
        // Each request asks for 20 rows; getData reads this value back as pagesize.
        listView.setPagerCount(20);
        listView.setOnTapListener(new PulltoRefreshAAMListView.OnTapListener() {
            @Override
            public void onTap() {
                Tools.hideSoftKeyboard(mContext);
            }
        });

        // When the list view asks for data through this listener, getData fetches the page the
        // list view currently holds.
        listView.initAllDatas(listData, false, adapter, new PullToRefreshListView.OnRefreshPulldownListener() {

            @Override
            public void onRefresh() {
                getData();
            }
        });

        // Every edit hides the status text. A blank box turns the button into 取消 (close), while
        // any other text starts a fresh search at once, so each keystroke sends its own request.
        editText.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                if (viewEmpty.getVisibility() == View.VISIBLE) {
                    viewEmpty.setVisibility(View.GONE);
                }
                if (editText.getText().toString().trim().length() == 0) {
                    tvCancel.setText("取消");
                } else {
                    search();
                    tvCancel.setText("搜索");
                }
            }
        });

        editText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is acted on only on key down, so one press searches once; returning false
                // still lets the box process the key.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int positionHeader, long id) {
                // Header rows shift positions, so the header count is subtracted and taps outside
                // the data rows are ignored.
                int position = positionHeader - listView.getHeaderCounts();

                if (position >= 0 && position < listData.size()) {
                    SearchRenItem temp = listData.get(position);
                    PersonMainInfoFragment.launch(mContext, temp.userid);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_back) {
            // The button's text is its mode: 取消 closes the screen, and any other text runs a
            // search.
            if (tvCancel.getText().toString().equals("取消")) {
                Tools.hideSoftKeyboard(mContext);
                mContext.finish();
            } else {
                search();
            }
        }
    }

    /**
     * 数据搜索
     */
    private void search() {
        // This clears listData itself, since the adapter shares it. searchSeq is bumped before the
        // blank check, so replies for the old keyword are discarded even when the new text is
        // blank.
        adapter.clear();
        searchSeq++;
        String strlocation = editText.getText().toString().trim();
        // Blank text only clears the results. Otherwise the keyword is kept for later pages and
        // loading restarts from page 1.
        if (!TextUtils.isEmpty(strlocation)) {
            searchString = strlocation;
            viewEmpty.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            viewEmpty.setText("正在搜索...");
            listView.setPager(1);
            getData();
        }}

    /**
     * Keyword of the latest non-blank search; getData reuses it for every page of that search.
     */
    String searchString;

    /**
     * Incremented by each search and by the reload in onGetActivityResult; compared with the value
     * each request captured.
     */
    private int searchSeq;

    public void getData() {
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "1");
        map.put("pageno", "" + listView.getPager());
        map.put("pagesize", "" + listView.getPagerCount());
        map.put("kw", searchString);
        // Captured so the callbacks can tell whether a newer search started meanwhile.
        final int seq = searchSeq;

        NetRequest.post("20063", map, new NetCallback() {
            @Override
            public void onSuccess(NetEntity result) throws Exception {
                // For example, typing "ab" quickly starts searches 1 and 2; if the reply to search
                // 1 arrives last, its seq 1 no longer equals searchSeq 2 and it is dropped.
                if (seq != searchSeq) {
                    return;
                }
                List<SearchRenItem> moreDatas = JSON.parseArray(result.data, SearchRenItem.class);

                // Results are appended, so page 2 adds to the rows of page 1; setDatas rebinds the
                // same list and redraws it.
                if (moreDatas.size() > 0) {
                    listData.addAll(moreDatas);
                    adapter.setDatas(listData);
                    viewEmpty.setVisibility(View.GONE);
                    tvCancel.setText("取消");
                    listView.onPullUpDownComplete();
                    listView.setVisibility(View.VISIBLE);
                    listView.clearFocus();
                } else {
                    // An empty first page means no match. An empty later page only means the
                    // results are exhausted, so the rows already shown stay and paging stops.
                    if (listView.getPager() == 1) {
                        viewEmpty.setText("暂无匹配的搜索结果");
                        viewEmpty.setVisibility(View.VISIBLE);
                        tvCancel.setText("取消");
                        listView.setVisibility(View.GONE);
                    } else {
                        listView.setHasMoreData(false);
                        listView.onPullUpDownComplete();
                        tvCancel.setText("取消");
                    }
                }
            }

            @Override
            public void onError(NetEntity result) throws Exception {
                if (seq != searchSeq) {
                    return;
                }
                viewEmpty.setVisibility(View.VISIBLE);
                viewEmpty.setText("网络错误");
                tvCancel.setText("取消");
                listView.onPullUpDownComplete();
                listView.setVisibility(View.GONE);
            }
        });
    }


    @Override
    public int setLayoutID() {
        return R.layout.fragment_search_people;
    }

    @Override
    public void onGetActivityResult(boolean isFinsh, int result, Intent intent) {
        // Only when isFinsh is set: the results are emptied and searchSeq is bumped so any reply
        // in flight is dropped, then the list view is asked to load again.
        if (isFinsh) {
            adapter.clear();
            searchSeq++;
            listView.doGetData();
            LogUitls.print("登陆成功");
        }
    }



    private View.OnClickListener onAttClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (LoginManager.isLoginAndRedict(mContext)) {
                // The adapter sets this tag to the row position on unfollowed rows only.
                final int position = (int) v.getTag();

                final SearchRenItem temp = listData.get(position);
                // The callback changes the item in place: fans goes up by one and isfllowed
                // becomes "1", so the redraw shows the followed marker instead of the button.
                AttPersonManager.create(mContext).setUserID(temp.userid).setUserName(temp.nickname).startFollow(true, new IComCallBacks<Boolean>() {
                    @Override
                    public void call(Boolean isSucceed) {
                        temp.fans++;
                        temp.isfllowed = "1";
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }
    };
}
