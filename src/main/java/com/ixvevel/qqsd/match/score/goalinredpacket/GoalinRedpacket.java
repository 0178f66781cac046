/*
 * Runs a red-packet dialog in two phases: a grab phase where view001 shows a tappable image, and a
 * result phase where view002 shows either a success panel (amount, unit, label) or failure text.
 * setQiangSuccess stores the prize and resets to the grab phase, and a tap spins the image,
 * shrinks it, then shows the stored prize. Once the grab panel is hidden, a TextSwitcher cycles ad
 * lines through runnableAd, which is posted on ivQiang and removed again on dismiss.
 */
package com.ixvevel.qqsd.match.score.goalinredpacket;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.ixvevel.qqsd.R;
import com.ixvevel.qqsd.common.interfaceImpl.AnimationListenerImpl;
import com.ixvevel.qqsd.lib.base.dialog.IBaseDialog;
import com.ixvevel.qqsd.lib.other.MySoundPlayer;
import com.ixvevel.qqsd.lib.other.Rotate3D;
import com.ixvevel.qqsd.lib.utils.text.ITextStyle;
import com.ixvevel.qqsd.util.ohter.Tools;

import java.util.List;
import java.util.Random;

public class GoalinRedpacket extends IBaseDialog {

    TextSwitcher textSwitcher;

    final int TIME_AD = 2000;
    private List<String> listADs;
    private String amount;
    private String unit;
    private String lable;

    @Override
    public int setLayoutID() {
        return R.layout.dialog_goalin_redpacket;
    }

    @Override
    protected int setWindowAnimation() {
        return R.style.dialogAnimBigIn;
    }


    public GoalinRedpacket(Context context) {
        super(context);

        ivQiang = (ImageView) findViewByID(R.id.imageView);
        ivQiang.setOnClickListener(this);
        setCanceledOnTouchOutside(false);

        view001 = findViewByID(R.id.rl_001);
        view002 = findViewByID(R.id.rl_002);

        viewFail = (TextView) findViewByID(R.id.tv_fail);
        viewSuccess = findViewByID(R.id.rl_004);
        tvMoney = (TextView) findViewByID(R.id.tv_money);
        tvLable = (TextView) findViewByID(R.id.tv_lable);

        textSwitcher = (TextSwitcher) findViewByID(R.id.textSwitcher);

        initViews(STATUS_QIANG);

        setCanceledOnTouchOutside(false);

        textSwitcher.setInAnimation(mContext, R.anim.viewflipper_push_up_in);
        textSwitcher.setOutAnimation(mContext, R.anim.viewfliper_push_up_out);
    }

    private int indexAD = 0;
    private final int NUM_AD_LIMIT = 1;

    /**
     * Runs only in the result phase (grab panel gone) with a non-empty list. Pending ad posts are
     * removed first so that repeated calls do not stack two update loops, and each restart begins
     * at a random item.
     */
    private void startAD() {
        if (!Tools.isListEmpty(listADs) && view001.getVisibility() == View.GONE) {
            ivQiang.removeCallbacks(runnableAd);
            indexAD = new Random().nextInt(listADs.size());
            runnableAd.run();
        }
    }

    /**
     * A null list or one shorter than NUM_AD_LIMIT is ignored and the previous list is kept. While
     * showing, the ad loop is restarted, and that restart still needs the result phase.
     */
    public void setListADs(List<String> listADs) {
        if (listADs != null && listADs.size() >= NUM_AD_LIMIT) {
            this.listADs = listADs;
        }
        if (isShowing()) {
            startAD();
        }
    }

    /**
     * 是否第一次
     */
    private boolean isFirst = true;

    /**
     * Shows three consecutive items, wrapping modulo the size, then advances by three. Example:
     * with size 5 and indexAD 4 it shows items 4, 0, 1 and sets indexAD to 2; with one item, that
     * same text fills all three lines. The first run sets the text without animation and repeats
     * after 666 ms, while later runs animate and repeat every 2000 ms. isFirst is never reset, so
     * only the dialog's first run skips the animation.
     */
    Runnable runnableAd = new Runnable() {
        @Override
        public void run() {
            if (Tools.isListEmpty(listADs)) {
                return;
            }
            int size = listADs.size();

            String text = listADs.get(indexAD % size)
                    + "\n"
                    + listADs.get((indexAD + 1) % size)
                    + "\n"
                    + listADs.get((indexAD + 2) % size);
            indexAD = (indexAD + 3) % size;

            if (isFirst) {
                textSwitcher.setCurrentText(text);
                isFirst = false;
                ivQiang.postDelayed(this, 666);
            } else {
                textSwitcher.setText(text);
                ivQiang.postDelayed(this, 2000);
            }
        }
    };

