/*
 * Shows a landscape table of per-company odds in one of three layouts, chosen by the intent's data
 * type: European odds, Asian handicap, or over/under. The user can filter which companies are
 * shown and view summary rows. initTitleBarView reads the full item list, copies it into the
 * visible list that backs a SuperAdapter, and sets the column headers and weights. The left title
 * button opens OddEditorDialog over the full list; its callback rebuilds the visible list from
 * each item's isSelected flag and marks the statistics stale. The count tab shows a footer filled
 * by countDatas, which reruns DataCalculator on the visible list only while isNeedCalc is set.
 */
package com.ixvevel.qqsd.match.score.info.odds_1.oddeditor;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

public class OddEditorFragment extends IBaseTitleBarFragment {

    public static final int DATA_TYPE_EUROPE = 0;//欧赔
    public static final int DATA_TYPE_ASIAN = 1;//亚盘
    public static final int DATA_TYPE_DXQ = 2;//大小球

    /**
     * Row cell weights for the European layout, one per entry in textViewIDs; grouped, they sum to
     * the header weights, e.g. 84+84+84 = 252 under the odds header and 80*3 = 240 under the Kelly
     * header.
     */
    int[] europeIntarr = {175, 84, 84, 84, 117, 117, 117, 128, 80, 80, 80, 192,};
    /**
     * Row weights for the Asian and over/under layouts: eight cells, where the two 135 cells
     * together match the 270 header weight of the Kelly column.
     */
    int[] asianIntarr = {222, 121, 110, 131, 246, 135, 135, 238,};
    /**
     * Cell ids in display order; getTextViews returns views at these same indices, so index 0 is
     * always the company cell.
     */
    int[] textViewIDs = new int[]{R.id.tv_001, R.id.tv_002, R.id.tv_003, R.id.tv_004, R.id.tv_005, R.id.tv_006, R.id.tv_007, R.id.tv_008, R.id.tv_009, R.id.tv_010, R.id.tv_011, R.id.tv_012};
    TextView tvInfo;
    ListView listView;
    View llFooter;
    LinearLayout llEuropeCount, llContent;
    OddEditorDialog dialog;
    int dataType;
    SuperAdapter adapter;
    List<OddEditorItem> listDatas;//数据源
    List<OddEditorItem> listDatasAll;//数据源
    LinearLayoutAdapter fullListAdapter;
    /**
     * Stays true until countDatas has computed the statistics for the current visible list, and is
     * set back to true whenever the filter changes.
     */
    boolean isNeedCalc = true;//是否需要重新计算

