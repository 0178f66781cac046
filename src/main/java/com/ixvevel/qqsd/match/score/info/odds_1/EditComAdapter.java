/*
 * Binds odds companies into rows with a name and a delete icon, and the adapter itself handles the
 * delete tap. Deleting asks for confirmation and is refused while only one company is left. After
 * a removal it sets isChanged on the attached EditOddCompFragment so that fragment saves on "完成".
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import android.content.Context;
import android.view.View;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.SuperAdapter;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.toast.ToastUtils;

public class EditComAdapter extends SuperAdapter<CompItem> implements View.OnClickListener {
    EditOddCompFragment fragment;


    public EditComAdapter(Context context) {
        super(context, R.layout.item_odds_edit_comp);
    }

    @Override
    protected void onBind(BaseViewHolder holder, CompItem item, int positon) {
        holder.setText(R.id.tv_name, item.companyname);
        View v=holder.getView(R.id.ivDelete);
        // The row's current position is stored on the delete icon so onClick knows which entry to
        // remove; notifyDataSetChanged rebinds every row, keeping these tags in step after a
        // removal.
        v.setTag(positon);
        v.setOnClickListener(this);
    }

    public void setEditOddCompFragment(EditOddCompFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        final int positon = (int) v.getTag();

        // At least one company must remain: with one entry the toast is shown and nothing is
        // removed.
        if (mList.size() > 1) {
            SimpleDialog.create(mContext)
                    .setTvContent("确定删除该赔率公司？")
                    .setBtnLeft("取消")
                    .setBtnRight("确认")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog dialog) {
                            mList.remove(positon);
                            notifyDataSetChanged();
                            // The fragment is optional; without it the list still changes but no
                            // save is triggered.
                            if (fragment != null) {
                                fragment.isChanged = true;
                            }
                        }
                    });
        } else {
            ToastUtils.makeTextAndShow("请至少保留一个赔率公司");
        }

    }
}
