/*
 * Displays one MasterItem.Boshong passed in as the "id1" extra, as two three-slot summary rows of
 * percentages and a 7-by-7 grid of score labels with their rates. initTitleBarView attaches a
 * MasterViewHolder to each of the two included summary layouts and then calls setBoSongData.
 * setBoSongData fills both summaries and rebuilds the grid from scratch.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.util.ohter.Tools;

public class BosongDetailFragment extends IBaseTitleBarFragment {

    MasterItem.Boshong boshong;
    MasterFragment.MasterViewHolder[] viewHolders;
    LinearLayout linearLayout;

    @Override
    public int setLayoutID() {
        return R.layout.fragment_bosong;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }

    @Override
    protected void initTitleBarView() {
        boshong = (MasterItem.Boshong) getSerializableExtra("id1");
        // Both ids point to blocks with the same inner ids, so one loop fills both holders and
        // hides each block's head row.
        int[] ids = {R.id.ll_001, R.id.ll_002};
        viewHolders = new MasterFragment.MasterViewHolder[ids.length];
        for (int i = 0; i < viewHolders.length; i++) {
            View view = findViewById(ids[i]);
            viewHolders[i] = new MasterFragment.MasterViewHolder();
            viewHolders[i].tvNum[0] = (TextView) view.findViewById(R.id.textViewNum1);
            viewHolders[i].tvNum[1] = (TextView) view.findViewById(R.id.textViewNum2);
            viewHolders[i].tvNum[2] = (TextView) view.findViewById(R.id.textViewNum3);
            viewHolders[i].tvSimbol[0] = (TextView) view.findViewById(R.id.textViewSimbol1);
            viewHolders[i].tvSimbol[1] = (TextView) view.findViewById(R.id.textViewSimbol2);
            viewHolders[i].tvSimbol[2] = (TextView) view.findViewById(R.id.textViewSimbol3);
            viewHolders[i].tvInfor[0] = (TextView) view.findViewById(R.id.textViewInfo1);
            viewHolders[i].tvInfor[1] = (TextView) view.findViewById(R.id.textViewInfo2);
            viewHolders[i].tvInfor[2] = (TextView) view.findViewById(R.id.textViewInfo3);
            view.findViewById(R.id.ll_head).setVisibility(View.GONE);
        }
        linearLayout = (LinearLayout) findViewById(R.id.ll_content);
        setBoSongData();
    }

    public void setBoSongData() {
        // Slot 0 of both rows is given the red colour whether or not data is present.
        viewHolders[0].setColor(0, MasterFragment.MasterViewHolder.colorRed);
        viewHolders[1].setColor(0, MasterFragment.MasterViewHolder.colorRed);
        // When Tools.isObjectEmpty reports no data, both rows get their default text instead of
        // values.
        if (Tools.isObjectEmpty(boshong)) {
            viewHolders[0].setDefaultText();
            viewHolders[1].setDefaultText();
        } else {
            // In each score and goalin array, index 0 is shown as the number and index 1 as the
            // caption. The goal captions have 球 appended.
            Tools.setTextViewsArrayDatas(viewHolders[0].tvInfor, new String[]{boshong.score1[1], boshong.score2[1], boshong.score3[1],});
            Tools.setTextViewsArrayDatas(viewHolders[0].tvSimbol, new String[]{"%", "%", "%",});
            Tools.setTextViewsArrayDatas(viewHolders[0].tvNum, new String[]{boshong.score1[0], boshong.score2[0], boshong.score3[0],});
            Tools.setTextViewsArrayDatas(viewHolders[1].tvInfor, new String[]{boshong.goalin1[1] + "球", boshong.goalin2[1] + "球", boshong.goalin3[1] + "球",});
            Tools.setTextViewsArrayDatas(viewHolders[1].tvSimbol, new String[]{"%", "%", "%",});
            Tools.setTextViewsArrayDatas(viewHolders[1].tvNum, new String[]{boshong.goalin1[0], boshong.goalin2[0], boshong.goalin3[0],});
        }

        // Clearing first means a repeat call replaces the grid instead of adding a second one
        // below it.
        linearLayout.removeAllViews();
        int[] hostIds = new int[]{R.id.tvScore0, R.id.tvScore1, R.id.tvScore2, R.id.tvScore3, R.id.tvScore4, R.id.tvScore5, R.id.tvScore6,};
        int[] vsIds = new int[]{R.id.tvRate0, R.id.tvRate1, R.id.tvRate2, R.id.tvRate3, R.id.tvRate4, R.id.tvRate5, R.id.tvRate6,};
        int i = 0;
        // i follows i1 and gives the row and the first figure of each label; i2 gives the column
        // and the second figure. Both run from 0 to 6.
        for (int i1 = 0; i1 < 7; i1++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_bosong_new, linearLayout, false);
            for (int i2 = 0; i2 < hostIds.length; i2++) {
                TextView hostTxt = (TextView) view.findViewById(hostIds[i2]);
                TextView vsTxt = (TextView) view.findViewById(vsIds[i2]);
                String host = i + "";
                String vs = i2 + "";
                // The value 6 is rendered through Html.fromHtml with a superscript plus, so row 6,
                // column 2 builds "6<sup>+</sup>-2".
                if (i == 6) host = host + "<sup>+</sup>";
                if (i2 == 6) vs = vs + "<sup>+</sup>";
                hostTxt.setText(Html.fromHtml(host + "-" + vs));
                try {
                    // The list is indexed by column and the array by row, so the cell labelled 2-1
                    // shows details.get(1)[2] followed by %. Any exception here, such as missing
                    // details or a short array, is ignored, and that cell keeps whatever text its
                    // layout gave it.
                    vsTxt.setText(boshong.details.get(i2)[i] + "%");
                } catch (Exception e) {

                }
            }
            linearLayout.addView(view);
            // A separator line follows every row, including the last.
            View viewline = LayoutInflater.from(mContext).inflate(R.layout.view_line_1_deep, linearLayout, false);
            linearLayout.addView(viewline);
            i++;
        }
    }


}
