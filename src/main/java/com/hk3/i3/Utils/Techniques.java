/*
 * Lists the animations by name, each bound to an animator class. getAnimator creates a new
 * instance by reflection on every call, so two plays never share animator state.
 */
package com.hk3.i3.Utils;

import com.hk3.i3.Animation.BaseViewAnimator;
import com.hk3.i3.Animation.FadeInAnimator;
import com.hk3.i3.Animation.FadeOutAnimator;
import com.hk3.i3.Animation.SlideInLeft2Animator;
import com.hk3.i3.Animation.SlideInRight2Animator;
import com.hk3.i3.Animation.SlideOutLeft2Animator;
import com.hk3.i3.Animation.SlideOutRight2Animator;

/**
 * The animations AnimationHandler.with can play; each makes a fresh animator per play.
 */
public enum Techniques {
    FadeIn(FadeInAnimator.class),
    FadeOut(FadeOutAnimator.class),
    SlideInLeft2(SlideInLeft2Animator.class),
    SlideOutLeft2(SlideOutLeft2Animator.class),
    SlideInRight2(SlideInRight2Animator.class),
    SlideOutRight2(SlideOutRight2Animator.class);

    private Class<? extends BaseViewAnimator> animatorClass;

    Techniques(Class<? extends BaseViewAnimator> animatorClass) {
        this.animatorClass = animatorClass;
    }

    public BaseViewAnimator getAnimator() {
        try {
            // Needs an accessible no-argument constructor on the animator class. Any reflection
            // failure becomes an IllegalStateException that names the class.
            return animatorClass.newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot create " + animatorClass.getName(), e);
        }
    }
}
