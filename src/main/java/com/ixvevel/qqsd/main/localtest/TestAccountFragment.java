/*
 * Lists test accounts stored in a FileCache as a JSON array, lets the user add, edit, delete and
 * pick one, and hands the picked account back to the calling activity. initTitleBarListView loads
 * the list and the selected index. The dialogs and item taps change them in memory, and onDestroy
 * writes them back only when isChange is set. Every list change goes through notifyDataSetChanged,
 * which also keeps currentIndex in range and marks the data as changed.
 */
package com.ixvevel.qqsd.main.localtest;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.appconfig.AppConfigFactory;
import com.ixvevel.qqsd.lib.base.IBaseTipsListViewFragment;
import com.ixvevel.qqsd.lib.base.adapterbase.BaseViewHolder;
import com.ixvevel.qqsd.lib.base.launch.AppLauncherUtils;
import com.ixvevel.qqsd.lib.cache.FileCache;
import com.ixvevel.qqsd.lib.utils.ViewUtils;
import com.ixvevel.qqsd.util.ohter.StringUtil;
import com.ixvevel.qqsd.util.toast.ToastUtils;

@SuppressWarnings("ConstantConditions")
public class TestAccountFragment extends IBaseTipsListViewFragment<TestAccountFragment.AccountInfo> {
    private TextView tvMoblie;
    private TextView tvPwd;
    private TextView tvNote;
    int currentIndex = 0;
    /**
     * Both storage keys end with the config class's simple name, so each app configuration keeps
     * its own account list and selected index.
     */
    String indexKey = "appset_account_index" + AppConfigFactory.getConfig().getClass().getSimpleName();
    String dataKey = "appset_account_data" + AppConfigFactory.getConfig().getClass().getSimpleName();

    @Override
    protected void initTitleBarListView() {
        getTitleBar().setTitleText("测试账号管理")
                .setRightText("新增", this)
        ;
        dataSaveHelper = new FileCache();
        currentIndex = StringUtil.string2Int(dataSaveHelper.getString(indexKey));
        String dataStr = dataSaveHelper.getString(dataKey);
        if (dataStr != null) {
            // parseArray builds AccountInfo objects from the saved JSON; when nothing was saved,
            // the list is set from null instead.
            setListDataAndNotifyData(JSON.parseArray(dataStr, AccountInfo.class));
        } else {
            setListDataAndNotifyData(null);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Any click that reaches this listener, such as one on the title bar's right text, opens
        // the dialog on a blank AccountInfo. That object joins the list only if OK is pressed.
        AccountInfo accountInfo = new AccountInfo();
        createDialog(accountInfo, true);
    }


    @Override
    protected void onAdapterBind(BaseViewHolder holder, AccountInfo item, int position) {
        // The row at currentIndex shows the checked icon and every other row shows the unchecked
        // one.
        holder.setImageResource(R.id.iv_check, currentIndex == position ? R.drawable.ic_checked : R.drawable.ic_checked_false);
        holder.setText(R.id.tvTitle, "账号:" + item.strAccount);
        holder.setText(R.id.tvContent, "备注:" + item.strNote);
        holder.setOnClickListener(R.id.btnDel, onClickListenerDel);
        // The position is stored as the button's tag so the two shared listeners below can find
        // the row's item.
        holder.setTag(R.id.btnDel, position);
        holder.setOnClickListener(R.id.btnEdit, onClickListenerEdit);
        holder.setTag(R.id.btnEdit, position);
    }

    private View.OnClickListener onClickListenerEdit = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            int tag = (int) v.getTag();
            // This passes the list's own object, so OK changes it in place rather than adding a
            // copy.
            AccountInfo item = listData.get(tag);
            createDialog(item, false);
        }
    };
    private View.OnClickListener onClickListenerDel = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final int tag = (int) v.getTag();
            new AlertDialog.Builder(mContext)
                    .setTitle("确认删除?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Only the list is shortened here. If three rows exist, index 2 is
                            // selected and the last row is deleted, notifyDataSetChanged moves
                            // currentIndex back to 0.
                            listData.remove(tag);
                            notifyDataSetChanged();
                        }
                    }).show();
        }
    };
    Dialog dialogApi;
    AccountInfo accountInfo;
    FileCache dataSaveHelper;


    boolean isChange = false;

    private void createDialog(AccountInfo accountInfo, boolean isNew) {
        this.accountInfo = accountInfo;

        // The dialog and its three text views are built once and reused; each later call only
        // refills the fields and swaps the target object.
        if (dialogApi == null) {
            View layout = ViewUtils.getInflateView(mContext, R.layout.dialog_input_account_info);
            tvMoblie = (TextView) layout.findViewById(R.id.textView);
            tvPwd = (TextView) layout.findViewById(R.id.textView2);
            tvNote = (TextView) layout.findViewById(R.id.textView3);

            dialogApi = new AlertDialog.Builder(mContext)
                    .setTitle("账户管理")
                    .setView(layout)
                    .setNegativeButton("Cancle", null)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                            // The single OK listener writes into whatever accountInfo the latest
                            // createDialog call stored.
                            TestAccountFragment.this.accountInfo.strAccount = tvMoblie.getText().toString().trim();
                            TestAccountFragment.this.accountInfo.strPassword = tvPwd.getText().toString().trim();
                            TestAccountFragment.this.accountInfo.strNote = tvNote.getText().toString().trim();
                            // AccountInfo does not override equals, so contains compares identity.
                            // An edited row is already present and stays where it is, while a new
                            // blank object is appended.
                            if (!listData.contains(TestAccountFragment.this.accountInfo)) {
                                listData.add(TestAccountFragment.this.accountInfo);
                            }
                            notifyDataSetChanged();
                        }
                    })
                    .create();
        }

        tvMoblie.setText(accountInfo.strAccount);
        tvPwd.setText(accountInfo.strPassword);
        tvNote.setText(accountInfo.strNote);
        dialogApi.show();
    }

    /**
     * Persists the whole list as JSON and the selected index as text; only onDestroy calls it.
     */
    private void save() {
        dataSaveHelper.putString(dataKey, JSON.toJSONString(listData));
        dataSaveHelper.putString(indexKey, "" + (currentIndex));
    }

    /**
     * Every add, edit and delete ends here: it resets currentIndex to 0 when it points past the
     * end, refreshes the adapter and flags unsaved changes.
     */
    private void notifyDataSetChanged() {
        if (currentIndex >= listData.size()) {
            currentIndex = 0;
        }
        adapter.notifyDataSetChanged();
        isChange = true;
    }

    @Override
    protected void onItemClickSafely(AccountInfo item, int position) {
        // Picking a different row marks the new index for saving.
        if (currentIndex != position) {
            currentIndex = position;
            isChange = true;
        }
        ToastUtils.makeTextAndShow("选择账号:" + item.strAccount);
        // The chosen account and password go back to the caller with RESULT_OK in an intent built
        // by AppLauncherUtils, then the host activity finishes.
        Intent intent = AppLauncherUtils.getIntentOfParams(item.strAccount, item.strPassword);
        mContext.setResult(Activity.RESULT_OK, intent);
        mContext.finish();
    }

    /**
     * Plain holder that fastjson turns to and from JSON; fields are null on a blank object until
     * the dialog fills them.
     */
    public static final class AccountInfo {
        public String strAccount;
        public String strPassword;
        public String strNote;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The cache is written only when something changed since loading.
        if (isChange) {
            save();
        }
    }

    @Override
    public int setAdapterLayoutID() {
        return R.layout.item_test_account;
    }
}
