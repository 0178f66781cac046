/*
 * Shows Master match recommendations for one of seven days, from five days ago to tomorrow.
 * initDateShow builds the day list, and getData maps a day index to the request's t offset and
 * posts it with this fragment as callback. onSuccess fills a hit-rate summary, flags each row by
 * its rate and sorts the rows for MasterMatchAdapter2. The calendar button opens
 * MasterDatePopWindow over the same day list, and its choice calls getData again.
 */
package com.ixvevel.qqsd.bye.mastermatch;

import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.DCPageUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.listview.MyTipsListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Master比赛页面
 */
@NameAnno(name = "发现->Master", code = "P00005")
public class ByeMasterFragment extends IBaseTitleBarFragment implements NetCallback {

    // 时间段、title
    TextView tvTitle;
    MyTipsListView myTipsListView;

    MasterMatchAdapter2 mMasterMatchAdapter;

    MasterDatePopWindow mMasterDatePopWindow;

    // 当前的时间段
    private int currentIndex = 0;

    // 推荐信息
    TextView tvResult;
    // 命中率进度
    MasterRightPointView mPointView;
    View v001;

    @Override
    protected int setBodyID() {
        return R.layout.fragment_mastermain;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    /**
     * tvRight is the only id routed to onClick, where it opens the date popup.
     */
    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    /**
     * Order matters: the list and adapter must exist before initDateShow attaches the row click
     * listener, and initDateShow must fill mListDateShow before getData(5) reads it; index 5 is
     * today.
     */
    @Override
    public void initTitleBarView() {
        DCPageUtils.add(this);
        getTitleBar().setRightImageResource(R.drawable.ic_calender_blue);
        tvTitle = getTitleBar().getTvTitle();
        tvTitle.setText(R.string.default_);
        Tools.setTextSize(tvTitle, R.dimen.n30px);
        myTipsListView = (MyTipsListView) findViewByID(R.id.listview);
        mMasterMatchAdapter = new MasterMatchAdapter2(mContext);
        myTipsListView.setAdapter(mMasterMatchAdapter);

        tvResult = (TextView) findViewByID(R.id.textViewResult);
        v001 = findViewByID(R.id.ll_001);
        mPointView = (MasterRightPointView) findViewByID(R.id.master_rightpointview);
        initDateShow();
        getData(5);

        myTipsListView.setErrorDataClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                getData(currentIndex);
            }
        });

    }

    /**
     * 获取红色的html值
     */
    private String getFontRedColor(String colorValue) {
        // Wraps the value in a font tag for Html.fromHtml, e.g. "50.50%" becomes <font
        // color="#DD4A4A">50.50%</font>.
        StringBuilder html = new StringBuilder();
        html.append("<font color=\"#DD4A4A\">");
        html.append(colorValue);
        html.append("</font>");
        return html.toString();
    }

    @Override
    public void onClick(final View v) {
        if (v.getId() == R.id.tvRight) {
            // The popup is built once, on the first tap, over the same day list. Its callback
            // passes the chosen index straight to getData, and the popup keeps its own selection,
            // starting at index 5.
            if (mMasterDatePopWindow == null) {
                mMasterDatePopWindow = new MasterDatePopWindow(mContext, mListDateShow,
                                                               new IComCallBacks<Integer>() {

                                                                   @Override
                                                                   public void call(Integer index) {
                                                                       getData(index);
                                                                   }
                                                               });
            }
            mMasterDatePopWindow.showAsDropDown(getTitleBar());
        }
    }

    /**
     * Seven entries; index i is today plus (i - 5) days, so index 5 is today and index 6 is
     * tomorrow.
     */
    List<DateShow> mListDateShow;

    public static class DateShow {
        // 20号
        public String day;
        // 一
        public String weekDay;
        // 月日加星期
        public String date;
    }

    private void initDateShow() {
        mListDateShow = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        // Going back six days and adding one before each read makes the first entry five days ago
        // and the last one tomorrow.
        calendar.add(Calendar.DAY_OF_MONTH, -6);

        // master_day must hold at least seven comma-separated names; DAY_OF_WEEK runs from Sunday
        // as 1 to Saturday as 7, so after subtracting 1, index 0 is Sunday.
        String[] dates = getResources().getString(R.string.master_day).split(",");
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 ");

        for (int i = 0; i < 7; i++) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            int date = calendar.get(Calendar.DAY_OF_MONTH);
            int day = calendar.get(Calendar.DAY_OF_WEEK) - 1;
            if (day < 0) {
                day = 0;
            }
            DateShow dateShow = new DateShow();
            dateShow.date = sdf.format(calendar.getTime()) + dates[day];
            dateShow.day = String.valueOf(date);
            dateShow.weekDay = dates[day];
            mListDateShow.add(dateShow);
        }

        myTipsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MasterItem item = mMasterMatchAdapter.getItem(position);
                ScoreDeatilActivity.launch(mContext, item.fid, "master");
            }
        });
    }

    public void getData(int index) {
        currentIndex = index;
        tvTitle.setText(mListDateShow.get(index).date);
        if(index == 5) {
            tvTitle.setText("今日精选");
        }

        // Old rows are cleared, the loading state shown and the summary hidden until onSuccess
        // decides whether to show it.
        mMasterMatchAdapter.clearData();
        mMasterMatchAdapter.setISToday(index == 5);
        myTipsListView.showLoading();

        v001.setVisibility(View.GONE);

        Map<String, String> params = new HashMap<>();
        // 负数是代表明天,0 代表今天,正数代表过去
        int[] dates = {5, 4, 3, 2, 1, 0, -1};
        params.put("t", String.valueOf(dates[index]));
        NetRequest.post("60007", params, this);
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {

        // The empty state is set first; an empty reply returns here and keeps it.
        myTipsListView.showEmpty();
        if (entity.isDataEmpty()) {
            return;
        }
        ByeMasterItem item = JSON.parseObject(entity.data, ByeMasterItem.class);

        int count = item.list.size();

        // The summary shows only for type 0 with at least one row; e.g. count "10", right "6" and
        // rightrate "60.00" give the text with 60.00% in the font tag, and the point view gets
        // 60.0.
        if (item.type == 0 && count > 0) {
            v001.setVisibility(View.VISIBLE);
            String content = String.format("Master推荐%s中%s，命中率", item.count, item.right);
            content = content + getFontRedColor(item.rightrate + "%");
            tvResult.setText(Html.fromHtml(content));
            mPointView.setProgress(StringUtil.string2Float(item.rightrate));
        } else {
            v001.setVisibility(View.GONE);
        }

        /// 如果没有数据
        if (count == 0) {
            v001.setVisibility(View.GONE);
        }

        for (int i = 0; i < count; i++) {
            MasterItem masterItem = item.list.get(i);
            float rate = StringUtil.string2Float(masterItem.rate);
            // Rows with a rate of 60 or more get isBigThan60, e.g. "25.5" gives false and "60"
            // gives true.
            if (rate < 60) {
                masterItem.isBigThan60 = false;
            } else {
                masterItem.isBigThan60 = true;
            }
        }

        // Collections.sort is stable, so rows at or above 60 move to the front and each group
        // keeps the server order.
        Collections.sort(item.list);

        // Only the first row below 60 is marked isHead, which marks the start of the lower group;
        // if every row is at or above 60, none is marked.
        for (int i = 0; i < count; i++) {
            MasterItem masterItem = item.list.get(i);
            if (!masterItem.isBigThan60) {
                masterItem.isHead = true;
                break;
            }
        }
        mMasterMatchAdapter.setDataItems(item.list);
    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        myTipsListView.showError();
    }
}
