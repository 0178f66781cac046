/*
 * Fills one row per CSplayItem.ListItem, setting the home and away players side by side: round
 * avatar, rating text, circular rating progress and a K/D line. The list goes to the base adapter
 * at construction; the base adapter inflates item_csplay into the passed LinearLayout and calls
 * onBind for each item. A null side shows "-" texts, an empty image url, progress 0 and a plain
 * "-" in place of the K/D line.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.player.cs;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.RoundProgressBar;

import java.util.List;

public class CSPlayAdapter extends FullListViewAdapter<CSplayItem.ListItem> {

    Context context;

    public CSPlayAdapter(Context context, LinearLayout llvDff, List<CSplayItem.ListItem> listitems) {
        super(llvDff, listitems, R.layout.item_csplay);
        this.context = context;
    }

    @Override
    public void onBind(BaseViewHolder holder, CSplayItem.ListItem listItem, int position) {
        CSplayItem.ComItem hh = listItem.home;
        CSplayItem.ComItem aa = listItem.away;

        // The divider is hidden on the first row only, so dividers fall between rows and not above
        // the first one.
        holder.setVisibility(R.id.line001,position==0?View.GONE:View.VISIBLE);

        RoundProgressBar rbh = (RoundProgressBar) holder.getView(R.id.rpHome);
        if (null == hh) {
            LoaderBuilder.get(context).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.imHhead), "");
            holder.setText(R.id.tvHrating, "-");
            holder.setText(R.id.tvHname, "-");
            rbh.setCurProgress(0);
            holder.setText(R.id.tvHKD, ITextStyle.getTextsWith2Color("", "-", 0xff333333));
        } else {
            LoaderBuilder.get(context).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.imHhead), hh.logo);
            holder.setText(R.id.tvHrating, StringUtil.stringNotNull_(hh.rating));
            holder.setText(R.id.tvHname, StringUtil.stringNotNull_(hh.name));
            // The rating string becomes progress by scaling by 100 and truncating: "1.05" gives
            // 105 and "0.987" gives 98.
            rbh.setCurProgress((int) (StringUtil.string2Float(hh.rating) * 100));
            holder.setText(R.id.tvHKD, ITextStyle.getTextsWith2Color("K/D ", StringUtil.stringNotNull_(hh.kd), 0xff333333));
        }
        RoundProgressBar rba = (RoundProgressBar) holder.getView(R.id.rpAway);
        if (null == aa) {
            LoaderBuilder.get(context).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.imAhead), "");
            holder.setText(R.id.tvAname, "-");
            holder.setText(R.id.tvArating, "-");
            rba.setCurProgress(0);
            holder.setText(R.id.tvAKD, ITextStyle.getTextsWith2Color("", "-", 0xff333333));
        } else {
            LoaderBuilder.get(context).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.imAhead), aa.logo);
            holder.setText(R.id.tvAname, StringUtil.stringNotNull_(aa.name));
            holder.setText(R.id.tvArating, StringUtil.stringNotNull_(aa.rating));
            rba.setCurProgress((int) (StringUtil.string2Float(aa.rating) * 100));
            // The away K/D reverses the home order, with the value first and the label after. It
            // also passes the lighter gray 0xff999999 where the home side passes 0xff333333.
            holder.setText(R.id.tvAKD, ITextStyle.getTextsWith2Color(StringUtil.stringNotNull_(aa.kd), " K/D", 0xff999999));
        }
    }
}
