/*
 * Drags a BotNewsView vertically with synthetic touches and checks three outcomes. No movement
 * counts as a tap on the news title. A 30-pixel drag leaves the bar in place, visible and open. An
 * 80-pixel drag hides the bar and sets botNewsClose in AppData, and neither drag counts as a tap.
 */
package com.hk3.i3.View;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.hk3.i3.R;
import com.hk3.i3.Utils.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home screen's news bar, dragged down by its title far enough, closes and marks the news closed. */
@RunWith(RobolectricTestRunner.class)
public class BotNewsViewTest {
    private BotNewsView botNewsView;
    /**
     * Set by the title's click listener and cleared by hand between drags, so that each drag is
     * judged on its own.
     */
    private boolean titleClicked;

    @Before
    public void setUp() {
        // AppData.getInstance() is shared across tests, so the flag is reset before each one.
        AppData.getInstance().botNewsClose = false;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        botNewsView = new BotNewsView(activity);
        // Replaces the title's click listener with one that only records the click, so a tap can
        // be told apart from a drag.
        botNewsView.findViewById(R.id.tv_news_title).setOnClickListener(v -> titleClicked = true);
        FrameLayout screen = new FrameLayout(activity);
        // Gives the bar a fixed height of 100 pixels in a full-width parent, so the drag distances
        // are measured against a known size.
        screen.addView(botNewsView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
        activity.setContentView(screen);
        // Runs pending main-thread work so the bar is attached and laid out before any touch
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends a down at y 5, then four moves of a quarter of the distance 20 ms apart, then an up at
     * y 5 + distance after 100 ms. It then runs 500 ms of main-looper time so any spring-back or
     * close animation can finish. With distance 0 every event stays at (100, 5), which the view
     * must treat as a tap.
     */
    private void drag(float distance) {
        long downTime = SystemClock.uptimeMillis();
        botNewsView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 100, 5, 0));
        for (int i = 1; i <= 4; i++) {
            botNewsView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 20, MotionEvent.ACTION_MOVE, 100, 5 + distance * i / 4, 0));
        }
        botNewsView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 100, MotionEvent.ACTION_UP, 100, 5 + distance, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void aTapOpensTheTitleAShortDragSpringsBackAndALongOneClosesTheBar() {
        drag(0);
        assertTrue(titleClicked);
        titleClicked = false;

        drag(30);
        // A translation of exactly 0 shows that the short drag sprang all the way back within the
        // animation time.
        assertEquals(0f, botNewsView.getTranslationY(), 0f);
        assertEquals(View.VISIBLE, botNewsView.getVisibility());
        assertFalse(AppData.getInstance().botNewsClose);
        assertFalse(titleClicked);

        drag(80);
        assertEquals(View.GONE, botNewsView.getVisibility());
        assertTrue(AppData.getInstance().botNewsClose);
        assertFalse(titleClicked);
    }
}
