/*
 * Collects a password for the phone number passed in the launching intent, then either registers a
 * new account or binds that phone to the current account, as chosen by the intent's "id1" value.
 * initTitleBarView reads the intent, finds the views and attaches the text watcher, which filters
 * input and drives the delete icon and submit button. onClick sends one of two POST requests.
 * Submitting disables the button and shows a busy label; the error callbacks restore it, and
 * success finishes the activity with RESULT_OK.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.app.Activity;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.util.datacount.DataStatisticsUtils;
import com.ixvevel.qqsd.util.http.NetWorkUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.shareprerence.MySharepreferences;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterPassGTFragment extends IBaseTitleBarFragment {

	EditText edPassWord;
	ImageView ivflg, ivDeletePassword;
	boolean isShowPassFlag = false;
	String mobile;
	int type = 1;

	@Override
	protected void initTitleBarView() {
		// A missing extra defaults to 1, the register path; any other value takes the bind path in
		// onClick.
		type = mContext.getIntent().getIntExtra("id1", 1);

		getTitleBar().getTvTitle().setText(
				type == 1 ? "手机注册" : "手机绑定");
		getTitleBar().setBackgroundColor(
				getResources().getColor(R.color._new_bg_color));
		findViewByID(R.id.tv_hint).setVisibility(type == 1 ? View.VISIBLE : View.INVISIBLE);
		// mobile is reused later as the username in zuce and, with spaces removed, as coopid in
		// bingDingAccount.
		mobile = mContext.getIntent().getStringExtra("id2");
		((TextView) findViewByID(R.id.tv_title)).setText("你好，" + mobile);
		tvEnter = (TextView) findViewByID(R.id.tv_enter);
		ivDeletePassword = (ImageView) findViewByID(R.id.iv_deletepassword);
		ivflg = (ImageView) findViewByID(R.id.iv_passwordflag);
		edPassWord = (EditText) findViewByID(R.id.et_password);
		// Must run after the views are found, because the watcher and setEnter dereference
		// edPassWord, ivDeletePassword and tvEnter.
		onlistent();

	}

	TextView tvEnter;

	private void onlistent() {
		edPassWord.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Writing back the filtered text fires onTextChanged again, but on that pass the
				// text already equals its filtered form, so the recursion stops after one round.
				// The caret is moved to the end because setText would otherwise reset it.
				String nickName = edPassWord.getText().toString();
				String filtered = StringUtil.stringPassword(nickName
						.toString());

				if (!nickName.equals(filtered)) {
					edPassWord.setText(filtered);
					edPassWord.setSelection(filtered.length());
				}

				// The delete icon shows only while the field has focus and holds non-blank text;
				// all spaces counts as empty.
				if (edPassWord.getEditableText().toString().trim().length() == 0
						|| !edPassWord.isFocused()) {
					ivDeletePassword.setVisibility(View.GONE);
				} else {
					ivDeletePassword.setVisibility(View.VISIBLE);
				}
				setEnter();

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

	}

	/**
	 * Uses the same trimmed check as the delete icon, so a password of only spaces keeps submit
	 * disabled.
	 */
	private void setEnter() {
		tvEnter.setEnabled(edPassWord.getEditableText().toString().trim()
				.length() > 0);
	}

	@Override
	public int[] setClickIDs() {
		return new int[] { R.id.tv_enter, R.id.iv_passwordflag,
				R.id.iv_deletepassword, R.id.tvLeft };
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_deletepassword:
			edPassWord.setText("");
			break;
		case R.id.iv_passwordflag:
			// Each tap flips the flag; true sets the masked password input type and false sets
			// plain text, so the field starts in whatever type the layout declares.
			isShowPassFlag = !isShowPassFlag;
			if (isShowPassFlag) {
				ivflg.setImageResource(R.drawable.password_dismiss);
				edPassWord.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				ivflg.setImageResource(R.drawable.password_display);
				edPassWord.setInputType(InputType.TYPE_CLASS_TEXT);

			}
			break;
		// Leaving by the title-bar back button also returns RESULT_OK, the same result as a
		// finished registration or binding.
		case R.id.tvLeft:
			Tools.hideSoftKeyboard(mContext);
			mContext.setResult(Activity.RESULT_OK);
			mContext.finish();
			break;
		case R.id.tv_enter:
			// The register path sends the password untrimmed, while the bind path trims it.
			if (type == 1) {
				zuce(edPassWord.getText().toString());
			} else {
				bingDingAccount("mobile",
						mobile.trim().replace(" ", ""), edPassWord
								.getEditableText().toString().trim(), "1");
			}
			// The button stays disabled until an error callback re-enables it; on success the
			// activity finishes instead.
			tvEnter.setEnabled(false);
			tvEnter.setText("提交中...");
			break;
		default:
			break;
		}

	}

	private void bingDingAccount(String tokenType, String coopId,
			String password, String dealType) {
		HashMap<String, String> map = new HashMap<String, String>();
		// The "" + prefix turns a null argument into the text "null" instead of storing null in
		// the map.
		map.put("t", "" + tokenType);
		map.put("coopid", "" + coopId);
		map.put("password", "" + password);
		map.put("dealtype", "" + dealType);

		NetRequest.post("20032", map, new NetCallbackImpl() {

			@Override
			public void onSuccess(NetEntity netEntity) throws Exception {

				ToastUtils.makeTextAndShow("绑定成功");
				Tools.hideSoftKeyboard(mContext);
				mContext.setResult(Activity.RESULT_OK);
				mContext.finish();

			}

			@Override
			public void onError(NetEntity netEntity) throws Exception {
				tvEnter.setEnabled(true);
				tvEnter.setText("确定");
			}
		});

	}

	protected int setBodyID() {
		return R.layout.fragment_registerpassgt;
	}

	private void zuce(final String pass) {

		// The nickname suffix comes from the clock: for "1700000123456" (13 characters)
		// substring(7, 12) gives "12345", the five digits before the last, so the nickname is
		// "pa12345".
		String goldName = "" + System.currentTimeMillis();
		if (goldName.length() > 8) {
			int lenth = goldName.length();
			goldName = goldName.substring(lenth - 6, lenth - 1);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("username", mobile);
		map.put("password", pass);
		map.put("nickname", "pa" + goldName);
		map.put("regfrom", AppSaveData.getAppIData().getChannelLocal());
		NetRequest.post("20002", map,
				new NetCallbackImpl() {

					@Override
					public void onSuccess(NetEntity netEntity) throws Exception {
						// getString throws JSONException when a key is missing; the exception
						// leaves onSuccess before the user data is stored.
						JSONObject json = new JSONObject(netEntity.getData());
						// 赋值用户信息
						AppSaveData
								.getUserVInfo()
								.setDatas(
										json.getString("uid"),
										json.getString("username"),
										json.getString("usercheck"),
										json.getString("headimg"));

						MySharepreferences.putString(mContext, "usermobile",
								"usermobile", mobile);
						// 数据统计注册成功
						DataStatisticsUtils.apptrackRegisterSuccess(json
								.getString("uid"));
						 DataStatisticsUtils.apptrackLoginSuccess(
						 json.getString("uid"));
						// After registering, a second request "20024" is sent; the screen closes
						// only from that request's onResult callback.
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("pageno", "1");
						map.put("pagesize", "0");
						Tools.hideSoftKeyboard(mContext);
						NetWorkUtils.getInsatnce().startPost(
								new NetWorkUtils.OnSuccessListener() {

									@Override
									public void onResult(int headCode, String

									status, String data) throws JSONException {
										mContext.setResult(Activity.RESULT_OK);
										mContext.finish();
									}
								}, "20024",
								map, true);

					}

					@Override
					public void onError(NetEntity netEntity) throws Exception {
						// The base handling runs first, then the button comes back so the user can
						// retry.
						super.onError(netEntity);
						tvEnter.setEnabled(true);
						tvEnter.setText("确定");

					}
				});

	}

}