    @Override
    protected void initTitleBarView() {
        // The window and orientation flags act on the hosting activity, not just this fragment's
        // view.
        mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mContext.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // A missing "id1" extra falls back to 0, which is the European layout.
        dataType = mContext.getIntent().getIntExtra("id1", 0);
        // The intent must carry the item list under "id2", because addAll below needs a non-null
        // collection.
        listDatasAll = (List<OddEditorItem>) mContext.getIntent().getSerializableExtra("id2");
        listDatas = new ArrayList<>();
        // listDatas holds the same item objects as listDatasAll, so the selection check in onClick
        // can find them with contains.
        listDatas.addAll(listDatasAll);
        TextView tvLeft = getTitleBar().getTvLeft();
        //tvLeft显示筛选图标
        tvLeft.setPadding(tvLeft.getPaddingLeft()/2,0,tvLeft.getPaddingRight(),0);
        TextViewUtils.setDrawable(tvLeft, R.drawable.filter_blue, 0);
        getTitleBar().setRightText("完成");
        tvInfo = (TextView) findViewByID(R.id.tv_info);
        listView = (ListView) findViewByID(R.id.listView);
        llFooter = findViewByID(R.id.llv_footframe);
        llFooter.setVisibility(View.GONE);
        llEuropeCount = (LinearLayout) findViewByID(R.id.ll_content2);
        llContent = (LinearLayout) findViewByID(R.id.ll_content);

        // The extra European statistics block is shown only for the European layout; countDatas
        // fills it only in that case too.
        llEuropeCount.setVisibility(dataType == DATA_TYPE_EUROPE ? View.VISIBLE : View.GONE);
        TextView[] heads = Tools.getTextViewsByIds(findViewByID(R.id.head), new int[]{R.id.tv_001, R.id.tv_002, R.id.tv_003,
                R.id.tv_004, R.id.tv_005, R.id.tv_006, R.id.tv_007,});


        if (dataType == DATA_TYPE_EUROPE) {
            //欧赔
            String[] arrHead = new String[]{"公司", "欧赔", "概率", "返还率", "凯利", "时间",};
            // Six European labels go into seven header views, and the label count is passed so the
            // helper can deal with the unused view.
            Tools.hideViewsIfThanNums(heads, arrHead.length);
            Tools.setTextViewsArrayDatas(heads, arrHead);
            Tools.setViewWeight(heads, new int[]{175, 252, 351, 128, 240, 192,});
        } else {
            //亚盘 大数球
            //最大的7
            String[] arrHead = new String[]{"公司", "水位", "盘口", "水位", "返还率", "凯利", "时间",};
            // Over/under reuses the Asian header, only relabelling the two water columns as over
            // and under.
            if (dataType == DATA_TYPE_DXQ) {
                arrHead[1] = "大";
                arrHead[3] = "小";
            }
            Tools.setTextViewsArrayDatas(heads, arrHead);
            Tools.setViewWeight(heads, new int[]{222, 121, 110, 131, 246, 270, 238,});

        }
        // Each bound row pairs a first and a second value with a line break between them; the
        // first adapter colours changes, while the footer adapter in countDatas prints plain text.
        listView.setAdapter(adapter = new SuperAdapter<OddEditorItem>(mContext, listDatas, R.layout.item_odd_editor_asian_content) {
            @Override
            protected void onBind(BaseViewHolder holder, OddEditorItem item, int position) {
                TextView[] itemViews = getTextViews(holder);
                setCommonStyle(itemViews);

                // An item with isNull set shows "-" in gray in every cell except the company name.
                if (item.isNull) {
                    Tools.setTextViewsArrayDatas(itemViews, "-");
                    Tools.setTextViewsArrayColor(itemViews, 0xFFAAAAAA);
                    itemViews[0].setText(item.companyName);
                } else {
                    // The European row fills all twelve cells; the other layouts fill eight, using
                    // pShow text for the handicap cell instead of the numeric p value.
                    Tools.setTextViewsArrayDatas(itemViews, dataType == DATA_TYPE_EUROPE ? new CharSequence[]{
                            item.companyName
                            , getCharsequence(item.getW(), item.getW2(), item.wColorFlag)
                            , getCharsequence(item.getP(), item.getP2(), item.pColorFlag)
                            , getCharsequence(item.getL(), item.getL2(), item.lColorFlag)
                            , item.getRateW() + "%\n" + item.getRateW2() + "%"
                            , item.getRateP() + "%\n" + item.getRateP2() + "%"
                            , item.getRateL() + "%\n" + item.getRateL2() + "%"
                            , item.getBackRate() + "%\n" + item.getBackRate2() + "%"
                            , getKLCharsequence(item.getKlW(), item.getKlW2(), item.klW, item.klW2)
                            , getKLCharsequence(item.getKlP(), item.getKlP2(), item.klP, item.klP2)
                            , getKLCharsequence(item.getKlL(), item.getKlL2(), item.klL, item.klL2)
                            , item.date + "\n" + item.date2,}
                            : new CharSequence[]{
                            item.companyName
                            , getCharsequence(item.getW(), item.getW2(), item.wColorFlag)
                            , getCharsequencePan(item.pShow, item.pShow2, item.pColorFlag)
                            , getCharsequence(item.getL(), item.getL2(), item.lColorFlag)
                            , item.getBackRate() + "%\n" + item.getBackRate2() + "%"
                            , getKLCharsequence(item.getKlW(), item.getKlW2(), item.klW, item.klW2)
                            , getKLCharsequence(item.getKlL(), item.getKlL2(), item.klL, item.klL2)
                            , item.date + "\n" + item.date2,});
                }
                // This runs after both branches, so the company name keeps its dark colour even on
                // a gray "-" row.
                itemViews[0].setTextColor(0xFF464646);
            }
        });
        updateInfoUI();

    }

    /**
     * Weights are reapplied on every bind because rows are recycled across rebinding; the
     * non-European path passes 8 because only eight of the twelve cells carry data.
     */
    private void setCommonStyle(TextView[] texts) {
        if (dataType == DATA_TYPE_EUROPE) {
            Tools.setViewWeight(texts, europeIntarr);
        } else {
            Tools.hideViewsIfThanNums(texts, 8);
            Tools.setViewWeight(texts, asianIntarr);
        }
    }

