/*
 * Detail screen for one fixture id read from the intent extra "id1". initScrollView reads the id
 * and binds two FullListViewAdapter instances to linear layouts. It also finds the handicap view
 * and the result badge. setAPIRequest posts the fid with request 20060. After the base handler
 * runs, onSuccess reads the result back as a DetailObject and fills the team lines, three handicap
 * rows, result badge, handicap view and both lists. Tapping the head area opens the score detail
 * for the same fid.
 */
package com.ixvevel.qqsd.bye.yapannew.detail;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseScrollViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.score.info.ScoreDeatilActivity;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.MainjobUtils;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

import java.util.HashMap;

@NameAnno(name = "亚盘助手→详情")
public class AsiaHelperDetailFragment extends IBaseScrollViewFragment<DetailObject> {
    String fid;
    LinearLayout llRead, llPan;
    FullListViewAdapter<String> adapterRead;
    FullListViewAdapter<String[]> adapterRecd;
    YapankingView yapankingView;
    ShapeCornerBgView tvWindrawLose;

    @Override
    protected void initScrollView() {
        getTitleBar().setTitleText("解密");
        // This fid is used both by the request and by the head click.
        fid = mContext.getIntent().getStringExtra("id1");
        llRead = (LinearLayout) findViewByID(R.id.ll_read);
        llPan = (LinearLayout) findViewByID(R.id.ll_pan);
        // Only entries with at least four elements are bound. Each row shows elements 0 and 2
        // joined by a space, plus element 3; element 1 is not displayed.
        adapterRecd = new FullListViewAdapter<String[]>(llPan, null, R.layout.item_yapan_new_recd_pan) {
            @Override
            public void onBind(BaseViewHolder viewHolder, String[] data, int position) {
                //[["美国大学生","1.83","塔夫茨大学","1.31"]
                if (data.length >= 4) {
                    viewHolder.setText(R.id.tvTeam, data[0] + " " + data[2]);
                    viewHolder.setText(R.id.tvRate, data[3]);
                }
            }
        };
        adapterRead = new FullListViewAdapter<String>(llRead, null, R.layout.item_yapankdetail) {
            @Override
            public void onBind(BaseViewHolder viewHolder, String data, int position) {
                // The custom red tags are rewritten to font color tags before Html.fromHtml parses
                // the text. For example, "<red>x</red>" becomes "<font
                // color=\"#DD4A4A\">x</font>".
                viewHolder.setText(R.id.tv_content, Html.fromHtml(data
                        .replace("<red>", "<font color=\"#DD4A4A\">")
                        .replace("</red>", "</font>")));
            }
        };
        yapankingView = (YapankingView) findViewByID(R.id.lv_yaframe);
        tvWindrawLose = (ShapeCornerBgView) findViewByID(R.id.tv_result);
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.rl_head};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_head) ScoreDeatilActivity.launch(mContext, fid, "panhelper");
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> query = new HashMap<>();
        query.put("fid", fid);
        NetRequest.post("20060", query, this);
    }

    /**
     * Pads a score with spaces, and a null or empty score becomes one space. For example, scores
     * "2" and "1" give "A 2 - 1 B", while empty scores give "A - B".
     */
    private String nullstring(String s) {
        if (s == null || s.equals("")) return " ";
        return " " + s + " ";
    }

    @Override
    public void onSuccess(NetEntity result) throws Exception {
        // The base handler runs before the parsed object is read back through getDataItem.
        super.onSuccess(result);
        DetailObject obj = getDataItem();
        ((TextView) findViewByID(R.id.tv_lname)).setText(obj.lname + " " + obj.vstime);
        ((TextView) findViewByID(R.id.tv_vs)).setText(obj.hname + nullstring(obj.hscore) + "-" + nullstring(obj.ascore) + obj.aname);
        TextView tv001 = (TextView) findViewByID(R.id.tv_001);
        TextView tv002 = (TextView) findViewByID(R.id.tv_002);
        TextView tv003 = (TextView) findViewByID(R.id.tv_003);
        // The three lines show the opening line, the middle line (result1, newhandi, result2) and
        // the current line, with each part separated by two spaces.
        tv001.setText(obj.homemoneyline + "  " + obj.handi + "  " + obj.awaymoneyline);
        tv002.setText(obj.result1 + "  " + obj.newhandi + "  " + obj.result2);
        tv003.setText(obj.nowhomemoneyline + "  " + obj.nowhandi + "  " + obj.nowawaymoneyline);
        // The badge is updated only when a result exists.
        if (!TextUtils.isEmpty(obj.result)) {
            MainjobUtils.setRoundResultText(tvWindrawLose, obj.result);
        }
        // The first argument is true when the home team name equals obj.name; the three handicap
        // values follow in opening, new and current order.
        yapankingView.setDatas(obj.hname.equals(obj.name), obj.handi, obj.newhandi, obj.nowhandi);
        //[["美国大学生","1.83","塔夫茨大学","1.31"]
        LogUitls.print(obj.handilist);
        // Each handilist entry is one string array, bound by adapterRecd above.
        adapterRecd.setDatas(obj.handilist);
        adapterRead.setDatas(obj.qqsdnote);
    }

    /**
     * The history detail list calls this with a row's fid.
     */
    public static void launch(Context context, String fid) {
        AppLauncherUtils.startFragment(context, AsiaHelperDetailFragment.class, fid);
    }

    @Override
    protected int setBodyID() {
        return R.layout.view_yapan_detail;
    }
}
