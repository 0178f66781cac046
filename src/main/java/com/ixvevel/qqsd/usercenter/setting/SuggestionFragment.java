/*
 * Feedback form with a text box that shows a live character count and a submit button in the title
 * bar; submit posts the trimmed text and closes the page on success.
 */
package com.ixvevel.qqsd.usercenter.setting;

import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

@NameAnno(name = "个人→意见反馈")
public class SuggestionFragment extends IBaseTitleBarFragment {

    private EditText edContent;
    private TextView tvInfo;
    /**
     * Length of the trimmed input, kept up to date by the text watcher and shown by updateUI().
     */
    private int textLen = 0;

    @Override
    protected void initTitleBarView() {
        getTitleBar().setTitleText(getString(R.string.suggesstion_title))
                .setRightText(getString(R.string.suggesstion_handin), this);
        edContent = (EditText) findViewByID(R.id.et_content);
        tvInfo = (TextView) findViewByID(R.id.tv_text);
        updateUI();
        edContent.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void afterTextChanged(Editable s) {
                // The counter counts trimmed text, so typing only spaces leaves it at 0/200.
                textLen = edContent.getText().toString().trim().length();
                updateUI();
            }
        });
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_suggesstion;
    }

    private void updateUI() {
        tvInfo.setText(textLen + "/200");
    }

    @Override
    public void onClick(View v) {
        String content = edContent.getText().toString().trim();
        // Whitespace-only input is rejected here, before the keyboard is hidden or any request is
        // sent.
        if (content.length() == 0) {
            ToastUtils.makeTextAndShow("很抱歉,内容不能为空!");
            return;
        }
        Tools.hideSoftKeyboard(mContext,edContent);
        showDialogForLoading();
        HashMap<String, String> map = new HashMap();
        map.put("content", content);
        NetRequest.post("20034", map, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity data) throws Exception {
                hideDialogForLoading();
                ToastUtils.makeTextAndShow("反馈成功");
                mContext.finish();
            }

            @Override
            public void onError(NetEntity error) throws Exception {
                // On error only the dialog closes; the page and the typed text stay so the user
                // can submit again.
                hideDialogForLoading();
            }
        });
    }
}
