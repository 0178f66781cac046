/*
 * First cash-out step: it reads the balance, minimum and withdrawable amounts from AppSaveData's
 * pocket info. It caps the input at the smaller of balance and withdrawable, then submits the
 * entered amount as request 20080. The server's reply is passed as a TixianObject to
 * TixianSecondFragment, which is opened for a result. Input and button stay disabled while the
 * request runs, and either callback re-enables them. A successful second step finishes this
 * activity with RESULT_OK.
 */
package com.ixvevel.qqsd.usercenter.pocket.getcash;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.EditTextUtil;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.toast.ToastUtils;

/**
 * 提现第一步
 */
@NameAnno(name = "提现第一步")
public class TixianFirstFragment extends IBaseTitleBarFragment {

    private TextView tvNext001;
    private EditText edGetMoney;
    float myBalance = 0;//总金额
    /**
     * Upper bound for the input, derived in initTitleBarView as min(myBalance, mCanuseredpacket).
     */
    float mMaxMoney = 0;//最大能提金额
    float mMinMoney = 0;//接服务器返回的最小金额，提现不能小于该金额
    float mCanuseredpacket=0;//可提金额

    @Override
    protected void initTitleBarView() {
        getTitleBar()
                .setTitleText("提现")
                .addBodyView(R.layout.divider_common_20);
        myBalance=StringUtil.string2Float(AppSaveData.getPocketInfo().getMoney());
        mMinMoney=StringUtil.string2Float(AppSaveData.getPocketInfo().getLimitmoney());
        mCanuseredpacket =StringUtil.string2Float(AppSaveData.getPocketInfo().getCanuseredpacket());
        // Example: a balance of 50.00 and a withdrawable amount of 30.00 give a cap of 30.00.
        mMaxMoney = Math.min(myBalance, mCanuseredpacket);

        // The frozen amount is only displayed; it takes no part in the cap.
        float limitRedpacket =StringUtil.string2Float(AppSaveData.getPocketInfo().getLimitredpacket());
        setText(R.id.tv_balance, String.format("%.2f 元",myBalance));
        setText(R.id.tv_limitredpacket,String.format("冻结：%.2f 元",limitRedpacket));
        setText(R.id.tv_canuseredpacket,String.format("可提：%.2f 元",mCanuseredpacket));
        tvNext001 = (TextView) findViewById(R.id.tv_next001);


        edGetMoney = (EditText) findViewById(R.id.ed_money);
        EditTextUtil.setEditPricePoint(edGetMoney);
        EditTextUtil.setEditMaxVar(edGetMoney, mMaxMoney + "", mMaxMoney);

		edGetMoney.addTextChangedListener(new TextWatcherImpl(){
			@Override
			public void afterTextChanged(Editable s) {
				updateNextEnable();
			}
		});
    }

    private void updateNextEnable(){
        String money = edGetMoney.getText().toString().trim();
		// Any non-blank text enables Next; the minimum is checked only on click.
		tvNext001.setEnabled(money.length()>0);
    }

    @Override
    protected int setBodyID() {
        return R.layout.fragment_tixian_first;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_next001};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_next001) {
            String money = edGetMoney.getText().toString().trim();
            float c_money = StringUtil.string2Float(money);

            LogUitls.print("fen_next001",c_money);


            // Example: with a minimum of 10 and input 5, a toast is shown and nothing is sent; %s
            // prints the float, e.g. 10.0.
            if (c_money < mMinMoney) {
                ToastUtils.makeTextAndShow(String.format("金额应不少于%s元", mMinMoney));
                return;
            }
            // Locks input and button so the amount cannot change or be resubmitted until a
            // callback runs.
            setBtnEnable(false);
            getMoney(money);
        }
    }

    private void setBtnEnable(boolean enable){
		edGetMoney.setEnabled(enable);
		tvNext001.setEnabled(enable);
	}

    /**
     * 请求服务器，提交提现金额
     */
    private void getMoney(String money) {
        showDialogForLoading();
		NetBuilder.create(mContext)
				.add("cash", money)
				.start("20080", new NetCallbackImpl() {
					@Override
					public void onSuccess(NetEntity entity) throws Exception {
						setBtnEnable(true);
						hideDialogForLoading();
						TixianObject object= entity.getObjectData(TixianObject.class);
						// The second step is opened for a result, which onGetActivityResult
						// handles without checking the request code.
						startFragmentForRestult(TixianSecondFragment.class,1451,object);
					}

					@Override
					public void onError(NetEntity entity) throws Exception {
						setBtnEnable(true);
						hideDialogForLoading();
					}
				});
    }

	@Override
	public void onGetActivityResult(boolean resultOk,int requestCode, Intent data) {
		// Only an OK result closes this screen, passing RESULT_OK on to its own caller; a
		// cancelled second step leaves the user here to edit the amount.
		if(resultOk){
			mContext.setResult(Activity.RESULT_OK);
			mContext.finish();
		}
	}
}
