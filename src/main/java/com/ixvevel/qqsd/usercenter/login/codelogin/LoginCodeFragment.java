/*
 * Logs a user in with a phone number and an SMS code. Views are bound by annotation, and two text
 * watchers enable the send-code and confirm buttons from the field contents. Sending a code first
 * passes a human-verification dialog, then requests the SMS and runs a 60-second countdown through
 * a WeakHandler loop that shares the iscanSendCode and time fields. Login posts request 20101,
 * stores the returned user, replays any pending action, then fetches the profile with request
 * 20085 before closing the screen and posting a LoginEvent.
 */
package com.ixvevel.qqsd.usercenter.login.codelogin;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.common.Interface30009;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.utils.EditTextUtil;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBindView;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyBufferKnifeUtils;
import com.ixvevel.qqsd.lib.utils.bufferknife.MyOnClick;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.model.eventbus.EventItem;
import com.ixvevel.qqsd.usercenter.UserInfoItem;
import com.ixvevel.qqsd.usercenter.jiyan.Al_manmachine;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.WeakHandler;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.view.edittext.EditTextWithDel;
import com.hjq.toast.ToastUtils;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class LoginCodeFragment extends IBaseTitleBarFragment {

	@MyBindView(R.id.etPhone)
	EditTextWithDel etPhone;
	@MyBindView(R.id.et_code)
	EditTextWithDel etCode;

	@MyBindView(R.id.btnConfirm)
	TextView btnConfirm;
	@MyBindView(R.id.tv_sendcode)
	TextView tvSendcode;

	@MyBindView(R.id.cbv_aggreement)
	CheckBox cbvAggreement;
	String loginSuccessAction;

	@Override
	protected void initTitleBarView() {
		// Must run before the watchers are attached, since the annotated fields are filled only
		// here.
		MyBufferKnifeUtils.inject(this);
		// May be null; when set, it is started only after a successful login.
		loginSuccessAction = (String) getSerializableExtra("id1");

		// The 13-character checks in setCodeAble and setEnter measure the text as displayed,
		// spaces included, because spaces are removed only when the number is sent.
		EditTextUtil.setTypePhoneNumAddSpace(etPhone);

		etPhone.addTextChangedListener(textWatcherphone);
		etCode.addTextChangedListener(textWatchercode);

	}

	@Override
	public int setLayoutID() {
		return R.layout.fragment_login_code;
	}

	/**
	 * Phone edits refresh both buttons; code edits refresh only confirm, because the send button
	 * does not depend on the code.
	 */
	private TextWatcherImpl textWatcherphone = new TextWatcherImpl() {

		@Override
		public void afterTextChanged(Editable s) {
			setCodeAble();
			setEnter();
		}
	};
	private TextWatcherImpl textWatchercode = new TextWatcherImpl() {

		@Override
		public void afterTextChanged(Editable s) {
			setEnter();
		}
	};

	private void setCodeAble() {
		String phone = etPhone.getText().toString().trim();
		// All three conditions are needed: 13 characters, a leading "1", and no countdown running,
		// so the button stays off during the 60 seconds even with a valid number.
		tvSendcode.setEnabled(phone.length() == 13 && phone.indexOf("1") == 0
				&& iscanSendCode);
	}

	private void setEnter() {
		// A blank code disables confirm at once; the agreement checkbox is not part of this check
		// and is tested only on click.
		if (etCode.getEditableText().toString().trim().length() == 0) {
			btnConfirm.setEnabled(false);
			return;
		}

		String phone = etPhone.getEditableText().toString().trim();
		btnConfirm.setEnabled((phone.length() == 13 && phone.indexOf("1") == 0));
	}

	@MyOnClick({ R.id.btnConfirm, R.id.tv_aggreement, R.id.tv_aggreement2,
			R.id.tv_sendcode })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.btnConfirm:
			if (!cbvAggreement.isChecked()) {
				ToastUtils.show("请阅读并同意相关协议！");
				return;
			}
			login();
			break;
		case R.id.tv_aggreement:
			WebViewManager.launch(mContext, "用户服务协议",
					"/acommon/helpagreement/");
			break;
		case R.id.tv_aggreement2:
			WebViewManager.launch(mContext, "用户隐私协议",
					"/acommon/helppolicy/");
			break;
		case R.id.tv_sendcode:
			// Once a verification has succeeded, the flag stays true for the fragment's life, so
			// later sends skip the dialog.
			if (ismGeetesflg) {
				getCode();
			} else {
				Al_manmachine al_manmachine = Al_manmachine
						.create(mContext)
						.add(etPhone.getText().toString().trim()
								.replace(" ", ""), 2,
								new Al_manmachine.CallbackListener() {

									@Override
									public void onManMachineFail(String erro) {
										ToastUtils.show(erro);
									}

									@Override
									public void onFinalResult(
											boolean ismGeetesflg, String code,
											String msg) {
										// The callback's result is copied into the field, so a
										// failed verification keeps the dialog for the next tap.
										LoginCodeFragment.this.ismGeetesflg = ismGeetesflg;
										if (ismGeetesflg) {
											getCode();
										} else {
											ToastUtils.show("请再试一试");
										}

									}
								});
				al_manmachine.show();

			}

		}

	}

	private WeakHandler handler = new WeakHandler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// Each message lowers time by one and reposts itself after 1000 ms until time reaches
			// 0, then re-enables sending. If sending is already allowed, the message only resets
			// the label.
			if (msg.what == 10086) {
				if (!iscanSendCode) {
					if (time > 0) {
						time--;
						tvSendcode.setText(time + "秒后重发");
						if (handler != null) {
							handler.sendEmptyMessageDelayed(10086, 1000);
						}
					} else {
						iscanSendCode = true;
						tvSendcode.setText("发送验证码");
						setCodeAble();
					}
				} else {
					iscanSendCode = true;
					tvSendcode.setText("发送验证码");
					setCodeAble();
				}
			}
			return false;
		}
	});

	/**
	 * False from the start of a send request until the countdown ends or the request fails.
	 */
	boolean iscanSendCode = true;
	private int time;

	private void getCode() {
		// smsTime is held in the app-wide AppSaveData, so the 60,000 ms limit also covers codes
		// sent from other screens: a tap 30 s after a successful send shows a toast and changes
		// nothing.
		if (System.currentTimeMillis() - AppSaveData.getAppConst().smsTime < 1000 * 60) {
			com.ixvevel.qqsd.util.toast.ToastUtils.makeTextAndShow("请稍后");
			return;
		}

		// Set before the request so that phone edits during the request cannot re-enable the send
		// button.
		iscanSendCode = false;
		NetBuilder
				.create(mContext)
				.asNewApi()
				.setiMessage(IMessage.errorMessage)
				.add("mobile",
						etPhone.getEditableText().toString().trim()
								.replace(" ", ""))
				.add("type", "3")
				.start("soccer/sendmsg/", new NetCallbackImpl() {

					@Override
					public void onSuccess(NetEntity netEntity) throws Exception {

						// The label shows 60, and the first message handled at once lowers it to
						// 59, so the button comes back about 60 seconds later.
						time = 60;
						tvSendcode.setEnabled(false);
						tvSendcode.setText(time + "秒后重发");
						AppSaveData.getAppConst().smsTime = System
								.currentTimeMillis();
						handler.sendEmptyMessage(10086);
					}

					@Override
					public void onError(NetEntity netEntity) throws Exception {
						// A failed send clears the lock but leaves smsTime alone, so the user can
						// retry straight away.
						iscanSendCode = true;
						setCodeAble();
					}

				});

	}

	String phone;

	private void login() {
		// Kept in a field because the success callback stores this stripped number.
		phone = etPhone.getText().toString().trim().replace(" ", "");
		Tools.hideSoftKeyboard(mContext);
		// The loading dialog is hidden either in the login onError or in onGetData of the
		// follow-up request.
		showDialogForLoading();
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("mobile", phone);
		map.put("code", etCode.getText().toString().trim());
		NetBuilder
				.create(mContext)
				.setiMessage(IMessage.allMessage)
				.addAll(map)
				.start("20101", new NetCallbackImpl() {

					@Override
					public void onSuccess(NetEntity netEntity) throws Exception {
						MySharepreferences.putString(mContext, "usermobile",
								"usermobile", phone);
						// 登陆成功
						JSONObject json = netEntity.getJSONObject();
						// 赋值用户信息
						AppSaveData
								.getUserVInfo()
								.setDatas(
										json.getString("uid"),
										json.getString("username"),
										json.getString("usercheck"),
										json.getString("headimg"));

						// 发送自己信息
						Interface30009.sendStartInfo();
						// 发送推送token
						App.sendPushTokenKey();

						// 数据统计
						DataStatisticsUtils.apptrackLoginSuccess(json
								.getString("uid"));
						// 执行登录前未执行的命令
						if (loginSuccessAction != null) {
							LogUitls.print("login执行未执行命令",
									loginSuccessAction);
							AppGoManager.create(mContext)

							.setActionAsApp(loginSuccessAction).startAction();
						}

						// The follow-up request uses the uid just stored by setDatas.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("uid", AppSaveData.getUserVInfo().getUid());
						// 返回用户基本信息
						NetRequest.post("20085", map,
								new NetCallbackImpl() {

									@Override
									public void onSuccess(NetEntity netEntity)
											throws Exception {
										// 设置用户信息
										UserInfoItem iUserInfoItem = UserInfoItem
												.parseJson(netEntity.data);
										// Full profile info is stored only when the second
										// request, 20085, succeeds; the login is done either
										// way, so onGetData closes the screen on both.
										AppSaveData.getInstance()
												.setUserInfoItem(iUserInfoItem);
										super.onSuccess(netEntity);
									}

									@Override
									public void onGetData(NetEntity netEntity)
											throws Exception {
										hideDialogForLoading();
										Tools.hideSoftKeyboard(mContext);
										mContext.setResult(Activity.RESULT_OK);
										mContext.finish();
										// Posted after finish so other subscribers can refresh for
										// the new login.
										EventBus.getDefault().post(
												new EventItem.LoginEvent());
									}
								});

					}

					@Override
					public void onError(NetEntity netEntity) throws Exception {
						// On a failed login the fields keep their values, so the user can retry
						// without retyping.
						hideDialogForLoading();
					}

				});

	}

	/**
	 * Starts false, so the first send in this fragment always shows the verification dialog.
	 */
	boolean ismGeetesflg = false;

}
