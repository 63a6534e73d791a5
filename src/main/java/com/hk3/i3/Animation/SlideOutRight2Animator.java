/*
 * The distance rule here is also used by SlideInRight2Animator, so both slides agree on where the
 * right edge is.
 */
package com.hk3.i3.Animation;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * Slides out past the parent's right edge, fading out on the way; the view stays there.
 */
public class SlideOutRight2Animator extends BaseViewAnimator {
    @Override
    public void prepare(View target) {
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "translationX", 0, distanceToRightEdge(target)),
                ObjectAnimator.ofFloat(target, "alpha", 1, 0)
        );
    }

    /**
     * The distance that takes the view's left side to the parent's right edge; without a parent,
     * the view's own width.
     */
    static float distanceToRightEdge(View target) {
        // getParent is null for a detached view and is not a View for a root view; both cases fall
        // back to the width. For example, parent width 1080 and left 900 give 180.
        if (target.getParent() instanceof View) {
            return ((View) target.getParent()).getWidth() - target.getLeft();
        }
        return target.getWidth();
    }
}
