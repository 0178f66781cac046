/*
 * Lists action names that ReflectUtils collects from WebGoManager's public static fields and lets
 * a tester run one with typed parameters. Tapping a row stores the action on the shared
 * WebGoManager and opens an InputDialog. The dialog's callback passes the entered text as params
 * and starts the action, showing any exception as a toast.
 */
package com.ixvevel.qqsd.main.localtest;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.InputDialog;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.utils.reflect.ReflectUtils;
import com.ixvevel.qqsd.util.mainjobutils.WebGoManager;
import com.ixvevel.qqsd.util.toast.ToastUtils;

public class WebTestFragment extends IBaseTipsListViewFragment<String> {
    WebGoManager webGoManager;
    InputDialog inputDialog;

    @Override
    protected void initTitleBarListView() {
        // The title comes from the launching intent's serializable extra "id1".
        CharSequence title = (CharSequence) mContext.getIntent().getSerializableExtra("id1");
        getTitleBar().setTitleText(title);
        setListDataAndNotifyData(ReflectUtils.getAllPublicStaticFiledsValues(WebGoManager.class));
        webGoManager = new WebGoManager(mContext);
        inputDialog = new InputDialog(mContext);
        inputDialog.setComCallBacks(new IComCallBacks<String>() {
            @Override
            public void call(String params) {
                webGoManager.setParams(params);
                try {
                    webGoManager.startAction();
                } catch (Exception e) {
                    ToastUtils.makeTextAndShow(e.toString());
                }
            }
        });
    }

    @Override
    protected void onItemClickSafely(String item, int position) {
        // The action must be set before the dialog opens, because the callback runs whichever
        // action was set last.
        webGoManager.setAction(item);
        inputDialog.setTitleText(String.format("cmd:%s,params:", item));
        inputDialog.show();
    }

    @Override
    protected void onAdapterBind(BaseViewHolder holder, String item, int position) {
        holder.setText(R.id.textView1, item);
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_test_item;
    }
}
