/*
 * Shows one match's odds-change detail as a single RecyclerView list built from two lists of
 * DyanmicInfoObject rows. Position 0 is a title row with the company name, then one row per
 * headList entry with its odds and update time, then one divider row with the show-all toggle and
 * the empty labels, then one row per footList entry with historical win, draw and loss rates.
 * getItemViewType and onBindViewHolder each work out the same offsets from the current list sizes,
 * so any change to the lists must be followed by a notify. Clicks on the company label go out to
 * the caller's listener, while the show-all toggle is handled here by swapping headList.
 */
package com.ixvevel.qqsd.bye.dynamicodds;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.utils.TextViewUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.view.textview.StyleTextView;

import java.util.ArrayList;
import java.util.List;

public class DynamicInfoAdapter extends RecyclerView.Adapter<DynamicInfoAdapter.ViewHolder>{
    //欧赔类型  指数类型
    //1	欧指变化
    //2	初亚盘变化
    //3	初大小盘变化
    private int oddsType;
    /**
     * View types in list order: title, head row, divider row and foot row; onCreateViewHolder
     * gives each its own layout.
     */
    private final int TYPE1=1;
    private final int TYPE2=2;
    private final int TYPE3=3;
    private final int TYPE4=4;
    /**
     * footList holds every change row; headList is either that same list or only its first three
     * rows, as set by the fragment or by the show-all toggle.
     */
    private List<DyanmicInfoObject> footList;
    private List<DyanmicInfoObject> headList;
    private RecyclerView recyclerView;
    /**
     * True while the whole footList fills the head section; only the tv_show click flips it, and
     * setList leaves it as it is.
     */
    private boolean showAllFlag=false;
    /**
     * Three outcome labels at indexes 0 to 2 and the first-match text at index 3; left null for
     * any oddsType other than 1, 2 or 3, so foot rows can only be bound for those types.
     */
    private  String[] strArr ;
    private View.OnClickListener clickListener;

    /**
     * Size and color pairs for the three styled spans of each foot-row outcome cell: the rate, the
     * percent sign, and the count with its label.
     */
    private int size;
    private int color;
    private int size2;
    private int color2;
    private int size3;
    private int color3;

    private Context context;
    /**
     * The first list argument becomes footList and the second headList; recyclerView is kept so
     * the collapse branch of the toggle can scroll back to the top.
     */
    public DynamicInfoAdapter(Context context, View.OnClickListener clickListener,List<DyanmicInfoObject> list1, List<DyanmicInfoObject> list2, int oddsType, RecyclerView recyclerView){
        this.context=context;
        this.clickListener=clickListener;
        this.recyclerView=recyclerView;
        footList=list1;
        headList=list2;
        this.oddsType=oddsType;
        if(oddsType==1){
            strArr =new String[]{"胜","平","负","初赔匹配"};
        }else if(oddsType==2){
            strArr =new String[]{"主赢","走盘","客赢","初盘匹配"};
        }else if(oddsType==3){
            strArr =new String[]{"大球","走盘","小球","初盘匹配"};
        }




        // Dimensions are read once in pixels and cut to int for the StyleTextView spans.
        size =(int)context.getResources().getDimension(R.dimen.n34px);
        color= Color.parseColor("#464646");
        size2 =(int)context.getResources().getDimension(R.dimen.n20px);
        color2= Color.parseColor("#999999");
        size3 =(int)context.getResources().getDimension(R.dimen.n20px);
        color3= Color.parseColor("#999999");
    }

    public String getCompanyStr() {
        return companyStr;
    }

    /**
     * Rebinds every row, though only the title row shows the name.
     */
    public void setCompanyStr(String companyStr) {
        this.companyStr = companyStr;
        notifyDataSetChanged();
    }

