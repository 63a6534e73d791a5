/*
 * Starts the view its measured width plus its width to the right, then overshoots to -30px and
 * 10px before settling at 0, while fading in.
 */
package com.hk3.i3.Animation;

import android.animation.ObjectAnimator;
import android.view.View;

public class BounceInRightAnimator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", target.getMeasuredWidth()+target.getWidth(), -30, 10, 0),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1)
        );
    }
}
