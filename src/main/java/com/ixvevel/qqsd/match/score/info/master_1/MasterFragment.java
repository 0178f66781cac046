/*
 * Shows a match's model panel: three trend sections (win/draw/lose, Asian handicap, over/under),
 * each with three percentage columns and a line chart, plus a Poisson block of score and goal
 * rows. startGetMyData posts request 30002 once with the match fid. getDataSuccess parses the
 * reply into masterItem, binds the first three MasterViewHolders to their charts, then fills the
 * two Poisson holders. findView must run first, since it builds the five holders and tags each
 * clickable view with the section index that onClick_Child uses to choose which detail page to
 * open.
 */
package com.ixvevel.qqsd.match.score.info.master_1;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.datacount.DataCountTools;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.view.LineGraphicView;
import com.ixvevel.qqsd.view.scrollview.MyTipsScrollView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 详情页 模型
 */
@NameAnno(code="P00042",name="赛事模型Master详情页")
public class MasterFragment extends ScrollAbleFragment {
    MyTipsScrollView myTipsScrollView;
    /**
     * Five holders: 0-2 bind to the three trend sections, and 3 and 4 bind to the Poisson score
     * and goal rows.
     */
    MasterViewHolder[] viewHolders=new MasterViewHolder[5];
    /**
     * Charts for sections 0-2, in the same order as masterDatas in getDataSuccess.
     */
    LineGraphicView[] lineGraphicView=new LineGraphicView[3];
    /**
     * Each section has a placeholder layout (lvNull*) and a content frame (lv*frame), and showing
     * one hides the other. In setnull, ou, ya and ds belong to sections 0, 1 and 2; bo belongs to
     * the Poisson block.
     */
    private LinearLayout lvNullou;
    private LinearLayout lvOuframe;
    private LinearLayout lvNullya;
    private LinearLayout lvYaframe;
    private LinearLayout lvNullbo;
    private LinearLayout lvBoframe;
    private LinearLayout lvNullds;
    private LinearLayout lvDsframe;

    /**
     * Last parsed reply; it stays null until the first success, which is why clicks are ignored
     * before then.
     */
    MasterItem masterItem;

    @Override
    protected void setOnListener() {

    }

    @Override
    public void onMatchEvent(String method) {

    }

