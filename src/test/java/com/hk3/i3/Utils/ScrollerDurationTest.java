/*
 * Checks that ScrollerDuration multiplies the duration given to startScroll by the factor set with
 * setScrollDurationFactor. A 250 ms scroll stays 250 ms before any factor is set and becomes 1000
 * ms at factor 4.
 */
package com.hk3.i3.Utils;

import static org.junit.Assert.assertEquals;

import android.view.animation.LinearInterpolator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The home pager slows its page turns by setting a duration factor on this scroller. */
@RunWith(RobolectricTestRunner.class)
public class ScrollerDurationTest {

    @Test
    public void scrollsTakeTheDurationTimesTheFactor() {
        ScrollerDuration scroller = new ScrollerDuration(RuntimeEnvironment.getApplication(), new LinearInterpolator());

        scroller.startScroll(0, 0, 100, 0, 250);
        assertEquals(250, scroller.getDuration());

        scroller.setScrollDurationFactor(4);
        // The scroll is started again after the factor is set, so the asserted 1000 comes from a
        // startScroll call that saw factor 4.
        scroller.startScroll(0, 0, 100, 0, 250);
        assertEquals(1000, scroller.getDuration());
    }
}
