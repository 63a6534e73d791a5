/*
 * Moves a carousel RecyclerView forward on a timer: a main-looper Handler posts a task that, after
 * four seconds, smooth-scrolls to the next item or jumps back to item 0 from the last one. When a
 * smooth scroll ends, the scroll state returns to idle, and onScrollStateChanged schedules the
 * next tick; that is what keeps the loop going. Dragging cancels the pending tick, and
 * startAutoScroll and stopAutoScroll switch a flag that the task checks each time it runs. The
 * task expects a LinearLayoutManager and a FullscreenCarouselRecyclerViewAdapter on the
 * RecyclerView passed to the constructor.
 */
package com.hk3.i3.Utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class FullscreenCarouselRecyclerViewScroller extends RecyclerView.OnScrollListener {

    /**
     * Delay from each idle state, or from a start, to the next advance.
     */
    private static final int AUTO_SCROLL_INTERVAL_MILLI_SECOND = 4000;
    /**
     * Time to scroll one inch; divided by densityDpi it gives milliseconds per pixel, e.g. 100 /
     * 440 ≈ 0.23 ms per pixel on a 440 dpi screen.
     */
    private static final float MILLISECONDS_PER_INCH = 100f;

    private RecyclerView recyclerView;
    /**
     * Bound to the main looper, so the posted task runs on the UI thread, where the RecyclerView
     * may be touched.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Intercepts every touch, so while it is attached the RecyclerView and its items get no touch
     * input.
     */
    private RecyclerView.SimpleOnItemTouchListener noOpListener = new RecyclerView.SimpleOnItemTouchListener() {
        @Override
        public boolean onInterceptTouchEvent(final RecyclerView rv, final MotionEvent e) {
            return true;
        }
    };
    /**
     * Read inside the posted task, so a tick already queued does nothing once stopAutoScroll has
     * run.
     */
    private boolean isAutoScrollEnabled = false;
    /**
     * When true, the next startHandler call resets the adapter offset, the indicator and the
     * position to zero and removes the touch blocker before it schedules.
     */
    private boolean isTransitingFromBackToFront = false;


    public FullscreenCarouselRecyclerViewScroller(RecyclerView recyclerView)
    {
        super();
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        // SETTLING changes nothing; IDLE restarts the full interval even while auto scroll is off,
        // and the task then returns at once because of the flag.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            // user is dragging -> stop schedule new jobs
            this.stopHandler();
        } else if (newState == RecyclerView.SCROLL_STATE_IDLE)  {
            this.startHandler();
        }

    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    public void stopAutoScroll() {
        this.isAutoScrollEnabled = false;
        this.stopHandler();
    }

    public void startAutoScroll()
    {
        // Returns early so that repeated calls do not restart the countdown.
        if (isAutoScrollEnabled) return; // no need to re-start
        isAutoScrollEnabled = true;
        startHandler();
    }

    private void stopHandler() {
        // A null token removes every callback and message on this handler.
        this.handler.removeCallbacksAndMessages(null);
    }

    private void startHandler() {
        // Clearing first keeps at most one tick pending.
        this.stopHandler();
        // Setting the offset to 0 triggers notifyDataSetChanged on the adapter; the adapter cast
        // here assumes FullscreenCarouselRecyclerViewAdapter.
        if (this.isTransitingFromBackToFront) { // need to reset the offset and reset layout
            this.isTransitingFromBackToFront = false;
            ((FullscreenCarouselRecyclerViewAdapter)this.recyclerView.getAdapter()).setItemPositionOffset(0);
            RecyclerViewPageIndicatorDecoration decoration = this.getPageIndicatorDecoration();
            if (decoration != null) {
                decoration.setStaticActivePosition(-1);
            }
            this.recyclerView.scrollToPosition(0);
            enableRecyclerViewTouch(true);
        }

        this.handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                // Any failed guard ends the loop without rescheduling, until the next idle state
                // or startAutoScroll.
                if (isAutoScrollEnabled == false) {
                    return;
                }

                if (recyclerView == null) {
                    return;
                }

                if (recyclerView.getContext() == null) {
                    return;
                }

                if (!(recyclerView.getContext() instanceof Activity)) {
                    return;
                }

                // Skips the tick when ValueUtils reports the hosting Activity dead.
                if (ValueUtils.isActivityDead((Activity) recyclerView.getContext())) {
                    return;
                }

                if (recyclerView.getLayoutManager() == null) {
                    return;
                }

                if (!(recyclerView.getAdapter() instanceof FullscreenCarouselRecyclerViewAdapter)) {
                    return;
                }
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                FullscreenCarouselRecyclerViewAdapter adapter = (FullscreenCarouselRecyclerViewAdapter)recyclerView.getAdapter();
                // The first visible item counts as the current page: with 5 items, pos 2 scrolls
                // to 3, and pos 4 jumps to 0.
                int pos = layoutManager.findFirstVisibleItemPosition();
                if (pos == RecyclerView.NO_POSITION) {
                    return;
                }
                int count = layoutManager.getItemCount();
                if (count <= 0) {
                    return;
                }

                getPageIndicatorDecoration();

                if (pos < count - 1) {
                    // No reschedule here: the smooth scroll ends in IDLE, and onScrollStateChanged
                    // starts the next tick.
                    smoothScrollToPosition(pos + 1);
                } else {
                    // With a single item nothing is rescheduled, so the carousel stays still.
                    if (count > 1) {
                        // wrap around from the last item back to the first one
                        recyclerView.scrollToPosition(0);
                        // scrollToPosition jumps without a smooth scroll, so the next tick is
                        // scheduled directly here.
                        startHandler();
                    }
                }
            }

        }, AUTO_SCROLL_INTERVAL_MILLI_SECOND);


    }

    private void smoothScrollToPosition(int pos) {

        // Overrides the scroll speed so each advance glides at the pace MILLISECONDS_PER_INCH
        // sets.
        LinearSmoothScroller linearSmoothScroller =
                new LinearSmoothScroller(recyclerView.getContext()) {
                    @Override protected float calculateSpeedPerPixel
                            (DisplayMetrics displayMetrics) {
                        return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
                    }
                };

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

        if (layoutManager == null) { return; }                      // if we don't have valid LayoutManager, stop

        linearSmoothScroller.setTargetPosition(pos);             // start the smooth scrolling to 'pos'
        layoutManager.startSmoothScroll(linearSmoothScroller);


    }

    /**
     * true removes the blocking listener and false adds it.
     */
    private void enableRecyclerViewTouch(boolean enable) {
        if (enable) {
            this.recyclerView.removeOnItemTouchListener(noOpListener);
        } else {
            this.recyclerView.addOnItemTouchListener(noOpListener);
        }
    }

    /**
     * Returns the first RecyclerViewPageIndicatorDecoration in order; a null decoration ends the
     * search with null.
     */
    private RecyclerViewPageIndicatorDecoration getPageIndicatorDecoration() {
        int index = 0;
        while(index < this.recyclerView.getItemDecorationCount()) {
            RecyclerView.ItemDecoration decoration = this.recyclerView.getItemDecorationAt(index);
            if (decoration == null) {
                return null;
            }

            if (decoration instanceof RecyclerViewPageIndicatorDecoration) {
                return  (RecyclerViewPageIndicatorDecoration)decoration;
            }
            index++;
        }
        return null;
    }
}
