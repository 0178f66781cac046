/*
 * Shows a group warning notice once per install. A lazily created singleton loads the read flag
 * from ACache. checkIsRead returns true at once when the flag is set; otherwise it fetches the
 * notice text, shows a dialog that cannot be cancelled, and records the flag only when its button
 * is tapped. The call returns false while that happens, so callers must treat false as not yet
 * acknowledged.
 */
package com.ixvevel.qqsd.chat;

import android.view.Gravity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ixvevel.qqsd.common.App;
import com.ixvevel.qqsd.lib.base.IBaseFragment;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.util.cache.ACache;

/**
 * 圈子警告通知，全局只显示一次
 */
public class ChatNoticeUtil {

    public static final String KEY_NOTICE = "chat_notice";
    private boolean isRead = false;

    private ChatNoticeUtil() {
        read();
    }

    private void read() {
        Object o = ACache.get(App.getContext()).getAsObject(KEY_NOTICE);
        // When nothing has been stored yet, the flag keeps its default of false.
        if (o != null) isRead = (Boolean) o;
    }

    private void save() {
        ACache.get(App.getContext()).put(KEY_NOTICE, Boolean.valueOf(isRead));
    }


    private static ChatNoticeUtil util;

    /**
     * Created on first use, and the constructor loads the stored flag at that point.
     */
    public static ChatNoticeUtil getInstance() {
        if (util == null) {
            util = new ChatNoticeUtil();
        }

        return util;
    }

    /**
     * 检测圈子警告通知是否阅读
     *
     * @return 是否阅读
     */
    public boolean checkIsRead(final IBaseFragment fragment) {
        // Once the button has been tapped, later calls skip the network request and dialog
        // entirely.
        if (isRead)
            return true;

        fragment.showDialogForLoading();

        NetBuilder.create(fragment.getContext())
                .start("10044", new NetCallbackImpl(){
                    @Override
                    public void onSuccess(NetEntity netEntity) throws Exception {
                        // If the fragment has lost its context by the time the response arrives,
                        // this returns before the loading dialog is hidden.
                        if(fragment.getContext()==null)
                            return;
                        fragment.hideDialogForLoading();
                        // The response data is parsed as JSON, and its "title" and "content"
                        // strings fill the dialog.
                        JSONObject jsonObject = JSON.parseObject(netEntity.data);
                        String title = jsonObject.getString("title");
                        String content = jsonObject.getString("content");
                        SimpleDialog.create(fragment.getContext())
                                .setTvTitle(title)
                                .setCancelableDialog(false)
                                .setTvContent(content)
                                .setSingleButton("我知道了")
                                .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                                    @Override
                                    public void onSingleClick(SimpleDialog dialog) {
                                        // The flag changes only here, so dismissing the screen
                                        // another way leaves the notice pending for the next
                                        // check.
                                        isRead = true;
                                        save();
                                    }
                                })
                                .getTvContent().setGravity(Gravity.LEFT);

                    }
                    @Override
                    public void onError(NetEntity netEntity) throws Exception {
                        // On error the flag stays false, so the next call fetches the notice
                        // again.
                        fragment.hideDialogForLoading();
                    }

                });
        return false;
    }
}
