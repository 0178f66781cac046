/*
 * Lists the user's own submissions (request "10038") and lets them submit one to the lecture hall
 * with a category. The flow is: tap a row to select one post, which sets checkedIndex and enables
 * the OK button; the button opens a tag dialog, whose choice sets tagIDCheckedIndex; a confirm
 * dialog then sends "10039" with the post's thread id and the tag id. checkedIndex,
 * tagIDCheckedIndex and the button's enabled state are shared across these steps. After every list
 * reload, onSuccess restores the selection by thread id.
 */
package com.ixvevel.qqsd.chat.learn.contribution;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.learn.LearnPosttage;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.dialog.CenterMenuDialog;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** 投稿列表 */
@NameAnno(name = "球球讲堂→投稿")
public class ContributionFragment extends IBasePullListViewFragment<ContributionItem> {

    /**
     * Tag id for the catch-all category; that tag is stripped from listTags so it can never be
     * chosen when submitting.
     */
    final String ALL_TYPE = "0";
    List<LearnPosttage> listTags;
    CenterMenuDialog selectTagDialog;
    View btnOK;
    /**
     * Index into getListData() of the selected post, or -1 when none is selected; the OK button is
     * enabled exactly when this is not -1.
     */
    int checkedIndex = -1;
    /**
     * Index into listTags chosen in the tag dialog; it stays -1 until the dialog reports a
     * position.
     */
    int tagIDCheckedIndex = -1;

