/*
 * Custom layout that inflates a round strip and lists rounds through an inner adapter, each row
 * showing a round number and one result icon per side. setData hands rows straight to that
 * adapter; each row is a string array of round number, home result code and away result code.
 * Codes are turned into indexes into the HImg and AImg drawable tables.
 */
package com.ixvevel.qqsd.match.game.detail.data.cs;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;

import java.util.List;

public class CSRoundView extends LinearLayout {
        Context mContext;
    public CSRoundView(Context context) {
            super(context);
        init();
        }

    public CSRoundView(Context context, AttributeSet attrs) {
            super(context, attrs);
        init();
        }

 LinearLayout llvRoundFrame;
    CSRoundAdapter mCSRoundAdapter;
    private void init(){
        View contetnview= LayoutInflater.from(getContext()).inflate(R.layout.view_csround,this,false);
        addView(contetnview);
        llvRoundFrame=contetnview.findViewById(R.id.llvRoundFrame);
        mCSRoundAdapter=new CSRoundAdapter(llvRoundFrame);
    }

    public void setData(List<String[]> datas){
        mCSRoundAdapter.setDatas(datas);
    }
    /**
     * Index 0 is the blank drawable, used for any code that string2Int maps to zero.
     */
    int []HImg= new int[]{R.drawable.nothing,R.drawable.hcai,R.drawable.hzha,R.drawable.hquan,R.drawable.hnao};
    int []AImg= new int[]{R.drawable.nothing,R.drawable.acai,R.drawable.azha,R.drawable.aquan,R.drawable.anao};

    private class CSRoundAdapter extends FullListViewAdapter<String[]> {

        public CSRoundAdapter(LinearLayout frameLayout) {
            super(frameLayout, R.layout.item_csround);
        }


        @Override
        public void onBind(BaseViewHolder holder, String[] item, int position) {
            holder.setText(R.id.tvNum,item[0]);
            holder.setImageResource(R.id.imHresult,HImg[string2Int(item[1])]);
            holder.setImageResource(R.id.imAresult,AImg[string2Int(item[2])]);
        }

        /**
         * Returns 0 for null, unparsable text or values above 4, so "3" gives index 3 and "7"
         * gives 0, the blank icon.
         */
        public  int string2Int(String string) {
            int index = 0;
            if (string == null)
                return index;

            try {
                index = Integer.parseInt(string);
            } catch (Exception e) {
                return index;
            }
            return index>4?0:index;
        }
    }

}
