/*
 * Builds a standings table inside a vertical LinearLayout from an AnalyseItem's ranks. The first
 * setDatas call inflates a header layout holding a title, a no-data view, a row container and a
 * two-button switch. Every setDatas call then clears the container and rebuilds one title row plus
 * one row per rank as String arrays, which a FullListViewAdapter binds to a row layout using the
 * column weights chosen for the item's type. The switch calls setAllType, which stores the mode
 * and reruns setDatas on the last item, so setDatas must have run first.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.ExchangeButtonView;

import java.util.ArrayList;
import java.util.List;

public class AnalyseRankView extends LinearLayout {
    AnalyseItem mAnalyseItem;
    /**
     * Ids of the eight cells in a row layout, in column order.
     */
    private int[] mIDs;

    public AnalyseRankView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    int colorGray, colorRed;
    private boolean isInit = false;
    /**
     * True shows overall figures and false the home/away (_zk) figures; only type 1 reads it.
     */
    private boolean isAllType = true;
    private ExchangeButtonView exchangeButtonView;

    /**
     * Runs once, on the first setDatas, because setDatas is called again on every switch tap.
     */
    private void init() {
        if (isInit) {
            return;
        }
        isInit = true;
        setOrientation(LinearLayout.VERTICAL);
        mIDs = new int[]{R.id.tv001, R.id.tv002, R.id.tv003, R.id.tv004, R.id.tv005, R.id.tv006
                , R.id.tv007, R.id.tv008};
        colorGray = getResources().getColor(R.color._AAAAAA);
        colorRed = getResources().getColor(R.color._965656);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_analyse_basket_000, this, false);
        addView(view);
        exchangeButtonView = (ExchangeButtonView) view.findViewById(R.id.ev_rank);
        // The left button, "全部" (all), selects the overall figures; the right one, "主客"
        // (home/away), selects the _zk figures.
        exchangeButtonView.initDatas("全部", "主客", new ExchangeButtonView.ClickButtonsInterface() {
            @Override
            public void clickButtonLeft() {
                setAllType(true);
            }

            @Override
            public void clickButtonRight() {
                setAllType(false);
            }
        });
        textViewTitle = (TextView) view.findViewById(R.id.tv_title);
        tvNoData = view.findViewById(R.id.tv_nodata);
        linearLayout = (LinearLayout) view.findViewById(R.id.ll_content);
    }

    public void setAllType(boolean isAllType) {
        this.isAllType = isAllType;
        setDatas(mAnalyseItem);
    }

    /**
     * Returns the first length cells in column order and hides the rest, so a seven-column type 3
     * row hides tv008.
     */
    private TextView[] getFindPropertyTextViews(View convertView, int length) {
        TextView[] items = new TextView[length];
        for (int i = 0; i < mIDs.length; i++) {
            TextView textView = (TextView) convertView.findViewById(mIDs[i]);
            if (i >= length) {
                textView.setVisibility(GONE);
            } else {
                items[i] = textView;
            }
        }
        return items;
    }

    private TextView textViewTitle;
    private LinearLayout linearLayout;
    private View tvNoData;
    /**
     * Column widths for the current type, read by onBind when rows are bound.
     */
    private int[] viewWeights;

    public void setDatas(AnalyseItem analyseItem) {
        mAnalyseItem = analyseItem;
        init();
        textViewTitle.setText(analyseItem.title);
        linearLayout.removeAllViews();
        // With no ranks, only the no-data view shows and the cleared container stays empty.
        if (analyseItem.ranks.size() == 0) {
            tvNoData.setVisibility(VISIBLE);
            return;
        } else {
            tvNoData.setVisibility(GONE);
        }
        List<String[]> listDatas = new ArrayList<>();
        viewWeights = null;
        // The switch is made visible only for type 1, the one type with home/away figures.
        if (analyseItem.type == 1)
            exchangeButtonView.setVisibility(VISIBLE);
        String[] title = null;
        switch (analyseItem.type) {
            case 1:
            case 2:
                title = new String[]{"排名", "球队", "胜", "负", "得", "失", "净", "胜率"};
                viewWeights = new int[]{70, 140, 64, 64, 100, 100, 80, 92};
                break;
            case 3:
                title = new String[]{"球队", "胜", "负", "得", "失", "净", "胜率"};
                // Type 3 has no rank column, so its team column takes 210: the 70 plus 140 that
                // types 1 and 2 give to rank and team. The other widths match.
                viewWeights = new int[]{210, 64, 64, 100, 100, 80, 92};
                break;
        }
        listDatas.add(title);
        AnalyseItem.Ranks ranksItem;
        String[] currList;
        // Each rank becomes a String array in the same column order as the title, so the adapter
        // handles header and data rows alike.
        for (int i = 0, length = analyseItem.ranks.size(); i < length; i++) {
            ranksItem = analyseItem.ranks.get(i);
            currList = null;
            switch (analyseItem.type) {
                case 1:
                    if (isAllType)
                        currList = new String[]{ranksItem.standing, ranksItem.name, ranksItem.win, ranksItem.lost, ranksItem.innum, ranksItem.lostnum, ranksItem.jsnum, ranksItem.winrate};
                    else
                        currList = new String[]{ranksItem.standing_zk, ranksItem.name, ranksItem.win_zk, ranksItem.lost_zk, ranksItem.innum_zk, ranksItem.lostnum_zk, ranksItem.jsnum_zk, ranksItem.winrate_zk};
                    break;
                case 2:
                    currList = new String[]{ranksItem.standing, ranksItem.name, ranksItem.win, ranksItem.lost, ranksItem.innum, ranksItem.lostnum, ranksItem.jsnum, ranksItem.winrate};
                    break;
                case 3:
                    currList = new String[]{ranksItem.name, ranksItem.win, ranksItem.lost, ranksItem.innum, ranksItem.lostnum, ranksItem.jsnum, ranksItem.winrate};
                    break;
            }
            listDatas.add(currList);
        }
        new FullListViewAdapter<String[]>(linearLayout, listDatas, R.layout.item_analyse_basket_001) {
            @Override
            public void onBind(BaseViewHolder holder, String[] mDatas, int position) {
                TextView[] tvItems = getFindPropertyTextViews(holder.getItemView(), mDatas.length);
                Tools.setViewWeight(tvItems, viewWeights);
                Tools.setTextViewsArrayDatas(tvItems, mDatas);
                // Position 0 is the title row, with gray, smaller text. For type 3, its team cell
                // is left-aligned with a 54-unit left pad.
                if (position == 0) {
                    for (int i = 0; i < tvItems.length; i++) {
                        tvItems[i].setTextColor(colorGray);
                        tvItems[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.n21px));
                    }
                    if (mAnalyseItem.type == 3) {
                        tvItems[0].setGravity(Gravity.LEFT);
                        tvItems[0].setPadding(Tools.getDimen750Px(getContext(), 54), 0, 0, 0);
                    }
                } else {
                    // Type 3 data rows left-align the team name too, but without the pad.
                    if (mAnalyseItem.type == 3) {
                        tvItems[0].setGravity(Gravity.LEFT);
                    }
                }
            }
        };
    }
}
