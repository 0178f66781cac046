/*
 * Sets up live-match alerts with a master checkbox and four alert-type checkboxes, whose states
 * are kept in a boolean array. initTitleBarView reads the array "id1" from the intent and shows it
 * only if the VIP info allows these alerts. It counts the true entries into turefalsenum and
 * disables the four boxes when none is on. Every click goes through onClick, which updates
 * isChecked and then sets it under "data" as a RESULT_OK result. The launcher therefore gets the
 * latest state without a separate save step. setboolean keeps at least one alert type on.
 */
package com.ixvevel.qqsd.match.score.setting.Hint;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.toast.ToastUtils;

@NameAnno(name = "设置→滚球提醒")
public class SettingRBChangeHintFragment extends IBaseTitleBarFragment {
    CheckBox cbChangehint;
    View vDefault;
    /**
     * Index order 0 to 3 matches the indexes of the boolean array from the intent.
     */
    CheckBox[] checkBox = new CheckBox[4];
    boolean isHint = false;//是否提示
    boolean[] isChecked;//各项提醒的选中状态
    /**
     * Holds the number of alert types that are on. setboolean uses it to refuse turning off the
     * last one.
     */
    int turefalsenum = 0;//记住为true的数量

    @Override
    public int setLayoutID() {
        return R.layout.fragment_settingchangehint_rb;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._new_bg_color;
    }

    @Override
    protected void initTitleBarView()
    {
        getTitleBar().setRightTextAndImageResource("开通包月", R.drawable.ic_setmonth, 0).setRightOnClickListener(this);
        getTitleBar().setDarkStyle().addBodyView(R.layout.divider_common_20);
        getTitleBar().getTvRight().setTextColor(0xFFDD4A4A);
        checkBox[0] = (CheckBox) findViewById(R.id.cb_in);
        checkBox[1] = (CheckBox) findViewById(R.id.cb_lose);
        checkBox[2] = (CheckBox) findViewById(R.id.cb_ban_notin);
        checkBox[3] = (CheckBox) findViewById(R.id.cb_pan_notin);
        cbChangehint = (CheckBox) findViewById(R.id.cb_changehint);
        vDefault = findViewByID(R.id.v_default);
        cbChangehint.setOnClickListener(this);
        boolean ischeckedgrounder = false;
        // For VIP users the array must hold at least four entries, since the loop reads indexes 0
        // to 3.
        isChecked = mContext.getIntent().getBooleanArrayExtra("id1");

        for (int i=0;i<checkBox.length;i++){
            checkBox[i].setOnClickListener(this);
            if(AppSaveData.getVipInfo().isVipGrounder()) {
                checkBox[i].setChecked(isChecked[i]);
                if(isChecked[i]) {
                    turefalsenum++;
                    ischeckedgrounder = true;
                }
            }else {
                checkBox[i].setChecked(false);
                checkBox[i].setEnabled(false);
            }
        }

        // The master box starts checked if any type was on. isHint is only set later, when the
        // master box is clicked.
        cbChangehint.setChecked(ischeckedgrounder);
        // This disables the boxes for a VIP user with no type on; the non-VIP case was already
        // disabled in the loop.
        if(!ischeckedgrounder){
            for (int i=0;i<checkBox.length;i++){
                checkBox[i].setEnabled(false);
            }
        }
        vDefault.setVisibility(ischeckedgrounder? View.GONE:View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.cb_in:
                // The click has already toggled the box, so isChecked() gives the new state.
                // setboolean may force the box back on.
                isChecked[0] = checkBox[0].isChecked();
               checkBox[0].setChecked(setboolean(isChecked[0]));
                break;
            case R.id.cb_lose:
                isChecked[1] = checkBox[1].isChecked();
                checkBox[1].setChecked(setboolean(isChecked[1]));
                break;
            case R.id.cb_ban_notin:
                isChecked[2] = checkBox[2].isChecked();
                checkBox[2].setChecked(setboolean(isChecked[2]));
                break;
            case R.id.cb_pan_notin:
                isChecked[3] = checkBox[3].isChecked();
                checkBox[3].setChecked(setboolean(isChecked[3]));
                break;
            case R.id.tvRight:
                VipManager.openVip(mContext, 4,"9");
                break;
            case R.id.cb_changehint: {
                //设置是否提示
                if (AppSaveData.getVipInfo().isVipGrounder()) {
                    isHint = cbChangehint.isChecked();
                    for (int i = 0; i < checkBox.length; i++) {
                        checkBox[i].setEnabled(isHint);
                        checkBox[i].setChecked(isHint);
                        isChecked[i] = isHint;
                    }
                    vDefault.setVisibility(isHint ? View.GONE : View.VISIBLE);
                    // The count is set to 4 after every VIP master toggle, whichever way it moved.
                    turefalsenum =4;
                } else {
                    SimpleDialog.create(mContext).setTvTitle("开启滚球提醒").setTvContent("请先开通“滚球提醒”服务").setBtnLeft("取消").setBtnRight("立即开通").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            VipManager.openVip(mContext, 4, "9");
                        }
                    });
                    // This is a click listener, not a checked-change listener, so the call does
                    // not run onClick again. The dialog shows once per click.
                    cbChangehint.setChecked(false);
                }
                break;
            }
        }
        // This runs after every click, including the title bar button and the non-VIP case, so the
        // result always carries the current array.
        intent.putExtra("data",isChecked);
        mContext.setResult(Activity.RESULT_OK,intent);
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

    }

    /**
     * Adjusts the count for a box that was just toggled and returns the state the box should show.
     * For example, with two types on, unchecking one drops the count to 1 and returns false. With
     * one on, unchecking drops it to 0, so the count is reset to 1, a toast asks for at least one,
     * and true is returned. The guard keeps the count from going below zero.
     */
    private boolean setboolean(boolean ischeck){
        if(ischeck){
            turefalsenum++;
        }else {
            if(turefalsenum != 0) turefalsenum--;
        }
        if(turefalsenum == 0) {
            turefalsenum = 1;
            ToastUtils.makeTextAndShow("请至少开启一项");
            ischeck =true;
        }
        return ischeck;
    }
}
