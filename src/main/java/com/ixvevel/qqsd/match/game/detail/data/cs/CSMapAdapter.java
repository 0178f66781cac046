/*
 * Binds map rows from four-string arrays: index 0 goes to the number field, and indexes 1 to 3 are
 * joined into one styled label whose middle part is colored.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;

public class CSMapAdapter extends FullListViewAdapter<String[]> {
    Context mContext;
    public CSMapAdapter(Context context,LinearLayout frameLayout) {
        super(frameLayout, R.layout.item_datacsmap);
        this.mContext=context;
    }


    @Override
    public void onBind(BaseViewHolder holder, String[] item, int position) {

        holder.setText(R.id.tvNum,item[0]);
        TextView textView=holder.getView(R.id.tvLable);
        ITextStyle iTextStyle0=ITextStyle.create( item[1]);
        // The middle word is padded with one space on each side; it takes _48BD69 when it equals
        // either of the two listed words, and _DD4A4A for any other value.
        ITextStyle iTextStyle1=ITextStyle.createColorText(" "+item[2]+" ").setResColor(mContext,
                item[2].equals("被保留")||item[2].equals("挑选")?R.color._48BD69:R.color._DD4A4A);

        ITextStyle iTextStyle2=ITextStyle.create( item[3]);
        textView.setText(ITextStyle.getTexts(iTextStyle0,iTextStyle1,iTextStyle2));
    }
}
