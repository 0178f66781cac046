/*
 * A compound view that shows up to ten past games for one analysis section, chosen by type (0
 * head-to-head, 1 home team, 2 away team), with a summary line and two tabs: all games, and
 * home-only or away-only games. setType must run first to bind the fragment and set which controls
 * are visible, and setHomeAwayTitle must run before setDatas because both the tip line and the
 * name colouring read the stored team names. setDatas stores a list and rebuilds the row models in
 * addDatas, then changeTextColorsText fills each row's text and colour for the current mode and
 * passes the rows to the history view. Tapping the history view cycles the mode through win/loss,
 * handicap and over/under. The second tab loads lazily: its first tap asks the fragment to fetch
 * data, and the fragment later calls setDatas with isFirst false.
 */
package com.ixvevel.qqsd.match.basketball.info.analyse;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;

import java.util.ArrayList;
import java.util.List;

public class AnalyseDataView extends RelativeLayout implements View.OnClickListener {

    private AnalyseHistoryView historyView;
    private TextView tvNulldata;
    private TextView textViewTeam;
    private TextView textViewResult;
    private TextView textViewTips;
    private TextView viewAll;
    private TextView viewPart;
    private View viewline;
    private View viewExchange;


    /**
     * Index 0 colours wins, 1 pushes, 2 losses, 3 rows without data; 4 and 5 colour the two team
     * names in a row.
     */
    private int[] colors = new int[6];
    private int type; // 0: 最近交锋，1: 主队，2: 客队
    /**
     * Cleared on the first tap of the second tab so that the fetch is requested once.
     */
    private boolean isFirstRequstAnotherData = true; // 是不是第一次请求：主队主，客队客数据
    /**
     * Set when any second-tab result arrives (rows or a null error result), so later taps can
     * replay listDatas2 without fetching again.
     */
    private boolean isSecondDownLoadData = false; // 是否下载过主队主，客队客的数据

    private String homeName = "";
    private String awayName = "";

    /**
     * Always 0, 1 or 2; kept across setDatas calls, so switching tabs keeps the chosen mode.
     */
    private int currentDataType; //当前显示胜负/亚盘/大小分

    private List<AnalyseItem.HistoryData> listDatas; // 历史交战的数据
    private List<AnalyseItem.HistoryData> listDatas2; // 主队主/客：主队主，客队客数据

    private List<AnalyseItem.HistoryData> listDatasCurrent;// 当前显示的数据
    AnalyseItem.StatData datatotalFirst; // 最近交锋（历史交锋）
    AnalyseItem.StatData datatotalSecond; // 主队主或客队客
    List<MyViewData> listMyViewData;
    private AnalyseFragment analyseFramment;

    public boolean isEmpty = false;
    public AnalyseDataView(Context context) {
        super(context);
        init();
    }

    public AnalyseDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AnalyseDataView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Unlike setViewStatus2, this also hides or shows the history view itself.
     */
    private void setViewStatus(int visible) {
        historyView.setVisibility(visible);
        viewAll.setVisibility(visible);
        viewline.setVisibility(visible);
        viewPart.setVisibility(visible);
        textViewTips.setVisibility(visible);
    }

    private void setViewStatus2(int visible) {
        viewAll.setVisibility(visible);
        viewline.setVisibility(visible);
        viewPart.setVisibility(visible);
        textViewTips.setVisibility(visible);
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_analyse_basket_data_view, this, true);
        historyView = (AnalyseHistoryView) findViewById(R.id.analyseHistoryview);
        viewExchange = findViewById(R.id.llv_frame001);
        tvNulldata = (TextView) findViewById(R.id.tv_nulldata);
        textViewTeam = (TextView) findViewById(R.id.title);
        textViewResult = (TextView) findViewById(R.id.textViewResult);
        textViewTips = (TextView) findViewById(R.id.textViewTips);
        viewAll = (TextView) findViewById(R.id.analyse_001_all);
        viewline = findViewById(R.id._031);
        viewPart = (TextView) findViewById(R.id.analyse_001_ke);
        colors[0] = getResources().getColor(R.color._DD4A4A);
        colors[1] = getResources().getColor(R.color._18BC4E);
        colors[2] = getResources().getColor(R.color._3465A6);
        colors[3] = getResources().getColor(R.color._D7D7D7);
        colors[4] = getResources().getColor(R.color._965656);
        colors[5] = getResources().getColor(R.color._333333);