    /**
     * Name shown in the title row until setCompanyStr is called.
     */
    private String companyStr="bet365";
    /**
     * The first argument becomes headList and the second footList; both references are kept as
     * given.
     */
    public void setList(List<DyanmicInfoObject> list, List<DyanmicInfoObject> list2){
        headList=list;
        footList=list2;
        notifyDataSetChanged();
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // An unknown view type would leave layoutId at 0, but getItemViewType only ever returns
        // the four handled types.
        int layoutId=0;
        if(viewType==TYPE1){
            layoutId=R.layout.item_dyanmic_info_1;

        }else if(viewType==TYPE2){
            layoutId=R.layout.item_dyanmic_info_2;
        }else if(viewType==TYPE3){
            layoutId=R.layout.item_dyanmic_info_3;
        }else if(viewType==TYPE4){
            layoutId=R.layout.item_dyanmic_info_4;
        }
        View view= LayoutInflater.from(parent.getContext()).inflate(layoutId,parent,false);
       return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        int itemType=getItemViewType(position);
        // Read from the current lists on each bind so they match the offsets getItemViewType used.
        int size1=headList==null?0:headList.size();//头部
        int size2=footList==null?0:footList.size();//尾部
        if(itemType==TYPE1){
            //标题栏
            holder.tvText.setText(oddsType==1?"赔率变化":"盘口变化");
            holder.tvExchangeCompany.setText(companyStr);
            holder.tvExchangeCompany.setOnClickListener(listener);
        }else if(itemType==TYPE2){//头部
            // Head rows start right after the title row, so position 1 is headList index 0.
            final  int  index=position-1;

            int textColor1= context.getResources().getColor(R.color._333333);
            int textColor2 = context.getResources().getColor(R.color._999999);
            // The first head row is drawn in the darker color and every other head row in grey.
            holder.tvCount.setTextColor(index==0?textColor1:textColor2);
            holder.tvOdds.setTextColor(index==0?textColor1:textColor2);
            holder.tvTime.setTextColor(index==0?textColor1:textColor2);
            // A change value of 1 shows the opening label 初赔 or 初盘; any other value n shows 第n次,
            // so 4 gives 第4次.
            int j= StringUtil.string2Int(headList.get(index).getChange());
            if(j==1){
                holder.tvCount.setText(oddsType==1?"初赔":"初盘");
            }else{
                holder.tvCount.setText("第"+j+"次");
            }
            // Only the last head row uses unjiantou; every row before it uses jiantou.
            if(index==headList.size()-1){
                TextViewUtils.setDrawable(holder.tvCount, R.drawable.unjiantou,3);

            }else {
                TextViewUtils.setDrawable(holder.tvCount, R.drawable.jiantou,3);

            }
            // oddsType 1 shows the win, draw and loss fields joined by slashes; types 2 and 3 show
            // only the draw field, type 3 with a 球 suffix.
            if(oddsType==1){
                holder.tvOdds.setText(headList.get(index).getWin()+"/"+headList.get(index).getDraw()+"/"+headList.get(index).getLost());
            }else if(oddsType==2){
                holder.tvOdds.setText(headList.get(index).getDraw());
            }else if(oddsType==3){
                holder.tvOdds.setText(headList.get(index).getDraw()+"球");
            }


            holder.tvTime.setText(headList.get(index).getUpdatetime());

        }else if(itemType==TYPE3){
            // The toggle appears only when footList has more than three rows, which also ensures
            // the collapse branch can take three rows from it.
            if(size2>3){
                holder.tvShow.setVisibility(View.VISIBLE);
                holder.tvShow.setOnClickListener(listener);
            }else {
                holder.tvShow.setVisibility(View.GONE);
            }

            // Each empty label shows only when its own list is null or empty.
            holder.tvHeadNodata.setVisibility(size1==0?View.VISIBLE:View.GONE);
            holder.tvFootNodata.setVisibility(size2==0?View.VISIBLE:View.GONE);
        }else if(itemType==TYPE4){
            //尾部
            final int index=position-2-size1;


            // Integer.parseInt throws NumberFormatException if change is not a whole number. A
            // value of 1 shows strArr[3]; for example 3 shows 历史上前2次 followed by the odds or
            // handicap wording.
            int j=Integer.parseInt(footList.get(index).getChange());
            if(j==1){
                holder.tvDesc.setText(strArr[3]);
            }else{
                holder.tvDesc.setText("历史上前"+(j-1)+"次"+(oddsType==1?"赔率":"盘口")+"同变化匹配");
            }

            // total is shown with a 场 suffix.
            holder.tvCountTong.setText(footList.get(index).getTotal()+"场");
            // Each outcome cell has two lines, the rate with a percent sign and then the count
            // with its outcome label, and each span takes its size and color from the fields set
            // in the constructor.
            holder.tvWin.setText(footList.get(index).getWrate()+"%\n"+footList.get(index).getWsize()+strArr[0],
                    new StyleTextView.TextStyle(footList.get(index).getWrate(),size,color,false),
                    new StyleTextView.TextStyle("%",size2,color2,true),
                    new StyleTextView.TextStyle(footList.get(index).getWsize()+strArr[0],size3,color3,false));
            holder.tvDraw.setText(footList.get(index).getDrate()+"%\n"+footList.get(index).getDsize()+strArr[1],
                    new StyleTextView.TextStyle(footList.get(index).getDrate(),size,color,false),
                    new StyleTextView.TextStyle("%",size2,color2,true),
                    new StyleTextView.TextStyle(footList.get(index).getDsize()+strArr[1],size3,color3,false));
            holder.tvLost.setText(footList.get(index).getLrate()+"%\n"+footList.get(index).getLsize()+strArr[2],
                    new StyleTextView.TextStyle(footList.get(index).getLrate(),size,color,false),
                    new StyleTextView.TextStyle("%",size2,color2,true),
                    new StyleTextView.TextStyle(footList.get(index).getLsize()+strArr[2],size3,color3,false));

        }
    }


