/*
 * Fills one row per BPItem.BanItem. Each row shows a home hero on the left and an away hero on the
 * right, each with a logo, name, rate text and a horizontal bar sized from the rate. The ispick
 * flag, fixed at construction, decides whether the rows show the pick heroes or the ban heroes of
 * both sides. The base adapter inflates item_herobp into the given LinearLayout and calls onBind
 * for each item.
 */
package com.ixvevel.qqsd.match.game.detail.analyse.herobp;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.utils.DensityUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.imageview.CircularImageView;

public class HeroBPAdapter extends FullListViewAdapter<BPItem.BanItem> {
    Context context;
    /**
     * Set only in the constructor, so one adapter shows either picks or bans, never both.
     */
    boolean ispick;

    public HeroBPAdapter(Context context, LinearLayout llvDf, boolean ispick) {
        super(llvDf, R.layout.item_herobp);
        this.context = context;
        this.ispick = ispick;
    }

    @Override
    public void onBind(BaseViewHolder holder, BPItem.BanItem banItem, int position) {
        // Either side may be null; the null branches below then show "-" and give that side's bar
        // a 0 by 0 size.
        BPItem.HeroItem hHero = ispick ? banItem.hpick : banItem.hban;
        BPItem.HeroItem aHero = ispick ? banItem.apick : banItem.aban;

        TextView hName = (TextView) holder.getView(R.id.tvHname);
        TextView aName = (TextView) holder.getView(R.id.tvAname);
        View hRateBar = holder.getView(R.id.pbHRate);
        View aRateBar = holder.getView(R.id.pbARate);
        TextView hRate = (TextView) holder.getView(R.id.tvHRate);
        TextView aRate = (TextView) holder.getView(R.id.tvARate);
        CircularImageView imHHead = (CircularImageView) holder.getView(R.id.imHhead);
        CircularImageView imAhead = (CircularImageView) holder.getView(R.id.imAhead);

        // These are the live layout params of the rate texts. When a hero is present, setMargins
        // below edits them in place to add a 10-unit left margin on the home side and a 10-unit
        // right margin on the away side.
        LinearLayout.LayoutParams lptv_Hrate = (LinearLayout.LayoutParams) hRate.getLayoutParams();
        LinearLayout.LayoutParams lptv_Arate = (LinearLayout.LayoutParams) aRate.getLayoutParams();
        if (null == hHero) {
            LoaderFactory.getLoader().loadPersonImage(imHHead, "");
            hName.setText("-");
            hRate.setText("-");
            // A 0 by 0 bar takes no space but stays in the layout.
            hRateBar.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDimenPx(0), DensityUtils.getDimenPx(0)));
        } else {
            LoaderBuilder.get(context).asCircle().asPerson().loadImage(imHHead, hHero.logo);
            hName.setText(StringUtil.stringNotNull_(hHero.name));
            hRate.setText(StringUtil.stringNotNull_(hHero.rate + ""));
            lptv_Hrate.setMargins(DensityUtils.getDimenPx(10), 0, 0, 0);
            // bar width: the rate percentage of a 140 wide bar
            hRateBar.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDimenPx(StringUtil.string2Int(hHero.rate.replace("%", "")) * 140 / 100), DensityUtils.getDimenPx(8)));
        }
        if (null == aHero) {
            LoaderFactory.getLoader().loadPersonImage(imAhead, "");
            holder.setImageUrl(R.id.imAhead, "");
            aName.setText("-");
            aRate.setText("-");
            lptv_Arate.setMargins(0, 0, 0, 0);
            aRateBar.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDimenPx(0), DensityUtils.getDimenPx(0)));
        } else {
            LoaderBuilder.get(context).asCircle().asPerson().loadImage(imAhead, aHero.logo);
            aName.setText(StringUtil.stringNotNull_(aHero.name));
            aRate.setText(StringUtil.stringNotNull_(aHero.rate + ""));
            lptv_Arate.setMargins(0, 0, DensityUtils.getDimenPx(10), 0);
            // The away bar follows the same rule as the home bar: "45%" strips to 45, and 45 * 140
            // / 100 gives 63 before DensityUtils.getDimenPx. Integer division drops the remainder,
            // so "33%" gives 46. A rate over 100 makes the bar longer than 140.
            aRateBar.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.getDimenPx(StringUtil.string2Int(aHero.rate.replace("%", "")) * 140 / 100), DensityUtils.getDimenPx(8)));
            // Only the away bar gets this color here; the home bar keeps whatever background the
            // item layout gives it.
            aRateBar.setBackgroundColor(context.getResources().getColor(R.color._F6514D));
        }
    }
}
