/*
 * Fades the view from its current alpha up to 1. The empty reset override skips any reset in the
 * base class, so the starting alpha is left as it is.
 */
package com.hk3.i3.Animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class FadeInAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", target.getAlpha(), 1)
        );
    }

    @Override
    public void reset(View target) {

    }
}
