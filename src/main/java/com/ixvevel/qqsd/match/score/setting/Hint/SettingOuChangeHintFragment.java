/*
 * Lets the user turn odds-change alerts on or off, pick a company and set a change threshold, then
 * hands these back to the launching screen. initTitleBarView reads the current state from extras
 * "id1" to "id4", marks the matching company and wires the checkbox, the seek bar and the company
 * picker. Each listener updates the fields and sets ischangedata. Picking a company starts
 * SettingChangeCompanyFragment, and onGetActivityResult applies the id it returns. Leaving by the
 * title bar's left button or by back goes through setfinish, which sends isHint, idOdd and ouValue
 * back only after a change.
 */
package com.ixvevel.qqsd.match.score.setting.Hint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.lib.widget.TitleBar;
import com.ixvevel.qqsd.match.score.setting.SettingItem;
import com.ixvevel.qqsd.usercenter.vip.VipManager;

import java.util.List;

@NameAnno(name = "设置→欧赔变动提醒")
public class SettingOuChangeHintFragment extends IBaseTitleBarFragment
{
    CheckBox cbChangehint;
    TextView tvOddschange, tvChangevalue;
    SeekBar sbChange;
    View vDefault;
    boolean isHint = false;//是否提示
    int idOdd = 3;//当前的ID
    int ouValue = 0;//欧赔变动值；
    List<SettingItem> mlist;//可选的公司列表；
    /**
     * setfinish sets a result only when this flag is true, so every edit path must set it.
     */
    boolean ischangedata = false;//数据是否改变；

    @Override
    public int setLayoutID() {
        return R.layout.fragment_settingchangehint_ou;
    }

    @Override
    protected void initTitleBarView()
    {
        getTitleBar().setTitleText("欧赔变动提醒");
        getTitleBar().setRightTextAndImageResource("开通包月", R.drawable.ic_setmonth, 0).setRightOnClickListener(this);
        getTitleBar().setDarkStyle().addBodyView(R.layout.divider_common_20);
        getTitleBar().getTvRight().setTextColor(0xFFDD4A4A);

        cbChangehint = (CheckBox) findViewByID(R.id.cb_changehint);
        tvOddschange = (TextView) findViewByID(R.id.tv_oddschange);
        tvChangevalue = (TextView) findViewByID(R.id.tv_changevalue);
        sbChange = (SeekBar) findViewByID(R.id.sb_change);
        vDefault = findViewByID(R.id.v_default);
        //获取各项数据源
        Intent intent = mContext.getIntent();
        isHint = intent.getBooleanExtra("id1",false);
        mlist = (List<SettingItem>) intent.getSerializableExtra("id2");
        idOdd = intent.getIntExtra("id3",3);//未设置默认为3
        ouValue = intent.getIntExtra("id4",10);//未设置默认为10

        // fs counts the items whose id differs from idOdd. If every item differs, the first item
        // is shown and selected instead. For example, idOdd 7 against six items with other ids
        // gives fs 6, so item 0 is used.
        int fs = 0;
        for (SettingItem item : mlist) {
            if(item.id == idOdd){
                tvOddschange.setText(item.name);
                item.isSelected= true;
            }else {
                fs++;
            }
        }
        // The size check stops get(0) from running on an empty list. With an empty list the
        // company text stays unset.
        if(mlist.size() > 0 && fs == mlist.size()){
            tvOddschange.setText(mlist.get(0).name);
            mlist.get(0).isSelected = true;
        }
        // The box starts checked only if the VIP info allows data-change alerts and the saved
        // setting is on.
        cbChangehint.setChecked(AppSaveData.getVipInfo().isVipDataChange()&&isHint);
        tvChangevalue.setText(ouValue+"%");
        // The threshold moves in steps of 5 starting at 10, so ouValue 25 becomes progress 3. The
        // default of 10 becomes progress 0.
        sbChange.setProgress((ouValue-10)/5);
        // The seek bar and the company picker work only while alerts are on. vDefault is shown
        // over them when alerts are off.
        sbChange.setEnabled(cbChangehint.isChecked());
        tvOddschange.setEnabled(cbChangehint.isChecked());
        vDefault.setVisibility(cbChangehint.isChecked()? View.GONE:View.VISIBLE);
        //欧赔公司选择
        tvOddschange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 makes the picker use the European odds title. mlist goes in with its
                // current isSelected flags, and the choice returns to onGetActivityResult.
                AppLauncherUtils.startFragmentForRestult(mContext,SettingChangeCompanyFragment.class,10000,0,mlist);
            }
        });
        //设置是否提示
        cbChangehint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecke) {
                // For VIP users the toggle applies fully. Unchecking as a non-VIP user does
                // nothing here.
                if(AppSaveData.getVipInfo().isVipDataChange()) {
                    isHint = isChecke;
                    sbChange.setEnabled(isChecke);
                    tvOddschange.setEnabled(isChecke);
                    vDefault.setVisibility(isChecke ? View.GONE : View.VISIBLE);
                    ischangedata = true;
                }else if(isChecke) {
                    SimpleDialog.create(mContext).setTvTitle("开启欧赔变动提醒").setTvContent("请先开通“数据变动提醒”服务").setBtnLeft("取消").setBtnRight("立即开通").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog)
                        {
                            // Opens with the same arguments as the title bar's right button in
                            // onClick.
                            VipManager.openVip(mContext, 3,"9");
                        }
                    });
                    // Non-VIP users are forced back to unchecked. That call fires this listener
                    // again with false, which does nothing, so the dialog is shown once.
                    cbChangehint.setChecked(false);
                }
            }
        });
        //设置滑动条监听
        sbChange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // This is the inverse of the mapping at setup, so progress 3 gives 25%.
                // setProgress runs before this listener is attached, so the initial value does not
                // mark the data as changed.
                ouValue = progress*5+10;
                tvChangevalue.setText(ouValue+"%");
                ischangedata = true;
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        ((TitleBar) findViewByID(R.id.titleBar)).getTvLeft().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setfinish();
            }
        });
    }

    /**
     * 获取——>跳转Activity返回的数据
     *
     * @param isSuccess   是否成功返回数据
     * @param requestCode 跳转目标Activity 标识
     * @param data        返回的参数
     */
    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent data) {
        if(isSuccess){
            // If the extra is missing, the current idOdd is kept.
            int id = data.getIntExtra("id1",idOdd);
            ischangedata = true;
            idOdd = id;
            for (SettingItem item : mlist)
            {
                // Every item whose id differs is cleared, so the list passed to the picker next
                // time marks only the new choice.
                if(item.id != id) item.isSelected = false;
                else {
                    item.isSelected = true;
                    tvOddschange.setText(item.name);
                }
            }
        }
    }

    //按钮点击事件
    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.tvRight: VipManager.openVip(mContext, 3,"9"); break;
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // setfinish has already set any result and called finish before the base class handles
        // back.
        setfinish();
        return super.onBackPressed();
    }

    //返回父类中数据
    private void setfinish(){
        // With no change, no result is set at all.
        if(ischangedata) mContext.setResult(Activity.RESULT_OK,AppLauncherUtils.getIntentOfParams(isHint,idOdd,ouValue));
        mContext.finish();
    }

}
