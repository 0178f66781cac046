/*
 * Loads the user's odds-company list with request "41108" and t=2, and shows it in a drag-sortable
 * list. Rows can be deleted, reordered, or replaced through SelectCompFragment, and the ordered
 * ids are sent back with t=3. isChanged is set by the adapter, the drag listener and the selection
 * result, and decides whether "完成" saves or just closes. Both requests report to onSuccess and
 * onError, which branch on the entity flag 0 or 1. After a successful save the decremented type is
 * returned as "id1" and the activity finishes.
 */
package com.ixvevel.qqsd.match.score.info.odds_1;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.IBaseTitleBarFragment;
import com.ixvevel.qqsd.lib.net.NetCallback;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.net.NetRequest;
import com.ixvevel.qqsd.lib.user.AppSaveData;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.match.score.info.odds_1.choosenewcomp.SelectCompFragment;
import com.ixvevel.qqsd.usercenter.vip.VipManager;
import com.ixvevel.qqsd.util.log.LogUitls;
import com.ixvevel.qqsd.util.ohter.Tools;
import com.ixvevel.qqsd.util.toast.ToastUtils;
import com.ixvevel.qqsd.view.EmptyLayout;
import com.ixvevel.qqsd.view.listview.DragListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EditOddCompFragment extends IBaseTitleBarFragment implements NetCallback {


    /**
     * Company count allowed without the odds customisation privilege: vipCheckOK blocks 16 or
     * more, while exactly 15 passes.
     */
    public static final int NUM_COMPANY = 15;
    private EmptyLayout emptyLayout;
    List<CompItem> listCompItems;
    EditComAdapter adapter;
    DragListView listView;
    /**
     * Read from the intent extra "id1"; when it stays -1 no "othertype" parameter is sent.
     */
    int type = -1;
    /**
     * Set by deletions, drags and a selection result; when false, "完成" only closes the screen.
     */
    boolean isChanged = false;

    @Override
    protected void initTitleBarView() {

        type = mContext.getIntent().getIntExtra("id1", type);
        getTitleBar().setTitleText("编辑赔率公司").setRightText("完成");
        findView();


        emptyLayout.setErrorButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDatas();
            }
        });
        getDatas();

    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.rl_001, R.id.tvRight};
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvRight:
                if (isChanged) {
                    Tools.setDisableForAWhile(view);
                    putCompany();
                } else {
                    //退出按钮
                    mContext.finish();
                }
                break;
            case R.id.rl_001:
                //添加赔率公司
                if (listCompItems==null) {
                    return;
                }
                // 1451 is the request code matched in onGetActivityResult; the current list and
                // type are handed to the selection screen.
                startFragmentForRestult(SelectCompFragment.class,1451,listCompItems,type);
                break;
        }

    }

    protected void findView() {
        listView = (DragListView) findViewById(R.id.lv_odds_list);
        emptyLayout = new EmptyLayout(mContext, listView);
        adapter = new EditComAdapter(mContext);
        adapter.setEditOddCompFragment(this);
        listView.setAdapter(adapter);
        listView.setDragImageViewID(R.id.ivExchange);
        listView.setOnDragListener(new DragListView.OnDragListener() {
            @Override
            public void OnDragItem(int fromPosition, int toPosition) {
                LogUitls.print(fromPosition + "  " + toPosition);

                // remove(info) drops the first matching element, and CompItem does not override
                // equals, so it matches by identity; dragging 0 to 2 turns [A,B,C] into [B,C,A].
                CompItem info = listCompItems.get(fromPosition);
                listCompItems.remove(info);
                listCompItems.add(toPosition, info);
                adapter.notifyDataSetChanged();
                isChanged = true;
            }
        });
    }

    private void getDatas() {

        emptyLayout.showLoading();
        Map<String, String> map = new HashMap<>();
        map.put("t", "2");
        // Types 4 and 5 are both sent as othertype "1"; for example, type 5 sends "1" and type 2
        // sends "2".
        if (type > -1) {
            int t = type;
            if (t == 4 || t == 5) {
                t = 1;
            }
            map.put("othertype", t + "");
        }

        // The 0 argument marks the load request, which onSuccess tells apart from the save
        // request's 1.
        NetRequest.post("41108", map, 0, this);


    }


    private boolean vipCheckOK() {
        // Only the VIP check runs here; a list of at most NUM_COMPANY entries always returns true.
        if (listCompItems.size() > NUM_COMPANY) {
            //最多允许添加15家
            if (!AppSaveData.getVipInfo().isVipOddsCompanyCustomMade()) {
                //弹出对话框

                SimpleDialog.create(mContext).setTvTitle("最多添加15家赔率公司")
                        .setTvContent("开通\"赔率定制服务\"即可使用")
                        .setBtnLeft("取消")
                        .setBtnRight("立即开通")
                        .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                            @Override
                            public void onRightClick(SimpleDialog dialog) {
                                VipManager.openVip(mContext, 2, "1");
                            }
                        });


                return false;
            }

        }
        return true;
    }

    private void putCompany() {
        // Nothing is sent for an empty or missing list, and the screen stays open.
        if (listCompItems == null || listCompItems.size() == 0) {
            return;
        }
        if (!vipCheckOK()) {
            //处理vip权限

            return;
        }


        Map<String, String> map = new HashMap<>();
        map.put("t", "3");
        if (type > -1) {
            int t = type;
            if (t == 4 || t == 5) {
                t = 1;
            }
            map.put("othertype", t + "");
        }

        // Ids are joined in display order with commas and the trailing comma is dropped, so ids 3,
        // 7 and 12 become "3,7,12".
        StringBuilder get = new StringBuilder();
        for (CompItem info : listCompItems) {
            get.append(info.id).append(",");
        }
        if (get.length() > 0) {
            get.deleteCharAt(get.length() - 1);
        }
        map.put("comid", get.substring(0));

        NetRequest.post("41108", map, 1, this);

        showDialogForLoading();

    }

    @Override
    public void onGetActivityResult(boolean isFinishNowActivity, int requestCode, Intent data) {
        super.onGetActivityResult(isFinishNowActivity, requestCode, data);
        // Only a finished selection with code 1451 replaces the list; the returned list under
        // "extraparams" becomes the adapter data.
        if (requestCode == 1451 && isFinishNowActivity) {
            //赔率编辑获取到结果
            listCompItems = (List<CompItem>) data.getSerializableExtra("extraparams");
            adapter.setDatas(listCompItems);
            isChanged = true;
        }

    }

    @Override
    public void onSuccess(NetEntity entity) throws Exception {
        // A reply with empty data and flag 1 is a successful save; empty data with any other flag
        // shows the empty layout.
        if (entity.isDataEmpty()) {
            if (1 == entity.getFlagAsInteger()) {
                //保存成功
                ToastUtils.makeTextAndShow("保存成功");
                //关闭界面，刷新外界
                type--;
                Intent data = new Intent();
                data.putExtra("id1", type);
                mContext.setResult(Activity.RESULT_OK, data);
                mContext.finish();
            } else {

                emptyLayout.showEmpty();

            }
        } else {
            // Non-empty data with flag 0 is the loaded company list, parsed into CompItem objects.
            if (entity.getFlagAsInteger() == 0) {
                //拉取数据成功
                listCompItems = JSON.parseArray(entity.getData(), CompItem.class);
                adapter.setDatas(listCompItems);
                emptyLayout.showEmpty();
            }
            hideDialogForLoading();
        }

    }

    @Override
    public void onError(NetEntity entity) throws Exception {
        // The server message is toasted only for a failed save, while the error layout is shown
        // for either request.
        if (1 == entity.getFlagAsInteger()) {
            ToastUtils.makeTextAndShow(entity.getMsg());
        }

        emptyLayout.showError();
        hideDialogForLoading();
    }

    @Override
    public int setBackgroundColor() {
        return R.color._00000000;
    }

    @Override
    public int setLayoutID() {
        return R.layout.fragment_edit_odds_company;
    }
}
