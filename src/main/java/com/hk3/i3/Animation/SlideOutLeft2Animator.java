/*
 * Plays the same offset as SlideInLeft2Animator in reverse, from 0 out to -distance, ending at
 * alpha 0.
 */
package com.hk3.i3.Animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides out past the parent's left edge, fading out on the way; the view stays there.
 */
public class SlideOutLeft2Animator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        // The view is left out of sight; a later play on a subclass that keeps reset brings it
        // back to rest before preparing.
        float distance = target.getLeft() + target.getWidth();
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", 0, -distance),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)
        );
    }
}
