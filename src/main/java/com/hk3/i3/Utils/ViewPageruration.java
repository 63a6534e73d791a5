package com.hk3.i3.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Interpolator;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

public class ViewPageruration extends ViewPager {
    private ScrollerDuration mScroller = null;

    public ViewPageruration(Context context) {
        super(context);
        postInitViewPager();
    }

    public ViewPageruration(Context context, AttributeSet attrs) {
        super(context, attrs);
        postInitViewPager();
    }


    /**
     * Override the Scroller instance with our own class so we can change the
     * duration
     */
    private void postInitViewPager() {
        try {
            Class<?> viewpager = ViewPager.class;
            // Field names are looked up by reflection on ViewPager, so a library change renaming
            // them makes this silently do nothing.
            Field scroller = viewpager.getDeclaredField("mScroller");
            scroller.setAccessible(true);
            Field interpolator = viewpager.getDeclaredField("sInterpolator");
            interpolator.setAccessible(true);

            // The pager's own static interpolator is reused so only the duration differs from the
            // default scrolling.
            mScroller = new ScrollerDuration(getContext(),
                    (Interpolator) interpolator.get(null));
            // Any reflection failure is swallowed, leaving mScroller null.
            scroller.set(this, mScroller);
        } catch (Exception e) {
        }
    }

    /**
     * Set the factor by which the duration will change
     */
    public void setScrollDurationFactor(double scrollFactor) {
        // Does nothing if the reflective setup above failed.
        if (mScroller != null) {
            mScroller.setScrollDurationFactor(scrollFactor);
        }
    }

}
