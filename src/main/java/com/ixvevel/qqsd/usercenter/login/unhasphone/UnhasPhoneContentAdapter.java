/*
 * Binds each question to a row inside a LinearLayout, numbering it from 1, and copies every edit
 * in the row's EditText back into that item's answer, so the fragment can read the answers from
 * the item list. Editing can be switched on or off for all rows at once.
 */
package com.ixvevel.qqsd.usercenter.login.unhasphone;

import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.TextWatcherImpl;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.FullListViewAdapter;

import java.util.List;

public class UnhasPhoneContentAdapter extends FullListViewAdapter<ContentItem>{

    public UnhasPhoneContentAdapter(LinearLayout lv, List<ContentItem> listadata) {
        super(lv, listadata, R.layout.item_unhasphonecontent);
    }
     boolean iscanedit = true;

    /**
     * Calling notifyDataSetChanged rebinds the rows, which applies the new flag to every row's
     * EditText.
     */
    public void setIscanedit(boolean iscanedit) {
        this.iscanedit = iscanedit;
        notifyDataSetChanged();
    }

    @Override
    public void onBind(BaseViewHolder holder, ContentItem data, final int position) {
        // Position 0 shows as "1、" followed by the question text.
        holder.setText(R.id.tv_problem,  (position+1)+"、"+data.content);
        EditText ed = (EditText) holder.getView(R.id.ed_answer);
        ed.setEnabled(iscanedit);
        ed.setText(data.answer);
        ed.addTextChangedListener(new TextWatcherImpl() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The answer is written by position into the adapter's own list rather than into
                // data, and s+"" turns the CharSequence into a String.
                getDatas().get(position).setAnswer(s+"");
            }
        });


    }
}