    @Override
    public void onClick_Child(View v) {
        int id=v.getId();
        switch (id){
            case R.id.line_001:
            case R.id.line_002:
            case R.id.line_003:
            case R.id.imageView:
            case R.id.ll_001:
            case R.id.ll_002:
            case R.id.ll_003:
            case R.id.ll_004:
            case R.id.ll_005:
                if(masterItem==null){
                    return;
                }
                MasterItem.MasterData data=null;
                // The tag is the section index set in findView: 0-2 for the trend rows and charts,
                // and 3 for both Poisson rows, so a click on ll_005 also opens the Poisson page.
                int index= (Integer) v.getTag();
                // Index 3 opens the Poisson detail with the whole getpo block and no fid.
                if(index==3) {
                    DataStatisticsUtils.onEvent(mContext,"Master","比赛详情-Master-泊松");
                    AppLauncherUtils.startFragment(mContext, BosongDetailFragment.class,masterItem.getpo);
                    return;
                }
                switch (index){
                    case 2:
                        DataStatisticsUtils.onEvent(mContext,"Master","比赛详情-Master-泊松");
                        data=masterItem.getbs;
                        break;
                    case 1:
                        DataStatisticsUtils.onEvent(mContext,"Master","比赛详情-Master-大小球");
                        data=masterItem.getasi;
                        break;
                    case 0:
                        DataStatisticsUtils.onEvent(mContext,"Master","比赛详情-Master-胜平负");
                        data=masterItem.getwdl;
                        break;
                }
                // Indices 0-2 open the trend detail with the section index, the current match fid
                // and that section's data, which is null if the reply lacked it.
                AppLauncherUtils.startFragment(mContext, MasterDetailFragment.class,index,
                        ScoreItemManager.getInstance().getItem(mContext).getFid(),data);

                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable  ViewGroup viewGroup, @Nullable  Bundle bundle) {
        myTipsScrollView=new MyTipsScrollView(mContext);
        view=myTipsScrollView;
        return view;
    }

    @Override
    protected void findView() {
        DataCountTools.addPathEvent(this,true);
        myTipsScrollView.addScorllViewBody(R.layout.fragment_master);
        myTipsScrollView.setErrorDataInterface(this);
        myTipsScrollView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail3);
        //查找视图
        int[] ids=new int[]{R.id.ll_001,R.id.ll_002,R.id.ll_003,R.id.ll_004,R.id.ll_005};
        // There are only four titles because the fifth holder's header is hidden below, so
        // titles[4] is never read.
        String[] titles=new String[]{"胜平负变化走势","亚盘变化走势","大小球变化走势","泊松"};
        for(int i=0;i<viewHolders.length;i++){
            View linearLayout=findViewById(ids[i]);
            MasterViewHolder holder=viewHolders[i]=new MasterViewHolder();
            holder.tvTitle= (TextView) linearLayout.findViewById(R.id.tv_title);
            holder.tvNum[0]= (TextView) linearLayout.findViewById(R.id.textViewNum1);
            holder.tvNum[1]= (TextView) linearLayout.findViewById(R.id.textViewNum2);
            holder.tvNum[2]= (TextView) linearLayout.findViewById(R.id.textViewNum3);
            holder.tvSimbol[0]= (TextView) linearLayout.findViewById(R.id.textViewSimbol1);
            holder.tvSimbol[1]= (TextView) linearLayout.findViewById(R.id.textViewSimbol2);
            holder.tvSimbol[2]= (TextView) linearLayout.findViewById(R.id.textViewSimbol3);
            holder.tvInfor[0]= (TextView) linearLayout.findViewById(R.id.textViewInfo1);
            holder.tvInfor[1]= (TextView) linearLayout.findViewById(R.id.textViewInfo2);
            holder.tvInfor[2]= (TextView) linearLayout.findViewById(R.id.textViewInfo3);
            View imageView= linearLayout.findViewById(R.id.imageView);
            // The first four holders tag both the row and its image with their own index. The
            // fifth row, the Poisson goal row, takes tag 3, and its image gets no listener.
            if(i<4){
                imageView.setTag(i);
                imageView.setOnClickListener(this);
                linearLayout.setTag(i);
                linearLayout.setOnClickListener(this);
            }else {
                linearLayout.setTag(3);
                linearLayout.setOnClickListener(this);
            }
            if(i==viewHolders.length-1){
                linearLayout.findViewById(R.id.ll_head).setVisibility(View.GONE);
            }else {
                holder.tvTitle.setText(titles[i]);
            }
        }
        lineGraphicView[0]= (LineGraphicView) findViewById(R.id.line_001);
        lineGraphicView[1]= (LineGraphicView) findViewById(R.id.line_002);
        lineGraphicView[2]= (LineGraphicView) findViewById(R.id.line_003);
        // Chart tags 0-2 match the row tags, so a chart click opens the same section as its row.
        for(int i=0;i<3;i++){
            lineGraphicView[i].setTag(i);
            lineGraphicView[i].setOnClickListener(this);
        }
        lvNullou = (LinearLayout) findViewById(R.id.lv_nullou);
        lvOuframe = (LinearLayout) findViewById(R.id.lv_ouframe);
        lvNullya = (LinearLayout) findViewById(R.id.lv_nullya);
        lvYaframe = (LinearLayout) findViewById(R.id.lv_yaframe);
        lvNullbo = (LinearLayout) findViewById(R.id.lv_nullbo);
        lvBoframe = (LinearLayout) findViewById(R.id.lv_boframe);
        lvNullds = (LinearLayout) findViewById(R.id.lv_nullds);
        lvDsframe = (LinearLayout) findViewById(R.id.lv_dsframe);

    }

