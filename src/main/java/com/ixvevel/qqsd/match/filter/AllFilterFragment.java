/*
 * Loads the matches for the "all" page from the score database and asks the owning
 * MatchFilterMainFragment which ones start selected. Each match then gets an uppercase pinyin
 * initial, or "#", and the list is sorted by it and packed into rows of up to three that share a
 * letter. Only the first row for each letter keeps its title; that title both draws the heading
 * and is the target the side bar scrolls to. The flat listItems list stays alongside the rows,
 * holding the same objects, and the bulk selection methods change it and redraw. setFragment must
 * be called before the page initializes, since the query, the selection setup and the adapter
 * callback all use the main fragment.
 */
package com.ixvevel.qqsd.match.filter;

import android.content.Context;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.match.score.db.ScoreDBNewHelper;
import com.ixvevel.qqsd.match.score.info.odds_1.choosenewcomp.CharacterParser;
import com.ixvevel.qqsd.match.score.info.odds_1.choosenewcomp.SideBar;
import com.ixvevel.qqsd.util.entity.LidCommonItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * description ：全部比赛筛选
 */
public class AllFilterFragment extends IBaseTipsListViewFragment<AllFilterItem> {

    /**
     * The order of steps matters: initials must be filled before sorting, sorting must come before
     * convert2AllFilterItem because that method groups only adjacent equal letters, and handTitles
     * must run on the finished rows.
     */
    @Override
    protected void initTitleBarListView() {

        sideBar = findViewByID(R.id.sideBar);
        TextView viewDialog = findViewByID(R.id.tv_dialog);
        sideBar.setTextView(viewDialog);

        getTipsView().addHeaderLine();
        getTipsView().addFooterLine();

        getTipsView().getEmptyLayout().setEmptyMessage(getString(R.string.empty_msg_shaixuan));

        // filterPager stays 0 here, so this queries the "all" page for the main fragment's score
        // item page.
        listItems = ScoreDBNewHelper.getInstance().getMatchPorpertyItems(filterPager,fragment.getScoreItemPager());
        fragment.initListItemsSelectedStatus(listItems,filterPager);

        listItems = filledData(listItems);
        LogUitls.print("取到的数据", listItems);
        // String order puts "#" before "A"–"Z". Collections.sort is stable, so matches under one
        // letter keep their database order.
        Collections.sort(listItems, new Comparator<LidCommonItem>() {
            @Override
            public int compare(LidCommonItem o1, LidCommonItem o2) {

                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        });
        LogUitls.print("size", listItems.size());
        List<AllFilterItem> listPackageData = convert2AllFilterItem(listItems);
        LogUitls.print("size", listPackageData.size());
        handTitles(listPackageData);

        setListDataAndNotifyData(listPackageData);

        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = getPositionForSection(s.charAt(0));
                if (position != -1) {
                    // Adds the header count because the header line added in init occupies the
                    // list's first position.
                    getContentView().setSelection(position + getContentView().getHeaderViewsCount());
                }

            }
        });

    }

    SideBar sideBar;

    /**
     * 根据首字母获取其首次出现的位置
     */
    public int getPositionForSection(int section) {
        int count = getListData().size();
        for (int i = 0; i < count; i ++) {
            AllFilterItem item = getListData().get(i);
            if (item.isTitleEmpty()) continue;
            String s2 = item.getTitle().toUpperCase();
            if (s2.charAt(0) == section) return i;
        }

        return -1;
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context context, List<AllFilterItem> listData) {
        AllFilterAdapter adapter = new AllFilterAdapter(context, listData);
        adapter.setComCallBacks(fragment);
        return adapter;
    }

    /**
     * 同一首字母只保留第一行的标题
     *
     * @param date
     */
    private void handTitles(List<AllFilterItem> date) {
        // title starts as null, so the first row always keeps its title. A later row whose title
        // equals the previous titled row's is cleared; for titles A, A, B, the second A becomes
        // null.
        String title = null;
        for (AllFilterItem item : date) {
            if (item.getTitle().equals(title)) {
                item.setTitle(null);
            } else {
                title = item.getTitle();
            }
        }
    }

    /**
     * Packs the sorted items into rows of up to three with the same letter. For letters A, A, A,
     * A, B the rows are [A: a1 a2 a3], [A: a4], [B: b1]. The fourth A fails count <= 1 and opens a
     * new row with the same title, which handTitles later blanks.
     */
    private List<AllFilterItem> convert2AllFilterItem(List<LidCommonItem> listItems) {
        AllFilterItem allFilterItem = null;
        String catalog = null;
        List<AllFilterItem> mListData = new ArrayList<>();
        int count = 0;
        for (LidCommonItem item : listItems) {
            // catalog starts as null and equals(null) is false, so the first item always opens a
            // row and allFilterItem is set before any slot 1 or 2 write.
            if (item.getSortLetters().equals(catalog) && count <= 1) {
                count += 1;
                switch (count) {
                    case 1:
                        allFilterItem.items[1] = item;
                        break;
                    case 2:
                        allFilterItem.items[2] = item;
                        break;
                    default:
                        LogUitls.print("Error");
                        break;
                }
            } else {
                count = 0;
                catalog = item.getSortLetters();
                allFilterItem = new AllFilterItem();
                mListData.add(allFilterItem);
                allFilterItem.title = catalog;

                allFilterItem.items[0] = item;
            }
        }

        return mListData;
    }

    /**
     * 设置排序用的首字母
     *
     * @param date
     * @return
     */
    private List<LidCommonItem> filledData(List<LidCommonItem> date) {
        CharacterParser characterParser = new CharacterParser();
        for (int i = 0; i < date.size(); i++) {
            LidCommonItem scoreCommonItem = date.get(i);
            //汉字转换成拼音
            String pinyin = characterParser.getSelling(scoreCommonItem.getGroupName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                scoreCommonItem.setSortLetters(sortString.toUpperCase());
            } else {
                scoreCommonItem.setSortLetters("#");
            }
        }
        return date;
    }

    /**
     * The page index for "all"; it is passed both to the database query and to
     * initListItemsSelectedStatus.
     */
    int filterPager = 0;
    MatchFilterMainFragment fragment;

    public AllFilterFragment setFragment(MatchFilterMainFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public void setSelected(boolean selected) {
        // The page loads lazily, so listItems stays null until it is first shown; the guard skips
        // the loop before then.
        if (!isInited()) return;
        // Selection is set on the flat list, whose objects the rows share, so one pass updates
        // every cell.
        for (LidCommonItem ami : listItems) {
            ami.setSelected(selected);
        }
        getAdapter().notifyDataSetChanged();
    }

    public void setFiveBigMatchSelected(List<String> fids) {
        if (!isInited()) return;
        for (LidCommonItem ami : listItems) {
            ami.setFiveBigMatchSelected(fids);
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * The flat, sorted match list. MatchFilterMainFragment reads it to check and save the
     * selection.
     */
    List<LidCommonItem> listItems;


    public List<LidCommonItem> getListItems() {
        return listItems;
    }

    /**
     * Lazy initialization delays the database load in initTitleBarListView until the page is first
     * shown.
     */
    @Override
    protected boolean isLacyInit() {
        return true;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_match_filter_all;
    }


}
