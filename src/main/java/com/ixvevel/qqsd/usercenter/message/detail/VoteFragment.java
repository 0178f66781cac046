/*
 * Shows a paged list of vote messages, fetched from endpoint 20023 with t=4 using the list's page
 * number and page size. Each row splits partcontent into a clickable user name and the rest of the
 * text. Tapping a row always opens the thread by threadid. A confirmed long press removes the row
 * at once and posts a delete to 20025 with t=5.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.ohter.UserNameClickSpan;

import java.util.HashMap;

@NameAnno(name = "消息详情")
public class VoteFragment extends IBasePullListViewFragment<VoteItem> {

    @Override
    protected void initTitleBarListView() {
        String title = mContext.getIntent().getStringExtra("id1");
        getTitleBar().setTitleText(title);
        // Consumes the long press so no item click follows it. The final position is used later by
        // the dialog's confirm button.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                SimpleDialog.create(mContext).setTvContent("是否删除该消息").setBtnLeft("取消").setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog simpleDialog) {
                                deleteMessage(position);
                            }
                        });
                return true;
            }
        });
    }

    @Override
    protected void setAPIRequest() {
        HashMap<String, String> params = new HashMap<>();
        params.put("pageno", "" + listView.getPager());
        params.put("pagesize", "" + listView.getPagerCount());
        params.put("t", "4");
        NetRequest.post("20023", params, this);
    }

    @Override
    protected void onItemClickSafely(VoteItem t, int position) {
        PostDetailManager.launch(mContext, t.threadid);
    }

    /**
     * Splits at the first space: "abc def" gives "abc" as the clickable name linked to
     * item.userid, then " def" is appended with its leading space kept. With no space, the whole
     * text is set plainly and no link movement method is installed.
     */
    private void setColorText(TextView tv, VoteItem item) {
        String string = item.partcontent;
        int indexOf = string.indexOf(" ");
        if (indexOf != -1) {
            String userName = string.substring(0, indexOf);
            String substring = string.substring(indexOf);
            tv.setText(new UserNameClickSpan(userName, item.userid).getString());
            tv.append(substring);
            // Without a link movement method, the span appended above would not react to taps.
            tv.setMovementMethod(Tools.LinkMovementClickMethod.getInstance());
        } else {
            tv.setText(string);
        }
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, VoteItem item, int position) {
        TextView tv_name = (TextView) holder.getView(R.id.tv_name);
        TextView tv_time = (TextView) holder.getView(R.id.tv_time);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);

        setColorText(tv_name, item);
        tv_title.setText(item.title);
        Tools.changeTextToFace(tv_title);
        tv_time.setText(item.createtime);
    }


    private void deleteMessage(int position) {
        // The row is read and removed before the request, so the list changes even if the 20025
        // call fails; its response is ignored.
        String id = getListData().get(position).id;
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
        HashMap<String, String> params = new HashMap<>();
        params.put("t", "5");
        params.put("id", id);
        NetRequest.post("20025", params, null);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_loveme;
    }

}