    /**
     * Builds request 30002 with t=getwabp and the fid of the match held by ScoreItemManager;
     * getDataSuccess matches the reply by that tag.
     */
    private void getDatas() {
        HashMap<String,String> datas=new HashMap<>();
        datas.put("t", "getwabp");
        ScoreItem item = (ScoreItem) ScoreItemManager.getInstance().getItem(mContext);
        datas.put("fid",item.fid);
        postData("30002", datas, false);
    }

    @Override
    public void startGetMyData() {
        // ifGetData blocks repeat requests once a load has started; getDataError clears it so a
        // later call retries.
        if(ifGetData)return;
        ifGetData=true;
        myTipsScrollView.showLoading();
        getDatas();
    }
    @Override
    protected void initilizeViewAndData() {
        // These colours are static and shared by every holder. setDatas and setBoSongData read
        // them, so they must be set before any data is bound.
        MasterViewHolder.colorRed=getResources().getColor(R.color._DD4A4A);
        MasterViewHolder.colorBlue=getResources().getColor(R.color._3465A6);
        MasterViewHolder.colorGray=getResources().getColor(R.color._999999);
        MasterViewHolder.colorGreen=getResources().getColor(R.color._18BC4E);
    }
    /**
     * 隐藏不存在的项
     * @param index
     */
    private void setnull(int index){
        // Only sections 0-2 are handled here; the Poisson block is hidden in setBoSongData
        // instead. Index 2, over/under, uses the ds pair.
        switch (index){
            case 0:
                lvNullou.setVisibility(View.VISIBLE);
                lvOuframe.setVisibility(View.GONE);
                break;
            case 1:
                lvNullya.setVisibility(View.VISIBLE);
                lvYaframe.setVisibility(View.GONE);
                break;
            case 2:
                lvNullds.setVisibility(View.VISIBLE);
                lvDsframe.setVisibility(View.GONE);
                break;
        }
    }
    @Override
    protected void getDataSuccess(String tag, String data, String time) throws Exception {
        if("30002".equals(tag)){
            myTipsScrollView.showNormal();
            // The raw reply goes through Tools.stringArray2Object before fastjson maps it onto
            // MasterItem.
            masterItem=JSON.parseObject(Tools.stringArray2Object(data, MasterItem.class), MasterItem.class);
            // This order fixes the section index (0 win/draw/lose, 1 Asian handicap, 2
            // over/under), matching the holders, the charts and setnull.
            MasterItem.MasterData[] masterDatas=new MasterItem.MasterData[]{masterItem.getwdl,masterItem.getasi,masterItem.getbs};
            for(int i=0;i<3;i++){
                MasterViewHolder holder=viewHolders[i];
                MasterItem.MasterData datas= masterDatas[i];
                if(datas==null||Tools.isObjectEmpty(datas)){
                    setnull(i);
                }else {
                    // With all three arrays empty the section shows its placeholder, yet setDatas
                    // still runs and writes default text into the holder.
                    if(datas.rate.length==0&&datas.nowvalue.length==0&&datas.list.size()==0){
                        setnull(i);
                    }
                    holder.setDatas(datas,i,lineGraphicView[i]);
                }
            }
            // Runs after the trend sections and reads the masterItem set above.
            setBoSongData();
        }
    }

    @Override
    protected void getDataError(String tag, String data, String time) throws Exception {
        myTipsScrollView.showError();
        ifGetData = false;
    }

    @Override
    protected void getDataFinish(String tag, String data) throws Exception {
        // Switches every section, Poisson included, to its placeholder and shows the empty state.
        lvNullou.setVisibility(View.VISIBLE);
        lvOuframe.setVisibility(View.GONE);
        lvNullya.setVisibility(View.VISIBLE);
        lvYaframe.setVisibility(View.GONE);
        lvDsframe.setVisibility(View.GONE);
        lvNullds.setVisibility(View.VISIBLE);
        lvBoframe.setVisibility(View.GONE);
        lvNullbo.setVisibility(View.VISIBLE);
        myTipsScrollView.showEmpty();
    }

