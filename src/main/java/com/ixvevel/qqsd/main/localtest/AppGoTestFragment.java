package com.ixvevel.qqsd.main.localtest;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.chat.detail.InputDialog;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.utils.reflect.ReflectUtils;
import com.ixvevel.qqsd.util.mainjobutils.AppGoManager;
import com.ixvevel.qqsd.util.toast.ToastUtils;

import java.util.Collections;
import java.util.List;

public class AppGoTestFragment extends IBaseTipsListViewFragment<String> {
    AppGoManager appGoManager;
    InputDialog inputDialog;

    @Override
    protected void initTitleBarListView() {
        // The title comes from the launching intent's "id1" extra and is cast to CharSequence. The
        // cast throws if the extra holds another serializable type.
        CharSequence title = (CharSequence) mContext.getIntent().getSerializableExtra("id1");
        getTitleBar().setTitleText(title);

        List list = ReflectUtils.getAllPublicStaticFiledsValues(AppGoManager.class);
        // Sorting the values gives the entries a stable order instead of reflection order.
        Collections.sort(list);
        setListDataAndNotifyData(list);
        appGoManager = new AppGoManager(mContext);

        inputDialog = new InputDialog(mContext);
        inputDialog.setComCallBacks(new IComCallBacks<String>() {
            @Override
            public void call(String result) {
                appGoManager.setActionAsApp(strCmd + "://" + result);
                try {
                    appGoManager.startAction();
                } catch (Exception e) {
                    ToastUtils.makeTextAndShow(e.toString());
                }
            }
        });
    }

    /**
     * This field is written by the item click and read later by the input callback, so it carries
     * the chosen scheme between the two.
     */
    private String strCmd;

    @Override
    protected void onItemClickSafely(String bean, int position) {
        strCmd = bean;
        inputDialog.setTitleText(String.format("%s://", bean));
        inputDialog.show();
    }

    @Override
    protected void onAdapterBind(BaseViewHolder viewHolder, String bean, int position) {
        viewHolder.setText(R.id.textView1, bean);
    }

    @Override
    public
    int setAdapterLayoutID() {
        return R.layout.item_test_item;
    }
}
