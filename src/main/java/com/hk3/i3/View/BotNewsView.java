/*
 * Inflates the news bar into itself and lets the user drag it down. onInterceptTouchEvent watches
 * a gesture that starts on a child and takes it over once it moves down past the touch slop.
 * onTouchEvent then moves the bar with the finger, and on release either closes it or slides it
 * back.
 */
package com.hk3.i3.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.hk3.i3.Utils.AppData;
import com.hk3.i3.databinding.ItemBottomNewsBinding;

/**
 * The news bar at the bottom of the home screen (item_bottom_news: title and arrows, which the
 * home screen finds by id). Dragging the bar down more than half its height closes it until the
 * next news load (AppData.botNewsClose); a shorter drag springs back. Taps still reach the title
 * and arrows.
 */
public class BotNewsView extends FrameLayout {
    private static final int SETTLE_DURATION = 200;

    /**
     * The scaled touch slop: the distance in pixels a finger moves before it counts as a drag
     * rather than a tap.
     */
    private final int touchSlop;
    private float downRawY;
    private boolean dragging;

    public BotNewsView(Context context) {
        this(context, null);
    }

    public BotNewsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The layout is attached to this view, so the title and arrows become its children.
        ItemBottomNewsBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * Takes the touch over from the title or arrows once it moves down past the touch slop.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = event.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only downward movement counts; upward moves never intercept. Once set, dragging
                // stays true until the next down.
                if (event.getRawY() - downRawY > touchSlop) dragging = true;
                break;
        }
        // Returning true sends the child a cancel, and the rest of the gesture goes to
        // onTouchEvent.
        return dragging;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A down reaches here only when no child took it; returning true keeps the rest of
                // the gesture here.
                downRawY = event.getRawY();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Raw Y is used because the bar itself moves, which would shift local coordinates.
                // The offset is clamped at 0, so the bar never rises above its resting place.
                // After an interception, downRawY is the original down point, so the slop distance
                // is already included.
                setTranslationY(Math.max(0, event.getRawY() - downRawY));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Half the height is the cut-off: for a 120 px bar, 70 px closes it and 50 px
                // springs back.
                if (getTranslationY() > getHeight() / 2f) {
                    // The flag is set at once, before the closing animation ends.
                    AppData.getInstance().botNewsClose = true;
                    animate().translationY(getHeight()).setDuration(SETTLE_DURATION).withEndAction(() -> {
                        setVisibility(View.GONE);
                        // Translation is reset after hiding, so the bar starts at rest when it is
                        // shown again.
                        setTranslationY(0);
                    });
                } else {
                    animate().translationY(0).setDuration(SETTLE_DURATION);
                }
                return true;
            default:
                // Other actions, such as a second pointer, are not handled.
                return false;
        }
    }
}
