/*
 * Builds an IBaseDialog from view_dialog_playerinfo and looks up its name, job and content views
 * once in the constructor. setDatas then fills those views, inflates one row per influence entry
 * into ll_content and shows the dialog, so the same instance can be refilled and shown again.
 */
package com.ixvevel.qqsd.match.score.info.lineup_1;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;

import java.util.List;

/**
 * 球员弹窗
 */
public class InfluenceDialog {

    Dialog enterDialog;
    TextView textViewName;
    TextView textViewJob;
    LinearLayout llcontent;
    List<LineupItem.Influence> listInfluence;
           private Context context;

    public InfluenceDialog(Context context) {
     this.context = context;
        enterDialog = new IBaseDialog(context, R.style.dialogThemeBase) {
            @Override
            public int setLayoutID() {
                return R.layout.view_dialog_playerinfo;
            }
        };
        enterDialog.setCancelable(true);
        llcontent = (LinearLayout) enterDialog.findViewById(R.id.ll_content);
        textViewName = (TextView) enterDialog.findViewById(R.id.textViewPlayerName);
        textViewJob = (TextView) enterDialog.findViewById(R.id.textViewJob);

    }


    public void setDatas(String name, String job, List<LineupItem.Influence> list) {
        listInfluence = list;
        textViewName.setText(name);
        textViewJob.setText("(" + job + ")");
        // Clearing first keeps rows from an earlier call from stacking up; an empty list shows the
        // dialog with no rows.
        llcontent.removeAllViews();
        // The order matches each strings array: name, then the high → low text, then difference.
        int id[] = {R.id.tv_title, R.id.tv_text2, R.id.tv_text3};
        ImageView ivImage01;

        for (LineupItem.Influence influence : listInfluence) {
            View item = LayoutInflater.from(context).inflate(R.layout.view_dialog_playerinfo_item, llcontent, false);
            llcontent.addView(item);
            ivImage01 = (ImageView) item.findViewById(R.id.iv_image01);

            //名称含“率”的数值按百分比显示
            if (influence.name.indexOf("率") > 0) {
                String[] strings = {influence.name, influence.high.replace("%", "") + "%" + " → " + influence.low.replace("%", "") + "%", influence.difference};
                for (int i = 0; i < id.length; i++) {
                    TextView t = (TextView) item.findViewById(id[i]);
                    t.setText(strings[i]);
                }
            } else {
                String[] strings = {influence.name, influence.high + " → " + influence.low, influence.difference};
                for (int i = 0; i < id.length; i++) {
                    TextView t = (TextView) item.findViewById(id[i]);
                    t.setText(strings[i]);
                }
            }
            // Any isup other than "1" or "-1" hides the icon; each row is freshly inflated, so
            // hiding it affects only that row.
            if ("1".equals(influence.isup)) {
                ivImage01.setImageResource(R.drawable.ic_odds_up_angle);
            } else if ("-1".equals(influence.isup)) {
                ivImage01.setImageResource(R.drawable.ic_odds_down_angle);
            } else {
                ivImage01.setVisibility(View.GONE);
            }
        }
        enterDialog.show();
    }
}
