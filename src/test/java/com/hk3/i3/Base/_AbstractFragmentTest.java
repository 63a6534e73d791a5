/*
 * Tests _AbstractFragment's onAppear and onDisappear by counting calls on one fragment in a plain
 * FragmentActivity. The fragment is added, hidden and shown, has its activity paused and resumed,
 * is covered by a page on the back stack, and is finally removed. The counts build up over the
 * whole test, so each assert depends on every step before it, and a reordered step shifts the
 * expected numbers.
 */
package com.hk3.i3.Base;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** onAppear/onDisappear, which the pages use to start and stop their loads and tracking. */
@RunWith(RobolectricTestRunner.class)
public class _AbstractFragmentTest {

    /**
     * Public and static, as the fragment manager needs in order to recreate a fragment by
     * reflection.
     */
    public static class CountingFragment extends _AbstractFragment {
        int appeared, disappeared;

        @Override
        protected void onAppear() {
            // The base call comes first, so the counting wraps whatever _AbstractFragment does on
            // appear.
            super.onAppear();
            appeared++;
        }

        @Override
        protected void onDisappear() {
            super.onDisappear();
            disappeared++;
        }
    }

    @Test
    public void appearsWhenShownAndResumedDisappearsWhenHiddenOrPaused() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        CountingFragment fragment = new CountingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertEquals(1, fragment.appeared);

        activity.getSupportFragmentManager().beginTransaction().hide(fragment).commitNow();
        assertEquals(1, fragment.disappeared);
        // A pause and resume while hidden counts nothing. appeared stays 1 here, and disappeared
        // reaches only 2 after the visible pause below.
        controller.pause().resume();
        assertEquals(1, fragment.appeared);

        activity.getSupportFragmentManager().beginTransaction().show(fragment).commitNow();
        assertEquals(2, fragment.appeared);
        controller.pause();
        assertEquals(2, fragment.disappeared);
        controller.resume();
        // The appear after resume is only counted once the main looper has run, so the count
        // reaches 3 only after this idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, fragment.appeared);

        // A page added above it on the back stack covers it until that page is popped.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CountingFragment()).addToBackStack(null).commit();
        // commit() is asynchronous, so the pending transaction is run now, before the cover's
        // effect is checked.
        activity.getSupportFragmentManager().executePendingTransactions();
        assertEquals(3, fragment.disappeared);
        // Pops the cover synchronously, and the uncovered fragment appears a fourth time.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertEquals(4, fragment.appeared);

        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // Removal while shown gives the last disappear, leaving both counts at 4.
        assertEquals(4, fragment.disappeared);
    }
}