    /**
     * Shared by the title row's company label and the divider's toggle, told apart by view id.
     */
    private View.OnClickListener listener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_exchange_company:
                    // The label is disabled only while the caller's listener runs, then enabled
                    // again.
                    v.setEnabled(false);
                    if(clickListener!=null){
                        clickListener.onClick(v);
                    }
                    v.setEnabled(true);
                    break;
                case R.id.tv_show:
                    v.setEnabled(false);
                    // Expanding makes headList the very same list as footList, so every row shows
                    // in the head section.
                    showAllFlag=!showAllFlag;
                    TextView textView=(TextView) v;
                    if(showAllFlag){
                        textView.setText("收起");
                        TextViewUtils.setDrawable(textView, R.drawable.up_009,2);
                        headList=footList;
                        setList(headList,footList);
                    }else {
                        textView.setText("显示全部");
                        TextViewUtils.setDrawable(textView, R.drawable.down009,2);

                        // Collapsing builds a new headList from the first three footList rows and
                        // then asks the list to return to the top.
                        headList=null;
                        headList=new ArrayList<>();
                        headList.add(footList.get(0));
                        headList.add(footList.get(1));
                        headList.add(footList.get(2));
                        setList(headList,footList);
                        recyclerView.scrollTo(0,0);
                    }
                    v.setEnabled(true);
                    break;
            }

        }
    };

    @Override
    public int getItemViewType(int position) {
        // Example with 3 head and 5 foot rows: 0 is the title, 1 to 3 are head rows, 4 is the
        // divider and 5 to 9 are foot rows. With an empty headList, position 1 becomes the
        // divider.
        if(position==0){
            return TYPE1;
        }else {
            int size1 = headList == null ? 0 : headList.size();
            int size2 = footList == null ? 0 : footList.size();
            if (size1 > 0 && position <= size1) {
                return TYPE2;
            } else if (size2 > 0 && position >= size1 + 1 + 1) {
                return TYPE4;
            } else {
                return TYPE3;
            }

        }
    }

    @Override
    public int getItemCount() {
        int size=headList==null?0:headList.size();
        int size2=footList==null?0:footList.size();
        // The title and divider rows are always counted, so two empty lists still give two rows.
        return 1+size+1+size2;
    }

    /**
     * Looks up the fields for all four layouts; findViewById returns null for ids missing from the
     * inflated layout, so each view type must use only its own fields.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{

        TextView tvText;

        TextView tvExchangeCompany;

        TextView tvCount;

        TextView tvOdds;

        TextView tvTime;
        TextView tvShow;
        TextView tvHeadNodata;
        TextView tvFootNodata;

        TextView tvDesc;

        TextView tvCountTong;

        StyleTextView tvWin;

        StyleTextView tvDraw;

        StyleTextView tvLost;
        public ViewHolder(View itemView) {
            super(itemView);
            tvText=(TextView)itemView.findViewById(R.id.tv_odds_text);
            tvExchangeCompany=(TextView)itemView.findViewById(R.id.tv_exchange_company);
            tvCount=(TextView)itemView.findViewById(R.id.tv_count);
            tvOdds=(TextView)itemView.findViewById(R.id.tv_odds);
            tvTime=(TextView)itemView.findViewById(R.id.tv_time);
            tvShow=(TextView)itemView.findViewById(R.id.tv_show);
            tvHeadNodata=(TextView)itemView.findViewById(R.id.tv_head_nodata);
            tvFootNodata=(TextView)itemView.findViewById(R.id.tv_foot_nodata);

            tvDesc=(TextView)itemView.findViewById(R.id.tv_desc);
            tvCountTong=(TextView)itemView.findViewById(R.id.tv_count_tong);
            tvWin=(StyleTextView)itemView.findViewById(R.id.tv_win);
            tvDraw=(StyleTextView)itemView.findViewById(R.id.tv_draw);
            tvLost=(StyleTextView)itemView.findViewById(R.id.tv_lost);

        }
    }
}
