/*
 * Renders a vertical stack of ranking tables, one inflated block per Ranks entry. setDatas clears
 * the view, picks header labels and column weights by the entry's type, then adds a header row and
 * data rows drawn either from the home and away standings or from the entry's data list.
 * setHomeNameAwayName must be called before setDatas when any entry has type 2 or 5, because those
 * rows compare team names with the stored names and use the stored listener for the detail link.
 * setAllType re-renders the saved list, but only after a type 1 entry has been rendered.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.List;

/**
 * Colors are read once in init, so both constructors end by calling it.
 */
public class AnalyseRankView extends LinearLayout {

    /**
     * When true, type 1 rows show the plain standing fields; when false they show the c-prefixed
     * fields of the same standing. It starts as true.
     */
    private boolean isAllType = true;
    /**
     * Becomes 1 as soon as any rendered entry has type 1 and then never changes, even across later
     * setDatas calls; until then it follows the type of each entry rendered.
     */
    private int ranksType;
    private String homeName, awayName;
    /**
     * Gray styles header cells; red marks the home or away team cell in list-based tables.
     */
    int colorGray, colorRed;
    List<AnalyseItem.Ranks> listranks; // 为刷新保存数据使用

    public AnalyseRankView(Context context) {
        super(context);

        init();
    }

    public AnalyseRankView(Context context, AttributeSet attrs) {
        super(context, attrs);

        init();
    }

    /**
     * Ignored unless a type 1 table has been rendered; otherwise it stores the flag and rebuilds
     * every table from the saved list.
     */
    public void setAllType (boolean typea) {
        if (ranksType == 1) {
            isAllType = typea;
            setDatas(listranks);
        }
    }


    /**
     * Used as the click listener of the detail link in type 2 and 5 tables, so it must be set
     * before setDatas renders them.
     */
    AnalyseFramment analyseFramment;


    private void init() {
        setOrientation(VERTICAL);

        colorGray = getResources().getColor(R.color._AAAAAA);
        colorRed = getResources().getColor(R.color._965656);
    }

    /**
     * @param homeName 主队名，用于高亮对应的行
     * @param awayName 客队名，用于高亮对应的行
     */
    public void setHomeNameAwayName(String homeName, String awayName, AnalyseFramment analyseFramment) {
        this.homeName = homeName;
        this.awayName = awayName;

        this.analyseFramment = analyseFramment;
    }

