/*
 * Shows a list of companies handed in by the launching screen and returns the id of the tapped one
 * as the result. initTitleBarListView reads the mode from extra "id1" and the list from "id2",
 * titles the screen by mode and fills the list through SettingChooseAdapter. onItemClickSafely
 * then sets RESULT_OK with the chosen id and finishes the host activity.
 */
package com.ixvevel.qqsd.match.score.setting.Hint;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.ixvevel.qqsd.common.BaseAdapter;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.match.score.setting.SettingChooseAdapter;
import com.ixvevel.qqsd.match.score.setting.SettingItem;
import com.ixvevel.qqsd.util.log.LogUitls;

import java.util.List;

/**
 * 改变欧盘与亚盘（Handicap）公司的界面
 */
@NameAnno(name = "数据提醒→公司选择")
public class SettingChangeCompanyFragment extends IBaseTipsListViewFragment<SettingItem>
{
    public int type = 0;

    @Override
    protected void initTitleBarListView() {
        Intent intent =  mContext.getIntent();
        // Mode 0 gives the European odds title; any other value gives the Asian handicap title.
        type = intent.getIntExtra("id1",0);
        // The caller must pass the list, because the size is logged right away and a missing "id2"
        // leaves itemList null.
        List<SettingItem> itemList = (List<SettingItem>) intent.getSerializableExtra("id2");
        LogUitls.print("fen_lilst",itemList.size());
        getTitleBar().setTitleText(type == 0? "欧赔提醒" :"亚盘提醒");
        //添加空白
        getTipsView().addHeaderLine();
        //添加分割线
        getTipsView().setDivider1pxHeight();
        setListDataAndNotifyData(itemList);
    }

    @Override
    protected BaseAdapter setBaseAdapter(Context mContext, List<SettingItem> dataList) {
        return new SettingChooseAdapter(mContext,dataList);
    }

    @Override
    protected void onItemClickSafely(SettingItem data, int position) {
        // The caller in SettingOuChangeHintFragment reads this id back under "id1".
        mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(data.id));
        mContext.finish();
    }

}
