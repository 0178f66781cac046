/*
 * Dialog for a ticket red packet in a live room. The caller passes the status lookup to
 * setInitDatas, which stores the packet id and the open action. It then shows the amount won, a
 * sold-out notice or an enabled open button. Tapping open disables the button and runs the
 * caller's listener. setQiangResult then shows the grab result, but only if its id matches the
 * stored one.
 */
package com.ixvevel.qqsd.bye.live.redpacket;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.loader.LoaderFactory;

/**
 * Live间主持人发的球票红包。
 * 点开红包消息后先用 socket "getRedpacket" 查状态，结果由 setInitDatas 显示：
 * 已抢到显示金额，已抢光显示提示，否则显示“开”按钮（点击发 "robRedpacket"）；
 * 抢的结果由 setQiangResult 显示。robId：1抢中，0没抢中；isOver：1已抢光。
 */
public class RedPiaoDialog extends IBaseDialog {

    private ImageView ivHead;
    private TextView tvName;
    private TextView tvStatus;
    private TextView tvMoney;
    private TextView tvOpen;

    /** 当前显示的红包id */
    private String id;
    /**
     * This is set by setInitDatas. While it is null, tapping open only disables the button.
     */
    private View.OnClickListener openListener;

    public RedPiaoDialog(FragmentActivity context, String name, String img) {
        super(context);
        ivHead = findViewByID(R.id.iv_head);
        tvName = findViewByID(R.id.tv_name);
        tvStatus = findViewByID(R.id.tv_status);
        tvMoney = findViewByID(R.id.tv_money);
        tvOpen = findViewByID(R.id.tv_open);
        tvName.setText(name + "的红包");
        LoaderFactory.getLoader().loadPersonImage(ivHead, img);
    }

    @Override
    public int setLayoutID() {
        return R.layout.dialog_red_piao;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBigIn;
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.tv_open, R.id.tv_close};
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_open:
                // 等抢的结果回来前不能重复点
                tvOpen.setEnabled(false);
                if (openListener != null) {
                    openListener.onClick(v);
                }
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
    }

    /**
     * getRedpacket 的结果
     */
    public void setInitDatas(String id, String isOver, String robId, String redpacketMoney, View.OnClickListener listener) {
        this.id = id;
        this.openListener = listener;
        // "Grabbed" is checked before "sold out", so a packet the user already won still shows its
        // amount even when isOver is also "1".
        if ("1".equals(robId)) {
            showGain(redpacketMoney);
        } else if ("1".equals(isOver)) {
            showOver();
        } else {
            tvStatus.setText("给你发了一个红包");
            tvMoney.setVisibility(View.GONE);
            tvOpen.setVisibility(View.VISIBLE);
            // Re-enables the button, because an earlier open tap on this dialog leaves it
            // disabled.
            tvOpen.setEnabled(true);
        }
    }

    /**
     * robRedpacket 的结果；不是当前红包的结果不显示
     */
    public void setQiangResult(String id, String robId, String redpacketMoney) {
        // Results for another packet, or results arriving before setInitDatas, are ignored so they
        // cannot overwrite the packet now shown.
        if (this.id == null || !this.id.equals(id)) {
            return;
        }
        if ("1".equals(robId)) {
            showGain(redpacketMoney);
        } else {
            // Any robId other than "1" is shown as sold out, and the open button stays hidden.
            showOver();
        }
    }

    private void showGain(String redpacketMoney) {
        tvStatus.setText("恭喜您抢到");
        tvMoney.setText(redpacketMoney + " 张球票");
        tvMoney.setVisibility(View.VISIBLE);
        // The open button is hidden once the amount is shown, so the packet cannot be opened again
        // from this view.
        tvOpen.setVisibility(View.GONE);
    }

    private void showOver() {
        tvStatus.setText("手慢了，红包派完了");
        tvMoney.setVisibility(View.GONE);
        tvOpen.setVisibility(View.GONE);
    }
}
