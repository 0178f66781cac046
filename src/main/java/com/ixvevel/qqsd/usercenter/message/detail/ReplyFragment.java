/*
 * Shows a paged list of reply messages with a pull-to-refresh base list. Each page is requested
 * from endpoint 20023 with t=2, and the posts field is reworked in onSuccess before the base class
 * parses it. A tap opens the related post when the message status is "1"; otherwise the message is
 * dropped from the list and reported to 20042. A long press asks for confirmation, then removes
 * the row locally and sends a delete to 20025.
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
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.utils.datacount.NameAnno;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.HashMap;

@NameAnno(name = "消息详情")
public class ReplyFragment extends IBasePullListViewFragment<UserMsgItem> {

    @Override
    protected void initTitleBarListView() {
        // The title comes from the "id1" intent extra; a missing extra yields a null title.
        String title = mContext.getIntent().getStringExtra("id1");
        getTitleBar().setTitleText(title);
        // Returning true consumes the long press, so a normal item click does not also fire for
        // the same touch. The position is captured final so the dialog callback deletes the row
        // that was pressed.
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
        // Paging values come from the list view, so each refresh or load-more asks for the list's
        // current page and page size.
        params.put("pageno", "" + listView.getPager());
        params.put("pagesize", "" + listView.getPagerCount());
        params.put("t", "2");
        NetRequest.post("20023", params, this);
    }

    @Override
    protected void onItemClickSafely(UserMsgItem t, int position) {
        // Three cases: status "1" with an empty posts value opens the thread by id only. Status
        // "1" with posts opens at the replied post (postid, fatherid) in reply mode. Any other
        // status, including null, is treated as deleted.
        if (t.isStatusOK() && Tools.isObjectEmptyFinal(t.posts)) {
            PostDetailManager.launch(mContext, t.threadid);
        } else if (t.isStatusOK())
            PostDetailManager.launch(mContext, PostDetailManager.ParamsBuilder
                    .create().setThreadID(t.threadid).setFromReply(true)
                    .setPid_key(t.posts.postid)
                    .setFatherid(t.posts.fatherid));
        else {
            ToastUtils.makeTextAndShow("该消息已删除");
            HashMap<String, String> params = new HashMap<>();
            params.put("threadid", t.threadid);
            params.put("pid", t.postid);
            params.put("t", "1");
            // A null callback means the response is ignored and the row is removed whether or not
            // the server call succeeds.
            NetRequest.post("20042", params, null);
            getListData().remove(position);
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, UserMsgItem item, int position) {
        ImageView civ_headimg = (ImageView) holder.getView(R.id.civ_headimg);
        TextView tv_content = (TextView) holder.getView(R.id.tv_usermessage_username_content);
        TextView tv_createtime = (TextView) holder.getView(R.id.tv_createtime);
        TextView tv_partcontent = (TextView) holder.getView(R.id.tv_partcontent);

        LoaderFactory.getLoader().loadPersonImage(civ_headimg, item.headimg);
        // Items without a posts object show only the user name.
        tv_content.setText(item.posts == null ? item.username : item.username + " : " + item.posts.content);
        tv_createtime.setText(item.createtime);
        tv_partcontent.setText(item.partcontent);
        Tools.changeTextToFace(tv_partcontent);
        Tools.changeTextToFace(tv_content);
    }

    @Override
    public void onSuccess(NetEntity netEntity) throws Exception {
        // Must run before super.onSuccess, because the base class parses netEntity.data into
        // UserMsgItem rows and needs the converted "posts" value.
        netEntity.data = Tools.stringArray2Object(new String[]{"posts"},
                netEntity.data);
        super.onSuccess(netEntity);
    }

    /**
     * Removes the row and refreshes the adapter before the server call to 20025 with t=2 and the
     * message id. Since no callback is passed, the row stays gone even if that call fails. A
     * position outside the list gives a null item and nothing happens.
     */
    private void deleteMessage(int position) {
        UserMsgItem userMsgItem = (UserMsgItem) Tools.getListItemSafely(getListData(), position);
        if (userMsgItem != null) {
            String id = userMsgItem.id;
            getListData().remove(position);
            getAdapter().notifyDataSetChanged();
            HashMap<String, String> params = new HashMap<>();
            params.put("t", "2");
            params.put("id", id);
            NetBuilder.create(mContext).addAll(params).start("20025", null);
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_usermessage_reply;
    }

}
