/*
 * prepare reads the view's current layout position, so the view must already be laid out for the
 * offset to be right.
 */
package com.hk3.i3.Animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides in from just past the parent's left edge to the resting place, fading in on the way.
 */
public class SlideInLeft2Animator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        // Left plus width puts the view's right edge on the parent's left edge. For example, left
        // 40 and width 200 give -240, so the view starts just out of sight.
        float distance = target.getLeft() + target.getWidth();
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", -distance, 0),
                ObjectAnimator.ofFloat(target, "alpha", 0, 1)
        );
    }
}
