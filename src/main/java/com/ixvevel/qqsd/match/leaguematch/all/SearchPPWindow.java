/*
 * Full-screen dialog that searches leagues by name. It takes a flat list at construction. Typing
 * filters listAll by MATCHGBNAME substring into listDatas, which a LeagueAdapter shows. Empty text
 * clears the results. Tapping a result dismisses the dialog and opens LeagueInfoFragment for that
 * league. Each show starts from an empty field.
 */
package com.ixvevel.qqsd.match.leaguematch.all;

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
import com.ixvevel.qqsd.match.leaguematch.info.LeagueInfoFragment;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.List;

public class SearchPPWindow extends IBaseEditDialog implements
        AdapterView.OnItemClickListener {

    /**
     * listAll is the full search source given at construction. listDatas is the adapter's backing
     * list and is changed in place.
     */
    private List<LeagueItem> listAll, listDatas;
    private LeagueAdapter adapter;
    private EditText edtSearchcontent;
    private ImageView ivDelete;
    private TextView tvSeekng;
    private ListView listView;


    private TextWatcher textWatcher = new TextWatcherImpl() {
        @Override
        public void afterTextChanged(Editable s) {
            // Text is trimmed, so input of only spaces counts as empty and resets the view.
            String text = edtSearchcontent.getEditableText().toString()
                    .trim();
            if (text.length() == 0) {
                initViews();
            } else {
                ivDelete.setVisibility(View.VISIBLE);
                filterHandle(text);
            }
        }
    };

    public SearchPPWindow(final Context context, List<LeagueItem> list) {
        super(context);
        this.listAll = list;
        listView = (ListView) findViewById(R.id.lsv_seek);
        edtSearchcontent = (EditText) findViewById(R.id.et_searchcontent);
        edtSearchcontent.addTextChangedListener(textWatcher);
        ivDelete = (ImageView) findViewById(R.id.iv_delete);
        tvSeekng = (TextView) findViewById(R.id.tv_seekng);

        listDatas = new ArrayList<>();
        // The adapter gets the same listDatas instance, so clearing or adding to it and then
        // notifying updates the list.
        adapter = new LeagueAdapter(context, listDatas);
        listView.setAdapter(adapter);

        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher, which resets through initViews.
                edtSearchcontent.setText(null);
            }
        });

        listView.setOnItemClickListener(this);

        setFullScreen();
        getWindow().setGravity(Gravity.TOP);
        setFocusEditText(edtSearchcontent);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_back, R.id.rel_seekframe};
    }

    /**
     * 显示pp时调用
     */
    @Override
    public void show() {
        super.show();
        // Clearing after show fires the watcher, so text left from an earlier search does not
        // stay.
        edtSearchcontent.setText(null);
    }

    /**
     * 无输入时的显示样式
     */
    public void initViews() {
        // INVISIBLE keeps the delete icon's space in the layout, unlike GONE.
        ivDelete.setVisibility(View.INVISIBLE);
        listDatas.clear();
        adapter.notifyDataSetChanged();
        tvSeekng.setVisibility(View.GONE);
        LogUitls.print("Tag", "初始化");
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

    /**
     * 过滤列表内容
     *
     * @param keyword
     */
    private void filterHandle(String keyword) {
        listDatas.clear();
        for (int i = 0; i < listAll.size(); i++) {
            // A plain case-sensitive substring match. For example, keyword 超 keeps every league
            // whose name contains 超.
            if ((listAll.get(i).MATCHGBNAME).contains(keyword)) {
                listDatas.add(listAll.get(i));
            }
        }
        adapter.notifyDataSetChanged();
        // The tv_seekng view is shown only when nothing matches.
        if (listDatas.size() == 0) {
            tvSeekng.setVisibility(View.VISIBLE);
        } else {
            tvSeekng.setVisibility(View.GONE);

        }
    }


    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBottominBottomout;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        // The position maps straight into listDatas, because that list backs the adapter.
        LeagueItem item = listDatas.get(position);
        LeagueInfoFragment.launch(mContext, item.MATCHID, item.SEASONID);
        DataStatisticsUtils.onEvent(mContext, "联赛", "联赛库-搜索");
    }

    @Override
    public int setLayoutID() {
        return R.layout.pop_seekbasketleague;
    }

}
