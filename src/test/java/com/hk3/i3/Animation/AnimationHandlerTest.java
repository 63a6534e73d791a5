/*
 * Tests under Robolectric that each arrow technique, played for 300 ms on one arrow view, is
 * running at once, has ended after 400 ms of main-looper time, and leaves the view at the
 * translation and alpha that its name points to. It also checks that stopping a slide part-way
 * with stop(true) puts the view back where it started. The view is built once per test in setUp()
 * with fixed bounds, and every expected number depends on those bounds.
 */
package com.hk3.i3.Animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.hk3.i3.Utils.Techniques;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** The home screen's page arrows: each technique moves the arrow where its name says, and stop halts it. */
@RunWith(RobolectricTestRunner.class)
public class AnimationHandlerTest {
    private View arrow;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        FrameLayout parent = new FrameLayout(context);
        arrow = new View(context);
        parent.addView(arrow);
        // The asserted slide ends follow from these bounds: -200 is the arrow's left plus its
        // width (100 + 100), and 900 is the parent's width less the arrow's left (1000 - 100).
        // Changing either layout changes those numbers.
        parent.layout(0, 0, 1000, 100);
        arrow.layout(100, 0, 200, 100);
    }

    private void playToEnd(Techniques technique) {
        AnimationHandler.YoYoString yoYoString = AnimationHandler.with(technique).duration(300).playOn(arrow);
        // Checked before the looper runs, so playOn must start the animation itself, not leave it
        // to a posted step.
        assertTrue(yoYoString.isRunning());
        // 400 ms is past the 300 ms duration, so the animation must have finished when the next
        // line checks it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertFalse(yoYoString.isRunning());
    }

    @Test
    public void eachTechniqueEndsWhereItsNameSays() {
        // The steps share one arrow and run in order. Each starts where the last one left the
        // view, and the slide-ins and FadeIn bring translation back to 0 and alpha back to 1.
        playToEnd(Techniques.SlideOutLeft2);
        assertEquals(-200f, arrow.getTranslationX(), 0.5f);
        assertEquals(0f, arrow.getAlpha(), 0.01f);

        playToEnd(Techniques.SlideInLeft2);
        assertEquals(0f, arrow.getTranslationX(), 0.5f);
        assertEquals(1f, arrow.getAlpha(), 0.01f);

        playToEnd(Techniques.SlideOutRight2);
        assertEquals(900f, arrow.getTranslationX(), 0.5f);
        assertEquals(0f, arrow.getAlpha(), 0.01f);

        playToEnd(Techniques.SlideInRight2);
        assertEquals(0f, arrow.getTranslationX(), 0.5f);
        assertEquals(1f, arrow.getAlpha(), 0.01f);

        playToEnd(Techniques.FadeOut);
        assertEquals(0f, arrow.getAlpha(), 0.01f);

        playToEnd(Techniques.FadeIn);
        assertEquals(1f, arrow.getAlpha(), 0.01f);
    }

    @Test
    public void stopHaltsTheAnimationAndResetPutsTheViewBack() {
        AnimationHandler.YoYoString yoYoString = AnimationHandler.with(Techniques.SlideOutLeft2).duration(300).playOn(arrow);
        // 100 ms is a third of the slide, so the view is mid-move when it is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        yoYoString.stop(true);

        assertFalse(yoYoString.isRunning());
        // A zero tolerance: with true, stop must restore the exact starting translation and alpha,
        // not leave the view near them.
        assertEquals(0f, arrow.getTranslationX(), 0f);
        assertEquals(1f, arrow.getAlpha(), 0f);
    }
}