    @Override
    protected void initTitleBarListView() {
        //获取标签
        listTags = (List<LearnPosttage>) mContext.getIntent().getSerializableExtra("id1");

        // Removes only the first tag whose id is "0". The break right after remove ends the
        // for-each before the iterator sees the modified list, which would otherwise throw
        // ConcurrentModificationException. The intent extra "id1" must carry the tag list.
        for (LearnPosttage posttage : listTags) {
            if (ALL_TYPE.equals(posttage.getId())) {
                listTags.remove(posttage);
                break;
            }
        }

        getTitleBar().setTitleText("讲堂投稿")
                .setRightImageResource(R.drawable.ic_info_blue, this);

        listView.setDivider1pxHeight();
        btnOK = findViewByID(R.id.btn_ok);
        // Stays disabled until a row is selected, so selectTagID and apiRequest never run with
        // checkedIndex at -1.
        btnOK.setEnabled(false);
        // setAPIRequest sends no paging parameter, so the whole list comes from one request.
        setScrollLoadEnabledFalse();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvRight:
                WebViewManager.launch(mContext, "讲堂投稿", "/acommon/helpdraft/");
                break;
            case R.id.btn_ok:
                Tools.setDisableForAWhile(v);
                selectTagID();
                break;
        }
    }

    private void selectTagID() {
        // The dialog is built once, on the first tap, from listTags and then reused, so its item
        // positions line up with listTags order.
        if (null == selectTagDialog) {
            List<String> list = new ArrayList<>(listTags.size());
            for (LearnPosttage tag : listTags) {
                list.add(tag.getName());
            }
            selectTagDialog = CenterMenuDialog.create(mContext)
                    .setTitleText("为您的文章选择一个分类")
                    .setDatas(list)
                    .setComCallBacks(new IComCallBacks<Integer>() {
                        @Override
                        public void call(Integer position) {
                            // The position indexes listTags because the names were added in the
                            // same order; for example, position 2 maps to listTags.get(2).getId().
                            tagIDCheckedIndex = position;
                            confirmCommit();
                        }
                    });
        }
        selectTagDialog.show();
    }

    private void confirmCommit() {
        SimpleDialog.create(mContext)
                .setTvContent("是否确定投稿?")
                .setBtnLeft("取消").setBtnRight("确定")
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog mySimpleDialog) {
                        apiRequest();
                    }
                }).setCancelable(false);
    }

    /**
     * Requires both checkedIndex and tagIDCheckedIndex to be valid; the button and dialog flow set
     * them before this runs.
     */
    private void apiRequest() {
        HashMap<String, String> paramas = new HashMap<>();
        // Needs checkedIndex to still point at the same post; onSuccess restores the selection by
        // post id after every reload.
        paramas.put("id", getListData().get(checkedIndex).threadid);
        paramas.put("tagid", listTags.get(tagIDCheckedIndex).getId());
        showDialogForLoading();
        NetRequest.post("10039", paramas
                , NetParams.create().setiMessage(IMessage.noMessage)
                , new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        hideDialogForLoading();
                        SimpleDialog.create(mContext)
                                .setTvContent("投稿成功！")
                                .setSingleButton("好的").setOnClickListener(
                                new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onSingleClick(SimpleDialog mySimpleDialog) {
                                        // Clears the selection and disables the button before
                                        // reloading, so the reload's onSuccess finds no id to
                                        // restore and nothing stays selected.
                                        checkedIndex = -1;
                                        getListView().doGetData();
                                        btnOK.setEnabled(false);
                                    }
                                }).setCancelable(false);
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        hideDialogForLoading();
                        SimpleDialog.create(mContext)
                                .setTvContent(entity.msg)
                                .setSingleButton("好的").setOnClickListener(
                                new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onSingleClick(SimpleDialog mySimpleDialog) {
                                       // On a failed submission, the dialog's only button closes
                                       // the whole screen instead of returning to the list.
                                       mContext.finish();
                                    }
                                }).setCancelable(false);
                    }
                });
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.btn_ok};
    }

    @Override
    protected void setAPIRequest() {
        // Sends no parameters; the response is parsed in onSuccess below.
        NetRequest.post("10038", null, this);
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, ContributionItem data, int position) {
        holder.setText(R.id.tv_date, Tools.getDateFormatString(data.createtime,
                "MM-dd HH:mm"));
        TextView tvTitle = (TextView) holder.getView(R.id.tv_title);
        ImageView ivCheck = (ImageView) holder.getView(R.id.iv_check);
        ivCheck.setVisibility(View.GONE);
        tvTitle.setText(data.title);
        // Only status "" shows the check icon, drawn to match isChecked. The other known statuses
        // append a label; for example, "1" adds a coloured " (已通过)". Any other value shows the
        // title alone with the icon hidden.
        switch (data.getStatus()) {
            case "":
                ivCheck.setVisibility(View.VISIBLE);
                if (data.isChecked) {
                    ivCheck.setImageResource(R.drawable.ic_checked);
                } else {
                    ivCheck.setImageResource(R.drawable.ic_checked_false);
                }
                break;
            case "1":
                tvTitle.append(ITextStyle.createColorText(" (已通过)").setResColor(mContext
                        , R.color._3465A6).getString());
                break;
            case "2":
                tvTitle.append(" （未通过）");
                break;
            case "0":
                tvTitle.append(" （待审核）");
                break;
        }
    }

    /**
     * Counts checked rows; item clicks keep at most one checked, so this returns 0 or 1.
     */
    private int getCheckedCount() {
        int in = 0;
        for (ContributionItem item : getListData()) {
            if (item.isChecked) {
                in++;
            }
        }
        return in;
    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // The id is read before setDataFromNetWork replaces the data, because checkedIndex points
        // into the old list. For example, if old row 3 moves to row 1, checkedIndex becomes 1.
        String checkedId = checkedIndex != -1 ? getListData().get(checkedIndex).threadid : null;
        List<ContributionItem> list = JSON.parseArray(entity.data, tClass);
        listView.setDataFromNetWork(list, false);
        // Restores the selection by post id after a reload; if the post is gone, nothing stays
        // selected.
        checkedIndex = -1;
        if (checkedId != null) {//保持选中状态
            for (int i = 0; i < getListData().size(); i++) {
                if (checkedId.equals(getListData().get(i).threadid)) {
                    getListData().get(i).isChecked = true;
                    checkedIndex = i;
                    break;
                }
            }
        }
        // The button is re-enabled only if the previously selected post is still in the new data.
        btnOK.setEnabled(checkedIndex != -1);
        adapter.notifyDataSetChanged();
    }

    private void chearAllCheck() {
        for (ContributionItem data : getListData()) {
            if (data.isChecked)
                data.isChecked = false;
        }
    }

    @Override
    protected void onItemClickSafely(ContributionItem data, int position) {
        // Rows that can't be submitted ignore taps and leave the current selection as it is.
        if (!data.isCanTougao()) {
            return;
        }
        //清空别人的选中状态
        if (getCheckedCount() != 0 && !data.isChecked) {
            chearAllCheck();
        }
        // The returned value is used as the row's new checked state; it drives both the button and
        // checkedIndex.
        boolean isCheck = data.exchangeCheck();
        btnOK.setEnabled(isCheck);
        if (isCheck) {
            checkedIndex = position;
        } else {
            checkedIndex = -1;
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_contribution;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_contribution;
    }
}
