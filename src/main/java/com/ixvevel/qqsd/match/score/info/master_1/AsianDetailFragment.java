/*
 * Shows a match's line-reading detail. It requests the current fixture's data from the server,
 * then fills a tips text, an AsianBoxView grid and three line charts, or shows an open-VIP panel
 * when the server refuses access. onCreateView makes a MyTipsScrollView the root, findView stacks
 * the detail and VIP layouts inside it and fires the first request, and startGetMyData is the only
 * caller of getDatas. The inherited ifGetData flag prevents overlapping requests: it is set before
 * each request, stays set on success and is cleared on error, so a retry or the free-trial button
 * can fetch again.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FindViewAdapter;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.usercenter.opinion.LineDataConvertor;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.LineGraphicView;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.HashMap;
import java.util.List;

public class AsianDetailFragment extends ScrollAbleFragment {
    public static final int REQUEST_LOGIN_ASIAN = 133;
    AsianDetailItem readerItem;
    MyTipsScrollView myTipsScrollView;
    FindViewAdapter<ViewItem> adapter;
    View viewDetail;
    View viewOpenVip;
    TextView tvTips;
    AsianBoxView boxView;
    /**
     * Set by the free-trial button and consumed by the next getDatas, so only that one request
     * carries the trial parameter.
     */
    boolean isTry2Use = false;
    boolean isMatchNotStart;

    /**
     * Does nothing when the flag is unchanged or before first initialisation. Once a request has
     * been made, notifying the adapter rebinds each panel, and onBind passes the new flag to its
     * chart.
     */
    public void setMatchNotStart(boolean matchNotStart) {
        if (isMatchNotStart == matchNotStart) return;
        this.isMatchNotStart = matchNotStart;
        if (isFirst) return;
        if (ifGetData)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void getDataSuccess(String msg, String type, String messageState) throws Exception {

    }

    @Override
    public void onClick_Child(View v) {
        switch (v.getId()) {
            case R.id.btn_free_try: {
                isTry2Use = true;
                startGetMyData();
                break;
            }
            case R.id.btn_ok: {
                VipManager.openVip(mContext, 6, "6");
                break;
            }
        }
    }


    @Override
    protected void findView() {
        FrameLayout frameLayout = new FrameLayout(mContext);
        // Both layouts share one FrameLayout and start hidden; the response decides which of them
        // becomes visible.
        frameLayout.addView(viewDetail = View.inflate(getContext(), R.layout.fragment_asian_reader, null));
        frameLayout.addView(viewOpenVip = View.inflate(getContext(), R.layout.fragment_asian_open_vip, null));
        viewOpenVip.findViewById(R.id.btn_free_try).setOnClickListener(this);
        viewOpenVip.findViewById(R.id.btn_ok).setOnClickListener(this);
        viewOpenVip.setVisibility(View.GONE);//开通vip
        viewDetail.setVisibility(View.GONE);
        myTipsScrollView.addScorllViewBody(frameLayout);
        myTipsScrollView.setErrorDataInterface(this);
        myTipsScrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail3);

        boxView = (AsianBoxView) findViewById(R.id.boxView);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        // The initial value comes from the current score item; setMatchNotStart can change it
        // later.
        isMatchNotStart = ScoreItemManager.getInstance().getItem(mContext).isMatchNotStart();
        // Binds the i-th ViewItem into the sub-view with the i-th of the three ids. It draws that
        // item's chart and builds its tip line with the deviation part coloured red.
        adapter = new FindViewAdapter<ViewItem>((ViewGroup) viewDetail, new int[]{R.id.view_001, R.id.view_002, R.id.view_003}) {
            @Override
            public void onBind(BaseViewHolder holder, ViewItem viewItem, int position) {
                LineGraphicView lineGraphicView = (LineGraphicView) holder.getView(R.id.line_graphyView);
                new LineDataConvertor().setAsianReaderDetailDatas(lineGraphicView, viewItem.listStrings, viewItem.isAsian, viewItem.level, isMatchNotStart);
                holder.setText(R.id.tv_title, viewItem.title);
                TextView textView = (TextView) holder.getView(R.id.tv_info);
                ITextStyle.setTextStyle(textView, ITextStyle.createDefaultText(viewItem.info1), ITextStyle.createColorText(viewItem.info2).setColor(0xFFDD4A4A));
                holder.setText(R.id.tv_lilun, viewItem.linunStr);
                holder.setText(R.id.tv_now, viewItem.nowStr);
            }
        };
        startGetMyData();
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

    @Override
    public void startGetMyData() {
        LogUitls.print("回调", "startGetMyData" + ifGetData);
        // A request is still loading or has already succeeded, so repeated calls do nothing until
        // onError clears the flag.
        if (ifGetData) return;
        ifGetData = true;
        myTipsScrollView.showLoading();
        getDatas();
    }

    private void getDatas() {
        HashMap<String, String> map = new HashMap<>();
        // The trial flag is reset as soon as it is copied into the map, so a later retry asks
        // without it.
        if (isTry2Use) {
            map.put("t", "1");
            isTry2Use = false;
        }

        map.put("fid", ((ScoreItem) ScoreItemManager.getInstance().getItem(mContext)).fid);
        NetRequest.post("60602", map, NetParams.create().setiMessage(IMessage.noMessage), new NetCallbackImpl() {

            @Override
            public void onSuccess(NetEntity da) throws Exception {
                // Showing the detail and hiding the VIP panel here undoes a panel left visible by
                // an earlier -301 or -302 error.
                viewDetail.setVisibility(View.VISIBLE);
                viewOpenVip.setVisibility(View.GONE);
                ifGetData = true;
                if (da.isDataEmpty()) {
                    myTipsScrollView.showEmpty();
                    return;
                }
                myTipsScrollView.showNormal();
                readerItem = JSON.parseObject(da.data, AsianDetailItem.class);
                // Several notes are joined with newlines before the red markers are converted.
                // With no notes, the tips view is hidden.
                if (readerItem.qqsdnote != null && readerItem.qqsdnote.length > 0) {
                    if (readerItem.qqsdnote.length == 1) {
                        tvTips.setText(replaceRedFlags(readerItem.qqsdnote[0]));
                    } else {
                        StringBuilder s = new StringBuilder();
                        int i = 0;
                        for (String s1 : readerItem.qqsdnote) {
                            if (i != 0) {
                                s.append("\n");
                            }
                            i++;
                            s.append(s1);
                        }
                        tvTips.setText(replaceRedFlags(s.substring(0)));
                    }
                } else {
                    tvTips.setVisibility(View.GONE);
                }
                // AsianBoxView fills its grid three values per row, so the order here sets the
                // layout. The first row is result1, newhandi and result2, the second is the three
                // now* fields, and the third is the three diff* fields.
                boxView.setDatas(new String[]{readerItem.result1, readerItem.newhandi, readerItem.result2, readerItem.nowhomemoneyline, readerItem.nowhandi, readerItem.nowawaymoneyline, readerItem.diffhomeline, readerItem.diffhandi, readerItem.diffawayline});
                // Each chart item pairs one fixture list with a reference level. Only the handicap
                // chart parses its level with panString2Value and sets isAsian; the other two use
                // string2Double.
                ViewItem viewItem1 = new ViewItem();
                viewItem1.listStrings = readerItem.fixturehome;
                viewItem1.level = StringUtil.string2Double(readerItem.result1);
                viewItem1.title = "上水变化";
                viewItem1.linunStr = "理论上水 " + readerItem.result1;
                viewItem1.nowStr = "即时上水";
                // The live value replaces the # placeholder to form the default-coloured part of
                // the tip, and info2 holds the deviation that onBind shows in red.
                viewItem1.info1 = "上水#与理论值 ".replace("#", readerItem.nowhomemoneyline);
                viewItem1.info2 = "偏差" + readerItem.diffhomeline;
                ViewItem viewItem2 = new ViewItem();
                viewItem2.listStrings = readerItem.fixturehandicom;
                viewItem2.level = MainjobUtils.panString2Value(readerItem.newhandi);
                viewItem2.isAsian = true;
                viewItem2.title = "盘口变化";
                viewItem2.linunStr = "理论盘口 " + readerItem.newhandi;
                viewItem2.nowStr = "即时盘口";
                viewItem2.info1 = "即时盘口#与理论值 ".replace("#", readerItem.nowhandi);
                viewItem2.info2 = "偏差" + readerItem.diffhandi;
                ViewItem viewItem3 = new ViewItem();
                viewItem3.listStrings = readerItem.fixtureaway;
                viewItem3.level = StringUtil.string2Double(readerItem.result2);
                viewItem3.title = "下水变化";
                viewItem3.linunStr = "理论下水 " + readerItem.result2;
                viewItem3.nowStr = "即时下水";
                viewItem3.info1 = "下水#与理论值 ".replace("#", readerItem.nowawaymoneyline);
                viewItem3.info2 = "偏差" + readerItem.diffawayline;


                adapter.setDatas(new ViewItem[]{viewItem1, viewItem2, viewItem3});

            }

            @Override
            public void onError(NetEntity error) throws Exception {
                // Clearing the guard lets startGetMyData run again, for example from the
                // free-trial button after a -301 response.
                ifGetData = false;
                LogUitls.print("60602", error);
                // The order of the cases does not affect matching. -301 shows the VIP panel with
                // its trial button, -302 shows it with the trial button hidden, -111 shows the
                // empty view, and any other code shows the error view.
                switch (error.getCode()) {
                    default: {
                        myTipsScrollView.showError();
                        break;
                    }
                    case -301: {
                        viewOpenVip.setVisibility(View.VISIBLE);
                        myTipsScrollView.showNormal();
                        break;
                    }
                    case -111: {
                        myTipsScrollView.showEmpty();
                        break;
                    }
                    case -302: {
                        myTipsScrollView.showNormal();
                        viewOpenVip.setVisibility(View.VISIBLE);
                        viewOpenVip.findViewById(R.id.btn_free_try).setVisibility(View.GONE);
                        break;
                    }
                }
            }
        });
    }


    /**
     * Turns <red>…</red> markers into font tags before HTML parsing. For example, "a<red>b</red>"
     * becomes "a<font color="#DD4A4A">b</font>", so b renders in red.
     */
    public CharSequence replaceRedFlags(String original) {
        String replaced1 = original.replace("<red>", "<font color=\"#DD4A4A\">");
        return Html.fromHtml(replaced1.replace("</red>", "</font>"));
    }

    @Override
    public View getScrollableView() {
        // Before first initialisation there is no content view to scroll, so null is returned.
        if (!isFirst) {
            return myTipsScrollView.getContentView();
        }
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The scroll view is the fragment's whole root and is also stored in the inherited view
        // field; findView later adds the stacked content into it.
        myTipsScrollView = new MyTipsScrollView(mContext);
        return view = myTipsScrollView;
    }

    /**
     * The values bound to one chart panel. They are built in onSuccess and read only in the
     * adapter's onBind.
     */
    private static class ViewItem {
        public String title;
        public String info1;
        public String info2;
        public String linunStr;
        public String nowStr;
        public List<String> listStrings;
        public double level;
        public boolean isAsian;
    }
}
