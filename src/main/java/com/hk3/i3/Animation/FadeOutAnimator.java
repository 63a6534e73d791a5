/*
 * Animates alpha from its current value to 0; a view at 0.4 goes from 0.4 to 0 and is left
 * transparent.
 */
package com.hk3.i3.Animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Fades from the current alpha to fully transparent.
 */
public class FadeOutAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", target.getAlpha(), 0)
        );
    }

    /**
     * Left empty, so a view that is already partly faded does not jump back to opaque.
     */
    @Override
    public void reset(View target) {

    }
}
