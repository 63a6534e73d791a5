/*
 * A Techniques value supplies a BaseViewAnimator; the composer holds the duration, and playOn runs
 * the animator on the view once and wraps it for later checks or cancelling. The other helpers
 * drive the view's own ViewPropertyAnimator or an ObjectAnimator directly, using the constants
 * here, and start at once without a separate start call.
 */
package com.hk3.i3.Animation;

import android.animation.ObjectAnimator;
import android.view.View;

import com.hk3.i3.Utils.Techniques;

/**
 * Animation helpers for the screens: with(Techniques)...playOn(View) plays one of the named
 * animations and hands back a YoYoString to query or stop it; the *Hanlde helpers run the fixed
 * fades and slides of the menus, meters and news bar.
 */
public class AnimationHandler {
    /**
     * The composer's duration unless duration() is called; the other constants serve the fixed
     * helpers.
     */
    private static final long DEFAULT_DURATION = 1000;
    private static final int FADE_DURATION = 500;
    private static final int SLIDE_DURATION = 350;
    private static final int BOUNCE_DURATION = 1000;

    public static AnimationComposer with(Techniques techniques) {
        return new AnimationComposer(techniques);
    }

    public static class AnimationComposer {
        private Techniques techniques;
        private long duration = DEFAULT_DURATION;

        private AnimationComposer(Techniques techniques) {
            this.techniques = techniques;
        }

        /**
         * Returns the same composer for chaining; the last call before playOn wins.
         */
        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public YoYoString playOn(View target) {
            BaseViewAnimator animator = techniques.getAnimator();
            // A repeat count of 0 plays the animation exactly once.
            animator.play(target, duration, 0);
            return new YoYoString(animator, target);
        }
    }

    /**
     * Handle on one played animation.
     */
    public static class YoYoString {
        private BaseViewAnimator animator;
        private View target;

        private YoYoString(BaseViewAnimator animator, View target) {
            this.animator = animator;
            this.target = target;
        }

        public boolean isRunning() {
            return animator.isRunning();
        }

        /**
         * Cancels the animation where it is; with reset the view goes back to its resting state.
         */
        public void stop(boolean reset) {
            // Cancelling first stops the animator from writing values again after reset has put
            // the view back.
            animator.cancel();
            if (reset) animator.reset(target);
        }
    }

    public static ObjectAnimator fadeHanlde(View view) {
        return fadeHanlde(view, 0);
    }

    /**
     * Fades the view in from transparent after delay ms; the animator is returned so that the
     * caller can cancel it.
     */
    public static ObjectAnimator fadeHanlde(View view, int delay) {
        // Alpha runs from 0 to 1 whatever the view's current alpha is.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0, 1);
        animator.setStartDelay(delay);
        animator.setDuration(FADE_DURATION);
        animator.start();
        return animator;
    }

    public static void newsFadeHanlde(View view) {
        // Animates from the current alpha to 1 with no reset first, so a view already at 1 does
        // not change.
        view.animate().alpha(1).setDuration(FADE_DURATION);
    }

    public static void slideInHanlde(View view) {
        slideInHanlde(view, SLIDE_DURATION);
    }

    /**
     * Slides a panel in from the right edge of the screen.
     */
    public static void slideInHanlde(View view, int duration) {
        // Starts one screen width to the right, for example 1080 px on a 1080-px-wide display,
        // then moves back to 0.
        view.setTranslationX(view.getResources().getDisplayMetrics().widthPixels);
        view.animate().translationX(0).setDuration(duration);
    }

    public static void slideOutHanlde(View view) {
        slideOutHanlde(view, SLIDE_DURATION);
    }

    /**
     * Slides a panel out to the right edge of the screen and then hides it. A slide-in started in
     * the meantime cancels the hiding.
     */
    public static void slideOutHanlde(final View view, int duration) {
        view.animate().translationX(view.getResources().getDisplayMetrics().widthPixels)
                .setDuration(duration)
                .withEndAction(() -> {
                    // The end action runs when the slide finishes. Setting translation back to 0
                    // lets a later setVisibility(VISIBLE) show the panel in place.
                    view.setVisibility(View.GONE);
                    view.setTranslationX(0);
                });
    }

    /**
     * Slides the view up from below its resting place, by its height (the screen height while it
     * has not been laid out).
     */
    public static void slideInUpHanlde(View view, int duration) {
        // For example, a laid-out 300-px view starts 300 px lower. Before layout getHeight is 0,
        // so on a 1920-px-tall screen it starts 1920 px lower.
        int distance = view.getHeight() > 0 ? view.getHeight() : view.getResources().getDisplayMetrics().heightPixels;
        view.setTranslationY(distance);
        view.animate().translationY(0).setDuration(duration);
    }

    /**
     * Drops the hint arrow in and lets it bounce and fade, then repeatCount times more.
     */
    public static void botNewsArrowHanlde(View arrow, int repeatCount) {
        // A new animator on each call. With repeatCount 2 it plays three times, each run lasting
        // BOUNCE_DURATION.
        new BounceInDownAnimator().play(arrow, BOUNCE_DURATION, repeatCount);
    }

    /**
     * Grows both shadow images from nothing to full size after delay ms.
     */
    public static void scaleHanlde(View outerShadow, View innerShadow, int delay, int duration) {
        for (View view : new View[]{outerShadow, innerShadow}) {
            // Scale 0 is set at once, so both images stay invisible through the delay instead of
            // showing full size until it ends.
            view.setScaleX(0);
            view.setScaleY(0);
            view.animate().scaleX(1).scaleY(1).setStartDelay(delay).setDuration(duration);
        }
    }
}
