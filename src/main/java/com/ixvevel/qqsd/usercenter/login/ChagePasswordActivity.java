/*
 * Lets the user change their password by typing the old and the new one and posting both to the
 * server. setOnListener wires two focus listeners and two text watchers. The watchers strip
 * disallowed characters, show each field's delete icon only while it has text and focus, and
 * enable the submit button only when both fields hold non-blank text. onClick_Child handles the
 * delete icons, the show/hide toggles and the submit. Submit sends request "20033" with the keys
 * oldpass and newpass and disables the button until getDataSuccess, getDataError or getDataFinish
 * enables it again.
 */
package com.ixvevel.qqsd.usercenter.login;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.BaseActivity;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

public class ChagePasswordActivity extends BaseActivity {
	private ImageView ivOldDelete, ivOldShow, ivNewDelete, ivNewShow;
	private TextView tvEnterChangerPassword;
	private EditText edOldEdit, edNewEdit;
	// 密码是否明文显示
	private boolean isOldFlag = false;
	/**
	 * Starts true to match initilizeViewAndData, which makes the new password visible; if the two
	 * disagreed, the first tap on its toggle would change nothing on screen.
	 */
	private boolean isNewFlag = true;

	@Override
	protected void onRestart() {
		super.onRestart();
		edOldEdit.requestFocus();  
	}

	@Override
	protected void findView() {
		setContentView(R.layout.activity_changerpassword);
		ivOldDelete = (ImageView) findViewById(R.id.iv_olddeletepassword);
		ivOldShow = (ImageView) findViewById(R.id.iv_oldpasswordflag);
		ivNewDelete = (ImageView) findViewById(R.id.iv_newdeletepassword);
		ivNewShow = (ImageView) findViewById(R.id.iv_newpasswordflag);
		tvEnterChangerPassword = (TextView) findViewById(R.id.tv_enterpassword);
		edOldEdit = (EditText) findViewById(R.id.et_oldpassword);
		edNewEdit = (EditText) findViewById(R.id.et_newpassword);
	}

	@Override
	protected void initilizeViewAndData() {
		// 新密码默认明文显示
		edNewEdit.setInputType(InputType.TYPE_CLASS_TEXT);
		ivNewShow.setImageResource(R.drawable.password_display);
	}

