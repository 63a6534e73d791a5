/*
 * Drops a view in from above by its own height plus 20dp, bouncing near its rest position while
 * alpha rises and finally returns to 0. Both animators share the same timeline.
 */
package com.hk3.i3.Animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;

public class BounceInDownAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        // System density turns dp into pixels, so at density 2, 20dp becomes 40px.
        float pxDensity = Resources.getSystem().getDisplayMetrics().density;
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1, 1, 1, 1, 1, 0),
                ObjectAnimator.ofFloat(target, "translationY" , -target.getHeight()-20*pxDensity, 11*pxDensity, 0*pxDensity, 8*pxDensity, 5*pxDensity, 8*pxDensity, 8*pxDensity, 8*pxDensity, 8*pxDensity)
        );
    }
}
