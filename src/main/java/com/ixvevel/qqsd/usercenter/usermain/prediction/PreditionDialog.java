/*
 * A dialog showing a table of per-league or per-odds-range statistics. The constructor sizes the
 * window and binds a list adapter that writes each LeagueBean into five columns. initDatas sets
 * the title and column headers for the requested kind and replaces the rows.
 * PredictionItemFragment keeps one instance and calls initDatas and then show for each response.
 */
package com.ixvevel.qqsd.usercenter.usermain.prediction;

import android.content.Context;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.device.AppDeviceInfo;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;

public class PreditionDialog extends IBaseDialog
{

    /**
     * Java runs these initializers after super(context) returns and before the constructor body.
     * They can only find views in a layout that the base constructor has already set.
     */
    private TextView tvTitle = findViewByID(R.id.tv_title);
    private TextView menu001 = findViewByID(R.id.menu_001);

    private TextView menu002 = findViewByID(R.id.menu_002);

    private TextView menu003 = findViewByID(R.id.menu_003);

    private TextView menu004 = findViewByID(R.id.menu_004);

    private TextView menu005 = findViewByID(R.id.menu_005);
    private SuperAdapter<PredictionObject.LeagueBean> adapter;

    @Override
    public int setLayoutID()
    {
        return R.layout.dialog_prediction_info;
    }

    public PreditionDialog(Context context)
    {
        super(context);
        {
            // The width is 95% of the screen width; for example 1080 px gives 1026 px after the
            // int cast. The height is the value 580 scaled by Tools.getDimen750Px.
            WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
            layoutParams.width = (int) (AppDeviceInfo.mScreenWidth * 0.95f);
            layoutParams.height = Tools.getDimen750Px(580);

            getWindow().setAttributes(layoutParams);

            ListView listView = findViewByID(R.id.lv_content);
            adapter = new SuperAdapter<PredictionObject.LeagueBean>(mContext, R.layout.item_prediction_info)
            {
                @Override
                protected void onBind(BaseViewHolder helper, PredictionObject.LeagueBean item, int position)
                {
                    helper.setText(R.id.menu_001, item.getItem());
                    helper.setText(R.id.menu_002, item.getBetfixnum());
                    helper.setText(R.id.menu_003, item.getWinnum());
                    helper.setText(R.id.menu_004, item.getWinper() + "%");
                    helper.setText(R.id.menu_005, item.getWinmoneyper() + "%");
                }

            };
            listView.setAdapter(adapter);
        }
    }

    /**
     * Type 1 sets the league headers and type 2 the odds headers. Any other type keeps the
     * previous headers, and the rows are replaced whatever the type.
     */
    public void initDatas(int type, List<PredictionObject.LeagueBean> datas)
    {
        switch (type)
        {
            case 1:
                tvTitle.setText("联赛命中分布");
                menu001.setText("赛事");
                menu002.setText("推荐");
                menu003.setText("命中");
                menu004.setText("命中率");
                menu005.setText("回报率");
                break;
            case 2:
                tvTitle.setText("赔率区间分布");
                menu001.setText("赔率区间");
                menu002.setText("推荐");
                menu003.setText("命中");
                menu004.setText("命中率");
                menu005.setText("回报率");
                break;
        }
        adapter.setDatas(datas);
    }
}
