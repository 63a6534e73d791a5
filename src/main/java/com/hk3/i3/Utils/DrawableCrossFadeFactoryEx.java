package com.hk3.i3.Utils;

import android.graphics.drawable.Drawable;
import android.view.animation.AlphaAnimation;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.transition.DrawableCrossFadeTransition;
import com.bumptech.glide.request.transition.NoTransition;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.TransitionFactory;
import com.bumptech.glide.request.transition.ViewAnimationFactory;

/**
 * Animates the loaded resource out using fade and loaded drawable in using a cross fade
 * animation.
 *
 * @see DrawableCrossFadeTransition
 * @see Builder
 */
public class DrawableCrossFadeFactoryEx implements TransitionFactory<Drawable> {
    private final int duration;
    private final ViewAnimationFactory<Drawable> viewAnimationFactory;
    private final boolean isCrossFadeEnabled;
    private final boolean enableAnimation;

    protected DrawableCrossFadeFactoryEx(ViewAnimationFactory<Drawable> viewAnimationFactory, int duration, boolean isCrossFadeEnabled, boolean enableAnimation) {
        this.viewAnimationFactory = viewAnimationFactory;
        this.duration = duration;
        this.isCrossFadeEnabled = isCrossFadeEnabled;
        this.enableAnimation = enableAnimation;
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        if (!enableAnimation) {
            return NoTransition.get();
        }
        // Glide 4.12's transition fades in from transparent when there is no previous image, for every source.
        return new DrawableCrossFadeTransition(duration, isCrossFadeEnabled);
    }

    /**
     * A class for creating a {@link DrawableCrossFadeFactoryEx}.
     */
    public static class Builder {
        private static final int DEFAULT_DURATION_MS = 300;
        private final int durationMillis;
        private boolean isCrossFadeEnabled = false;
        private boolean enableAnimation = true;

        private ViewAnimationFactory<Drawable> factory;

        public Builder(int durationMillis) {
            this.durationMillis = durationMillis;

            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0F, 1.0F);
            alphaAnimation.setDuration(durationMillis);
            factory = new ViewAnimationFactory<>(alphaAnimation);
        }

        public Builder() {
            this(DEFAULT_DURATION_MS);
        }

        public Builder enableAnimation(boolean enableAnimation) {
            this.enableAnimation = enableAnimation;
            return this;
        }

        /**
         * Returns a new {@link DrawableCrossFadeFactoryEx}.
         */
        public DrawableCrossFadeFactoryEx build() {
            return new DrawableCrossFadeFactoryEx(factory, durationMillis, isCrossFadeEnabled, enableAnimation);
        }
    }
}
