/*
 * Shows running-ball statistics for one match and one market. initScrollView reads the launch
 * extras, binds the views and sets the titles and footer headings from `type`. setAPIRequest posts
 * those extras as request "40036". onSuccess then parses the reply into RBDetailItem, colours the
 * outcome with the single highest rate, fills the three outcome holders, draws three chart lines
 * and rebuilds the list of past rows. onSuccess relies on the views and holders bound in
 * initScrollView, so it must not run before that method.
 */
package com.ixvevel.qqsd.match.score.info.runningball.detail;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.usercenter.setting.SuggestionFragment;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.LineGraphicView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class RBDetailFragment extends IBaseScrollViewFragment implements NetCallback {
    /**
     * Resolved in initScrollView. Red, green and blue stand for win, draw and lose, both for
     * highlighted text and for the chart lines.
     */
    int colorGray;
    int colorBlue;
    int colorGreen;
    int colorRed;
    View viewWin;
    View viewLose;
    View viewDraw;
    LinearLayout llContent;
    TextView tvWin;
    TextView tvDraw;
    TextView tvLose;

    /**
     * One holder per outcome column, in win, draw, lose order. This matches indexes 0, 1 and 2 of
     * the rate array and of the chart series.
     */
    ViewHolder vhWin;
    ViewHolder vhDraw;
    ViewHolder vhLose;

    LineGraphicView lineChartView;
    TextView tvOddTitle;
    TextView textViewResult;

    /**
     * Selects the market. It indexes the title arrays and every type switch, so it must be 0 to 4.
     * The request sends it one-based as "t".
     */
    int type = 0;
    /**
     * Replaced from the "id1" extra in initScrollView. cid is never reassigned, so it is always
     * posted with its initial value.
     */
    String fid = "53600";
    String cid = "1055";
    String time = "0";
    String lable = "0";
    /**
     * Appended to the odds heading in initScrollView.
     */
    String lable2 = "0";


    @Override
    public void onClick(View v) {
        // ll_001 is the only id registered in setClickIDs.
        switch (v.getId()) {
            case R.id.ll_001:
                AppLauncherUtils.startFragment(mContext, SuggestionFragment.class);
                break;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_rb_detail;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.ll_001};
    }

    @Override
    protected void setAPIRequest() {
        // The reply is handled in onSuccess, since this fragment is passed as the callback.
        HashMap<String, String> map = new HashMap<>();
        map.put("fid", fid);
        map.put("cid", cid);
        map.put("t", "" + (type + 1));
        map.put("tt", time);
        NetRequest.post("40036", map, this);
    }

    @Override
    protected int setBodyID() {
        return R.layout.view_rb_detail;
    }

    @Override
    protected void initScrollView() {
        // These casts are unchecked. If the "id2" extra is missing, unboxing null into the int
        // field throws.
        fid = (String) getSerializableExtra("id1");
        type = (Integer) getSerializableExtra("id2");
        time = (String) getSerializableExtra("id3");
        lable = (String) getSerializableExtra("id4");
        lable2 = (String) getSerializableExtra("id5");

        lineChartView = (LineGraphicView) findViewById(R.id.line_001);
        tvOddTitle = (TextView) findViewById(R.id.tv_title_odds);
        // type picks the entry, so any value outside 0 to 4 throws ArrayIndexOutOfBoundsException
        // here.
        String[] typeStr = new String[]{"胜平负", "亚盘", "大小球", "全场角球", "比分"};
        getTitleBar().setTitleText(typeStr[type]);
        typeStr = new String[]{"胜平负赔率", "亚盘", "大小球盘", "角球盘", "全场比分"};
        tvOddTitle.setText(typeStr[type] + lable2);

        llContent = (LinearLayout) findViewById(R.id.ll_content);
        textViewResult = (TextView) findViewById(R.id.tv_note);


        tvWin = (TextView) findViewById(R.id.tv_win);
        tvDraw = (TextView) findViewById(R.id.tv_draw);
        tvLose = (TextView) findViewById(R.id.tv_lose);

        viewWin = findViewById(R.id.view_win);
        viewDraw = findViewById(R.id.view_draw);
        viewLose = findViewById(R.id.view_lose);

        ((TextView) findViewById(R.id.textView003)).setText((type == 3) ? "角球数" : "赛果");

        colorRed = getResources().getColor(R.color._DD4A4A);
        colorBlue = getResources().getColor(R.color._3465A6);
        colorGreen = getResources().getColor(R.color._18BC4E);
        colorGray = getResources().getColor(R.color._333333);

        vhWin = new ViewHolder();
        vhDraw = new ViewHolder();
        vhLose = new ViewHolder();

        // findView takes its ids as percent, symbol, text, count. So the textViewInfo ids become
        // tvNum and the textViewNum?1 ids become tvText.
        vhWin.findView(R.id.textViewNum1, R.id.textViewSimbol1, R.id.textViewNum11,R.id.textViewInfo1);
        vhDraw.findView(R.id.textViewNum2, R.id.textViewSimbol2, R.id.textViewNum21,R.id.textViewInfo2);
        vhLose.findView(R.id.textViewNum3, R.id.textViewSimbol3, R.id.textViewNum31,R.id.textViewInfo3);

        setFooterData();
    }

    /**
     * Labels up to six footer column headers for the current type and hides any header slot
     * without a label. For example, type 3 has four labels, so textView5 and textView6 are set to
     * GONE. textS stays null for a type outside 0 to 4, and the length check would then throw.
     */
    private void setFooterData() {
        int[] viewIdS = new int[]{R.id.tv_title, R.id.tv_text2, R.id.tv_text3, R.id.tv_text4, R.id.textView5, R.id.textView6};
        String[] textS = null;
        switch (type) {
            case 0:
                //胜平负
                textS = "时间,胜负关系,危险进攻差值,控球率差值,射正次数差值".split(",");
                break;
            case 1:
                //亚盘
                textS = "时间,比分差,危险进攻差值,控球率差值,射正次数差值".split(",");
                break;
            case 2:
                //大小球
                textS = "时间,比分差,总角球数,总危险进攻数,总射正数".split(",");
                break;
            case 3:
                //全场角球
                textS = "时间,总角球数,总危险进攻数,总射门数".split(",");
                break;
            case 4:
                //全场比分
                textS = "时间,比分,危险进攻差值,射正次数差值,总射门数,总危险进攻数".split(",");
                break;
        }
        TextView tv;
        for (int i = 0; i < viewIdS.length; i++) {
            tv = (TextView) findViewById(viewIdS[i]);
            if (i < textS.length) {
                tv.setText(textS[i]);
            } else {
                tv.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Converts each entry with StringUtil.string2Double, keeping the order. A null array throws on
     * its length.
     */
    private double[] strArr2Double(String[] strArr) {
        double[] doubleArr = new double[strArr.length];
        for (int i = 0; i < doubleArr.length; i++) {
            doubleArr[i] = StringUtil.string2Double(strArr[i]);
        }
        return doubleArr;
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // The normal state is restored before the empty check, so the scroll view leaves its
        // loading state even when no data came back.
        scrollView.showNormal();
        if (netEntity.isDataEmpty()) return;

        // The reply data goes through Tools.stringArray2Object first, and the returned string is
        // then parsed by fastjson into RBDetailItem.
        RBDetailItem item = JSON.parseObject(Tools.stringArray2Object(netEntity.getData(), RBDetailItem.class), RBDetailItem.class);
        if (!Tools.isObjectEmpty(item.roll)) {
            int[] percent = new int[]{StringUtil.string2Int(item.roll.winrate), StringUtil.string2Int(item.roll.drawrate), StringUtil.string2Int(item.roll.lostrate)};
            // Returns -1 when the top rate is tied, so only a unique leader is coloured. The
            // method does not read the holder it is called on.
            int index = vhWin.getMaxIndex(percent);
            if (index != -1) {
                switch (index) {
                    case 0:
                        vhWin.setTextColor(colorRed);
                        break;
                    case 1:
                        vhDraw.setTextColor(colorGreen);
                        break;
                    case 2:
                        vhLose.setTextColor(colorBlue);
                        break;
                }
            }


            // When all three rates are zero they are shown as "-" instead of 0. In that case
            // getMaxIndex sees [0,0,0], finds a tie at the top and returns -1, so nothing is
            // highlighted.
            boolean isAllZeroPercent = true;
            for (int i : percent) {
                if (i != 0) {
                    isAllZeroPercent = false;
                    break;
                }
            }

            if (isAllZeroPercent) {
                item.roll.winrate = item.roll.drawrate = item.roll.lostrate = "-";
            }

            // Type 3 labels each outcome against the threshold in mount. Type 4 shows the three
            // scores with ':' swapped for '-', so "2:1" is shown as "2-1".
            switch (type) {
                case 0:
                    vhWin.setTvText(item.roll.winrate, "主胜", item.roll.win);
                    vhDraw.setTvText(item.roll.drawrate, "平", item.roll.draw);
                    vhLose.setTvText(item.roll.lostrate, "客胜", item.roll.lost);
                    break;
                case 1:
                    vhWin.setTvText(item.roll.winrate, "主赢", item.roll.win);
                    vhDraw.setTvText(item.roll.drawrate, "走盘", item.roll.draw);
                    vhLose.setTvText(item.roll.lostrate, "客赢", item.roll.lost);
                    break;
                case 2:
                    vhWin.setTvText(item.roll.winrate, "大球", item.roll.win);
                    vhDraw.setTvText(item.roll.drawrate, "走盘", item.roll.draw);
                    vhLose.setTvText(item.roll.lostrate, "小球", item.roll.lost);
                    break;
                case 3:
                    vhWin.setTvText(item.roll.winrate, "高于" + item.roll.mount, null);
                    vhDraw.setTvText(item.roll.drawrate, "等于" + item.roll.mount, null);
                    vhLose.setTvText(item.roll.lostrate, "低于" + item.roll.mount, null);
                    break;
                case 4:
                    vhWin.setTvText(item.roll.winrate, item.roll.win.replace(":", "-"), null);
                    vhDraw.setTvText(item.roll.drawrate, item.roll.draw.replace(":", "-"), null);
                    vhLose.setTvText(item.roll.lostrate, item.roll.lost.replace(":", "-"), null);
                    break;
            }
            //次数
            textViewResult.setText(String.format(getResources().getString(R.string.running_count), item.roll.num));
            // Adds the handicap value to the title. For example, scorce "0.5" gives "亚盘(0.5)".
            if (type == 1) {
                getTitleBar().getTvTitle().setText("亚盘($)".replace("$", item.roll.scorce));
            }

            // Checked only inside the roll branch, so the chart and legend stay untouched whenever
            // roll is empty.
            if (!Tools.isObjectEmpty(item.stats)) {
                String[] arr = null;
                switch (type) {
                    case 0:
                        arr = new String[]{"主胜", "平", "客胜"};
                        break;
                    case 1:
                        arr = new String[]{"赢盘", "走盘", "输盘"};
                        break;
                    case 2:
                        arr = new String[]{"大球", "走盘", "小球"};
                        break;
                    case 3:
                        arr = new String[]{"高于", "等于", "低于"};
                        break;
                    case 4:
                        // Type 4 reuses the score texts written into the holders above, so this
                        // must run after the setTvText calls.
                        arr = new String[]{vhWin.getBottomTvText(), vhDraw.getBottomTvText(), vhLose.getBottomTvText()};
                        break;
                }

                tvWin.setText(arr[0]);
                tvDraw.setText(arr[1]);
                tvLose.setText(arr[2]);

                // The series are added in win, draw, lose order with the same colours as the
                // holders. This lets the holder index from getMaxIndex pick the matching line
                // below.
                List<LineGraphicView.MyData> datas = new ArrayList<>();
                LineGraphicView.MyData myData = new LineGraphicView.MyData();
                myData.doubles = strArr2Double(item.stats.win);
                myData.color = colorRed;
                datas.add(myData);

                myData = new LineGraphicView.MyData();
                myData.doubles = strArr2Double(item.stats.draw);
                myData.color = colorGreen;
                datas.add(myData);

                myData = new LineGraphicView.MyData();
                myData.doubles = strArr2Double(item.stats.lost);
                myData.color = colorBlue;
                datas.add(myData);

                // The series of the unique top outcome is flagged with setLineWidthType(true). A
                // tie (-1) flags none.
                if (index > -1) {
                    datas.get(index).setLineWidthType(true);
                }
                // X-axis labels are spaced five minutes apart, and their count comes from the win
                // series. For example, four points give 5', 10', 15' and 20'.
                String[] typeData = new String[item.stats.win.length];
                for (int i = 0; i < item.stats.win.length; i++) {
                    typeData[i] = ((i + 1) * 5) + "'";
                }

                lineChartView.setData(datas, typeData, 100, 25);
                if (datas.size() == 0) {
                    textViewResult.setVisibility(View.GONE);
                }
            }
        }

        // The list is cleared before it is rebuilt, so a repeated response does not duplicate
        // rows. This part runs even when roll is empty.
        llContent.removeAllViews();
        int size = item.rows.size();
        int[] resIds = new int[]{R.id.textViewLname, R.id.textViewHome, R.id.tv_score, R.id.textViewAway, R.id.textViewResult};
        for (int i = 0; i < size; i++) {
            View v = View.inflate(mContext, R.layout.item_rb_detail, null);
            llContent.addView(v);
            RBDetailItem.Rows roll = item.rows.get(i);
            String[] arr = null;
            // For type 4 the last column repeats the score instead of the result.
            if (type == 4) {
                arr = new String[]{roll.lname, roll.hname, roll.score, roll.aname, roll.score};
            } else {
                arr = new String[]{roll.lname, roll.hname, roll.score, roll.aname, roll.result};
            }
            for (int j = 0; j < resIds.length; j++) {
                TextView textView = (TextView) v.findViewById(resIds[j]);
                textView.setText(arr[j]);
            }

        }
    }

    /**
     * A non-static inner class, so findViewById runs against this fragment and findView can read
     * `type`.
     */
    private class ViewHolder {
        TextView tvPercent;

        TextView tvSimbal;

        TextView tvText;

        TextView tvNum;

        public String getBottomTvText() {
            return tvText.getText().toString();
        }

        public void setTvText(String percent, String text, String num) {
            // Only an exact empty string becomes "-". Any other value, including the "-" set for
            // all-zero rates, is shown as given.
            tvPercent.setText("".equals(percent) ? "-" : percent);
            tvText.setText(text);
            if (TextUtils.isEmpty(text)) {
                tvText.setVisibility(View.GONE);
            } else {
                tvText.setVisibility(View.VISIBLE);
            }
            // The count view is always hidden here, which overrides the visibility chosen in
            // findView.
            tvNum.setVisibility(View.GONE);
        }

        public void setTextColor(int color) {
            tvNum.setTextColor(color);
            tvSimbal.setTextColor(color);
            tvText.setTextColor(color);
            tvPercent.setTextColor(color);
        }

        public void findView(int resPercent, int resSimbal, int resText, int resNum) {
            tvPercent = (TextView) findViewById(resPercent);
            tvSimbal = (TextView) findViewById(resSimbal);
            tvText = (TextView) findViewById(resText);
            tvNum = (TextView) findViewById(resNum);
            // When binding, the count view is shown for types 0 to 2 and hidden for types 3 and 4.
            if (type != 3 && type != 4)
                tvNum.setVisibility(View.VISIBLE);
            else
                tvNum.setVisibility(View.GONE);
        }

        /**
         * Finds the first highest value with a strict comparison, then checks the two largest
         * sorted values. For {50,30,20} it gives index 0, with sorted [20,30,50] and no tie. For
         * {40,40,20} it gives -1, because the sorted list is [20,40,40]. It needs at least three
         * entries.
         */
        public int getMaxIndex(int[] percent) {
            int max = percent[0];
            int index = 0;
            List<Integer> sortList = new ArrayList<>();
            for (int i = 0; i < percent.length; i++) {
                if (max < percent[i]) {
                    max = percent[i];
                    index = i;
                }
                sortList.add(percent[i]);
            }

            Collections.sort(sortList);
            if (sortList.get(1) == sortList.get(2)) {
                index = -1;
            }
            return index;
        }
    }
}