    public void setBoSongData(){
        //泊松
        viewHolders[3].setColor(0, MasterViewHolder.colorRed);
        viewHolders[4].setColor(0, MasterViewHolder.colorRed);
        if(!Tools.isObjectEmpty(masterItem.getpo)){
            MasterItem.Boshong datas=masterItem.getpo;

            // Each score entry is a pair: index 1 becomes the label and index 0 the percentage
            // number, so every array needs at least two items; e.g. {"12","1-0"} shows 12, % and
            // 1-0.
            setArrayText(viewHolders[3].tvInfor,new String[]{datas.score1[1],datas.score2[1],datas.score3[1]});
            setArrayText(viewHolders[3].tvSimbol,new String[]{"%","%","%"});
            setArrayText(viewHolders[3].tvNum,new String[]{datas.score1[0],datas.score2[0],datas.score3[0]});

            // Goal labels get the 球 suffix, so {"30","2"} shows 30, % and 2球.
            setArrayText(viewHolders[4].tvInfor,new String[]{datas.goalin1[1]+"球",datas.goalin2[1]+"球",datas.goalin3[1]+"球"});
            setArrayText(viewHolders[4].tvSimbol,new String[]{"%","%","%"});
            setArrayText(viewHolders[4].tvNum,new String[]{datas.goalin1[0],datas.goalin2[0],datas.goalin3[0]});
        }else {
            // Without Poisson data the block is swapped for its placeholder and both rows show the
            // default string.
            lvBoframe.setVisibility(View.GONE);
            lvNullbo.setVisibility(View.VISIBLE);
            viewHolders[3].setDefaultText();
            viewHolders[4].setDefaultText();
        }
    }
    public void setArrayText(TextView[] textViews,String[] args){
        // Stops at the shorter array, so any extra texts or views are left untouched.
        for(int i=0;i<args.length&&i<textViews.length;i++){
            textViews[i].setText(args[i]);
        }
    }
    @Override
    public View getScrollableView() {
        // Returns null while isFirst is set, so callers must handle null.
        if(isFirst)return null;
        return myTipsScrollView.getContentView();
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }


    /**
     * Holds one row's three columns of number, percent-sign and info views; a column uses the same
     * index in tvNum, tvSimbol and tvInfor.
     */
    public static class MasterViewHolder{
        TextView tvTitle;
        TextView[] tvNum=new TextView[3];
        TextView[] tvSimbol=new TextView[3];
        TextView[] tvInfor=new TextView[3];

