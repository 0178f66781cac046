/*
 * Fills a list of player rows with head image, name, kill-death pair and four stats, highlighting
 * each stat that equals that side's maximum. setmax must run before any row is bound, because
 * onBind compares every stat against the array setmax builds. The ishome flag picks both the
 * highlight color and which side's maxima are used.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.loader.LoaderBuilder;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.easyview.ShapeCornerBgView;

public class CSEndAdpter extends FullListViewAdapter<GameDataCSItem.PlistItem> {
    Context mContext;
    GameDataCSItem gameDataCSItem;
    int colorConsts;
    String[] strings;
    boolean ishome;
    public CSEndAdpter(Context context,LinearLayout frameLayout,boolean ishome) {
        super(frameLayout, R.layout.item_csresult);
        this.mContext=context;
        this.ishome=ishome;
        // Highlight background for matching stat cells, one ARGB value per side.
        colorConsts=ishome?0xFF6881DE: 0xFFF6514D;
    }

    public void setmax(GameDataCSItem gameDataCSItem){
        this.gameDataCSItem=gameDataCSItem;
        // Order must match strs in onBind: hsrate, adr, kast, rating; home rows use the h-prefixed
        // maxima, away rows the a-prefixed ones.
        strings=ishome?new String[]{gameDataCSItem.hmaxhsrate,gameDataCSItem.hmaxadr,
               gameDataCSItem.hmaxkast,gameDataCSItem.hmaxrating}:
                new String[]{gameDataCSItem.amaxhsrate,gameDataCSItem.amaxadr,
                gameDataCSItem.amaxkast,gameDataCSItem.amaxrating};

    }

    @Override
    public void onBind(BaseViewHolder holder, GameDataCSItem.PlistItem item, int position) {
        LoaderBuilder.get(mContext).asPerson().asCircle().loadImage((ImageView) holder.getView(R.id.imhead),item.playerlogo);
        holder.setText(R.id.tvName,item.playername);
        holder.setText(R.id.tv001,item.k+"-"+item.d);

        String[] strs= new String[]{item.hsrate,item.adr,item.kast,item.rating};
        int[] ids=new int[]{R.id.tv002,R.id.tv003,R.id.tv004,R.id.tv005};

        for(int i=0;i<4;i++){
            ShapeCornerBgView view= (ShapeCornerBgView) holder.getView(ids[i]);
            view.setText(strs[i]);
            // Example: if item.adr and strings[1] are both "85.3", the adr cell gets the side
            // color with white text; otherwise it gets background 0 and text 0xFF333333.
            boolean isccolor=StringUtil.stringNotNull_(strs[i]).equals(strings[i]);
            setColor(view,isccolor);
        }
    }

   private void setColor(ShapeCornerBgView view,boolean isccolor){
       view.setColorBg(isccolor?colorConsts: 0);
       view.setTextColor(isccolor?0xFFFFFFFF:0xFF333333);
   }
}
