/*
 * Drives a real ItemTouchHelper that uses a SwipeToDeleteCallback over a three-row RecyclerView. A
 * leftward drag across the middle row must reach onSwiped with that row's adapter position, and
 * only once. The test overrides onSwiped to record positions and lays the list out by hand at 1000
 * by 600 so the rows sit at known places. It then feeds a synthetic touch stream and advances the
 * main looper before it asserts.
 */
package com.hk3.i3.Utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The inbox and the saved-number list delete the row the user swipes to the left. */
@RunWith(RobolectricTestRunner.class)
public class SwipeToDeleteCallbackTest {

    @Test
    public void swipingARowLeftHandsThatRowToOnSwiped() {
        // setup() takes the activity through create, start and resume, so it can hold content.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recyclerView = new RecyclerView(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                // Each row is 100 pixels tall, so row 0 spans y 0 to 100 and row 1 spans 100 to
                // 200; the touches at y 150 land on row 1.
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("Message " + position);
            }

            @Override
            public int getItemCount() {
                return 3;
            }
        });
        final List<Integer> swiped = new ArrayList<>();
        // Only onSwiped is overridden, so the movement flags and thresholds come from
        // SwipeToDeleteCallback, and the test fails if that class does not let the row be swiped
        // left.
        new ItemTouchHelper(new SwipeToDeleteCallback(activity) {
            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                swiped.add(viewHolder.getAdapterPosition());
            }
        }).attachToRecyclerView(recyclerView);
        activity.setContentView(recyclerView);
        // Measuring and laying out explicitly puts the rows in place without waiting for a layout
        // pass from the window.
        recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        recyclerView.layout(0, 0, 1000, 600);

        // A slow drag across row 1, from x 900 to x 100.
        long downTime = SystemClock.uptimeMillis();
        // The drag starts at x 900, near the right edge of the 1000-pixel row.
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime, MotionEvent.ACTION_DOWN, 900, 150, 0));
        for (int i = 1; i <= 8; i++) {
            // Eight moves of 100 pixels, 50 ms apart, end at x 100, which is 800 pixels left or 80
            // percent of the row width.
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + i * 50, MotionEvent.ACTION_MOVE, 900 - i * 100, 150, 0));
        }
        recyclerView.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + 450, MotionEvent.ACTION_UP, 100, 150, 0));
        // ItemTouchHelper calls onSwiped only after the row's swipe-out animation ends, so a
        // second of looper time is run first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // A single entry for position 1 shows that no other row was reported and that the swiped
        // row was not reported twice.
        assertEquals(List.of(1), swiped);
    }
}
