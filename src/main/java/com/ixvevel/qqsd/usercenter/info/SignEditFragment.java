/*
 * Lets the user edit a signature passed in the "id1" extra. When the title bar's save button is
 * tapped, the trimmed text goes back to the launching activity as an OK result. The button is
 * enabled only while the trimmed text is non-empty and differs from the original.
 */
package com.ixvevel.qqsd.usercenter.info;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.ohter.Tools;

@NameAnno(name = "个人→修改签名")
public class SignEditFragment extends IBaseTitleBarFragment{

    @Override
    public int setLayoutID() {
        return R.layout.fragment_sign_edit;
    }

    EditText editText;
    TextView textViewNum;
    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        if (v.getId()==R.id.tvRight){
            Tools.hideSoftKeyboard(mContext);
            // Trimming here matches the check in afterTextChanged, so the saved text is exactly
            // what enabled the button.
            mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(editText.getText().toString().trim()));
            mContext.finish();
        }
    }

    String mData;
    
    @Override
    protected void initTitleBarView() {
        showWindowSoftKeyboard();
        editText = (EditText) findViewByID(R.id.editText);
        textViewNum = (TextView) findViewByID(R.id.textViewNum);
        Intent intent = mContext.getIntent();
        mData = intent.getStringExtra("id1");

        tvRight = getTitleBar().setRightText("保存").getTvRight();
        tvRight.setTextColor(getResources().getColorStateList(R.color.send_textcolor));

        // Starts disabled because the field begins with the unchanged original text.
        tvRight.setEnabled(false);
        editText.setText(mData);
        editText.selectAll();
        editText.addTextChangedListener(new TextWatcherImpl(){
            @Override
            public void afterTextChanged(Editable s) {
                updateNum();
                String trim = editText.getText().toString().trim();

                // Compares the trimmed text with the untrimmed original: with original "hi",
                // typing "hi " keeps the button disabled.
                if (trim.length()==0 || trim.equals(mData))tvRight.setEnabled(false);
                else tvRight.setEnabled(true);
            }
        });
        updateNum();

    }

    TextView tvRight;
    private void updateNum() {
        // Shows the raw length, spaces included, against 20.
        textViewNum.setText(editText.length()+"/20");
    }
}
