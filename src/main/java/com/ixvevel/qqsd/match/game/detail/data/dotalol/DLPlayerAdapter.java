/*
 * Shows a head-to-head comparison row for each position, with the home player on one side and the
 * away player on the other. For each PlistItem it loads both players' logos and text, then builds
 * a list of string rows for a nested DLPlayersAdapter. Each row holds both display texts, a label
 * and two numeric weights, which MyPre draws as a split bar. It also fills four GridViews with
 * spell and equipment lists through SpellFitAapter. The isdota flag is fixed in the constructor
 * and picks the column count, the labels and which fields are compared.
 */
package com.ixvevel.qqsd.match.game.detail.data.dotalol;

import android.content.Context;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.match.game.detail.analyse.analysebasic.view.MyPre;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class DLPlayerAdapter extends FullListViewAdapter<DLDataItem.PlistItem> {
    Context        mContext;
    boolean        isdota;

    /**
     * Labels for each row, index-aligned with AHPlistItem.getLOLoDOTA(false) and getLOLoDOTA(true)
     * respectively.
     */
    String[]       LOLshow={"金钱","补刀","输出伤害","承受伤害","插眼/真眼"};
    String[]       DOTAshow={"每分钟金钱","正补/反补","输出伤害"};

    public DLPlayerAdapter(Context context, boolean isdota, LinearLayout root) {
        super(root, R.layout.item_dlplayer);
        this.mContext =context; this.isdota=isdota;
    }


    /**
     * Binds both sides of one position; both home and away must be non-null, since their fields
     * are read directly.
     */
    @Override
    public void onBind(BaseViewHolder holder, DLDataItem.PlistItem datas, int position) {
        AHPlistItem awayitem =datas.away;
        AHPlistItem homeitem =datas.home;

        holder.setText(R.id.tvNum,datas.position);

        LoaderBuilder.get(mContext).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.ivHplayerlogo),homeitem.playerlogo);
        LoaderBuilder.get(mContext).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.ivHherologo),homeitem.herologo);
        holder.setText(R.id.tvHName ,homeitem.playername);
        holder.setText(R.id.tvHkda   ,homeitem.getkda());
        holder.setText(R.id.tvHgrade ,"LV."+homeitem.grade);


        LoaderBuilder.get(mContext).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.ivAplayerlogo),awayitem.playerlogo);
        LoaderBuilder.get(mContext).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.ivAherologo),awayitem.herologo);

        holder.setText(R.id.tvAName,awayitem.playername);
        holder.setText(R.id.tvAkda  ,awayitem.getkda());
        holder.setText(R.id.tvAgrade ,"LV."+awayitem.grade);

        // The display texts for home and away, for example "120/8" for DOTA repairs.
        String[] defaultstring = homeitem.getLOLoDOTA(isdota);
        String[] leftstring = awayitem.getLOLoDOTA(isdota);
        String[] lshow=isdota? DOTAshow:LOLshow;
        // Bar weights, not display text: DOTA adds the two repair counts, so "120" and "8" give
        // "128", and LOL adds inserted and real eyes the same way.
        String[] rdate= isdota?new String[]{homeitem.economy,(StringUtil.string2Int(homeitem.justrepair)+ StringUtil.string2Int(homeitem.backrepair))+"",homeitem.output}:
                               new String[]{homeitem.economy,homeitem.knife,homeitem.output,homeitem.bear,(StringUtil.string2Int(homeitem.inserteye)+ StringUtil.string2Int(homeitem.realeye))+""};


        String[] ldate= isdota?new String[]{awayitem.economy,(StringUtil.string2Int(awayitem.justrepair)+ StringUtil.string2Int(awayitem.backrepair))+"",awayitem.output}:
                            new String[]{awayitem.economy,awayitem.knife,awayitem.output,awayitem.bear,(StringUtil.string2Int(awayitem.inserteye)+ StringUtil.string2Int(awayitem.realeye))+""};


        // Each row is {home text, label, away text, home weight, away weight}, the order
        // DLPlayersAdapter reads by index.
        List<String[]> list =new ArrayList<>(lshow.length);
        for (int i = 0; i < lshow.length; i++) {
            list.add(new String[]{defaultstring[i],lshow[i],leftstring[i],rdate[i],ldate[i]});
        }
        new DLPlayersAdapter((LinearLayout) holder.getView(R.id.llvDataframe)).setDatas(list);


        GridView sgldota = (GridView)holder.getView(R.id.sgLspell);
        GridView sgrdota = (GridView)holder.getView(R.id.sgRspell);


        GridView lLsqgr = (GridView)holder.getView(R.id.sgLfitout);
        GridView rLlqgr   =(GridView) holder.getView(R.id.sgRfitout);
        // Equipment grids use 6 columns for DOTA and 4 for LOL, the same row width listadd pads
        // to.
        lLsqgr.setNumColumns(isdota?6:4);         rLlqgr.setNumColumns(isdota?6:4);

        // Must run before the size() calls below, which would fail on a null spell or fitout list.
        homeitem.enableNotNull();awayitem.enableNotNull();
        LogUitls.print("setSpellFit",homeitem.spell.size()+"/"+awayitem.spell.size()+"/"+homeitem.fitout.size()+"/"+awayitem.fitout.size()+"/");
        sgldota.setVisibility(homeitem.spell.size()==0? View.GONE:View.VISIBLE);
        sgrdota.setVisibility(awayitem.spell.size()==0? View.GONE:View.VISIBLE);

        setSpellFit(sgldota,homeitem.spell,true);
        setSpellFit(lLsqgr, homeitem.fitout,false);
        // Only the away equipment is padded, so its short final row sits against the far edge of
        // its grid.
        setSpellFit(rLlqgr, listadd( awayitem.fitout),false);
        setSpellFit(sgrdota,awayitem.spell,true);
    }

    /**
     * Copies full rows as they are, then puts blanks before the items of a short last row. For LOL
     * (4 per row) with 6 items: one full row of items 0-3, then 2 blanks, then items 4-5, 8
     * entries in all. An empty list gives an empty result.
     */
    private List<String>  listadd(List<String> vfitout){
        List<String> fitout =new ArrayList<>();
        int pernumber=isdota?6:4;
        int size =vfitout.size();
        int knumber= size/pernumber;
        int snumber= size%pernumber;

        if(knumber>0){
            for(int j=0; j<knumber;j++){
                for(int n =j*pernumber;n<(j+1)*pernumber;n++ )
                    fitout.add(vfitout.get(n));
            }
        }

        if(snumber>0){
            for(int i=0;i<(isdota?6:4)-snumber;i++) fitout.add("");
            for(int k=knumber* pernumber;k<size;k++) fitout.add(vfitout.get(k));
        }
            return fitout;
    }

    /**
     * A new SpellFitAapter is made on every bind; isspell tells it whether the entries are spells
     * or equipment.
     */
    private void setSpellFit(GridView grid,List<String> datas,boolean isspell){
      SpellFitAapter spellFitAapter =new SpellFitAapter(mContext,isspell);
                  grid.setAdapter(spellFitAapter); spellFitAapter.setDatas(datas);
    }

    /**
     * Draws one stat row: the two texts around a label and a MyPre bar sized by the two weights.
     */
    private class  DLPlayersAdapter extends FullListViewAdapter<String[]>{
        public DLPlayersAdapter(LinearLayout root) {
            super(root,R.layout.item_dlplayeritem);
        }
        @Override
        public void onBind(BaseViewHolder holder, String[] Datas, int position) {
            holder.setText(R.id.tvium, StringUtil.stringNotNull_(Datas[0]));
            holder.setText(R.id.tvcum, Datas[1]);
            holder.setText(R.id.tvoum, StringUtil.stringNotNull_(Datas[2]));
            MyPre myPre = (MyPre) holder.getView(R.id.mpPre);
            // Removes quotes, K or k, apostrophes and percent signs before parsing, so a value
            // like "12.5K" is parsed as 12.5.
            String rpre=StringUtil.checkNullIfOrNot(Datas[3]);  rpre=rpre.replace("\"","").replace("K","").replace("k","").replace("'","").replace("%","");
            String lpre=StringUtil.checkNullIfOrNot(Datas[4]);  lpre=lpre.replace("\"","").replace("K","").replace("k","").replace("'","").replace("%","");

            float lf =StringUtil.string2Float(lpre);
            float rf =StringUtil.string2Float(rpre);
            float sf =lf+ rf;
            // The bar shows each side's share, truncated to an int: home 3 and away 1 give 75 and
            // 25; a total of 0 or less shows the empty bar instead, which also avoids dividing by
            // zero.
            if( sf >0){
                myPre.setDatas((int)(rf*100/sf),(int)(lf*100/sf));
            }else{
                myPre.setDataEmpty();
            }
        }
    }
}
