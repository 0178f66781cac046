/*
 * Shows a centred menu of groups that a post can be moved into, after loading the list from the
 * server. The constructor starts the load behind the host's loading indicator and shows the menu
 * only on success. The post's current group is removed from the list. The list keeps the server's
 * order, so a menu index maps directly to an entry in mListHot. Choosing an entry asks for
 * confirmation, then sends the move request and closes the menu.
 */
package com.ixvevel.qqsd.chat.detail;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.chat.ChatMainItem;
import com.ixvevel.qqsd.lib.base.IBaseActivity;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.CenterMenuDialog;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetParams;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.coderemind.IMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文件描述: 弹出移动菜单
 */
public class MoreMoveDialog extends CenterMenuDialog implements IComCallBacks<Integer> {
    private List<ChatMainItem> mListHot;    //热门圈列表

    public MoreMoveDialog(final Context context, final PostHeadItem headItem) {
        super(context);
        this.headItem = headItem;
        setTitleText("请选择要移动到的圈子");
        ((IBaseActivity) context).showDialogForLoading();
        // The context must be an IBaseActivity for the loading indicator. On error the indicator
        // is hidden and the menu is never shown.
        NetRequest.post("10047", null, new NetCallbackImpl() {
            @Override
            public void onSuccess(NetEntity response) throws Exception {
                ((IBaseActivity) context).hideDialogForLoading();
                show();
                mListHot = JSON.parseArray(response.data, ChatMainItem.class);
                List<ChatMainItem> newList = new ArrayList<>(mListHot.size());
                //移除当前圈子
                for (ChatMainItem item : mListHot) {
                    // Drops the group the post is already in. headItem.groupid must be non-null or
                    // this comparison throws.
                    if (!headItem.groupid.equals(item.groupid)) {
                        newList.add(item);
                    }
                }
                mListHot = newList;
                ArrayList<String> mDatas = new ArrayList<>(newList.size());
                for (ChatMainItem item : mListHot) {
                    mDatas.add(item.groupname);
                }
                // Names are added in the same order as mListHot, so the index passed to call()
                // selects the matching group.
                setDatas(mDatas);
            }

            @Override
            public void onError(NetEntity response) throws Exception {
                ((IBaseActivity) context).hideDialogForLoading();
            }
        });

        // Registers this dialog as the receiver of the selected menu index.
        setComCallBacks(this);
    }

    PostHeadItem headItem;

    //用户选择了一个item
    @Override
    public void call(final Integer obj) {
        // obj is the position the user picked, used as an index into the filtered mListHot.
        SimpleDialog.create(mContext)
                .setTvContent("确定将该帖子移动至\n【" + mListHot.get(obj).groupname + "】吗？")
                .setBtnLeft("取消").setBtnRight("确定")
                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                    @Override
                    public void onRightClick(SimpleDialog simpleDialog) {
                        HashMap<String, String> map = new HashMap<>();
                        map.put("uid", ((PostHeadItem) headItem).userid);
                        map.put("threadid", "" + headItem.threadid);
                        map.put("othertype", "5");  //（1置顶；2收藏；3举报；4取消置顶；5移动趴趴群；6推荐；7取消推荐）
                        // The target group id goes with othertype 5, the move operation of the
                        // shared endpoint.
                        map.put("groupid", "" + mListHot.get(obj).getGroupid());
                        NetRequest.post("10014", map, NetParams.create().setiMessage(IMessage.allMessage), new NetCallbackImpl() {
                            @Override
                            public void onSuccess(NetEntity response) throws Exception {
                                // Only a successful move closes the menu; on failure it stays
                                // open.
                                dismiss();
                            }
                        });
                    }
                });

    }
}
