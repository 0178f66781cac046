/*
 * Fills a list view with one change row per DyanmicInfoObject, using the same item layout as
 * DynamicInfoAdapter's head rows. getView reuses convertView and keeps its ViewHolder in the view
 * tag, then sets the change count, an arrow icon below it, the odds text chosen by type and the
 * update time.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;

import java.util.List;

/**
 * 同赔详情->头部适配器
 */

public class HeadAdapter extends BaseAdapter {
    private List<DyanmicInfoObject> list;
    /**
     * Replaces the list reference and redraws every row.
     */
    public void setList(List<DyanmicInfoObject> list){
        this.list=list;
        notifyDataSetChanged();
    }
    private Context mcontext;
    private int type;// 同赔类型 1胜平负  2亚盘  3大小盘
    public HeadAdapter(Context context, List<DyanmicInfoObject> list,int type){
        this.type=type;
        this.list=list;
        mcontext=context;
    }
    @Override
    public int getCount() {
        // A null list counts as empty.
        return list==null?0:list.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        // A row view is inflated only when there is none to reuse; the holder goes into its tag so
        // later calls skip the view lookup.
        if(convertView==null){
            convertView= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dyanmic_info_2,parent,false);
            viewHolder=new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
        }
        int textColor1= parent.getContext().getResources().getColor(R.color._333333);
        int textColor2 = parent.getContext().getResources().getColor(R.color._999999);
        // Row 0 is drawn darker and every other row grey.
        viewHolder.tvCount.setTextColor(position==0?textColor1:textColor2);
        viewHolder.tvOdds.setTextColor(position==0?textColor1:textColor2);
        viewHolder.tvTime.setTextColor(position==0?textColor1:textColor2);
        // Every row shows 第n次 from the change field, including a change of 1.
        viewHolder.tvCount.setText("第"+list.get(position).getChange()+"次");

        // setCompoundDrawables draws with the bounds already set on the drawable, so setBounds to
        // its minimum size is needed for it to show; the icon sits below the text, and only the
        // last row uses unjiantou.
        if(position==list.size()-1){

            Drawable drawable = mcontext.getResources().getDrawable(R.drawable.unjiantou);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tvCount.setCompoundDrawables(null,null,null,drawable);
        }else {

            Drawable drawable = mcontext.getResources().getDrawable(R.drawable.jiantou);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            viewHolder.tvCount.setCompoundDrawables(null,null,null,drawable);
        }
        // Type 1 shows win, draw and loss joined by slashes; types 2 and 3 show only the draw
        // field, type 3 with a 球 suffix.
        if(type==1){
            viewHolder.tvOdds.setText(list.get(position).getWin()+"/"+list.get(position).getDraw()+"/"+list.get(position).getLost());
        }else if(type==2){
            viewHolder.tvOdds.setText(list.get(position).getDraw());
        }else if(type==3){
            viewHolder.tvOdds.setText(list.get(position).getDraw()+"球");
        }


        viewHolder.tvTime.setText(list.get(position).getUpdatetime());

        return convertView;
    }


    /**
     * Each annotation names the view id for its field, and inject fills the fields from the row
     * view.
     */
    static class ViewHolder{

        @MyBindView(R.id.tv_count)
        TextView tvCount;
        @MyBindView(R.id.tv_odds)
        TextView tvOdds;
        @MyBindView(R.id.tv_time)
        TextView tvTime;
        ViewHolder(View view){
            MyBufferKnifeUtils.inject(this,view);
        }
    }
}
