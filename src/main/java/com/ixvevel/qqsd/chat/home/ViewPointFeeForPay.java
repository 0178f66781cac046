/*
 * Runs the purchase flow that unlocks a locked viewpoint post. setDataItem supplies the item and
 * thread id, and showDialogForPay asks the server whether the post can still be bought. State 0
 * leads to a confirmation dialog, and confirming while logged in starts a PayHelper payment. The
 * payment result goes to payResultCallBacks, and the host must forward activity results through
 * onGetActivityResult.
 */
package com.ixvevel.qqsd.chat.home;

import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.ixvevel.qqsd.chat.detail.BasePostTypeItem;
import com.ixvevel.qqsd.lib.base.IComCallBacks;
import com.ixvevel.qqsd.lib.base.dialog.ILoadingDialog;
import com.ixvevel.qqsd.lib.net.NetBuilder;
import com.ixvevel.qqsd.lib.net.NetCallbackImpl;
import com.ixvevel.qqsd.lib.net.NetEntity;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.lib.widget.SimpleDialog;
import com.ixvevel.qqsd.main.mywebview.WebViewManager;
import com.ixvevel.qqsd.usercenter.login.LoginManager;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayHelper;
import com.ixvevel.qqsd.usercenter.pocket.paynew.PayResultItem;
import com.ixvevel.qqsd.util.json.JsonUtil;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.lang.ref.WeakReference;

public class ViewPointFeeForPay {
    /**
     * Starts at "10" and is replaced in showDialogForPayFinal whenever the item's fixtures carry a
     * non-empty price.
     */
    public String price = "10";
    public String threadID;
    public SimpleDialog simpleDialog;
    public BasePostTypeItem dataItem;
    /**
     * Held weakly so this object does not keep the screen alive; every use re-reads it and may get
     * null.
     */
    public WeakReference<Context> weakContext;
    IComCallBacks<PayResultItem> payResultCallBacks;
    /**
     * Null until the first confirmed payment and replaced on each attempt; kept so
     * onGetActivityResult can reach it.
     */
    PayHelper payHelper;

    public ViewPointFeeForPay(Context context) {
        weakContext = new WeakReference<>(context);
    }

    /**
     * Returns null when the context has been collected or does not implement ILoadingDialog, and
     * both callers then skip the loading indicator.
     */
    private ILoadingDialog getDialog() {
        Context context = weakContext.get();
        if (context instanceof ILoadingDialog) {
            return (ILoadingDialog) context;
        }
        return null;
    }

    /**
     * Must be called before showDialogForPay, because the request and the later payment both use
     * threadID taken from here.
     */
    public void setDataItem(BasePostTypeItem dataItem) {
        this.dataItem = dataItem;
        threadID = dataItem.threadid;
    }

    private void showDialog() {
        ILoadingDialog dialog = getDialog();
        if (dialog != null) {
            dialog.showDialogForLoading();
        }
    }

    private void hideDialog() {
        ILoadingDialog dialog = getDialog();
        if (dialog != null) {
            dialog.hideDialogForLoading();
        }
    }


    public void showDialogForPay() {
        showDialog();
        NetBuilder.create(weakContext.get())
                .add("threadid", threadID)
                .start("40041", new NetCallbackImpl() {
                    @Override
                    public void onSuccess(NetEntity entity) throws Exception {
                        // Returns early when the context is gone, because every dialog below needs
                        // it.
                        if (weakContext.get() == null) return;
                        hideDialog();
                        // Reads state from the response: 0 goes on to the unlock confirmation, 1
                        // shows that the match has already started, and any other value shows that
                        // finished matches cannot be bought.
                        int state = new JsonUtil(entity.data).getInt("state");
                        switch (state) {
                            case 1:
                                SimpleDialog.create(weakContext.get())
                                        .setTvContent("本场推荐方案中的比赛已开场,无法购买")
                                        .setSingleButton("确定");
                                break;
                            case 0:
                                showDialogForPayFinal();
                                break;
                            default:
                                SimpleDialog.create(weakContext.get())
                                        .setTvContent("已结束比赛无法购买")
                                        .setSingleButton("确定");
                                break;

                        }
                    }

                    @Override
                    public void onError(NetEntity entity) throws Exception {
                        // On failure the loading indicator is hidden and no message is shown.
                        hideDialog();
                    }
                });

    }

    public void showDialogForPayFinal() {
        // A null dataItem or fixtures throws and is caught, so price keeps its previous value. A
        // null or empty fixtures price becomes "10", while "25" stays "25".
        try {
            price = ((BasePostTypeItem) dataItem).fixtures.price == null
                    || "".equals(((BasePostTypeItem) dataItem).fixtures.price) ? "10" : ((BasePostTypeItem) dataItem).fixtures.price;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is built once and reused for later items.
        if (simpleDialog == null) {
            simpleDialog = SimpleDialog.create(weakContext.get())
                    .setTvTitle("消耗" + this.price + "球票解锁？")
                    .setBtnRight("解锁")
                    .setBtnLeft("不解锁")
                    .setOnClickListener(new SimpleDialog.SimpleDialogClick() {
                        @Override
                        public void onRightClick(SimpleDialog simpleDialog) {
                            // The payment starts only when isLoginAndRedict returns true.
                            if (LoginManager.isLoginAndRedict(weakContext.get())) {
                                payForViewPointFee();
                            }
                        }
                    });
            simpleDialog.setCanceledOnTouchOutside(false);
            simpleDialog.getTvContent().setLineSpacing(8.0f, 1.2f);
            // The size is in raw pixels, taken from Tools.getDimen750Px(26).
            simpleDialog.getTvContent().setTextSize(TypedValue.COMPLEX_UNIT_PX, Tools.getDimen750Px(26));
            // The body is plain text followed by a colored agreement link; tapping the link opens
            // the agreement web page and closes the dialog.
            ITextStyle.setTextStyle(simpleDialog.getTvContent()
                    , ITextStyle.createDefaultText("本观点内容已由作者本人进行加锁操作\n 选择“解锁”本观点，则视为您已同意\n")
                    , ITextStyle.createClickText("《加锁观点帖购买协议》")
                            .setColor(0xff829cc0)
                            .setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    WebViewManager.launch(weakContext.get(), "加锁观点帖购买协议", "/acommon/helppointxy/");
                                    simpleDialog.dismiss();
                                }
                            }));
        }
        // Skips a second show while the dialog is already visible.
        if (simpleDialog.isShowing()) return;
        // The title is reset on every show because the builder title was fixed at creation and
        // price can change between items.
        simpleDialog.setTvTitle("消耗" + this.price + "球票解锁？");
        simpleDialog.show();
    }

    public void setPayResultCallBacks(IComCallBacks<PayResultItem> payResultCallBacks) {
        this.payResultCallBacks = payResultCallBacks;
    }

    public void onGetActivityResult(int requestCode, Intent intent){
        if(payHelper!=null){
            payHelper.onGetActivityResult(requestCode,intent);
        }
    }

    private void payForViewPointFee() {
        // The price id comes from the item's fixtures and the amount from price; the result is
        // delivered to payResultCallBacks.
        payHelper =PayHelper.create()
                .setPriceId(((BasePostTypeItem) dataItem).fixtures.priceid)
                .setDescription("查看观点帖")
                .setMoney(this.price)
                .setGoodType(13)
                .add("threadid", this.threadID)
                .startPay(weakContext.get(),payResultCallBacks);

    }
}
