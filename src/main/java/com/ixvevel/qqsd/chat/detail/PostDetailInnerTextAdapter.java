/*
 * Renders a reply's nested comments as views added straight into a LinearLayout, and handles taps
 * and long presses on them. Each row's TextView carries its list index as a tag, which the shared
 * click and long-click listeners read to look up the comment. A tap on one's own comment offers
 * deletion. Any other tap forwards the comment index, along with the value set by setmPosition, to
 * the registered callback. A long press adds moderator reporting and an ordinary report menu.
 * setDatas first rebuilds the user name to id map that onBind hands to the text formatter.
 */
package com.ixvevel.qqsd.chat.detail;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.info.CommentcacheObject;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.ISComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.adapterbase.LinearLayoutAdapter;
import com.ixvevel.qqsd.lib.base.dialog.BottomMenuDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.ThreeButtonDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.HashMap;
import java.util.List;

/**
 * 直接在LinearLayout里加View 而不用ListView
 */
public class PostDetailInnerTextAdapter extends LinearLayoutAdapter<CommentcacheObject> {


    public PostDetailInnerTextAdapter(@Nullable LinearLayout listContainerV) {
        super(listContainerV, R.layout.item_reply_ohter);
    }

    @Override
    public void onBind(BaseViewHolder holder, CommentcacheObject item, int position) {
        if (item != null) {
            TextView tv_reply = holder.getView(R.id.tv_reply);
            tv_reply.setText(item.content);
            // The name-to-id map comes from setDatas, so it covers the whole list last set rather
            // than only this item.
            Tools.changeTextToFace(tv_reply, item.uname, item.content, item.userid,hashMapUserNameId);
            // The tag must hold the list index, because both listeners use it with getDatas().
            tv_reply.setTag(position);
            tv_reply.setOnClickListener(clickListener);
            tv_reply.setOnLongClickListener(onLongClickListener);
        }

    }

    private View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            final int position = (int) v.getTag();
            final CommentcacheObject item = getDatas().get(position);

            // Own comments reuse the tap behaviour, so a long press also offers deletion.
            if (AppSaveData.getUserVInfo().isMySelf(item.userid)) {
                clickListener.onClick(v);
            } else if (AppSaveData.getUserVInfo().isAdmin()) {//如果是版主
                new ThreeButtonDialog(mContext)
                        .setTvContent("评论将被删除，是否禁言该用户")
                        .setBtnTop("是")
                        .setBtnCenter("否")
                        .setBtnBottom("取消")
                        .setOnClickListener(new IComCallBacks<Integer>() {
                            @Override
                            public void call(Integer integer) {
                                // A value of 0 reports and bans, and 1 reports only. The cancel
                                // button gives any other value and does nothing.
                                switch (integer) {
                                    case 0://是
                                        report(position, true);
                                        break;
                                    case 1://否
                                        report(position, false);
                                        break;

                                }
                            }
                        });

            } else {//如果不是回复的发送者
                BottomMenuDialog dialog = new BottomMenuDialog(mContext);
                dialog.setDatas(new String[]{"评论", "举报"});

                dialog.setComCallBacks(new IComCallBacks<Integer>() {
                    @Override
                    public void call(Integer arg1) {
                        switch (arg1) {
                            case 0://评论
                                // Skipped silently when no callback is registered.
                                if (comCallBacks != null)
                                    comCallBacks.call(mPosition, position);
                                break;
                            case 1://举报
                                SelecReportPopupWindow reportPopupWindow = new SelecReportPopupWindow(mContext);
                                reportPopupWindow.initData(item.pid, false, item.userid);
                                reportPopupWindow.show();

                                break;

                        }
                    }
                });
                dialog.show();

            }


            return true;
        }
    };

    /**
     * 处理举报
     */
    private void report(int position, boolean isfobidden) {
        CommentcacheObject item = getDatas().get(position);
        // Builds the request fields from the comment at position. t is 1 when the user should also
        // be banned, else 0.
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", item.userid + "");
        map.put("projecttype", "2");
        map.put("reporttype", "0");
        map.put("t", isfobidden ? "1" : "0");
        map.put("projectid", item.pid + "");
        // Sent with no callback, so the list is left unchanged whatever the server replies.
        NetBuilder.create(mContext)
                .addAll(map)
                .setiMessage(IMessage.allMessage)
                .start("10016", null);
    }

    BottomMenuDialog popupWindowDel;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int position = (int) v.getTag();
            CommentcacheObject item = getDatas().get(position);

            if (AppSaveData.getUserVInfo().isMySelf(item.userid)) {
                // The delete menu is created once and reused for every own comment.
                if (popupWindowDel == null) {
                    popupWindowDel = new BottomMenuDialog(mContext);
                    popupWindowDel.setDatas(new String[]{"删除"});
                }

                // The callback is replaced on each tap so that it captures the position of the row
                // tapped now, not the first row ever tapped.
                popupWindowDel.setComCallBacks(arg1 -> delReply(position));
                popupWindowDel.show();
            } else {//如果不是回复的发送者
                if (comCallBacks != null)
                    comCallBacks.call(mPosition, position);
            }
        }
    };

    /**
     * Receives the value from setmPosition first and the tapped comment index second.
     */
    ISComCallBacks<Integer, Integer> comCallBacks;

    public void setComCallBacks(ISComCallBacks<Integer, Integer> comCallBacks) {
        this.comCallBacks = comCallBacks;
    }

    int mPosition;

    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * 删除评论
     *
     * @param position item的positon
     */
    private void delReply(int position) {
        CommentcacheObject item = getDatas().get(position);
        HashMap<String, String> map = new HashMap<>();
        map.put("uid", item.userid);
        map.put("pid", item.pid);
        NetBuilder.create(mContext)
                .setiMessage(IMessage.allMessage)
                .addAll(map)
                .start("10012", null);
        // The row is removed right after the request starts, without waiting for a reply.
        // notifyDataSetChanged rebuilds the rows, so the remaining tags get their new indices.
        getDatas().remove(position);
        notifyDataSetChanged();
    }

    HashMap<String, String> hashMapUserNameId = new HashMap<>();

    @Override
    public void setDatas(List<CommentcacheObject> datas) {
        // Built before the base call, so any binding that call triggers already sees the new
        // names.
        collectUserNameIds(datas);
        super.setDatas(datas);

    }

    /**
     * 收集用户名 id
     */
    private void collectUserNameIds(List<CommentcacheObject> datas) {
        // Cleared first so that names from an earlier list do not linger. A repeated name keeps
        // the id of its last occurrence.
        hashMapUserNameId.clear();
        // Removes one null entry from the caller's own list, since the loop reads fields from each
        // element.
        datas.remove(null);
        for (CommentcacheObject object : datas) {
            hashMapUserNameId.put(object.uname, object.userid);
        }
    }
}