    /**
     * Phase keys for initViews: grab, success result and failure result.
     */
    final int STATUS_QIANG = 0;
    final int STATUS_GAIN = 1;
    final int STATUS_FAIL = 2;

    ImageView ivQiang;
    View view001;
    View view002;
    TextView viewFail;
    View viewSuccess;
    TextView tvMoney;
    TextView tvLable;

    /**
     * Swaps the two panels. The grab state re-enables the image, restores the open drawable and
     * stops any spin, and both result states start the ad loop.
     */
    private void initViews(int status) {
        switch (status) {
            case STATUS_QIANG:
                view001.setVisibility(View.VISIBLE);
                view002.setVisibility(View.GONE);
                ivQiang.setEnabled(true);
                ivQiang.setImageResource(R.drawable.ic_goalin_open);
                ivQiang.clearAnimation();
                break;
            case STATUS_GAIN:
                view002.setVisibility(View.VISIBLE);
                view001.setVisibility(View.GONE);
                viewFail.setVisibility(View.GONE);
                viewSuccess.setVisibility(View.VISIBLE);
                startAD();
                break;
            case STATUS_FAIL:
                view002.setVisibility(View.VISIBLE);
                view001.setVisibility(View.GONE);
                viewSuccess.setVisibility(View.GONE);
                viewFail.setVisibility(View.VISIBLE);
                startAD();
                break;
        }
    }

    /**
     * Switches to the success panel and writes the amount in the default style, followed by a
     * space and the unit sized by Tools.getDimen750Px(36).
     */
    public void setGainSuccess(String amount, String unit, String lable) {
        initViews(STATUS_GAIN);
        ITextStyle.setTextStyle(tvMoney,
                ITextStyle.createDefaultText(amount),
                ITextStyle.createSizeText(" " + unit).setPxSize(Tools.getDimen750Px(36)));
        tvLable.setText(lable);
    }

    /**
     * The ad runnable is posted on ivQiang, so its pending runs are removed there.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ivQiang.removeCallbacks(runnableAd);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps on the content area close the dialog only in the result phase, never during the
            // grab phase.
            case R.id.ll_content:
                if (view001.getVisibility() == View.GONE) {
                    dismiss();
                }
                break;
            // Disables the image against repeat taps, plays sound 1, swaps in the coin drawable
            // and spins it endlessly in 1000 ms cycles around Tools.getDimen750Px(110) on both
            // axes. setQiangResult stops the spin later and shows the stored prize.
            case R.id.imageView:
                ivQiang.setEnabled(false);
                MySoundPlayer.getInstance().playSound(1);
                ivQiang.setImageResource(R.drawable.ic_coin);

                Rotate3D rotate3D = new Rotate3D();
                rotate3D.setDuration(1000);
                rotate3D.setRepeatCount(-1);
                rotate3D.setRepeatMode(Animation.RESTART);
                ivQiang.measure(0, 0);

                float center = Tools.getDimen750Px(110);
                rotate3D.setCenter(center, center);

                ivQiang.startAnimation(rotate3D);

                setQiangResult(true,amount,unit,lable);
                break;
        }
    }

    @Override
    public int[] setClickIDs() {
        return new int[]{R.id.ll_content};
    }


    /**
     * Stores the prize that the next tap passes on, so this must be called before the user taps.
     * Resetting to the grab phase also re-arms the image.
     */
    public void setQiangSuccess(String amount, String unit, String lable) {
        this.amount = amount;
        this.unit = unit;
        this.lable = lable;
        initViews(STATUS_QIANG);
    }

    /**
     * Jumps straight to the failure panel without the grab animation.
     */
    public void setQiangFail() {
        initViews(STATUS_FAIL);
    }

    /**
     * After 1000 ms it stops the spin and plays big_2_small. The image is re-enabled and the
     * result panel is shown only when that animation ends.
     */
    private void setQiangResult(final boolean isSuccess, final String amount, final String unit, final String lable) {
        ivQiang.postDelayed(new Runnable() {
            @Override
            public void run() {
                ivQiang.clearAnimation();
                Animation loadAnimation = AnimationUtils.loadAnimation(mContext, R.anim.big_2_small);
                ivQiang.startAnimation(loadAnimation);
                loadAnimation.setAnimationListener(new AnimationListenerImpl() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        ivQiang.setEnabled(true);

                        if (!isSuccess) {
                            initViews(STATUS_FAIL);
                        } else {
                            setGainSuccess(amount, unit, lable);
                        }
                    }
                });
            }
        }, 1000);

    }
}