	@Override
	protected void setOnListener() {
		edOldEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			// 编辑框焦点改变
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The delete icon shows only for a focused field that has text, and a field that
				// loses focus always hides it.
				if (edOldEdit.getEditableText().toString().length() != 0 && hasFocus) {
					ivOldDelete.setVisibility(View.VISIBLE);
				} else {
					ivOldDelete.setVisibility(View.GONE);
				}
			}
		});
		edNewEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (edNewEdit.getEditableText().toString().length() != 0 && hasFocus) {
					ivNewDelete.setVisibility(View.VISIBLE);
				} else {
					ivNewDelete.setVisibility(View.GONE);
				}
			}
		});
		ivOldShow.setOnClickListener(this);
		ivNewShow.setOnClickListener(this);
		ivOldDelete.setOnClickListener(this);
		ivNewDelete.setOnClickListener(this);
		edOldEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = edOldEdit.getText().toString();
				// 过滤不允许的密码字符
				String newStr = StringUtil.stringPassword(str);
				// setText fires this watcher again, but the second pass finds nothing to filter
				// and stops there; the caret is then put at the end of the filtered text.
				if (!str.equals(newStr)) {
					edOldEdit.setText(newStr);
					edOldEdit.setSelection(newStr.length());
				}
				// Both fields are checked after trimming, so for example old "abc" with new "   "
				// keeps the submit button disabled.
				if (edOldEdit.getEditableText().toString().trim().length() != 0 && edNewEdit.getEditableText().toString().trim().length() != 0) {
					tvEnterChangerPassword.setEnabled(true);
				} else {
					tvEnterChangerPassword.setEnabled(false);
				}
				if (edOldEdit.getEditableText().toString().trim().length() != 0 && edOldEdit.isFocused()) {
					ivOldDelete.setVisibility(View.VISIBLE);
				} else {
					ivOldDelete.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		edNewEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				String str = edNewEdit.getText().toString();
				String newStr = StringUtil.stringPassword(str);
				if (!str.equals(newStr)) {
					edNewEdit.setText(newStr);
					edNewEdit.setSelection(newStr.length());
				}
				// The same check is repeated here so that editing either field updates the button.
				if (edOldEdit.getEditableText().toString().trim().length() != 0 && edNewEdit.getEditableText().toString().trim().length() != 0) {
					tvEnterChangerPassword.setEnabled(true);
				} else {
					tvEnterChangerPassword.setEnabled(false);
				}
				if (edNewEdit.getEditableText().toString().trim().length() != 0 && edNewEdit.isFocused()) {
					ivNewDelete.setVisibility(View.VISIBLE);
				} else {
					ivNewDelete.setVisibility(View.GONE);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		tvEnterChangerPassword.setOnClickListener(this);
	}

	@Override
	public void onClick_Child(View v) {
		switch (v.getId()) {
		case R.id.iv_newdeletepassword:
			// Clearing the text fires the field's watcher, which disables submit and hides this
			// icon.
			edNewEdit.setText("");
			break;
		case R.id.iv_olddeletepassword:
			edOldEdit.setText("");
			break;
		case R.id.iv_oldpasswordflag:
			isOldFlag = !isOldFlag;
			// Adding TYPE_TEXT_VARIATION_PASSWORD masks the text and dropping it shows plain text;
			// the icon follows the flag.
			edOldEdit.setInputType(isOldFlag ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			ivOldShow.setImageResource(isOldFlag ? R.drawable.password_display : R.drawable.password_dismiss);
			break;
		case R.id.iv_newpasswordflag:
			isNewFlag = !isNewFlag;
			edNewEdit.setInputType(isNewFlag ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			ivNewShow.setImageResource(isNewFlag ? R.drawable.password_display : R.drawable.password_dismiss);
			break;
		case R.id.tv_enterpassword:
			String oldpass = edOldEdit.getEditableText().toString().trim();
			String newpass = edNewEdit.getEditableText().toString().trim();
			// Reached only through the button, which the watchers enable just for non-blank input,
			// so this toast is a second guard.
			if (oldpass.length() == 0 || newpass.length() == 0) {
				ToastUtils.makeTextAndShow("密码不能为空!");
				return;
			}
			// Disabled while the request is in flight so repeated taps send nothing more; each
			// data callback below enables it again.
			tvEnterChangerPassword.setEnabled(false);

			HashMap<String, String> params = new HashMap<String, String>();
			params.put("oldpass", oldpass);
			params.put("newpass", newpass);
			postData("20033", params, true);
			break;
		default:
			break;
		}
	}

	@Override
	protected void getDataSuccess(String stateCode, String hintMessage, String data) throws Exception {
		// On success the screen closes after hiding the keyboard it no longer needs.
		tvEnterChangerPassword.setEnabled(true);
		ToastUtils.makeTextAndShow("修改成功");
		Tools.hideSoftKeyboard(this);
		finish();
	}

	@Override
	protected void getDataError(String stateCode, String hintMessage, String data) throws Exception {
		// On failure the screen stays open with the server's message, and the re-enabled button
		// lets the user submit again.
		tvEnterChangerPassword.setEnabled(true);
		ToastUtils.makeTextAndShow(hintMessage);
	}

	@Override
	protected void getDataFinish(String stateCode, String hintMessage) throws Exception {
		// Does the same as getDataSuccess: enables the button again, reports success and closes
		// the screen.
		tvEnterChangerPassword.setEnabled(true);
		ToastUtils.makeTextAndShow("修改成功");
		Tools.hideSoftKeyboard(this);
		finish();
	}

	@Override
	protected String getTitleName() {
		return "个人→修改密码";
	}

	@Override
	public int setBackgroundColor() {
		return R.color._00000000;
	}
}
