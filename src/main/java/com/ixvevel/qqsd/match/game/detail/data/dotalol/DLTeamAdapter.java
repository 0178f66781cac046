/*
 * Shows one card per team, with the logo, name, economy and kill/death/assist figures, each figure
 * drawn with a side-specific icon. Under each card a nested DLTeamsAdapter lists that team's
 * AHPlistItem players, with their avatars, KDA, level, repair counts, economy and an equipment
 * grid. A placeholder view appears when a team has no players. isHome on the DLTeamItem is passed
 * down so the player rows use the same side's icons.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DLTeamAdapter extends FullListViewAdapter<DLTeamItem> {
    Context        context;
    /**
     * Drawable id used as both the loading image and the error image for team logos.
     */
    int            defaultRes;

    public DLTeamAdapter(int defaultRes ,Context context,LinearLayout parent){
        super(parent,R.layout.item_dlteam);
        this.context=context;
        this.defaultRes =defaultRes;
    }

    private void setImage(ImageView imageView ,String imagestr){
        LoaderBuilder.get(context).setErrorId(defaultRes).setLoadingId(defaultRes).loadImage(imageView,imagestr);
    }

    /**
     * datas.list must be non-null, since size() is called on it to toggle the placeholder.
     */
    @Override
    public void onBind(BaseViewHolder holder, DLTeamItem datas, int position) {
        final ImageView logo= (ImageView)   holder.getView(R.id.imLogo);
        setImage(logo,datas.logo);
        holder.setText(R.id.tvTName,datas. name);
        holder.setText(R.id.tvgdlth004,datas. economy);
        TextView[] texts = new TextView[3];
        int[] textid = {R.id.tvgdlth001,R.id.tvgdlth002,R.id.tvgdlth003};
        String[] textss = {datas.k,datas.d,datas.a};
        // Home and away teams use different icon sets for kills, deaths and assists.
        int[] imagesid = (datas.isHome)?(new int[]{R.drawable.gdlth001,R.drawable.gdlth002,R.drawable.gdlth003}):
                         (new int[]{R.drawable.gdlrth001,R.drawable.gdlrth002,R.drawable.gdlrth003});
        for(int i=0;i<texts.length;i++){
            texts[i] = (TextView) holder.getView(textid[i]);
            texts[i].setText(textss[i]);
            Drawable left = context.getResources().getDrawable(imagesid[i]);
            // setCompoundDrawables draws a drawable only within bounds that are already set, so
            // the bounds are set to its minimum size first.
            left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
            texts[i].setCompoundDrawables(left, null, null, null);
        }

        holder.setText(R.id.tvgdlth001,datas.k);
        holder.setText(R.id.tvgdlth002,datas.d);
        holder.setText(R.id.tvgdlth003,datas.a);

        holder.setVisibility(R.id.tvNulldata,datas.list.size()==0?View.VISIBLE:View.GONE);
        new DLTeamsAdapter((LinearLayout) holder.getView(R.id.llvDatateam),datas.isHome).setDatas(datas.list);

    }

    /**
     * Lists the players of one team; isHome picks the icon set for the repair and economy figures.
     */
    private class DLTeamsAdapter extends FullListViewAdapter<AHPlistItem>{
        private boolean isHome   =true;
        public DLTeamsAdapter(LinearLayout parent,boolean isHome) {
            super(parent, R.layout.item_dlteamitem);
            this.isHome =isHome;

        }
        @Override
        public void onBind(BaseViewHolder holder, AHPlistItem datas, int position) {
            LoaderBuilder.get(context).asCircle().asPerson().loadImage((ImageView) holder.getView(R.id.imHead),datas.playerlogo);
            LoaderBuilder.get(context).asCircle().asPerson().loadImage((ImageView) holder.getView(R.id.imHerologo),datas.herologo);
            holder.setText(R.id.tvName,StringUtil.stringNotNull_(datas.playername) );
            holder.setText(R.id.tvkda,datas.getkda());
            holder.setText(R.id.tvgrade, "LV."+StringUtil.stringNotNull_(datas.grade) );

            TextView[] texts = new TextView[2];
            int[] textid = {R.id.tvrepair,R.id.tveconomy};
            // Repairs show as just/back, such as "120/8", and economy as plain text.
            String[] textss = {StringUtil.stringNotNull_(datas.justrepair)+"/"+StringUtil.stringNotNull_(datas.backrepair),StringUtil.stringNotNull_(datas.economy)};
            int[] imagesid = isHome?(new int[]{R.drawable.gdlth005,R.drawable.gdlth006}):(new int[]{R.drawable.gdlrth005,R.drawable.gdlrth006});
            for(int i=0;i<texts.length;i++){
                texts[i] = (TextView) holder.getView(textid[i]);
                texts[i].setText(textss[i]);
                Drawable left = context.getResources().getDrawable(imagesid[i]);
                left.setBounds(0, 0, left.getMinimumWidth(), left.getMinimumHeight());
                texts[i].setCompoundDrawables(left, null, null, null);
            }

            GridView stgv = (GridView)holder.getView(R.id.gvFitout);
            SpellFitAapter spellFitAapter =new SpellFitAapter(context,false);
            stgv.setAdapter(spellFitAapter);
            List<String>  fitout=new ArrayList<String>();
            // Blanks go first so items line up to the end of a 7-slot row; with 7 or more items no
            // blanks are added. A missing item list is shown as an empty row.
            List<String>  items=datas.fitout==null?new ArrayList<String>():datas.fitout;
            for(int i=0;i<(7-items.size());i++) fitout.add("");
            fitout.addAll(items);
            spellFitAapter.setDatas(fitout);
        }
    }


}
