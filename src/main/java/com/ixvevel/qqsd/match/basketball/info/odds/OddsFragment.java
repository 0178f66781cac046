/*
 * Shows one odds table of a basketball match for the type and fid given to newInstance. findView
 * adds two header views, a spacer and a title row whose seven titles follow the type, and attaches
 * the adapter; lazy init then runs startGetMyData, which posts request 43008. A successful reply
 * is parsed into rows for the adapter and copied into a company list, which a row tap hands with
 * the row index to the odds detail screen. The finish and error callbacks switch the list to its
 * empty and error views.
 */
package com.ixvevel.qqsd.match.basketball.info.odds;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.fragment.base.ScrollAbleFragment;
import com.ixvevel.qqsd.lib.base.bean.CheckableItem;
import com.ixvevel.qqsd.match.basketball.info.odds.BasketOddDetail.BBallOddDetailFragment;
import com.ixvevel.qqsd.match.score.info.ScoreItem;
import com.ixvevel.qqsd.match.score.info.ScoreItemManager;
import com.ixvevel.qqsd.view.listview.MyTipsListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 说明: 赔率
 */

public class OddsFragment extends ScrollAbleFragment {

    public MyTipsListView        listView;
    private BasketOddAdpter      mOddAdpter;
    public int                   type       = 0;                                                                         // 0 让分胜负 1大小分 2胜负
    String[]                     Oddtype0         = new String[] {"公司", "客", "初盘", "主", "客", "即时", "主"};
    String[]                     Oddtype1         = new String[] {"公司", "大", "初盘", "小", "大", "即时", "小"};
    String[]                     Oddtype2         = new String[] {"公司", "客初", "主初", "返还率", "客即", "主即", "返还率"};
    /**
     * Rows from the last reply; each success replaces the list instead of appending to it.
     */
    List<BasketOddOject>         showList         = new ArrayList<>();

    // 每次保存二次过滤前的 数据
    List<CheckableItem> listCompany = new ArrayList<>();
    String fid;

    /**
     * Stores type and fid on the instance before findView reads type to choose the adapter and
     * titles.
     */
    public static OddsFragment newInstance(int type,String fid) {
        OddsFragment oddsFragment = new OddsFragment();
        oddsFragment.fid = fid;
        oddsFragment.type = type;
        return oddsFragment;
    }

    @Override
    protected void findView() {
        listView.setErrorDataInterface(this);
        listView.initEmptyViewOfDoubleLine(R.string.empty_msg_score_detail2);
        listView.getContentView().setDivider(new ColorDrawable(mContext.getResources().getColor(R.color._EDEDED)));
        listView.setBackgroundColor(getResources().getColor(R.color._new_bg_color));
        listView.getContentView().setDividerHeight(1);
        mOddAdpter = new BasketOddAdpter(mContext, type);
        View head = LayoutInflater.from(mContext).inflate(R.layout.view_line_18_head, listView.getContentView(), false);
        // A detached copy of the data row layout serves as the title row, so titles line up with
        // the data cells; its text is restyled grey and smaller.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_basket_odd, listView.getContentView(), false);
        int ids[] = new int[] { R.id.tv_company, R.id.tv_a, R.id.tv_b, R.id.tv_c, R.id.tv_d, R.id.tv_e, R.id.tv_f };
        for (int i = 0; i < 7; i++) {
            TextView tvTitle = (TextView) itemView.findViewById(ids[i]);
            tvTitle.setTextColor(mContext.getResources().getColor(R.color._AAAAAA));
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimension(R.dimen.n22px));
            // A type other than 0, 1 or 2 leaves the layout's own text in the title cells.
            if (type == 0) {
                tvTitle.setText(Oddtype0[i]);
            } else if(type == 1){
                tvTitle.setText(Oddtype1[i]);
            } else if(type == 2){
                tvTitle.setText(Oddtype2[i]);
            }
        }
        // The two header views come before the data rows, which is why the item click handler
        // subtracts 2.
        listView.addHeaderView(head);
        listView.addHeaderView(itemView);
        listView.setAdapter(mOddAdpter);
    }

    @Override
    protected void initilizeViewAndData() {
        startGetMyData();
    }

    /**
     * 第一次请求 加载页面
     */
    private void firstGetData() {
        HashMap<String, String> paras = new HashMap<>();
        // Maps the odds type to a server code: TYPE_SF gives 1, TYPE_RFSF 2, TYPE_DXF 3, and any
        // other value falls to the default 1. For example TYPE_DXF (1) sends t=3 and chat=3.
        int chatType = 2;
        switch (type) {
            case BBallOddTypes.TYPE_SF:
            default:
                chatType = 1;
                break;
            case BBallOddTypes.TYPE_RFSF:
                chatType = 2;
                break;
            case BBallOddTypes.TYPE_DXF:
                chatType = 3;
                break;
        }
        paras.put("t", chatType+"");
        paras.put("chat", chatType+"");
        paras.put("fid", fid);
        postData("43008", paras, false);
        listView.setErrorDataInterface(this);
    }

    @Override
    protected void setOnListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Taps on the headers give positions 0 and 1 and are ignored; the first data row,
                // position 2, becomes index 0 into listCompany, which follows showList order.
                int position = i - 2;
                if(position<0){return;}
                // The fid handed on is read from the current score item, not from this fragment's
                // fid field.
                String fid = ((ScoreItem)ScoreItemManager.getInstance().getItem(mContext)).fid;
                BBallOddDetailFragment.launch(mContext,fid,type,listCompany,position);
            }
        });
    }

    @Override
    public void startGetMyData() {
        // ifGetData lets only the first call show the loader and send the request; later calls
        // return at once while the flag stays set.
        if (!ifGetData) {
            ifGetData = true;
            listView.showLoading();
            firstGetData();
        }
    }

    @Override
    protected View setContentView(Context context) {
        listView = new MyTipsListView(context);
        return listView;
    }

    @Override
    public void onClick_Child(View v) {}

    @Override
    public View getScrollableView() {
        if (!isFirst) {
            return listView.getContentView();
        } else { return null; }
    }

    /**
     * Reverses the mapping in firstGetData: "2" gives TYPE_RFSF, "1" TYPE_SF, "3" TYPE_DXF, and
     * any other value 0.
     */
    private int changetype(String type2) {
        int type = 0;
        if ("2".equals(type2)) {
            type = 0;
        } else if ("1".equals(type2)) {
            type = 2;
        } else if ("3".equals(type2)) {
            type = 1;
        }
        return type;
    }

    @Override
    protected void getDataSuccess(String mark, String data, String extra) throws Exception {
        if ("43008".equals(mark)) {
            showList = JSON.parseArray(data,BasketOddOject.class);
            mOddAdpter.setNotifyData(showList);
            listView.showNormal();
            // listCompany is rebuilt in row order with the bookmaker name as label and its id as
            // tag, so detail indices match list rows.
            listCompany.clear();
            for (BasketOddOject oddObject : showList) {
                CheckableItem item = new CheckableItem(oddObject.name);
                item.setObjTag(oddObject.id);
                listCompany.add(item);
            }
        }
    }

    @Override
    protected void getDataFinish(String mark, String data) throws Exception {
        listView.showEmpty();
    }

    @Override
    protected void getDataError(String mark, String data, String errCode) throws Exception {
        listView.showError();
    }

    @Override
    public boolean isIfLacyInit() {
        return true;
    }

}
