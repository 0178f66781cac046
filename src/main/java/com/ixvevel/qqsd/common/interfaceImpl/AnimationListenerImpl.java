package com.ixvevel.qqsd.common.interfaceImpl;

import android.view.animation.Animation;

/**
 * Empty implementations, so subclasses override only the animation callbacks they need.
 */
public abstract class AnimationListenerImpl implements Animation.AnimationListener {
    /**
     * Declared abstract, so it can only be used through a subclass such as an anonymous class.
     */
    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