    /**
     * Rebuilds everything from scratch: existing children are removed first, so calling it again,
     * as setAllType does, never duplicates tables. A null list throws on size().
     */
    public void setDatas(List<AnalyseItem.Ranks> listranks) {
        this.listranks = listranks;
        removeAllViews();

        int num = listranks.size();
        for (int i = 0;i < num;i++) {
            // 基础组件
            AnalyseItem.Ranks rankItem = listranks.get(i);
            // Inflated without attaching, so the parent supplies its layout params, and then added
            // explicitly.
            final View view = LayoutInflater.from(getContext()).inflate(R.layout.item_analyse_000, this, false);
            addView(view);
            TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
            // 跳入全部界面
            View detailwe2 = view.findViewById(R.id.analyse_001_detail2);
            // Only list-based tables get the link to the full view; every other type hides it.
            if (rankItem.type == 5 || rankItem.type == 2){
                detailwe2.setOnClickListener(analyseFramment);
            } else {
                detailwe2.setVisibility(View.GONE);
            }
            // With three entries, only the block at index 2 loses its bottom line.
            if (i == num-1){
                // 去除最后一个分割线
                view.findViewById(R.id.v_bottomline).setVisibility(View.GONE);
            }
            tvTitle.setText(rankItem.title);
            // With entries of types 2, 1, 5 in that order, ranksType ends as 1; with 2, 5 it ends
            // as 5.
            if (ranksType != 1){// 一旦为类型1就保持不变
                ranksType = rankItem.type;
            }

            // 设置表头数据
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);

            // contentLines counts the header row too: a fixed 3 (header, home, away) for types 1,
            // 3 and 4, and data size plus one for types 2 and 5, so four data rows give 5 lines.
            final int contentLines;
            String[] content;
            final int[] weight;

            switch (rankItem.type) {
                case 1:
                    ArrayList<String> clist = new ArrayList<>();
                    clist.add("排名");clist.add("球队");clist.add("胜/平/负");clist.add("进/失");clist.add("积分");
                    content = new String[clist.size()];
                    content = clist.toArray(content);
                    weight = new int[] {41,193,181,124,41};
                    contentLines = 3;
                    break;
                case 2:
                    ArrayList<String> alist = new ArrayList<>();
                    alist.add("排名");alist.add("球队");alist.add("胜/平/负");alist.add("进/失");alist.add("积分");
                    content = new String[alist.size()];
                    content = alist.toArray(content);
                    // A missing list is replaced by an empty one, which leaves one line, the
                    // header only.
                    if (rankItem.data==null){
                        rankItem.data = new ArrayList<>();
                    }
                    contentLines = rankItem.data.size()+1;
                    weight = new int[] {41,193,181,124,41};
                    break;
                case 3:
                    ArrayList<String> dlist = new ArrayList<>();
                    dlist.add("球队");dlist.add("世界排名");dlist.add("排名变化");dlist.add("近5场战绩");
                    content = new String[dlist.size()];
                    content = dlist.toArray(content);
                    weight = new int[] {146,157,159,117};
                    contentLines = 3;
                    break;
                case 4:
                    ArrayList<String> elist = new ArrayList<>();
                    elist.add("排名");elist.add("球队");elist.add("联赛");elist.add("胜/平/负");elist.add("进/失");elist.add("积分");
                    content = new String[elist.size()];
                    content = elist.toArray(content);
                    weight = new int[] {41,183,102,123,91,41};
                    contentLines = 3;
                    break;
                case 5:
                    ArrayList<String> flist = new ArrayList<>();
                    flist.add("排名");flist.add("球队");flist.add("世界排名");flist.add("胜/平/负");flist.add("进失");flist.add("积分");
                    content = new String[flist.size()];
                    content = flist.toArray(content);
                    if (rankItem.data==null){
                        rankItem.data = new ArrayList<>();
                    }
                    contentLines = rankItem.data.size()+1;
                    weight = new int[] {41,185,99,124,92,41};
                    break;
                // Unknown types get no header and zero lines, so the block shows only its title.
                default:
                    content = null;
                    contentLines = 0;
                    weight = null;
                    break;
            }

            // Six cell ids cover the widest tables; cells beyond the type's column count are
            // hidden on every row.
            final int[] ids = {R.id.tv_title,R.id.tv_text2,R.id.tv_text3,R.id.tv_text4,R.id.textView5,R.id.textView6};
            // Shared across rows and rebound to the new row's cells inside the loop below.
            final TextView[] tv = new TextView[ids.length];
            // Index 0 is home and 1 is away; row n of a fixed table reads areas[n-1].
            AnalyseItem.HomeAwaystanding[] areas = {rankItem.homestanding,rankItem.awaystanding};

            for (int line123 = 0;line123<contentLines;line123++){//创建填写多少行

                // Each row is a freshly inflated view appended to the block's content container.
                View ll_detail = View.inflate(getContext(), R.layout.item_analyse_001, null);
                ll_content.addView(ll_detail);

                for(int j=0;j<ids.length;j++){//绑定id
                    tv[j] = (TextView) ll_detail.findViewById(ids[j]);
                    if (j >= content.length){
                        tv[j].setVisibility(GONE);
                    }
                    // Runs once per row, when j reaches the last column: the team column at index
                    // 1 is left-aligned and given a left padding that Tools.getDimen750Px computes
                    // from 41. Type 3 is excluded because its team name sits in column 0.
                    if (j == content.length - 1 && rankItem.type != 3){
                        // 非第三种形式时球队列左对齐并留出左边距
                        tv[1].setGravity(Gravity.LEFT);
                        tv[1].setPadding(Tools.getDimen750Px(getContext(),41), 0, 0, 0);
                    }
                    if (rankItem.type == 3){
                        // 倘若是第三种形式
                        tv[0].setGravity(Gravity.LEFT);
                    }
                }

                // Applied after binding, with the weight array chosen by the same type switch as
                // the headers.
                Tools.setViewWeight(tv,weight);

                // 第一行写入固定表头，其余行写入对应的数据
                if (line123 == 0){
                    for (int p = 0 ;p < content.length; p++){
                        tv[p].setText(content[p]);
                        tv[p].setTextColor(colorGray);
                        tv[p].setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.n21px));
                    }
                } else {
                    // 自己需要填写的数据
                    String[] dataNeedLoad = null;
                    switch (rankItem.type) {
                        case 1:
                            // Row 1 shows the home standing and row 2 the away one, and isAllType
                            // decides between the plain and c-prefixed fields.
                            if (isAllType){
                                dataNeedLoad = new String[5];
                                dataNeedLoad[0] = areas[line123-1].standing;
                                dataNeedLoad[1] = areas[line123-1].name;
                                dataNeedLoad[2] = areas[line123-1].win+"/"+areas[line123-1].draw+"/"+areas[line123-1].lost;
                                dataNeedLoad[3] = areas[line123-1].innum+"/"+areas[line123-1].lostnum;
                                dataNeedLoad[4] = areas[line123-1].score;
                            }else {
                                dataNeedLoad = new String[5];
                                dataNeedLoad[0] = areas[line123-1].cstanding;
                                dataNeedLoad[1] = areas[line123-1].name;
                                dataNeedLoad[2] = areas[line123-1].cwin+"/"+areas[line123-1].cdraw+"/"+areas[line123-1].clost;
                                dataNeedLoad[3] = areas[line123-1].cinnum+"/"+areas[line123-1].clostnum;
                                dataNeedLoad[4] = areas[line123-1].cscore;
                            }
                            break;
                        case 2:
                            // Row n maps to data index n-1, so row 1 reads the first element.
                            AnalyseItem.Data data2 = rankItem.data.get(line123-1);
                            dataNeedLoad = new String[5];
                            dataNeedLoad[0] = data2.standing;
                            dataNeedLoad[1] = data2.name;
                            dataNeedLoad[2] = data2.win+"/"+data2.draw+"/"+data2.lost;
                            dataNeedLoad[3] = data2.innum+"/"+data2.lostnum;
                            dataNeedLoad[4] = data2.score;
                            // Spaces are stripped only from the data name, not from the stored
                            // names: a data name "A B" matches a stored "AB" but not "A B". Only
                            // the team cell turns red.
                            if(homeName.equals(data2.name.replace(" ","")) || awayName.equals(data2.name.replace(" ",""))){
                                tv[1].setTextColor(colorRed);
                            }
                            break;
                        case 3:
                            dataNeedLoad = new String[4];
                            dataNeedLoad[0] = areas[line123-1].name;// 队名
                            dataNeedLoad[1] = areas[line123-1].standing;// 世界排名
                            dataNeedLoad[2] = areas[line123-1].score;// 排名变化
                            dataNeedLoad[3] = areas[line123-1].result;// 近五场战绩
                            tv[0].setGravity(Gravity.LEFT);
                            break;
                        case 4:
                            dataNeedLoad = new String[6];
                            dataNeedLoad[0] = areas[line123-1].standing;
                            dataNeedLoad[1] = areas[line123-1].name;
                            dataNeedLoad[2] = areas[line123-1].lname;// 联赛
                            dataNeedLoad[3] = areas[line123-1].win+"/"+areas[line123-1].draw+"/"+areas[line123-1].lost;
                            dataNeedLoad[4] = areas[line123-1].innum+"/"+areas[line123-1].lostnum;
                            dataNeedLoad[5] = areas[line123-1].score;
                            break;
                        case 5:
                            // Same row-to-index mapping as type 2, with the world ranking inserted
                            // as the third column.
                            AnalyseItem.Data data = rankItem.data.get(line123-1);
                            dataNeedLoad = new String[6];
                            dataNeedLoad[0] = data.standing;
                            dataNeedLoad[1] = data.name;
                            dataNeedLoad[2] = data.ranking;// 世界排名
                            dataNeedLoad[3] = data.win+"/"+data.draw+"/"+data.lost;
                            dataNeedLoad[4] = data.innum+"/"+data.lostnum;
                            dataNeedLoad[5] = data.score;
                            if(homeName.equals(data.name.replace(" ","")) || awayName.equals(data.name.replace(" ",""))){
                                tv[1].setTextColor(colorRed);
                            }
                            break;
                    }
                    // Only as many cells as there are header labels are written, which matches
                    // each type's array length; null would mean a type outside 1 to 5, and those
                    // types get no rows at all.
                    if (dataNeedLoad != null){
                        for (int h = 0; h<content.length; h++){
                            tv[h].setText(dataNeedLoad[h]);
                        }
                    }
                }
            }
        }
    }

}
