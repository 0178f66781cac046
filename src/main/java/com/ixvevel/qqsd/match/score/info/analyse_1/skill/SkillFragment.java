/*
 * Loads the technical analysis for the match held by ScoreItemManager and shows it in four
 * sections: possession and pass comparison, handicap goals for attack against defence, attacking
 * methods, and a radar chart. initView adds the layout, looks up every view, then calls
 * startGetMyData; the isGetData flag lets only one request run at a time. On success the JSON is
 * parsed into AnalyseSkillItem, its tech part is cached in dataItem, and each section is filled.
 * Each section then shows either its frame or its no-data text. The two toggle buttons and the
 * season/last-match label only redraw from the cached dataItem, so they need a successful load
 * first.
 */
package com.ixvevel.qqsd.match.score.info.analyse_1.skill;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.RadarView;
import com.ixvevel.qqsd.view.scrollablelayoutlib.ScrollableHelper;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

/**
 * 详情 分析数据--技能
 */
public class SkillFragment extends IBaseFragment implements ScrollableHelper.ScrollableContainer {

    private MyTipsScrollView loadStatusView;
    TextView textViewSaijiChangjun;
    /**
     * When false, setChuangKong shows season averages under the label "赛季\n场均"; when true it shows
     * last-match values under "上次\n对阵".
     */
    boolean isSaijiChangjun = false;
    /**
     * Each four-slot row is filled in the order home A1, away B1, home A2, away B2, so data arrays
     * passed to setArrayTextViewDatas must keep that order.
     */
    TextView[] textViewsA1 = new TextView[4];
    TextView[] textViewsA2 = new TextView[4];
    TextView[] textViewB1 = new TextView[4];
    TextView[] textViewB2 = new TextView[4];
    TextView[] textViewB3 = new TextView[4];
    TextView[] textViewB4 = new TextView[4];
    TextView textViewPan;

    /**
     * 解析主队，客队，攻防手段。。。
     */
    TextView[] textViewTips = new TextView[4];
    /**
     * Receives the two-line win-rate sentence that setChuangKong builds from hcavg/hcavgrate and
     * acavg/acavgrate.
     */
    TextView textViewTips0;

    AnalyseSkillItem analyseSkillItem;
    /**
     * Same object as analyseSkillItem.tech, or null when the response has no usable tech part; the
     * toggle handlers read it directly.
     */
    AnalyseSkillItem.SkillItem dataItem;


    boolean isfindView = false;

    /**
     * Each flag starts true and is set to false in onSuccess as soon as one value in its section
     * is found to be non-empty; these flags pick between each section's frame and its no-data
     * text.
     */
    boolean isnullChuangKong = true,//判断 创空明杀 （上次对阵和赛季场均）是否有值
            isnullGFduibi = true,   //判断 攻防对比 数据是否有值
            isnullGFfanshi = true;  //判断 攻防方式 数据是否有值

    //对应 攻防对比中的 当前对阵和最近盘口
    View[] viewClicks = new View[2];
    /**
     * Placeholder/frame pairs: for each section exactly one of the two is made visible at the end
     * of onSuccess.
     */
    TextView tvContrastnulldata;
    LinearLayout lvContrastFrame;
    TextView tvSpreadNulldata;
    LinearLayout lvSpreadFrame;
    TextView tvMethodNulldata;
    LinearLayout lvMethodFrame;

    @Override
    protected boolean isLacyInit() {
        return true;
    }

    /**
     * 是否延迟加载：默认返回true为延迟加载
     *
     * @return boolean true:延迟加载 false:非延迟加载
     */
    public boolean isIfLacyInit() {
        return true;
    }

    @Override
    protected View setLayoutView(Context context) {
        loadStatusView = new MyTipsScrollView(context);
        return loadStatusView;
    }

    @Override
    public int[] setClickIDs() {
        // These three IDs are the ones whose clicks reach onClick below.
        return new int[]{R.id.analyse_001_all, R.id.analyse_001_ke, R.id.textViewSaijiChangjun};
    }

    @Override
    public void onClick(View v) {
        // Both handicap buttons do the same thing: flip which one is enabled, then redraw. The
        // flip must come first because setGFduibi reads viewClicks[0]'s enabled state to pick the
        // data set.
        switch (v.getId()) {
            case R.id.analyse_001_all:
            case R.id.analyse_001_ke:
                exchangeButton();
                setGFduibi();
                break;
            case R.id.textViewSaijiChangjun:
                // Flip first, then redraw, so the label and values follow the new mode.
                isSaijiChangjun = !isSaijiChangjun;
                setChuangKong();
                break;
        }
    }

