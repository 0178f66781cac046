/*
 * Edits the Asian-handicap change alert settings passed in by the caller and hands them back when
 * the page closes. initTitleBarView reads the intent extras into isChecked, mlist, idOdd and
 * yaValue. It pushes them into the checkboxes, the company label and the seek bar, and only then
 * attaches the listeners, so the initial fill does not count as a change. Each listener writes
 * back into the same fields and sets ischangedata, and the company picker's answer arrives through
 * onGetActivityResult. The back arrow and the back key both go through setfinish, which returns
 * the fields only if something changed.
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
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.List;

/**
 * 亚盘变动提醒：总开关、盘口变化、水位变化，提醒的公司和变动值。
 * 参数：id1 boolean[]{asianchange, asianhandicapchange, isasianchange}，id2 可选公司列表，id3 公司ID，id4 变动值；
 * 返回同样顺序的 boolean[]、公司ID、变动值。
 */
@NameAnno(name = "设置→亚盘变动提醒")
public class SettingYaChangeHintFragment extends IBaseTitleBarFragment
{
    CheckBox cbChangehint, cbPanChange, cbWaterChange;
    TextView tvOddschange, tvChangevalue;
    SeekBar sbChange;
    View vDefault;
    boolean[] isChecked = new boolean[3];//总开关、盘口变化、水位变化
    int idOdd = 3;//当前的ID
    int yaValue = 0;//亚盘变动值；
    List<SettingItem> mlist;//可选的公司列表；
    /**
     * Set by the listeners and by the company result; while it stays false, setfinish sets no
     * result, so the caller keeps its old values.
     */
    boolean ischangedata = false;//数据是否改变；

    @Override
    public int setLayoutID() {
        return R.layout.fragment_settingchangehint_ya;
    }

