/*
 * Form for publishing a new Live. On setup it fills the intro and tag fields from request "60513".
 * The time field opens SelectCityPopupWindow, whose callback stores the chosen date value and an
 * "immediate" flag. The intro and tag fields are edited in LiveEditInfoFragment, and the request
 * code tells which field the result fills. Publishing checks the required fields, asks for
 * confirmation, posts request "60511", and on success finishes with RESULT_OK.
 */
package com.ixvevel.qqsd.bye.live.create;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.EditTextUtil;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

public class LiveNewFragment extends IBaseTitleBarFragment {

    /**
     * Passed to LiveEditInfoFragment and matched again in onGetActivityResult to pick the field
     * that receives the edited text.
     */
    private static final int REQUEST_CODE_FIRST = 0;
    private static final int REQUEST_CODE_SECOND = 1;
    EditText etTheme;
    EditText etTime;
    EditText etPrice;
    EditText tvShotIntro;
    EditText tvPersonNote;
    SelectCityPopupWindow popupWindow;
    /**
     * Both are set only by the time picker callback; mIsRightNow is true when the "立即开始" slot was
     * chosen, and then sendInfo sends an empty time instead of mDateValue.
     */
    String mDateValue;
    boolean mIsRightNow;

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText("发布Live").setRightText("发布");
        etTheme = (EditText) findViewById(R.id.et_theme);
        etTime = (EditText) findViewById(R.id.et_time);
        etPrice = (EditText) findViewById(R.id.et_price);
        tvShotIntro = (EditText) findViewById(R.id.tv_shot_introduce);
        tvPersonNote = (EditText) findViewById(R.id.tv_person_note);
        // Bounds the price field with the values 1 and 99.
        EditTextUtil.setEditVarRange(etPrice, "1", 1.0, "99", 99.0);
        startGetMyData();
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_live_new;
    }

    @Override
    public void startGetMyData() {
        Map<String, String> map = new HashMap<>();
        // Asks for the current user's data, with t fixed to "0".
        map.put("id", AppSaveData.getUserVInfo().getUid());
        map.put("t", "0");
        NetBuilder.create(mContext).addAll(map).start("60513", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity data) throws Exception {
                // With no data the intro and tag fields keep whatever they already show.
                if (data.isDataEmpty()) {
                    return;
                }
                JsonUtil json = new JsonUtil(data.data);
                String summary = json.getString("summary");
                String keyword = json.getString("keyword");
                tvShotIntro.setText(summary);
                tvPersonNote.setText(keyword);
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // Only theme, price and time count as unsaved input; the intro and tag fields are not
        // checked, so text in them alone lets the screen close without asking.
        if (etPrice.length()>0||etTheme.length()>0||etTime.length()>0){
            SimpleDialog simpleDialog = SimpleDialog.create(mContext).setTvContent("\n结束本次未发布的live？\n").
                    setBtnLeft("取消").setBtnRight("结束").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                @Override
                public void onRightClick(SimpleDialog simpleDialog) {
                    mContext.finish();
                }
            });
            simpleDialog.getBtnRight().setTextColor(getResources().getColor(R.color._DD4A4A));
            simpleDialog.getBtnLeft().setTextColor(getResources().getColor(R.color._333333));
        }else {
            mContext.finish();
        }
        // Returns true in both branches so the default back handling never runs; closing happens
        // either right away or in the dialog's right button.
        return true;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight, R.id.tvLeft, R.id.tv_edit_shot_introduce, R.id.tv_edit_person_note, R.id.et_time};
    }

    private void sendInfo(String title, String price) {
        showDialogForLoading("发布中...");
        Map<String, String> map = new HashMap<>();
        map.put("title", title);
        // mDateValue is the day value ("yyyy-MM-dd " with its trailing space) joined to the slot
        // value ("HH:mm:ss"), forming one date-time string.
        map.put("time", mIsRightNow ? "" : mDateValue);
        map.put("price", price);
        map.put("summary", tvShotIntro.getText().toString().trim());
        map.put("tag", tvPersonNote.getText().toString().trim());
        NetBuilder.create(mContext).addAll(map).setiMessage(IMessage.allMessage).start("60511", new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity data) throws Exception {
                hideDialogForLoading();
                // RESULT_OK tells the caller that publishing succeeded.
                mContext.setResult(Activity.RESULT_OK);
                mContext.finish();
            }

            @Override
            public void onError(NetEntity data) throws Exception {
                // On error the loading dialog is closed and the form stays open with its input, so
                // the user can try again.
                hideDialogForLoading();
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Final so the confirm dialog's anonymous listener can capture them for sendInfo.
        final String title, price;
        String content;
        switch (v.getId()) {
            case R.id.et_time:
                Tools.hideSoftKeyboard(mContext);
                // The popup is built once and reused, so its listener and its list positions
                // persist between openings.
                if (popupWindow == null) {
                    popupWindow = new SelectCityPopupWindow(mContext);
                    popupWindow.setOnGetCityDataListener(new SelectCityPopupWindow.IGetCityData() {
                        @Override
                        public void onGetCityData(String content, String dateValue, boolean isRightNow) {
                            etTime.setText(content);
                            mDateValue = dateValue;
                            mIsRightNow = isRightNow;
                        }
                    });
                }
                popupWindow.show();
                break;
            case R.id.tvLeft:
                onBackPressed();
                break;
            case R.id.tvRight:
                title = etTheme.getText().toString().trim();
                price = etPrice.getText().toString().trim();
                // For example, title "A", price "5" and a chosen time give three lines: 主题：A,
                // 时间：<time text>, 票价：5球票.
                content = "主题：" + title + "\n时间：" + etTime.getText() + "\n票价：" + price + "球票";
                // The time check uses the text shown in the field, not mDateValue.
                if (title.length() == 0 || etTime.length() == 0 || price.length() == 0) {
                    ToastUtils.makeTextAndShow("必填信息没填完");
                    break;
                }
                SimpleDialog simpleDialog = SimpleDialog.create(mContext).setTvContent(content).
                        setBtnLeft("取消").setBtnRight("确认发布").setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        // The request goes out only after the user confirms in the dialog.
                        sendInfo(title, price);
                    }
                });
                simpleDialog.getTvContent().setGravity(Gravity.LEFT);
                simpleDialog.getBtnRight().setTextColor(getResources().getColor(R.color._829CC0));
                break;
            case R.id.tv_edit_shot_introduce:
                // The edit screen gets the field's current text and hint, so it opens with the
                // same content.
                LiveEditInfoFragment.launchForResult(mContext, REQUEST_CODE_FIRST, "简介", tvShotIntro.getText().toString(), tvShotIntro.getHint().toString());
                break;
            case R.id.tv_edit_person_note:
                LiveEditInfoFragment.launchForResult(mContext, REQUEST_CODE_SECOND, "个人术语", tvPersonNote.getText().toString(), tvPersonNote.getHint().toString());
                break;
        }
    }

    /**
     * Both edit requests return their text under "id1", so only the request code tells the two
     * fields apart.
     */
    @Override
    public void onGetActivityResult(boolean isSuccess, int requestCode, Intent intent) {
        // Cancelled edits are ignored and leave the field unchanged.
        if (isSuccess) {
            switch (requestCode) {
                case REQUEST_CODE_FIRST:
                    String id1 = intent.getStringExtra("id1");
                    tvShotIntro.setText(id1);
                    break;
                case REQUEST_CODE_SECOND:
                    String id2 = intent.getStringExtra("id1");
                    tvPersonNote.setText(id2);
                    break;
            }
        }
    }
}
