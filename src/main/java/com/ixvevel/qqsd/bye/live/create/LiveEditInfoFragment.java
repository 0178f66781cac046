/*
 * Shows a single text field for editing one value and returns the trimmed text to the screen that
 * launched it. The three strings passed to launchForResult arrive as extras "id1" (title-bar
 * title), "id2" (initial text) and "id3" (hint). Tapping the right title-bar button sends
 * RESULT_OK with the text and closes; LiveNewFragment reads it back under "id1".
 */
package com.ixvevel.qqsd.bye.live.create;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.util.ohter.Tools;

public class LiveEditInfoFragment extends IBaseTitleBarFragment {
    EditText editText;

    public static void launchForResult(Context context,
                                       int requestCode, String title, String content, String hint) {
        // The order title, content, hint is what fixes their extra keys id1, id2, id3 read in
        // initTitleBarView.
        AppLauncherUtils.startFragmentForRestult(context,
                LiveEditInfoFragment.class, requestCode, title, content, hint);
    }

    @Override
    protected void initTitleBarView() {
        editText = (EditText) findViewById(R.id.editText);
        String title = (String) getSerializableExtra("id1");
        getTitleBar().setTitleText(title).setRightText("完成");
        String content = (String) getSerializableExtra("id2");
        editText.setText(content);
        String hint = (String) getSerializableExtra("id3");
        editText.setHint(hint);
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_live_new_edit;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tvRight};
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tvRight) {
            // Hide the keyboard before finishing, while the field still has focus.
            Tools.hideSoftKeyboard(mContext, editText);
            mContext.setResult(Activity.RESULT_OK,
                    AppLauncherUtils.getIntentOfParams(editText.getText().toString().trim()));
            mContext.finish();
        }
    }
}
