/*
 * Scales every scroll's duration by scrollFactor, so callers keep asking for normal durations. For
 * example, a factor of 3 turns a 250 ms scroll into 750 ms, and the default 1 leaves it unchanged.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

/**
 * Scroller whose scrolls take the requested duration times a factor; ViewPageruration puts it
 * into its ViewPager to slow down or speed up page changes.
 */
public class ScrollerDuration extends Scroller {
    private double scrollFactor = 1;

    public ScrollerDuration(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setScrollDurationFactor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The product is truncated to an int: at a factor of 0.5, both 250 and 251 ms become 125
        // ms.
        super.startScroll(startX, startY, dx, dy, (int) (duration * scrollFactor));
    }
}
