/*
 * Runs the app twice in one Robolectric process against the data file named by my3.data,
 * defaulting to AppHost.DATA, clicking through tutorial and terms screens until another screen
 * appears. The second run, which should find the first-run flow already done, is the one written
 * to the screenshot. NATIVE graphics mode makes Robolectric render real pixels, which the
 * screenshot needs.
 */
package com.hk3.i3;

import android.app.Activity;

import com.hk3.i3.Activity.TCActivity;
import com.hk3.i3.Activity.TutorialActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * The start command (README): `mvn -q test -Dtest=StartApp [-Dmy3.data=FILE]`. Starts the backend
 * stand-in with its data file, launches the app twice as a user would (the first time through the
 * tutorial and the T&C, which it accepts), prints the screens it passes through and writes a
 * screenshot of the screen it settles on to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        AppHost.backend(System.getProperty("my3.data", AppHost.DATA));
        for (int run = 1; run <= 2; run++) {
            AppHost host = new AppHost();
            Activity screen = host.launch();
            // At most 20 steps, so a screen that keeps leading back to the tutorial or terms
            // cannot loop forever.
            for (int step = 0; step < 20 && (screen instanceof TutorialActivityV2 || screen instanceof TCActivity); step++) {
                if (screen instanceof TutorialActivityV2) {
                    screen.findViewById(R.id.tv_skip_btn).performClick();
                } else {
                    // The agree box is ticked first so that accept is clicked with agreement set.
                    screen.findViewById(R.id.ck_agree).performClick();
                    screen.findViewById(R.id.tv_accept).performClick();
                }
                // follow() returns the screen the last click started, which the loop condition
                // checks again.
                screen = host.follow();
            }
            // host.screens holds every screen this launch passed through, joined with arrows.
            System.out.println("start " + run + ": " + String.join(" -> ", host.screens));
            if (run == 2) {
                File png = new File("target/start.png");
                host.screenshot(png);
                System.out.println("screenshot: " + png.getAbsolutePath());
            }
        }
    }
}
