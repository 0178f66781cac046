/*
 * Shows a paged list of LoveMeItem entries from request "20023" with t=3, under a title from the
 * intent extra "id1". A tap on a live entry opens the post detail screen in one of three ways,
 * chosen from type and postid. A tap on an entry whose status is not "1" deletes it. A confirmed
 * long press also deletes the entry, which removes it locally and posts "20025" with t=3 and its
 * id. Each row shows the title, with a clickable user name, and the time.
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
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

@NameAnno(name = "消息详情")
public class LoveFragment extends IBasePullListViewFragment<LoveMeItem> {

    @Override
    protected void initTitleBarListView() {
        // getStringExtra returns null when the intent has no "id1" extra, and the title bar gets
        // that value unchanged.
        String title = mContext.getIntent().getStringExtra("id1");
        getTitleBar().setTitleText(title);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                SimpleDialog.create(mContext).setTvContent("是否删除该消息").setBtnLeft("取消").setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                deleteMessage(position);

                            }
                        });
                return true;
            }
        });
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> params = new HashMap<>();
        params.put("pageno", "" + listView.getPager());
        params.put("pagesize", "" + listView.getPagerCount());
        params.put("t", "3");
        NetRequest.post("20023", params, this);
    }

    @Override
    protected void onItemClickSafely(LoveMeItem t, int position) {
        if (t.isStatusOK()) {
            // Type 4 takes precedence over postid. Those entries open the thread with the extra
            // boolean flag set to true.
            boolean canComment = t.type == 4;
            if (canComment) {
                PostDetailManager.launch(mContext, t.threadid, (canComment));
            } else if ("0".equals(t.postid)) {
                PostDetailManager.launch(mContext, t.threadid);
            } else {
                PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create()
                        .setThreadID(t.threadid).setFromReply(true).setFatherid(t.postid));
            }
        } else {
            // Deleted entries reuse deleteMessage, so the tap removes the row and also sends the
            // "20025" delete request.
            ToastUtils.makeTextAndShow("该消息已删除");
            deleteMessage(position);
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_loveme;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, LoveMeItem t, int position) {
        TextView tv_name = holder.getView(R.id.tv_name);
        TextView tv_time = holder.getView(R.id.tv_time);
        TextView tv_title = holder.getView(R.id.tv_title);
        setColorText(tv_name, t);
        // The title view is always hidden in this layout, so each row shows only the name line and
        // the time.
        tv_title.setVisibility(View.GONE);
        tv_time.setText(t.createtime);
    }

    private void setColorText(TextView tv_name, LoveMeItem loveMeItem) {
        String name = loveMeItem.title;
        String usernameStr = name;
        // The title is split at its first space. For "amy liked your post" the clickable span
        // covers "amy" and " liked your post" is appended as plain text, leading space kept. A
        // title with no space is set as plain text with no link.
        int index = name.indexOf(" ");
        if (index != -1) {
            usernameStr = name.substring(0, index);
            String usernameStr2 = name.substring(index);
            // The span links the name to byuserid. The movement method must be set, or a TextView
            // does not pass taps on to clickable spans.
            tv_name.setText(new UserNameClickSpan(usernameStr, loveMeItem.byuserid).getString());
            tv_name.append(usernameStr2);
            tv_name.setMovementMethod(Tools.LinkMovementClickMethod.getInstance());
        } else {
            tv_name.setText(name);
        }
    }

    private void deleteMessage(int position) {
        // Capture the id before removing the row, since removal shifts later indices. The delete
        // request carries t=3 and no callback, so the local removal stands on its own.
        String _id = getListData().get(position).id;
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
        HashMap<String, String> map = new HashMap<>();
        map.put("t", "3");
        map.put("id", _id);
        NetRequest.post("20025", map, null);
    }
}
