/*
 * Exercises the static alert right in DialogUtils: one claim at a time, held until it is given up
 * either at once or after a delay run on the main looper. Because the right is static, @Before
 * gives it up so each test starts with it free. RCallBack failures go through the same right, so
 * failures arriving together collapse into one dialog. Robolectric's main looper makes the delays
 * exact in virtual time.
 */
package com.hk3.i3.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.hk3.i3.Utils.Networking.API.RCallBack;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The right to show an alert, which the API callbacks claim so that one alert shows at a time. */
@RunWith(RobolectricTestRunner.class)
public class DialogUtilsTest {

    @Before
    public void noAlertHoldsTheRight() {
        DialogUtils.giveUpTheRightToShowAlertDialog();
    }

    @Test
    public void requestsFailingTogetherShowOneAlertAndTheNextFailureShowsAfterItCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Callback<Object> callback = new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
            }
        };

        // Both failures arrive before any dialog closes, so the second finds the right taken and
        // shows nothing.
        new RCallBack<>(activity, "first", callback, true).onFailure(null, new Exception("first"));
        new RCallBack<>(activity, "second", callback, true).onFailure(null, new Exception("second"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        ShadowDialog.getLatestDialog().dismiss();
        // Idling runs the work queued by the dismissal; the third failure shows its alert only
        // after that work has run.
        shadowOf(Looper.getMainLooper()).idle();
        new RCallBack<>(activity, "third", callback, true).onFailure(null, new Exception("third"));
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void rightComesBackOnlyAfterTheDelay() {
        assertTrue(DialogUtils.claimTheRightToShowAlertDialog());
        // Given up after 2000 ms: at 1000 ms of virtual time the right is still held, at 2000 ms
        // it is free.
        DialogUtils.giveUpTheRightToShowAlertDialog(2000);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertFalse(DialogUtils.claimTheRightToShowAlertDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(DialogUtils.claimTheRightToShowAlertDialog());
    }

    @Test
    public void lateGiveUpDoesNotFreeTheNextAlertsRight() {
        assertTrue(DialogUtils.claimTheRightToShowAlertDialog());
        DialogUtils.giveUpTheRightToShowAlertDialog(2000);
        // An immediate give-up after a delayed one frees the right now; the new claim then holds
        // it, and the delayed give-up due at 2000 ms must not release that newer claim, so the
        // claim at 2000 ms still fails.
        DialogUtils.giveUpTheRightToShowAlertDialog();
        assertTrue(DialogUtils.claimTheRightToShowAlertDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(DialogUtils.claimTheRightToShowAlertDialog());
    }
}