    public TextView[] getTextViews(BaseViewHolder holder) {
        TextView[] itemViews = new TextView[textViewIDs.length];
        int k = 0;
        for (int vID : textViewIDs) {
            itemViews[k++] = (TextView) holder.getView(vID);
        }
        return itemViews;
    }

    /**
     * The first value uses the default style and the second line is coloured from the change flag,
     * for example flag 1 gives red.
     */
    private CharSequence getCharsequence(String str1, String str2, int flag) {
        return ITextStyle.getTexts(
                ITextStyle.createDefaultText(str1),
                ITextStyle.createColorText("\n" + str2).setColor(getFlagColor(flag)));
    }

    /**
     * Only the handicap text gets a small marker: green " 降" for -1 and red " 升" for 1; any other
     * flag returns the two lines as a plain string.
     */
    private CharSequence getCharsequencePan(String str1, String str2, int flag) {
        switch (flag) {
            case -1:
                return ITextStyle.getTexts(
                        ITextStyle.createDefaultText(str1 + "\n" + str2),
                        ITextStyle.create(" 降").setPxSize(Tools.getDimen750Px(16)).setColor(0xFF18BC4E)
                );
            case 1:
                return ITextStyle.getTexts(
                        ITextStyle.createDefaultText(str1 + "\n" + str2),
                        ITextStyle.create(" 升").setPxSize(Tools.getDimen750Px(16)).setColor(0xFFDD4A4A)
                );
            default:
                return str1 + "\n" + str2;
        }
    }

    /**
     * Each line of a Kelly cell is coloured from its raw float rather than the formatted text, so
     * 0.999, which shows as "1.00", still stays gray.
     */
    private CharSequence getKLCharsequence(String str1, String str2, float flag1, float flag2) {
        return ITextStyle.getTexts(
                ITextStyle.createColorText(str1).setColor(getKLColor(flag1)),
                ITextStyle.createColorText("\n" + str2).setColor(getKLColor(flag2)));
    }

