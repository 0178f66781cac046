/*
 * Connects a list of posts to the viewpoint unlock flow. A click handler passes each item to
 * onHandleViewPoint, which starts a purchase for locked items that can still be bought. A
 * successful payment marks the item paid, refreshes the adapter and replays the original item
 * click so the post opens as usual.
 */
package com.ixvevel.qqsd.chat.home;

import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.IBasePullListViewFragment;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;

public class ViewPointPayHelper {
    public Context mContext;
    ListView listView;
    BaseAdapter adapter;
    AdapterView.OnItemClickListener onItemClickListener;
    public ViewPointFeeForPay feeForPay;
    BasePostTypeItem clickItem;
    int clickPosition;

    /**
     * Uses the fragment's refreshable ListView and adapter, with the fragment itself as the click
     * listener to replay.
     */
    public ViewPointPayHelper(IBasePullListViewFragment<?extends BasePostTypeItem> listViewFragment){
        this(listViewFragment.getListView().getRefreshableView(),listViewFragment.getAdapter(),listViewFragment);
    }
    public ViewPointPayHelper(ListView listView, BaseAdapter adapter, AdapterView.OnItemClickListener onItemClickListener) {
        this.mContext = listView.getContext();
        this.listView =listView;
        this.adapter =adapter;
        this.onItemClickListener =onItemClickListener;
    }

    /**
     * Created once on first use and reused, and its result callback always routes to onPaySuccess.
     */
    private void enableFeeForPayNotNull() {
        if(feeForPay ==null){
            feeForPay = new ViewPointFeeForPay(mContext);
            feeForPay.setPayResultCallBacks(new IComCallBacks<PayResultItem>() {
                @Override
                public void call(PayResultItem payResultItem) {
                    onPaySuccess(payResultItem);
                }
            });
        }
    }
    private void onPaySuccess(PayResultItem payResultItem) {
        if(payResultItem.isPaySuccess()){
            ((BasePostTypeItem)clickItem).fixtures.ispay ="1";
            adapter.notifyDataSetChanged();
            // clickPosition excludes header rows, so the header count is added back. For example,
            // 1 header and clickPosition 3 give position 4, with null views and id 0.
            onItemClickListener.onItemClick(null,null,listView.getHeaderViewsCount()+clickPosition,0);
        }
    }
    /**
     * Returns true when the item is locked, meaning the click was consumed here; it returns false
     * otherwise.
     */
    public boolean onHandleViewPoint(BasePostTypeItem item,int position){
        if(item.isShowOpenLockDialog()){
            clickItem =item;
            clickPosition =position;
            if(item.fixtures.isBuy()) {
                enableFeeForPayNotNull();
                feeForPay.setDataItem(item);
                feeForPay.showDialogForPay();
            }else{
                // Locked items that can no longer be bought only get an info dialog.
                SimpleDialog.create(mContext).showSingleInfo("本场已不可购买");
            }
            return true;
        }
        return false;
    }
    /**
     * Does nothing until a purchase has been attempted, because feeForPay is created lazily.
     */
    public void onGetActivityResult(int requestCode, Intent intent){
        if(feeForPay!=null){
            feeForPay.onGetActivityResult(requestCode,intent);
        }
    }
}
