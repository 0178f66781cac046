/*
 * Shows a paged list of UserMsgItem messages fetched from request "20023" with t=1, under a title
 * taken from the intent. It does this by filling in hooks of IBasePullListViewFragment:
 * setAPIRequest builds each page request, onSuccess reshapes the reply, and onAdapterBind fills
 * each row. Tapping a live message opens the post detail screen. Tapping one whose status is not
 * OK drops it and reports it through "20042". A confirmed long press deletes the row locally and
 * posts "20025" with t=1.
 */
package com.ixvevel.qqsd.usercenter.message.detail;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.PostDetailManager;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;
import java.util.Map;

@NameAnno(name = "消息详情")
public class ATFragment extends IBasePullListViewFragment<UserMsgItem> {


    @Override
    protected void initTitleBarListView() {
        // The title is the "id1" string extra of the host activity's intent; getStringExtra gives
        // null when it is missing.
        String title = mContext.getIntent().getStringExtra("id1");
        getTitleBar().setTitleText(title);
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The long press only opens a confirmation dialog; the row is deleted in
                // onRightClick, and the captured final position picks the row.
                SimpleDialog.create(mContext).setTvContent("是否删除该消息").setBtnLeft("取消").setBtnRight("确定")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                deleteMessage(position);

                            }
                        });
                // Returning true consumes the long press, so Android does not also report it as an
                // item click.
                return true;
            }
        });
    }

    @Override
    protected void setAPIRequest() {
        Map<String, String> params = new HashMap<>();
        // Page number and size are read from the list view on every call, so each request carries
        // its current pager values; this fragment is the callback, so the reply arrives in
        // onSuccess.
        params.put("pageno", "" + listView.getPager());
        params.put("pagesize", "" + listView.getPagerCount());
        params.put("t", "1");
        NetRequest.post("20023", params, this);
    }

    @Override
    protected void onItemClickSafely(UserMsgItem t, int position) {
        if (t.isStatusOK()) {
            // With no posts object the thread opens at its start; otherwise it opens as a reply
            // view keyed by posts.postid under posts.fatherid.
            if (Tools.isObjectEmptyFinal(t.posts)) {
                PostDetailManager.launch(mContext, t.threadid);
            } else {
                PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder.create().setThreadID(t.threadid)
                        .setFromReply(true).setPid_key(t.posts.postid).setFatherid(t.posts.fatherid));
            }
        } else {
            // A message whose status is not "OK" is reported with threadid, pid and t=2 and then
            // removed from the list in place; passing a null callback means no reply is handled
            // here.
            ToastUtils.makeTextAndShow("该消息已删除");
            HashMap<String, String> map = new HashMap<>();
            map.put("threadid", t.threadid);
            map.put("pid", t.postid);
            map.put("t","2");
            NetRequest.post("20042", map, null);
            getListData().remove(position);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_usermessage_my1;
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, UserMsgItem t, int position) {
        ImageView imgTopicAvatar = holder.getView(R.id.civ_headimg);
        TextView tvTopicTitle = holder.getView(R.id.tv_username);
        TextView tvTopicContent = holder.getView(R.id.tv_createtime);
        TextView tvTopicTime = holder.getView(R.id.tv_partcontent);
        LoaderFactory.getLoader().loadPersonImage(imgTopicAvatar, t.headimg);
        tvTopicTitle.setText(t.username);
        tvTopicContent.setText(t.createtime);
        tvTopicTime.setText(t.partcontent);
        // changeTextToFace runs after setText, so it acts on the part content just put into that
        // view.
        Tools.changeTextToFace(tvTopicTime);
    }

    @Override
    public void onSuccess(NetEntity result) throws Exception {
        // The "posts" entry of result.data goes through Tools.stringArray2Object before the base
        // class handles the result; onItemClickSafely later reads posts.postid and posts.fatherid
        // from each item.
        result.data = Tools.stringArray2Object(new String[]{"posts"}, result.data);
        super.onSuccess(result);
    }

    private void deleteMessage(int position) {
        // The id is read before remove(position), because removal shifts later rows down. The list
        // changes before the request is sent, and the request has no callback, so nothing here
        // restores the row.
        String _id = getListData().get(position).id;
        getListData().remove(position);
        getAdapter().notifyDataSetChanged();
        HashMap<String, String> map = new HashMap<>();
        map.put("t","1");
        map.put("id", _id);
        NetRequest.post("20025", map, null);
    }
}
