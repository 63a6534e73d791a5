/*
 * Slides the view in from one width to the left, overshooting 30px right and 10px left before
 * stopping at 0, while it fades in.
 */
package com.hk3.i3.Animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceInLeftAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", -target.getWidth(), 30, -10, 0),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1)
        );
    }
}