    @Override
    protected void initView() {
        isfindView = true;
        // The body layout must be added before any findViewById below, or the lookups would find
        // nothing.
        loadStatusView.addScorllViewBody(R.layout.fragment_analyse_skill);

        textViewSaijiChangjun = (TextView) findViewById(R.id.textViewSaijiChangjun);
        viewClicks[0] = findViewById(R.id.analyse_001_all);
        viewClicks[1] = findViewByID(R.id.analyse_001_ke);

        //创空明杀
        int[] ints = {R.id.textViewRateA1, R.id.textViewRateB1, R.id.textViewRateA2, R.id.textViewRateB2};
        for (int i = 0; i < ints.length; i++) {
            textViewsA1[i] = (TextView) findViewById(ints[i]);
        }
        //对阵情况
        ints = new int[]{R.id.textViewRateA11, R.id.textViewRateB11, R.id.textViewRateA21, R.id.textViewRateB21};
        for (int i = 0; i < ints.length; i++) {
            textViewsA2[i] = (TextView) findViewById(ints[i]);
        }
        //攻防手段
        ints = new int[]{R.id.textViewRateA111, R.id.textViewRateB111, R.id.textViewRateA211, R.id.textViewRateB211};
        for (int i = 0; i < ints.length; i++) {
            textViewB1[i] = (TextView) findViewById(ints[i]);
        }
        //进攻
        int[] ints2 = {R.id.textViewA, R.id.textViewB, R.id.textViewC, R.id.textViewD};
        int[] ints3 = {R.id.tv_title, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4};

        View view = findViewById(R.id.ll_skill_001);
        // ints still holds the four attack-method IDs here, so the loop runs four times like the
        // two loops after it; slots 0–1 get the scoring-efficiency title and slots 2–3 the
        // conceded title.
        for (int i = 0; i < ints.length; i++) {
            textViewB2[i] = (TextView) view.findViewById(ints2[i]);
            ((TextView) view.findViewById(ints3[i])).setText(i < 2 ? "角球进球效率" : "场均被造角球");
        }
        view = findViewById(R.id.ll_skill_002);
        for (int i = 0; i < ints2.length; i++) {
            textViewB3[i] = (TextView) view.findViewById(ints2[i]);
            ((TextView) view.findViewById(ints3[i])).setText(i < 2 ? "反击进攻效率" : "场均被反击");
        }
        view = findViewById(R.id.ll_skill_003);
        for (int i = 0; i < ints2.length; i++) {
            textViewB4[i] = (TextView) view.findViewById(ints2[i]);
            ((TextView) view.findViewById(ints3[i])).setText(i < 2 ? "常规进攻效率" : "被常规进攻");
        }
        //解析文本
        ints = new int[]{R.id.textViewTips2, R.id.textViewTips3, R.id.textViewTips4, R.id.textViewTips5};
        for (int i = 0; i < ints.length; i++) {
            textViewTips[i] = (TextView) findViewById(ints[i]);
        }
        textViewTips0 = (TextView) findViewById(R.id.textViewTips1);
        //盘口
        textViewPan = (TextView) findViewById(R.id.analyse_pan);

        tvContrastnulldata = (TextView) findViewById(R.id.tv_contrastnulldata);
        lvContrastFrame = (LinearLayout) findViewById(R.id.lv_contrastframe);
        tvSpreadNulldata = (TextView) findViewById(R.id.tv_spreadnulldata);
        lvSpreadFrame = (LinearLayout) findViewById(R.id.lv_spreadframe);
        tvMethodNulldata = (TextView) findViewById(R.id.tv_methodnulldata);
        lvMethodFrame = (LinearLayout) findViewById(R.id.lv_methodframe);

        loadStatusView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail3);
        loadStatusView.setErrorDataInterface(this);
        //加载数据
        startGetMyData();
    }



    /**
     * 创空明杀 切换 上次对阵 和 赛季场均
     */
    public void setChuangKong() {
        // Requires dataItem to be non-null. Fills textViewsA1 as home possession, away possession,
        // home pass rate, away pass rate. For example, hcavg "60" and hcavgrate "45" give
        // "主队对阵场均控球率 60 的球队，胜率约为 45% ;".
        String[] datas;
        if (isSaijiChangjun) {
            textViewSaijiChangjun.setText("上次\n对阵");
            datas = new String[]{dataItem.last_hcontrol_rate, dataItem.last_acontrol_rate
                    , dataItem.last_hpass_rate, dataItem.last_apass_rate};
        } else {
            textViewSaijiChangjun.setText("赛季\n场均");
            datas = new String[]{dataItem.hcontrol_rate, dataItem.acontrol_rate,
                    dataItem.hpass_rate, dataItem.apass_rate};
        }
        setArrayTextViewDatas(textViewsA1, datas);

        StringBuilder sb = new StringBuilder();

        sb.append("主队对阵场均控球率 ");
        sb.append(dataItem.hcavg).append(" 的球队，胜率约为 ").append(dataItem.hcavgrate).append("% ;\n");

        sb.append("客队对阵场均控球率 ");
        sb.append(dataItem.acavg).append(" 的球队，胜率约为 ").append(dataItem.acavgrate).append("%");

        textViewTips0.setText(sb.toString());
    }


    /**
     * 攻防比较 切换 当前盘口 和 近期对阵
     */
    public void setGFduibi() {
        textViewPan.setText(dataItem.handiname);
        //viewClicks[0] 不可点击时显示分主客盘口的数据，否则显示不分主客的数据
        boolean isXiangQing = !viewClicks[0].isEnabled();
        String[] datas;
        if (isXiangQing) {
            // Home goals scored is paired with away goals conceded, and home conceded with away
            // scored, so each column compares one side's attack with the other's defence.
            datas = new String[]{dataItem.htotal_in, dataItem.atotal_lost, dataItem.htotal_lost, dataItem.atotal_in};
        } else {
            datas = new String[]{dataItem.hhtotal_in, dataItem.aatotal_lost, dataItem.hhtotal_lost, dataItem.aatotal_in};
        }
        setArrayTextViewDatas(textViewsA2, datas);
    }

    public void exchangeButton() {
        // Keeps exactly one of the two buttons disabled; the starting state comes from the layout.
        if (viewClicks[0].isEnabled()) {
            viewClicks[0].setEnabled(false);
            viewClicks[1].setEnabled(true);
        } else {
            viewClicks[1].setEnabled(false);
            viewClicks[0].setEnabled(true);
        }
    }

    private void getDatas() {

        ScoreItem item_score = (ScoreItem) ScoreItemManager.getInstance().getItem(mContext);

        // The request sends the match's fid under request code "41103"; both callbacks update
        // loadStatusView.
        NetBuilder.create(mContext).add("fid", item_score.fid).start("41103", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity netEntity) throws Exception {
                // On an empty response isGetData stays true, so startGetMyData will not ask again.
                if (netEntity.isDataEmpty()) {
                    loadStatusView.showEmpty();
                    return;
                }

                analyseSkillItem = JSON.parseObject(netEntity.data, AnalyseSkillItem.class);

                dataItem = analyseSkillItem.tech;

                if (!Tools.isObjectEmpty(dataItem)) {
                    //设置 攻防比较 数据 和 判断 是否有值
                    setGFduibi();
                    String[] dateGFB = {dataItem.htotal_in, dataItem.atotal_lost, dataItem.htotal_lost, dataItem.atotal_in
                            , dataItem.hhtotal_in, dataItem.aatotal_lost, dataItem.hhtotal_lost, dataItem.aatotal_in};

                    // A value counts as data only if something is left after removing every '0',
                    // '.' and '-' and trimming. For example, "0.00" and "-" are treated as empty,
                    // "1.5" becomes "15" and counts. Null entries are skipped.
                    for (String da : dateGFB) {
                        if (da != null && !"".equals(da.replace("0", "")
                                .replace(".", "").replace("-", "").trim())) {
                            isnullGFduibi = false;
                            break;
                        }
                    }

                    //设置 创空明杀 数据 和 判断 是否有值
                    setChuangKong();
                    String[] dataCK = {dataItem.hcontrol_rate, dataItem.acontrol_rate, dataItem.hpass_rate, dataItem.apass_rate,
                            dataItem.last_hcontrol_rate, dataItem.last_acontrol_rate, dataItem.last_hpass_rate, dataItem.last_apass_rate};
                    for (String da : dataCK) {
                        if (da != null && !"".equals(da.replace("0", "")
                                .replace(".", "").replace("-", "").trim())) {
                            isnullChuangKong = false;
                            break;
                        }
                    }

                    //设置 攻防方式 数据 和 判断 是否有值
                    setGFfanshi();
                } else {
                    dataItem = null;
                }

                //设置 雷达
                initRader();

                tvSpreadNulldata.setVisibility(isnullChuangKong ? View.VISIBLE : View.GONE);
                lvSpreadFrame.setVisibility(isnullChuangKong ? View.GONE : View.VISIBLE);

                tvContrastnulldata.setVisibility(isnullGFduibi ? View.VISIBLE : View.GONE);
                lvContrastFrame.setVisibility(isnullGFduibi ? View.GONE : View.VISIBLE);

                tvMethodNulldata.setVisibility(isnullGFfanshi ? View.VISIBLE : View.GONE);
                lvMethodFrame.setVisibility(isnullGFfanshi ? View.GONE : View.VISIBLE);

                //如果都为空 显示空页面 否则 正常显示
                if (isnullGFfanshi && isnullGFduibi && isnullChuangKong && Tools.isObjectEmpty(analyseSkillItem.apower) && Tools.isObjectEmpty(analyseSkillItem.hpower))
                    loadStatusView.showEmpty();
                else
                    loadStatusView.showNormal();
            }

            @Override
            public void onError(NetEntity netEntity) throws Exception {
                // Clearing isGetData lets a later startGetMyData call try the request again.
                loadStatusView.showError();
                isGetData = false;
            }
        });
    }

    /**
     * datas must have at least array.length elements and no nulls. A value that strips to nothing
     * (for example "0.0" or "-0") is shown as "--"; "2.0" is shown as is.
     */
    private void setArrayTextViewDatas(TextView[] array, String[] datas) {
        for (int i = 0; i < array.length; i++) {
            //在赋值时，如果数据为空或者都为0 填充 --
            array[i].setText("".equals(datas[i].replace("0", "").replace(".", "").replace("-", "").trim()) ? "--" : datas[i]);
        }
    }

    /**
     * 攻防方式
     */
    private void setGFfanshi() {
        String[] dateTips = {dataItem.freestr, dataItem.cornerstr, dataItem.faststr, dataItem.openstr};
        // The four text fields go through the same helper, so a text made only of zeros, dots or
        // dashes also shows "--".
        setArrayTextViewDatas(textViewTips, dateTips);

        String[] dataB1 = {dataItem.hfreekick, dataItem.afreekick, dataItem.hanti_freekick, dataItem.aanti_freekick};
        for (String da : dataB1) {
            // Unlike the other checks, this one removes only '0' and '.', so a value such as "-"
            // or a blank string counts as data and clears isnullGFfanshi.
            if (!"".equals(da.replace("0", "").replace(".", ""))) {
                isnullGFfanshi = false;
                break;
            }
        }
        setArrayTextViewDatas(textViewB1, dataB1);

        String[] dataB2 = {dataItem.hcorner, dataItem.acorner, dataItem.hanti_corner, dataItem.aanti_corner};
        for (String da : dataB2) {
            if (!"".equals(da.replace("0", "").replace(".", ""))) {
                isnullGFfanshi = false;
                break;
            }
        }
        setArrayTextViewDatas(textViewB2, dataB2);

        String[] dataB3 = {dataItem.hfastbreak, dataItem.afastbreak, dataItem.hanti_fastbreak, dataItem.aanti_fastbreak};
        for (String da : dataB3) {
            if (!"".equals(da.replace("0", "").replace(".", ""))) {
                isnullGFfanshi = false;
                break;
            }
        }
        setArrayTextViewDatas(textViewB3, dataB3);

        String[] dataB4 = {dataItem.hopenplay, dataItem.aopenplay, dataItem.hanti_openplay, dataItem.aanti_openplay};
        for (String da : dataB4) {
            if (!"".equals(da.replace("0", "").replace(".", ""))) {
                isnullGFfanshi = false;
                break;
            }
        }
        setArrayTextViewDatas(textViewB4, dataB4);
    }

    @Override
    public void startGetMyData() {
        // Shows the loading state and sends the request only when none is in progress or finished;
        // onError is the only path shown that resets the guard.
        if (!isGetData) {
            isGetData = true;
            loadStatusView.showLoading();
            getDatas();
        }
    }

    private void initRader() {
        TextView zhudui = (TextView) findViewById(R.id.tv_home_name);
        TextView kedui = (TextView) findViewById(R.id.tv_away_name);
        ScoreItem item_score = (ScoreItem) ScoreItemManager.getInstance().getItem(mContext);
        zhudui.setText(item_score.hname);
        kedui.setText(item_score.aname);

        RadarView rv = (RadarView) findViewById(R.id.radarView);
        View llRadarNull = findViewById(R.id.llRadarNull);

        // Both teams' scores are needed. Each array is ordered attack, defence, state, tech,
        // worth, and the two arrays must share that order for the radar axes to line up.
        if (!Tools.isObjectEmpty(analyseSkillItem.apower) && !Tools.isObjectEmpty(analyseSkillItem.hpower)) {
            String[] dataHome = {analyseSkillItem.hpower.attack_score,
                    analyseSkillItem.hpower.defend_score,
                    analyseSkillItem.hpower.state_score,
                    analyseSkillItem.hpower.tech_score,
                    analyseSkillItem.hpower.worth_score,
            };//攻,防,状态,技术,经验
            String[] dataAway = {analyseSkillItem.apower.attack_score,
                    analyseSkillItem.apower.defend_score,
                    analyseSkillItem.apower.state_score,
                    analyseSkillItem.apower.tech_score,
                    analyseSkillItem.apower.worth_score};
            rv.setDatas(dataHome, dataAway, null);

            rv.setVisibility(View.VISIBLE);
            llRadarNull.setVisibility(View.GONE);
        } else {
            rv.setVisibility(View.GONE);
            llRadarNull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public View getScrollableView() {
        // Returns null until the fragment has been initialised.
        return isInited() ? loadStatusView.getContentView() : null;
    }

}