    /**
     * The # placeholder becomes the visible count, so five selected companies gives "已显示5家公司".
     */
    private void updateInfoUI() {
        String format = "已显示#家公司";
        tvInfo.setText(format.replace("#", listDatas.size() + ""));
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_odd_editor;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Before the dialog opens, each item's isSelected is reset to whether it is currently
            // visible, so the dialog starts from the list actually on screen.
            case R.id.tvLeft:
                for (OddEditorItem temp : listDatasAll) {
                    if (listDatas.contains(temp)) {
                        temp.isSelected = true;
                    } else {
                        temp.isSelected = false;
                    }
                }
                // The dialog is built once and reused; its callback works on the fields directly,
                // so it always sees the current lists.
                if (dialog == null) {
                    dialog = new OddEditorDialog(mContext, new IComCallBacks() {
                        @Override
                        public void call(final Object data) {
                            listDatas.clear();
                            for (OddEditorItem temp : listDatasAll) {
                                if (temp.isSelected) {
                                    listDatas.add(temp);
                                }
                            }
                            // The table and count text refresh at once, while the statistics are
                            // recomputed now only when the footer is open; otherwise that waits
                            // for the next count click.
                            adapter.notifyDataSetChanged();
                            updateInfoUI();
                            isNeedCalc = true;
                            if (llFooter.getVisibility() == View.VISIBLE) {
                                countDatas();
                            }
                        }
                    });
                }
                dialog.setListDatas(listDatasAll);
                dialog.show();
                break;
            case R.id.tvRight:
                // Finishing the host activity is all the done button does; no result is set here.
                mContext.finish();

                break;
            case R.id.tv_company:
                llFooter.setVisibility(View.GONE);
                break;
            case R.id.tv_count:
                llFooter.setVisibility(View.VISIBLE);
                countDatas();
                break;
        }
    }

    /**
     * Builds the footer adapter on first use, then recomputes only when isNeedCalc is set, so
     * switching tabs repeatedly reuses the last result.
     */
    private void countDatas() {
        if (fullListAdapter == null) {
            fullListAdapter = new LinearLayoutAdapter<OddEditorItem>(llContent, R.layout.item_odd_editor_asian_content) {

                @Override
                public void onBind(BaseViewHolder holder, OddEditorItem item, int position) {
                    holder.getItemView().setBackgroundResource(R.color._00000000);
                    // Footer rows are forced to a fixed height of 80 units on the 750-wide scale.
                    holder.getItemView().getLayoutParams().height = Tools.getDimen750Px(80);
                    TextView[] itemViews = getTextViews(holder);
                    setCommonStyle(itemViews);

                    if (item.isNull) {
                        Tools.setTextViewsArrayDatas(itemViews, "-");
                        Tools.setTextViewsArrayColor(itemViews, 0xff666666);
                        itemViews[0].setText(item.companyName);
                    } else {
                        // Footer cells print plain values with no colouring, and the final time
                        // cell is null because summary rows have no time.
                        Tools.setTextViewsArrayDatas(itemViews, dataType == DATA_TYPE_EUROPE ? new CharSequence[]{
                                item.companyName
                                , item.getW() + "\n" + item.getW2()
                                , item.getP() + "\n" + item.getP2()
                                , item.getL() + "\n" + item.getL2()
                                , item.getRateW() + "%\n" + item.getRateW2() + "%"
                                , item.getRateP() + "%\n" + item.getRateP2() + "%"
                                , item.getRateL() + "%\n" + item.getRateL2() + "%"
                                , item.getBackRate() + "%\n" + item.getBackRate2() + "%"
                                , item.getKlW() + "\n" + item.getKlW2()
                                , item.getKlP() + "\n" + item.getKlP2()
                                , item.getKlL() + "\n" + item.getKlL2(),
                                null}
                                : new CharSequence[]{
                                item.companyName
                                , item.getW() + "\n" + item.getW2()
                                , item.getP() + "\n" + item.getP2()
                                , item.getL() + "\n" + item.getL2()
                                , item.getBackRate() + "%\n" + item.getBackRate2() + "%"
                                , item.getKlW() + "\n" + item.getKlW2()
                                , item.getKlL() + "\n" + item.getKlL2(),
                                null});
                    }
                    itemViews[0].setTextColor(0xFF464646);
                }

                @Override
                protected boolean isDivider() {
                    return true;
                }
            };
        }
        // The flag is cleared before calculating, so a later count click with an unchanged filter
        // skips this block.
        if (isNeedCalc) {
            isNeedCalc = false;
            List<OddEditorItem> temp = new ArrayList<>(3);
            DataCalculator dataCalculator = new DataCalculator();
            dataCalculator.doCalc(listDatas, dataType);
            // The footer lists three rows in this order: max, min, then average.
            temp.add(dataCalculator.getMaxItem());
            temp.add(dataCalculator.getMinItem());
            temp.add(dataCalculator.getAveItem());

            LogUitls.print("平均值", dataCalculator.getAveItem());
            // Three extra figures from the calculator fill the European statistics block, in the
            // order of its first three cells.
            if (dataType == DATA_TYPE_EUROPE) {
                ((TextView) llEuropeCount.findViewById(R.id.tv_001)).setText(dataCalculator.getOupeilisan());
                ((TextView) llEuropeCount.findViewById(R.id.tv_002)).setText(dataCalculator.getKailifangcha());
                ((TextView) llEuropeCount.findViewById(R.id.tv_003)).setText(dataCalculator.getKailiLisan());
            }
            fullListAdapter.setDatas(temp);
        }


    }

    @Override
    public int[] setClickIDs() {
        // These four ids are exactly the cases handled in onClick.
        return new int[]{R.id.tvLeft, R.id.tvRight, R.id.tv_company, R.id.tv_count};
    }

    /**
     * Any flag other than -1 or 1 falls through to gray.
     */
    private int getFlagColor(int flag) {
        switch (flag) {
            case -1:
                //绿色
                return 0xFF18BC4E;
            case 1:
                //红色
                return 0xFFDD4A4A;
            case 0:
            default:
                //灰色
                return 0xFF666666;
        }

    }

    /**
     * A Kelly value of 1 or more is red and anything below is gray; for example 1.02 is red and
     * 0.98 is gray.
     */
    private int getKLColor(float flag) {
        return flag >= 1 ? 0xFFDD4A4A : 0xff666666;
    }
}
