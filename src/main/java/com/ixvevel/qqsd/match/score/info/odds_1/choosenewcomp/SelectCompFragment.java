/*
 * Lets the user pick odds companies from the full list, shown in letter groups with a side index
 * bar. initTitleBarListView reads the current companies from the intent, seeds selectedIds with
 * them, wires the index bar and then loads the full list. createSortItems merges, labels and sorts
 * the companies, taps toggle ids in selectedIds, and the title-bar action builds the result list
 * and returns it to the calling activity.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.choosenewcomp;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.score.info.odds_1.CompItem;
import com.ixvevel.qqsd.match.score.setting.ScoreSettingItem;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 添加赔率公司：全部公司按拼音首字母排列(右侧字母条定位)，勾选后“完成”把新的公司列表
 * 以 extraparams 返回给 EditOddCompFragment。原有公司保持原来的顺序，新勾选的排在后面。
 * 参数：id1 当前公司列表 List&lt;CompItem&gt;，id2 赔率类型。
 */
@NameAnno(name = "赔率→添加公司")
public class SelectCompFragment extends IBaseTipsListViewFragment<SelectCompFragment.SortCompItem> {

    /**
     * Companies passed in as "id1"; never null after initTitleBarListView, and read by both
     * createSortItems and setResultAndFinish.
     */
    private List<CompItem> listCurrent;
    //已选公司的 id
    private final Set<String> selectedIds = new HashSet<>();
    private SideBar sideBar;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_select_comp;
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_select_comp;
    }

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("添加赔率公司");
        getTitleBar().setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResultAndFinish();
            }
        });
        // Must happen before startGetMyData below, since createSortItems iterates listCurrent.
        listCurrent = (List<CompItem>) mContext.getIntent().getSerializableExtra("id1");
        if (listCurrent == null) {
            listCurrent = new ArrayList<>();
        }
        for (CompItem item : listCurrent) {
            selectedIds.add(item.id);
        }

        sideBar = findViewByID(R.id.sideBar);
        sideBar.setTextView((TextView) findViewByID(R.id.tv_dialog));
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                int position = getPositionForSection(s);
                if (position != -1) {
                    // The found position counts data rows only, so the list's header count is
                    // added before scrolling.
                    getContentView().setSelection(position + getContentView().getHeaderViewsCount());
                }
            }
        });
        startGetMyData();
    }

    /**
     * 全部公司取自比分设置(20040 不带参数为读取)的默认公司和包月公司
     */
    @Override
    public void startGetMyData() {
        getTipsView().showLoading();
        NetRequest.post("20040", new HashMap<String, String>(), new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                ScoreSettingItem setting = ScoreSettingItem.parjson(netEntity.getData());
                setListDataAndNotifyData(createSortItems(setting.allCompanyarr));
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                getTipsView().showError();
            }
        });
    }

    private List<SortCompItem> createSortItems(List<String> listAll) {
        // Keyed by id: LinkedHashMap keeps first-insertion order, and a repeated id replaces the
        // stored company without moving it.
        Map<String, CompItem> map = new LinkedHashMap<>();
        if (listAll != null) {
            for (String str : listAll) {
                // 格式为 [id,"名称"]
                String[] temp = str.replace("[", "").replace("]", "").replace("\"", "").split(",");
                if (temp.length < 2) continue;
                map.put(temp[0].trim(), new CompItem(temp[0].trim(), temp[1].trim()));
            }
        }
        // 已选但不在全部公司中的也列出来
        for (CompItem item : listCurrent) {
            if (!map.containsKey(item.id)) {
                map.put(item.id, item);
            }
        }
        CharacterParser characterParser = new CharacterParser();
        List<SortCompItem> result = new ArrayList<>();
        for (CompItem item : map.values()) {
            String pinyin = characterParser.getSelling(item.companyname);
            // Uses the first character of the converted name, uppercased; anything other than A-Z,
            // including an empty name, is labelled "#".
            String sortString = pinyin.length() == 0 ? "#" : pinyin.substring(0, 1).toUpperCase();
            result.add(new SortCompItem(item, sortString.matches("[A-Z]") ? sortString : "#"));
        }
        // 字母顺序，# 排最后
        Collections.sort(result, new Comparator<SortCompItem>() {
            @Override
            public int compare(SortCompItem o1, SortCompItem o2) {
                if (o1.sortLetters.equals(o2.sortLetters)) return 0;
                if ("#".equals(o1.sortLetters)) return 1;
                if ("#".equals(o2.sortLetters)) return -1;
                return o1.sortLetters.compareTo(o2.sortLetters);
            }
        });
        return result;
    }

    /**
     * 该字母第一次出现的位置，没有时 -1
     */
    private int getPositionForSection(String letter) {
        // Linear scan that relies on the sorted order, so the first match is the start of that
        // letter's group.
        for (int i = 0; i < getListData().size(); i++) {
            if (getListData().get(i).sortLetters.equals(letter)) return i;
        }
        return -1;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, SortCompItem data, int position) {
        TextView tvCatalog = holder.getView(R.id.catalog);
        // The letter header appears only on the first row of each group, which also depends on the
        // sorted order.
        boolean isFirst = position == 0 || !getListData().get(position - 1).sortLetters.equals(data.sortLetters);
        tvCatalog.setVisibility(isFirst ? View.VISIBLE : View.GONE);
        tvCatalog.setText(data.sortLetters);
        holder.setText(R.id.tv_name, data.item.companyname);
        ((ImageView) holder.getView(R.id.iv_check)).setImageResource(selectedIds.contains(data.item.id) ? R.drawable.ic_checked : R.drawable.ic_checked_false);
    }

    @Override
    protected void onItemClickSafely(SortCompItem data, int position) {
        // remove returns false when the id was not selected, so this single step toggles the id
        // either way.
        if (!selectedIds.remove(data.item.id)) {
            selectedIds.add(data.item.id);
        }
        // Redraws all rows so the check icons follow selectedIds.
        getAdapter().notifyDataSetChanged();
    }

    private void setResultAndFinish() {
        // An empty selection is refused and the screen stays open.
        if (selectedIds.isEmpty()) {
            ToastUtils.makeTextAndShow("请至少保留一个赔率公司");
            return;
        }
        List<CompItem> result = new ArrayList<>();
        Set<String> resultIds = new HashSet<>();
        // Companies already in listCurrent come first in their original order; resultIds keeps
        // them from being added a second time.
        for (CompItem item : listCurrent) {
            if (selectedIds.contains(item.id)) {
                result.add(item);
                resultIds.add(item.id);
            }
        }
        // Newly picked companies follow, in the order they appear in the sorted list.
        for (SortCompItem sortItem : getListData()) {
            if (selectedIds.contains(sortItem.item.id) && !resultIds.contains(sortItem.item.id)) {
                result.add(sortItem.item);
            }
        }
        Intent data = new Intent();
        data.putExtra("extraparams", (Serializable) result);
        mContext.setResult(Activity.RESULT_OK, data);
        mContext.finish();
    }

    /**
     * 公司和它的排序字母
     */
    public static class SortCompItem {
        public final CompItem item;
        public final String sortLetters;

        SortCompItem(CompItem item, String sortLetters) {
            this.item = item;
            this.sortLetters = sortLetters;
        }
    }
}
