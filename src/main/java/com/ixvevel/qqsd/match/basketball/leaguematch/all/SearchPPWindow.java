/*
 * A full-screen dialog pinned to the top of the window that filters a fixed list of leagues by
 * name as the user types. On each text change the watcher runs: blank input resets to an empty
 * result list. Otherwise filterHandle copies every entry whose lname contains the trimmed text
 * into listDatas, which the adapter displays. listAll is the list given at construction and is
 * never modified here. Picking a result closes the dialog and opens that league's detail page.
 */
package com.ixvevel.qqsd.match.basketball.leaguematch.all;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.dialog.IBaseEditDialog;
import com.ixvevel.qqsd.match.basketball.leaguematch.info.LeagueBInfoFragment;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;

/**
 * 筛选视图
 */

public class SearchPPWindow extends IBaseEditDialog implements AdapterView.OnItemClickListener {

    private ListView listView;
    private EditText edtSearchcontent;
    private LeagueBAdapter adapter;
    private TextView tvSeekng;

    /**
     * The adapter was constructed with this list, so results are changed by clearing it and adding
     * to it in place.
     */
    private List<LeagueBItem> listDatas;
    private List<LeagueBItem> listAll;

    private ImageView ivDelete;

    public SearchPPWindow(Context context, List<LeagueBItem> list) {
        super(context);
        listView = (ListView) findViewById(R.id.lsv_seek);
        edtSearchcontent = (EditText) findViewById(R.id.et_searchcontent);
        edtSearchcontent.addTextChangedListener(textWatcher);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        tvSeekng = (TextView) findViewById(R.id.tv_seekng);

        listAll = list;
        listDatas = new ArrayList<>();
        adapter = new LeagueBAdapter(context, listDatas);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the text fires the watcher, which resets the results through initViews.
                edtSearchcontent.setText(null);
            }
        });
        setFocusEditText(edtSearchcontent);
        setFullScreen();
        getWindow().setGravity(Gravity.TOP);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_back, R.id.rel_seekframe};
    }

    @Override
    public void show() {
        // Because show also clears the text, every opening starts from the blank-query state.
        super.show();
        //显示时清空搜索框
        edtSearchcontent.setText(null);
    }

    /**
     * Resets to the blank-query state: the delete icon is hidden, the no-results text is hidden
     * and the results are emptied.
     */
    public void initViews() {

        ivDelete.setVisibility(View.INVISIBLE);
        listDatas.clear();
        adapter.notifyDataSetChanged();

        tvSeekng.setVisibility(View.GONE);
        LogUitls.print("Tag", "初始化");
    }

    /**
     * A case-sensitive substring match on lname. For example, the query "NB" matches "NBA" but not
     * "nba".
     */
    private void filterHandle(String filterStr) {
        listDatas.clear();
        int length = listAll.size();
        for (int i = 0; i < length; i++) {
            String name = listAll.get(i).lname;
            if (name.contains(filterStr)) {
                listDatas.add(listAll.get(i));
            }
        }
        adapter.notifyDataSetChanged();

        // The no-results text is visible only when the query is non-blank and nothing matched.
        if (listDatas.size() == 0) {
            tvSeekng.setVisibility(View.VISIBLE);
        } else {
            tvSeekng.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_seekframe:
            case R.id.tv_back:
                dismiss();
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable s) {
            // Because the text is trimmed, input of only spaces counts as blank and resets instead
            // of filtering.
            String filterStr = edtSearchcontent.getEditableText().toString().trim();

            if (filterStr.length() == 0) {
                initViews();
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                filterHandle(filterStr);
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // position indexes the filtered listDatas, not listAll.
        LeagueBItem item = listDatas.get(position);
        LeagueBInfoFragment.launch(mContext, item.lid, item.sid);
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_seekbasketleague;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBottominBottomout;
    }
}
