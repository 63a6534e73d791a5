/*
 * Drives the app's first and second start on a phone-sized screen by simulated finger touches,
 * checking each control before it is touched. The test walks the screens in order and, after every
 * step that may open a new one, takes the current activity from host.follow(). shown looks up
 * controls in the newest dialog, and back presses back until the bottom menu is visible. tap
 * scrolls the view into sight, asserts its size and position, and uses hit to confirm the touch
 * would reach it before sending a down and an up event.
 */
package com.hk3.i3;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.textfield.TextInputLayout;
import com.hk3.i3.Activity.MainActivity;
import com.hk3.i3.Activity.TCActivity;
import com.hk3.i3.Activity.TutorialActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The way in from the start on a phone of 360 by 740 dp, by touch only: the tutorial, the T&C, the
 * logged-out home and its settings, the login page of the next start, the logged-in home's user button,
 * then each tab of the bottom menu. Each control is touched at its centre, which must be on the screen,
 * on a view of more than 0 px, and reach it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneScreensTest {

    @Test
    public void theControlsOnTheWayInAreOnTheScreenAndTakeATouch() {
        AppHost.backend(AppHost.DATA);
        AppHost host = new AppHost();
        Activity screen = host.launch();
        // Capped at 10 pages, so a tutorial that never leaves ends in the assertion below instead
        // of looping forever.
        for (int page = 0; page < 10 && screen instanceof TutorialActivityV2; page++) {
            tap(screen.findViewById(R.id.tv_skip_btn));
            screen = host.follow();
        }
        // The message prints host.screens, so a failure shows which screens were passed through.
        assertTrue(host.screens.toString(), screen instanceof TCActivity);
        tap(screen.findViewById(R.id.ll_checkbox));
        tap(screen.findViewById(R.id.tv_accept));
        screen = host.follow();
        tap(screen.findViewById(R.id.rl_close_btn)); // the first start's full-screen ad
        tap(screen.findViewById(R.id.fl_settings_btn));
        tap(host.follow().findViewById(R.id.rl_tc_btn));
        back(host, host.follow());

        // The next start offers the login page.
        host = new AppHost();
        screen = host.launch();
        TextInputLayout number = screen.findViewById(R.id.til_username);
        // Each field is touched first, which checks that it can be reached as a user would focus
        // it; the text is then set directly rather than typed key by key.
        tap(number.getEditText());
        number.getEditText().setText("61234567");
        TextInputLayout password = screen.findViewById(R.id.til_password);
        tap(password.getEditText());
        password.getEditText().setText("pass1234");
        tap(screen.findViewById(R.id.btn_login));
        // The dialog may appear only after queued work runs, so it is awaited rather than looked
        // up once; android.R.id.button1 is the standard positive button of an AlertDialog.
        assertTrue("number saved", AppHost.await(() -> shown(android.R.id.button1) != null));
        tap(shown(android.R.id.button1));
        screen = host.follow();
        // The check-in dialog is optional here, so it is closed only when one is showing.
        if (shown(R.id.mb_close) != null) {
            tap(shown(R.id.mb_close)); // the daily check-in
        }
        assertTrue(host.screens.toString(), screen instanceof MainActivity);
        tap(screen.findViewById(R.id.iv_btn_sp_user)); // the user button offers to log out
        tap(shown(R.id.btn_cancel));

        for (int tab = 1; tab < 5; tab++) {
            // Only tabs 1 to 4 of the menu's second child are touched; index 0 is never tapped.
            tap(((ViewGroup) ((ViewGroup) screen.findViewById(R.id.menu_bar)).getChildAt(1)).getChildAt(tab));
            Activity page = host.follow();
            // The tagged fragment only exists on some tabs; when present, its filter screen is
            // opened and then closed again.
            Fragment shops = ((FragmentActivity) page).getSupportFragmentManager().findFragmentByTag("FRAGMENT_STORE_LIST");
            if (shops != null) {
                tap(shops.getView().findViewById(R.id.rl_filter_btn)); // 3Shop's list, over its map
                tap(host.follow().findViewById(R.id.rl_finish_btn));
                host.follow();
            }
            // The screen returned by back is used for the next tab's menu lookup.
            screen = back(host, page);
        }
    }

    /** The control with this id in the newest dialog on the screen, or null. */
    private static View shown(int id) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog.findViewById(id) : null;
    }

    /** Goes back, as the system's back key does, until the bottom menu shows; returns its screen. */
    private static Activity back(AppHost host, Activity screen) {
        // At most 4 presses; if the menu never shows, the last screen is returned and the next
        // menu lookup works on it.
        for (int i = 0; i < 4 && !(screen instanceof MainActivity && screen.findViewById(R.id.menu_bar).isShown()); i++) {
            screen.onBackPressed();
            screen = host.follow();
        }
        return screen;
    }

    /** Touches the centre of v as a finger does, after checking that it is on the screen, not 0 px and not covered. */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // a user's touches are apart
        // Passing true asks scrolling parents to bring the whole view into sight at once, without
        // animation.
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        String name = v.getId() != View.NO_ID ? v.getResources().getResourceEntryName(v.getId()) : v.getClass().getSimpleName();
        assertTrue(name + " is 0 px", v.getWidth() > 0 && v.getHeight() > 0);
        View window = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Centre in window coordinates, e.g. a 200 by 48 px view at (20, 100) gives (120, 124).
        float x = at[0] + v.getWidth() / 2f;
        float y = at[1] + v.getHeight() / 2f;
        assertTrue(name + " is off the screen", x >= 0 && y >= 0 && x < window.getWidth() && y < window.getHeight());
        View hit = hit(window, x, y);
        // Walks up from the hit view towards v; reaching null means the hit lies outside v's
        // subtree, and a null hit fails at once.
        for (View p = hit; p != v; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p == null) {
                fail(name + " is covered by " + hit);
            }
        }
        long now = SystemClock.uptimeMillis();
        // Both events share one down time; the up event's time is 50 ms later, at the same point
        // and with no meta keys.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view that a touch at x, y of the window goes to: the topmost one there that takes touches. */
    private static View hit(View v, float x, float y) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        // Invisible or gone views, and views not containing the point, are skipped together with
        // all their children.
        if (v.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + v.getWidth() || y >= at[1] + v.getHeight()) {
            return null;
        }
        if (v instanceof ViewGroup) {
            // Children are tried from last to first because later children are drawn on top.
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View h = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (h != null) {
                    return h;
                }
            }
        }
        // Scroll and list containers take touches even when not clickable, so a touch landing on
        // one counts as covered.
        boolean takesTouches = v.isClickable() || v.isLongClickable() || v instanceof TextView && ((TextView) v).isTextSelectable()
                || v instanceof ScrollView || v instanceof NestedScrollView || v instanceof RecyclerView || v instanceof AbsListView || v instanceof ViewPager;
        return takesTouches ? v : null;
    }
}