        public static int colorRed;
        public static int colorBlue;
        public static int colorGray;
        public static int colorGreen;
        public MasterViewHolder(){
        }
        /**
         * Fills textViews in order from ids; ids must be at least as long as textViews.
         */
        public static void findTextViewsFromId(TextView[] textViews,int[] ids,View parent){
            for(int i=0;i<textViews.length;i++){
                textViews[i]= (TextView) parent.findViewById(ids[i]);
            }
        }
        public void setDefaultText(){
            for(int i=0;i<3;i++){
                tvNum[i].setText(R.string.default_);
                tvSimbol[i].setText(R.string.default_);
                tvInfor[i].setText(R.string.default_);
            }
        }
        public void setDefaultTextColor(){
            setColor(0,colorGray);
            setColor(1, colorGray);
            setColor(2, colorGray);
        }
        /**
         * Returns the index of the first strictly largest value, or -1 when the top two sorted
         * values tie, and needs at least three entries. {50,30,20} sorts to [20,30,50] and returns
         * 0; {40,40,20} sorts to [20,40,40] and returns -1, so no column is highlighted.
         */
        public int getMaxIndex(int[] ints){
            int max=ints[0];
            int index=0;
            List<Integer> list=new ArrayList<>();

            for(int i=0;i<ints.length;i++){
                if(max<ints[i]){
                    max=ints[i];
                    index=i;
                }
                list.add(ints[i]);
            }
            Collections.sort(list);
            if(list.get(1)==list.get(2)){
                return -1;
            }
            return index;
        }
        public void setDatas(MasterItem.MasterData datas, int index, LineGraphicView lineGraphicView){
            // If either array is empty, all three columns turn gray with default text and the
            // chart is untouched; otherwise both arrays must hold at least three entries.
            if(datas.rate.length==0||datas.nowvalue.length==0){
                setDefaultTextColor();
                setDefaultText();
            }else {

                int i1= getMaxIndex(datas.rate);
                for(int i=0;i<3;i++){
                    tvNum[i].setText(datas.rate[i]+"");
                    tvSimbol[i].setText("%");
                    tvInfor[i].setText(datas.nowvalue[i]);
                    setColor(i,colorGray);
                }
                // The leading column takes its series colour (red for 0, green for 1, blue for 2);
                // -1 leaves all three gray.
                switch (i1) {
                    case 0:
                        setColor(0,colorRed);
                        break;
                    case 1:
                        setColor(1, colorGreen);
                        break;
                    case 2:
                        setColor(2, colorBlue);
                        break;
                }
                // With no history rows the chart is left as it was.
                int size=datas.list.size();
                if(!(size==0)){
                    String[] titles=new String[size];
                    double[] xoffdata=new double[size];
                    List<LineGraphicView.MyData> myDatas=new ArrayList<>();
                    LineGraphicView.MyData myData=new LineGraphicView.MyData();
                    myData.doubles=new double[size];
                    // Series colours match the column colours, so each line lines up with its
                    // column.
                    myData.color=colorRed;
                    LineGraphicView.MyData myData1=new LineGraphicView.MyData();
                    myData1.doubles=new double[size];
                    myData1.color=colorGreen;
                    LineGraphicView.MyData myData2=new LineGraphicView.MyData();
                    myData2.doubles=new double[size];
                    myData2.color=colorBlue;

                    myDatas.add(myData);
                    myDatas.add(myData1);
                    myDatas.add(myData2);
                    // The leading series is drawn thicker; on a tie none is.
                    if(i1>-1){
                        myDatas.get(i1).lineWidth=2.5f;
                    }
                    for(int i=0;i<size;i++){
                        MasterItem.ListData listData=datas.list.get(i);
                        String[] datas1=null;
                        // The section index picks which fields form the three series, and the
                        // middle series always uses drawper.
                        switch (index){
                            case 0:
                                datas1=new String[]{listData.winper,listData.drawper,listData.lostper};
                                break;
                            case 1:
                                datas1=new String[]{listData.upper,listData.drawper,listData.downper};
                                break;
                            case 2:
                                datas1=new String[]{listData.bigper,listData.drawper,listData.smallper};
                                break;
                        }
                        // Rows are written back to front: with size 3, list entry 0 lands in slot
                        // 2 and entry 2 in slot 0, so the list's first entry is plotted last.
                        myData.doubles[size-i-1]= StringUtil.string2Double(datas1[0]);
                        myData1.doubles[size-i-1]= StringUtil.string2Double(datas1[1]);
                        myData2.doubles[size-i-1]= StringUtil.string2Double(datas1[2]);
                        // Each row's offset is parsed into the matching slot of the array passed
                        // to setXOffSet.
                        xoffdata[size-i-1]= StringUtil.string2Double(listData.offset);

                    }
                    lineGraphicView.setXOffSet(xoffdata);
                    lineGraphicView.setData(myDatas,titles,100,50);
                }
            }
        }
        /**
         * Colours all three views of one column; index must be 0-2.
         */
        public void setColor(int index,int color){
            tvNum[index].setTextColor(color);
            tvSimbol[index].setTextColor(color);
            tvInfor[index].setTextColor(color);
        }
    }

}
