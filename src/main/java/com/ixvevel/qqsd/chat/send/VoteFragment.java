/*
 * Edits the option list for a vote post. Options arrive as one tab-separated string in the
 * launching intent's "id1" extra and are shown as editable rows in llContent, through a
 * FullListViewAdapter over listStrings. When the title bar's right action is tapped, the rows are
 * read back from the EditTexts, trimmed, joined with tabs and returned as the activity result.
 * listStrings only sets the row count and the first text; what the user types lives in the
 * EditTexts, so deleting a row copies the typed text out and back in. updateUI must run after each
 * size change so the add button gives way to the limit hint at MAX_SIZE rows.
 */
package com.ixvevel.qqsd.chat.send;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@NameAnno(name = "圈子→发投票帖")
public class VoteFragment extends IBaseTitleBarFragment {
    FullListViewAdapter<String> adapter;
    private TextView tvLasthit, addMoreVoteTextView;
    private LinearLayout llContent;
    /**
     * Row limit: once listStrings holds 6 entries, updateUI hides the add button and shows
     * tvLasthit instead.
     */
    final int MAX_SIZE = 6;
    List<String> listStrings = new ArrayList<>(MAX_SIZE);
    /**
     * Stays true until the end of initTitleBarView; onBind copies the list string into the
     * EditText only then, so later rebinds leave typed text alone.
     */
    boolean isFrist = true;

    @Override
    protected void initTitleBarView() {

        String id = mContext.getIntent().getStringExtra("id1");
        // No extra gives two blank rows; otherwise "A\tB\tC" splits on tabs into three rows,
        // matching the separator getVoteContent joins with. String.split drops trailing empty
        // pieces.
        if (TextUtils.isEmpty(id)) {
            listStrings.add("");
            listStrings.add("");
        } else {
            String[] split = id.split("\\t");
            listStrings.addAll(Arrays.asList(split));
        }

        getTitleBar()
                .setRightText("完成", this)
                .setTitleText("投票选项");

        tvLasthit = (TextView) findViewByID(R.id.tv_lasthit);
        llContent = (LinearLayout) findViewByID(R.id.ll_content);
        addMoreVoteTextView = (TextView) findViewByID(R.id.tv_addmorevote);

        adapter = new FullListViewAdapter<String>(llContent, listStrings, R.layout.item_vote) {

            @Override
            public void onBind(BaseViewHolder holder, String s, int position) {
                // The row index is stored as the delete icon's tag so the shared listener knows
                // which row to remove.
                holder.setTag(R.id.iv_cancle, position);
                holder.setOnClickListener(R.id.iv_cancle, deleteOnClickListener);
                // Labels are 1-based: position 0 shows option number 1.
                holder.setText(R.id.tv_votenumber, "选项$. ".replace("$", "" + (position + 1)));
                EditText editText = (EditText) holder.getView(R.id.et_votecontent);
                editText.setOnFocusChangeListener(onFocusChangeListener);
                if (isFrist) {
                    editText.setText(s);
                }
            }
        };
        updateUI();
        isFrist = false;
    }

    private View.OnClickListener deleteOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            // Row texts are captured before the list changes, because rebinds no longer write
            // listStrings into the EditTexts. The deleted row's text is dropped and the rest are
            // written back in order, so row 3's text moves up to row 2.
            List<String> typed = new ArrayList<>();
            for (int i = 0; i < llContent.getChildCount(); i++) {
                EditText et = (EditText) llContent.getChildAt(i).findViewById(R.id.et_votecontent);
                typed.add(et.getEditableText().toString());
            }
            if (position < typed.size()) {
                typed.remove(position.intValue());
            }
            // intValue() forces List.remove(int); passing the Integer would call remove(Object)
            // and look for an equal element instead.
            listStrings.remove(position.intValue());
            adapter.notifyDataSetChanged();
            for (int i = 0; i < llContent.getChildCount() && i < typed.size(); i++) {
                EditText et = (EditText) llContent.getChildAt(i).findViewById(R.id.et_votecontent);
                et.setText(typed.get(i));
            }
            updateUI();
        }
    };

    private View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Highlights the row container behind the focused EditText with shape_005 and restores
            // shape_004 on blur; with no parent there is nothing to restyle.
            View parent = (View) v.getParent();
            if (parent == null) {
                return;
            }
            if (hasFocus) {
                parent.setBackgroundResource(R.drawable.shape_005);
            } else {
                parent.setBackgroundResource(R.drawable.shape_004);
            }
        }
    };

    private void updateUI() {
        if (listStrings.size() >= MAX_SIZE) {
            addMoreVoteTextView.setVisibility(View.GONE);
            tvLasthit.setVisibility(View.VISIBLE);
        } else {
            addMoreVoteTextView.setVisibility(View.VISIBLE);
            tvLasthit.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the non-blank trimmed row texts with tabs. Rows "  A ", "", "B" give "A\tB" with count
     * 2. Exactly one filled row returns null, which onClick turns into a toast; no filled rows
     * return an empty string.
     */
    private String getVoteContent() {
        StringBuilder stringBuilder = new StringBuilder();
        int count = 0;
        int childCount = llContent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View viewByPosition = llContent.getChildAt(i);
            EditText voteContent = (EditText) viewByPosition.findViewById(R.id.et_votecontent);
            String trim = voteContent.getEditableText().toString().trim();
            if (trim.length() == 0) {
                continue;
            }
            if (count != 0) {
                stringBuilder.append("\t");
            }
            count++;
            stringBuilder.append(trim);
        }
        String s = stringBuilder.substring(0);
        if (count == 1) return null;
        if (count == 0) return "";
        return s;
    }


    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.ll_addmorevote};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_addmorevote:
                // Adds a blank option, refreshes the add/limit visibility, then rebinds the rows.
                listStrings.add("");
                updateUI();
                adapter.notifyDataSetChanged();
                break;
            // Right title text, registered with this listener in initTitleBarView.
            case R.id.tvRight:
                String voteContent = getVoteContent();
                if (voteContent == null) {
                    ToastUtils.makeTextAndShow("至少输入两个选项");
                    return;
                }
                LogUitls.print("投票选项", voteContent);
                // The joined string is handed back through AppLauncherUtils; the soft keyboard is
                // hidden, then the activity closes.
                mContext.setResult(Activity.RESULT_OK, AppLauncherUtils.getIntentOfParams(voteContent));
                Tools.hideSoftKeyboard(mContext);
                mContext.finish();
                break;
        }
    }

    @Override
    public int setLayoutID() {
        return R.layout.activity_vote;
    }

    @Override
    public int setBackgroundColor() {
        return R.color._FFFFFF;
    }


}
