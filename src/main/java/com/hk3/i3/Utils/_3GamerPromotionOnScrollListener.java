package com.hk3.i3.Utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * This is for 3Gamer promotion image only
 * Scroll image with an interval of "AUTO_SCROLL_INTERVAL_MILLI_SECOND" milliseconds
 */
public class _3GamerPromotionOnScrollListener extends RecyclerView.OnScrollListener {

    private final static int AUTO_SCROLL_INTERVAL_MILLI_SECOND = 5000;
    private final static float MILLISECONDS_PER_INCH = 100f;

    /**
     * Main-looper handler so the scroll runnables touch the RecyclerView on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);

        //When user drag promotion image, stop auto scroll
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            stopAutoScroll();
        }
        //When user stop dragging, auto scroll is continued.
        else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            startAutoScroll(recyclerView);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    /**
     * Stop the auto scroll by remove all scheduled automatic scroll
     */
    public void stopAutoScroll() {
        // Passing null removes every pending callback on this handler, not just the scroll
        // runnable.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Start the auto scroll by schedule a scroll after "AUTO_SCROLL_INTERVAL_MILLI_SECOND" ms.
     *
     * @param recyclerView - The promotion imagelist.
     */
    public void startAutoScroll(final RecyclerView recyclerView) {
        // Clears any pending scroll first so repeated idle events never stack several timers.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // These checks stop the delayed runnable acting on a view whose activity has gone;
                // a non-activity context also ends auto scroll.
                if (recyclerView.getContext() == null)
                    return;

                if (!(recyclerView.getContext() instanceof Activity))
                    return;

                if (((Activity) recyclerView.getContext()).isDestroyed()) {
                    return;
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (linearLayoutManager == null)
                    return;

                // Uses the first visible item, so a partly scrolled list advances from whichever
                // item shows at its left or top.
                int currentPos = linearLayoutManager.findFirstVisibleItemPosition();
                int itemCount = linearLayoutManager.getItemCount();

                //Scroll to next view, if able
                if (currentPos < (itemCount - 1)) {
                    // No reschedule here: the smooth scroll ends in SCROLL_STATE_IDLE, whose
                    // callback restarts the timer.
                    smoothScrollToPosition(recyclerView, (currentPos + 1));
                }
                //Otherwise, scroll back to first
                else {
                    if (itemCount > 1) {
                        // The jump to 0 is instant and may not produce an idle event, so the timer
                        // is restarted explicitly; with one or zero items auto scroll stops.
                        recyclerView.scrollToPosition(0);

                        //Continue auto scroll, if scroll to the end
                        startAutoScroll(recyclerView);
                    }
                }
            }
        }, AUTO_SCROLL_INTERVAL_MILLI_SECOND);
    }

    /**
     * Smoothly scroll to the given position at a reduced speed
     *
     * @param recyclerView - The PromotionImageList
     * @param position     - The position of the image should scroll to.
     */
    private void smoothScrollToPosition(RecyclerView recyclerView, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // With 100 ms per inch, a 480 dpi screen gives about 0.21 ms per pixel, slower
                // than the default smooth scroll.
                return MILLISECONDS_PER_INCH / displayMetrics.densityDpi;
            }
        };

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        if (linearLayoutManager == null)
            return;

        smoothScroller.setTargetPosition(position);
        linearLayoutManager.startSmoothScroll(smoothScroller);
    }

}
