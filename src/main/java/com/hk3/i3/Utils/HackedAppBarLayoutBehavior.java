/*
 * Pairs each nested-scroll stop with the start that came before it. A new start while one is still
 * active first stops the old one and marks the next stop to be ignored, and every forwarded stop
 * reaches the superclass as a touch-type stop. Lifting a finger also sends a touch stop directly,
 * and the XML constructor lets the bar always be dragged.
 */
package com.hk3.i3.Utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;

/*
This is not a fix.
This is just a hacking to prevent it from calling onStopNestedScroll with other unknown type.
It assumes that any onStopNestedScroll should always match the onStartNestedScroll
 */

public class HackedAppBarLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * -1 means no nested scroll is active; otherwise it holds the type from the last start.
     */
    private int mStartedScrollType = -1;
    /**
     * Example: start A, then start B, stops A at once and sets this flag; the late stop for A is
     * then swallowed, and the stop for B is handled.
     */
    private boolean mSkipNextStop;

    public HackedAppBarLayoutBehavior() {
        super();
    }

    public HackedAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);

        setDragCallback(new AppBarLayout.Behavior.DragCallback() {
            @Override
            public boolean canDrag(AppBarLayout appBarLayout) {
                // Always allowing drags lets the bar be dragged directly by touch.
                return true;
            }
        });

    }

    @Override
    public boolean onTouchEvent(CoordinatorLayout parent, AppBarLayout child, MotionEvent ev) {

        switch (ev.getActionMasked()) {

            case MotionEvent.ACTION_UP:
                // Goes straight to the superclass with a null target, leaving mStartedScrollType
                // as it is, and consumes the up event, so super.onTouchEvent never sees it.
                super.onStopNestedScroll(parent, child, null, ViewCompat.TYPE_TOUCH);
                return true;
        }

        return super.onTouchEvent(parent, child, ev);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child,
                                       View directTargetChild, View target, int nestedScrollAxes, int type) {
        // stop a nested scroll that is still running before starting a new one

        if (mStartedScrollType != -1) {
            // Calls this class's own override, so the stored type is reset and the superclass
            // receives the stop.
            this.onStopNestedScroll(parent, child, target, mStartedScrollType);
            mSkipNextStop = true;
        }
        mStartedScrollType = type;
        return super.onStartNestedScroll(parent, child, directTargetChild, target,
                nestedScrollAxes, type);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int type) {
        if (mSkipNextStop) {
            mSkipNextStop = false;
            return;
        }

        if (mStartedScrollType == -1) { return; }

        mStartedScrollType = -1;
        // The superclass always receives TYPE_TOUCH, whatever type was stored.
        super.onStopNestedScroll(coordinatorLayout, abl, target, ViewCompat.TYPE_TOUCH);
    }



}