        viewAll.setOnClickListener(this);
        viewPart.setOnClickListener(this);
        historyView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Android delivers no clicks to a disabled view, so the tap comes from the enabled tab,
        // and exchangeButton swaps which of the two is enabled.
        switch (v.getId()) {
            case R.id.analyse_001_all:
                exchangeButton();
                setDatas(listDatas, true, datatotalFirst);
                break;
            case R.id.analyse_001_ke: // 客
                exchangeButton();
                // The fetch is asynchronous: the result reaches this view later through
                // setDatas(..., false, ...). type 1 asks for home games and type 2 for away games.
                // A tap made before the result arrives only swaps the buttons.
                if (isFirstRequstAnotherData) {
                    isFirstRequstAnotherData = false;
                    analyseFramment.getHomeAwayHistoryData(type == 1);
                } else {
                    if (isSecondDownLoadData) {
                        setDatas(listDatas2, false, datatotalSecond);
                    }
                }
                break;
            case R.id.analyseHistoryview:
                // Stays null until the first setDatas, so taps before any data are ignored.
                if (listDatasCurrent == null) {
                    break;
                }
                // The modulo wraps the mode, so a tap in over/under mode (2) returns to win/loss
                // (0).
                currentDataType = (currentDataType + 1) % 3;
                changeTextColorsText();
                break;
        }
    }

    private void exchangeButton() {
        if (viewAll.isEnabled()) {
            viewAll.setEnabled(false);
            viewPart.setEnabled(true);
        } else {
            viewPart.setEnabled(false);
            viewAll.setEnabled(true);
        }
    }

    // 设置类型
    public void setType(int type, AnalyseFragment frd) {
        analyseFramment = frd;
        this.type = type;
        // Head-to-head has no home/away split, so its tabs and tip line are hidden.
        setViewStatus2(type == 0 ? GONE : VISIBLE);
        if (type != 0) {
            textViewTeam.setText(R.string.default_text);
        }
        if (type == 2)
            viewPart.setText("客场");
        if (type == 0) { // 最近交锋
            setViewStatus(GONE);
            viewExchange.setVisibility(GONE);
        }
    }

    // 设置标题
    public void setTitle(String name) {
        textViewTeam.setText(name);
    }

    // 保存下主队名字和客队名字
    public void setHomeAwayTitle(String homeName, String awayName) {
        this.homeName = homeName;
        this.awayName = awayName;
    }

    // 设置提示页
    public void setTipsText(boolean isFirst) {

        AnalyseItem.StatData statData = isFirst ? datatotalFirst : datatotalSecond;
        // Type 0 and 1 use the home name and type 2 uses the away name.
        String name = type == 0 || type == 1 ? homeName : awayName; // 最近战绩取主队名

        String text = getResources().getString(R.string.analyse_basketball_tips);
        String result;
        // Fills the tip string with the team name and the stat's innum and lostnum, or with dashes
        // when no stat was given.
        if (statData != null) {
            result = String.format(text, name, statData.innum, statData.lostnum);
        } else {
            result = String.format(text, name, "-", "-");
        }

        textViewTips.setText(result);
    }

    public boolean getisEmpty() {
        return isEmpty;
    }

    /**
     * 设置数据
     */
    public void setDatas(List<AnalyseItem.HistoryData> listDatas, boolean isFirst, AnalyseItem.StatData statData) {

        // A null list is treated as empty, so the size checks and loops below still work.
        if (listDatas == null) {
            listDatas = new ArrayList<>(); // 用于清空数据
            textViewResult.setText(R.string.default_);
        }
        // First-tab data goes to the first slot and second-tab data to the second, so each tab can
        // later be redrawn from its own list and stat.
        if (isFirst) {
            this.listDatas = listDatas;
            this.datatotalFirst = statData;
        } else {
            this.listDatas2 = listDatas;
            isSecondDownLoadData = true;
            this.datatotalSecond = statData;
        }

        this.listDatasCurrent = listDatas;
        int size = listDatas.size();
        isEmpty = size == 0 ? true : false;
        tvNulldata.setVisibility(size == 0 ? VISIBLE : GONE);
        setTipsText(isFirst);
        // An empty first list hides the history and tabs. Second-tab data always keeps them
        // visible, so the tabs stay reachable even when that list is empty.
        if (isFirst) {
            setViewStatus(size == 0 ? GONE : VISIBLE);
        } else {
            setViewStatus(VISIBLE);
        }

        // addDatas must run first because changeTextColorsText writes into the row models it
        // creates.
        addDatas();
        changeTextColorsText();
    }




    private void changeTextColorsText() {
        // Only the first ten games are styled and counted. With 14 games, rows 10 to 13 keep the
        // defaults that addDatas gave them.
        int size = listDatasCurrent.size();
        if (size > 10) size = 10;
        boolean isdefault = false;
        int win = 0;
        int pingheqiang = 0;
        int lost = 0;
        // Despite the name, this holds a gravity value: 17 equals Gravity.CENTER and 5 equals
        // Gravity.RIGHT.
        int alpha = 17; // 文字的 gravity
        for (int i = 0; i < size; i++) {
            AnalyseItem.HistoryData data = listDatasCurrent.get(i);
            String text = null;
            int color;
            switch (currentDataType) {
                case 0: // 胜负
                    // Any result other than "胜", including null, is counted as a loss.
                    text = data.spf_result;
                    if ("胜".equals(text)) {
                        color = colors[0];
                        win++;
                    } else {
                        lost++;
                        color = colors[2];
                    }
                    isdefault = true;
                    alpha = 17;
                    break;
                case 1: //亚盘
                    // A row with no handicap shows placeholder text in the no-data colour and adds
                    // to no count. Otherwise "赢" counts as a win, "走" as a push, and anything else
                    // as a loss.
                    if (!TextUtils.isEmpty(data.rf_handi)) {
                        text = data.rf_handi + " " + data.rf_result;
                        color = colors[0];
                        if ("赢".equals(data.rf_result)) {
                            color = colors[0];
                            win++;
                        } else if ("走".equals(data.rf_result)) {
                            color = colors[1];
                            pingheqiang++;
                        } else {
                            color = colors[2];
                            lost++;
                        }
                        isdefault = true;
                        alpha = 5;
                    } else {
                        text = "暂无数据";
                        color = colors[3];
                        alpha = 17;
                    }

                    break;
                case 2: //大小分
                    // The checks search the combined handicap-plus-result string in the order 大,
                    // 小, 走. A string containing none of them gets the loss colour but adds to no
                    // count.
                    if (!TextUtils.isEmpty(data.dx_handi) && data.dx_handi.trim().length() != 0) {
                        text = data.dx_handi + " " + data.dx_result;
                        color = colors[0];
                        if (text.contains("大")) {
                            color = colors[0];
                            win++;
                        } else if (text.contains("小")) {
                            color = colors[2];
                            lost++;
                        } else if (text.contains("走")) {
                            color = colors[1];
                            pingheqiang++;
                        } else {
                            color = colors[2];
                        }
                        isdefault = true;
                        alpha = 5;
                    } else {
                        text = "暂无数据";
                        color = colors[3];
                        alpha = 17;
                    }
                    break;
                default:
                    text = null;
                    color = colors[2];
                    break;
            }

            MyViewData myData = listMyViewData.get(i);
            myData.viewStr = text;
            myData.viewGraty = alpha;
            myData.colorBg = color;
        }

        // isdefault is true when at least one of the styled rows had data. Win/loss mode fills two
        // numbers and the other modes fill three; for example, 10 games with 6 "胜" give 6 and 4.
        String text = null;
        int id = 0;
        switch (currentDataType) {
            case 0: // 胜负
                id = R.string.analyse_basketball_tips_wl;
                break;
            case 1: //亚盘
                id = R.string.analyse_tips_asia;
                break;
            case 2: //大小分
                id = R.string.analyse_tips_bs;
                break;
        }
        String resultText = getResources().getString(id);

        if (isdefault) {
            if (currentDataType == 0) {
                text = String.format(resultText, win, lost);
            } else {
                text = String.format(resultText, win, pingheqiang, lost);
            }
        } else {
            text = String.format(resultText, "-", "-", "-");
        }
        textViewResult.setText(text);

        historyView.setDatas(listMyViewData, currentDataType);
    }

    /**
     * Clears and refills the same list with one row per game. Unlike the styling pass, this is not
     * capped at ten.
     */
    public void addDatas() { // 设置文字和背景颜色
        if (listMyViewData == null) {
            listMyViewData = new ArrayList<>();
        }
        listMyViewData.clear();
        int size = listDatasCurrent.size();
        for (int i = 0; i < size; i++) {
            AnalyseItem.HistoryData data = listDatasCurrent.get(i);
            MyViewData myViewData = new MyViewData(data);
            listMyViewData.add(myViewData);
            myViewData.fid = data.fid;

            // The section's own team is picked here: home for types 0 and 1, away for type 2.
            String name = type == 0 ? homeName : awayName; // 最近战绩取主队名
            if (type == 1) {
                name = homeName;
            }

            // Gives the section's team the colors[4] name colour on whichever side it played. If
            // the name matches neither side, both colours stay 0.
            if (name.equals(data.aname)) { // 客队
                myViewData.colorLeft = colors[4];
                myViewData.colorRight = colors[5];
            } else if (name.equals(data.hname)) { // 主队
                myViewData.colorLeft = colors[5];
                myViewData.colorRight = colors[4];
            }

        }
    }

    /**
     * Row model for one past game. The left side is the away team, the right side is the home
     * team, and the score reads away-home.
     */
    public static final class MyViewData {

        public String date;
        public String league;
        public String leftName;
        public String rightName;
        public String score;

        public String viewStr;         // 显示的文字
        public int viewGraty = 17;     // 显示方式：gravity
        public int colorLeft;
        public int colorRight;
        public int colorBg; // 背景颜色

        public String fid;


        public MyViewData(AnalyseItem.HistoryData data) {
            // Values longer than 11 characters keep only the characters at indices 2 through 9.
            // The shortened value is written back into the source item, so later constructions
            // from the same item keep it as it is.
            if (data.vsdate.length() > 11) {
                data.vsdate = data.vsdate.substring(2, 10);
            }

            date = data.vsdate;
            league = data.lname;
            leftName = data.aname;
            rightName = data.hname;
            score = data.ascore + "-" + data.hscore;
        }
    }


}