    @Override
    protected void initTitleBarView()
    {
        getTitleBar().setTitleText("亚盘变动提醒");
        getTitleBar().setRightTextAndImageResource("开通包月", R.drawable.ic_setmonth, 0).setRightOnClickListener(this);
        getTitleBar().setDarkStyle().addBodyView(R.layout.divider_common_20);
        getTitleBar().getTvRight().setTextColor(0xFFDD4A4A);

        cbChangehint = (CheckBox) findViewByID(R.id.cb_changehint);
        cbPanChange = (CheckBox) findViewByID(R.id.cb_pan_change);
        cbWaterChange = (CheckBox) findViewByID(R.id.cb_water_change);
        tvOddschange = (TextView) findViewByID(R.id.tv_oddschange);
        tvChangevalue = (TextView) findViewByID(R.id.tv_changevalue);
        sbChange = (SeekBar) findViewByID(R.id.sb_change);
        vDefault = findViewByID(R.id.v_default);
        //获取各项数据源
        Intent intent = mContext.getIntent();
        boolean[] arr = intent.getBooleanArrayExtra("id1");
        if (arr != null) {
            // Copies at most three values: a shorter array leaves the remaining flags false, and a
            // longer one is cut off.
            for (int i = 0; i < isChecked.length && i < arr.length; i++) {
                isChecked[i] = arr[i];
            }
        }
        mlist = (List<SettingItem>) intent.getSerializableExtra("id2");
        idOdd = intent.getIntExtra("id3",3);//未设置默认为3
        yaValue = intent.getIntExtra("id4",10);//未设置默认为10

        // fs counts items whose id differs from idOdd; if it reaches the list size nothing
        // matched, and the first company is shown and selected instead. For example, ids {1, 5}
        // with idOdd 3 give fs 2, so id 1 is selected. If several items share the id, all are
        // selected and the last one's name is shown.
        int fs = 0;
        for (SettingItem item : mlist) {
            if(item.id == idOdd){
                tvOddschange.setText(item.name);
                item.isSelected= true;
            }else {
                fs++;
            }
        }
        if(mlist.size() > 0 && fs == mlist.size()){
            tvOddschange.setText(mlist.get(0).name);
            mlist.get(0).isSelected = true;
        }
        // 没有“数据变动提醒”服务时一律显示为关闭
        boolean isVip = AppSaveData.getVipInfo().isVipDataChange();
        // Only the boxes are forced off for non-members; the flags in isChecked keep the values
        // passed in.
        cbChangehint.setChecked(isVip && isChecked[0]);
        cbPanChange.setChecked(isVip && isChecked[1]);
        cbWaterChange.setChecked(isVip && isChecked[2]);
        tvChangevalue.setText(yaValue+"%");
        // 进度 p 对应变动值 10 + 5p
        sbChange.setProgress((yaValue-10)/5);
        // The controls below the master switch are enabled only when it is shown as on.
        setEnableViews(cbChangehint.isChecked());
        //亚盘公司选择
        tvOddschange.setOnClickListener(new View.OnClickListener() {
            // Opens the company picker with request code 10000 and the shared mlist; the chosen id
            // comes back in onGetActivityResult.
            @Override
            public void onClick(View v) {
                // type 1 为亚盘标题
                AppLauncherUtils.startFragmentForRestult(mContext,SettingChangeCompanyFragment.class,10000,1,mlist);
            }
        });
        //设置是否提示
        cbChangehint.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecke) {
                // Membership is read again on each toggle rather than reusing the value from
                // setup.
                if(AppSaveData.getVipInfo().isVipDataChange()) {
                    isChecked[0] = isChecke;
                    // 打开总开关时两项都未选则都打开
                    if (isChecke && !cbPanChange.isChecked() && !cbWaterChange.isChecked()) {
                        // These calls run itemListener. The master box is already checked and the
                        // first call leaves one item on, so no toast appears and both flags are
                        // recorded.
                        cbPanChange.setChecked(true);
                        cbWaterChange.setChecked(true);
                    }
                    setEnableViews(isChecke);
                    ischangedata = true;
                }else {
                    // The setChecked(false) below re-enters this listener with false, and this
                    // return stops the dialog from being shown a second time.
                    if (!isChecke) return;
                    SimpleDialog.create(mContext).setTvTitle("开启亚盘变动提醒").setTvContent("请先开通“数据变动提醒”服务").setBtnLeft("取消").setBtnRight("立即开通").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog)
                        {
                            VipManager.openVip(mContext, 3,"9");
                        }
                    });
                    // Reverts the tap so a non-member never sees the switch on; isChecked[0] is
                    // not written in this branch.
                    cbChangehint.setChecked(false);
                }
            }
        });
        CompoundButton.OnCheckedChangeListener itemListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecke) {
                // 总开关打开时至少保留一项
                if (cbChangehint.isChecked() && !cbPanChange.isChecked() && !cbWaterChange.isChecked()) {
                    ToastUtils.makeTextAndShow("请至少开启一项");
                    // Re-checking fires this listener again; with one box now on it falls through
                    // and records the flags, so the last item cannot be turned off while the
                    // master is on.
                    buttonView.setChecked(true);
                    return;
                }
                isChecked[1] = cbPanChange.isChecked();
                isChecked[2] = cbWaterChange.isChecked();
                ischangedata = true;
            }
        };
        cbPanChange.setOnCheckedChangeListener(itemListener);
        cbWaterChange.setOnCheckedChangeListener(itemListener);
        //设置滑动条监听
        sbChange.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Inverse of the setup mapping: progress 3 gives 3*5+10 = 25.
                yaValue = progress*5+10;
                tvChangevalue.setText(yaValue+"%");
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
     * vDefault is shown only while the dependent controls are disabled.
     */
    private void setEnableViews(boolean enable) {
        cbPanChange.setEnabled(enable);
        cbWaterChange.setEnabled(enable);
        sbChange.setEnabled(enable);
        tvOddschange.setEnabled(enable);
        vDefault.setVisibility(enable ? View.GONE : View.VISIBLE);
    }

    /**
     * 公司选择页返回选中的公司ID
     */
    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent data) {
        if(isSuccess){
            // A result without id1 keeps the current company id.
            int id = data.getIntExtra("id1",idOdd);
            ischangedata = true;
            idOdd = id;
            // Clears every other item so that only the returned id stays selected in the shared
            // list the picker receives next time.
            for (SettingItem item : mlist)
            {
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
            // The title bar's right text opens the membership purchase.
            case R.id.tvRight: VipManager.openVip(mContext, 3,"9"); break;
        }
    }

    @Override
    public boolean onBackPressed()
    {
        // Sets the result before the base class handles the key.
        setfinish();
        return super.onBackPressed();
    }

    //返回父类中数据：boolean[]{总开关, 盘口变化, 水位变化}、公司ID、变动值
    private void setfinish(){
        // When nothing changed, no result is set, so the caller sees the default cancelled result.
        if(ischangedata) mContext.setResult(Activity.RESULT_OK,AppLauncherUtils.getIntentOfParams(isChecked,idOdd,yaValue));
        mContext.finish();
    }

}
