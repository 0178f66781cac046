/*
 * Plays the pop-in animation for a gift image and reports when it finishes. The image spins once
 * and grows from half size while bouncing. The caller's GifInterface.onEnd runs after that.
 */
package com.ixvevel.qqsd.bye.live.livestreaming;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.animation.BounceInterpolator;
import android.widget.ImageView;

/**
 * 礼物出现的动画
 */
public class GiftAnimation {

    /**
     * 礼物旋转并缩放的动画
     */
    public void showGiftAnimation(ImageView giftImage, final GifInterface interfaces) {
        giftImage.clearAnimation();
        //旋转
        ObjectAnimator oa1 = ObjectAnimator.ofFloat(giftImage, "rotation", new float[]{0f, 360f});
        // The full spin takes 500 ms, half the time of the scale.
        oa1.setDuration(500);

        //缩放
        ObjectAnimator oa2 = ObjectAnimator.ofFloat(giftImage, "scaleX", new float[]{0.5f, 1f});
        ObjectAnimator oa3 = ObjectAnimator.ofFloat(giftImage, "scaleY", new float[]{0.5f, 1f});
        AnimatorSet set = new AnimatorSet();
        // X and Y scale together so the image keeps its proportions. The bounce interpolator makes
        // it overshoot and settle over 1000 ms.
        set.playTogether(oa2, oa3);
        BounceInterpolator bi = new BounceInterpolator();
        set.setInterpolator(bi);
        set.setDuration(1000);

        AnimatorSet allSet = new AnimatorSet();
        // The spin and the scale start together, so the whole animation lasts about 1000 ms.
        allSet.play(oa1).with(set);
        allSet.start();
        // The listener is added after start() but still fires, because the set ends later.
        // interfaces must not be null.
        allSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                interfaces.onEnd();
            }
        });

    }

    public interface GifInterface {
        void onEnd();
    }

}
