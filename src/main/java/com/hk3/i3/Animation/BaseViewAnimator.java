/*
 * Holds one AnimatorSet for the life of each animator instance, shared by play, isRunning and
 * cancel. Subclasses supply its children and may change how the view is reset.
 */
package com.hk3.i3.Animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;

/**
 * Base of the view animators. A subclass fills the AnimatorSet from getAnimatorAgent() in
 * prepare(View); play resets the view, prepares the set for it and starts it.
 */
public abstract class BaseViewAnimator {
    /**
     * Because one set is kept, isRunning and cancel always act on what play last started.
     */
    private AnimatorSet animatorAgent = new AnimatorSet();

    public abstract void prepare(View target);

    /**
     * Puts the view back to its resting state before the set is prepared. Subclasses that start
     * from the current state override this.
     */
    public void reset(View target) {
        target.setAlpha(1);
        target.setScaleX(1);
        target.setScaleY(1);
        target.setTranslationX(0);
        target.setTranslationY(0);
        target.setRotation(0);
    }

    public AnimatorSet getAnimatorAgent() {
        return animatorAgent;
    }

    /**
     * repeatCount is how many times each part plays again after the first run.
     */
    void play(View target, long duration, int repeatCount) {
        reset(target);
        prepare(target);
        // Repeats are set on each child because an AnimatorSet has no repeat count; repeatCount 2
        // runs each ValueAnimator child three times.
        for (Animator animator : animatorAgent.getChildAnimations()) {
            if (animator instanceof ValueAnimator) {
                ((ValueAnimator) animator).setRepeatCount(repeatCount);
            }
        }
        // The set's duration replaces each child's own, so all parts run the same length.
        animatorAgent.setDuration(duration);
        animatorAgent.start();
    }

    boolean isRunning() {
        return animatorAgent.isRunning();
    }

    void cancel() {
        animatorAgent.cancel();
    }
}
