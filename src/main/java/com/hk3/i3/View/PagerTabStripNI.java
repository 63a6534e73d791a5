/*
 * Intercepts every touch and then declines it, so neither the tab titles nor the strip act on
 * taps.
 */
package com.hk3.i3.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.PagerTabStrip;

/**
 * A PagerTabStrip that does not take touches: tapping a neighbouring title does not turn the
 * page, so pages change only by swiping the pager or by the screen's own buttons.
 */
public class PagerTabStripNI extends PagerTabStrip {
    public PagerTabStripNI(Context context) {
        super(context);
    }

    public PagerTabStripNI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting keeps touches from reaching the title views; onTouchEvent then declines the
        // gesture.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return false;
    }
}
