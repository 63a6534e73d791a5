/*
 * Starts BackendServer with stubs/backend/data.json before each test and logs in through
 * LoginV4Manager on a bare AppCompatActivity, recording completion in loggedIn and any API error
 * in error. await idles the main looper on each poll so that callbacks posted there can run while
 * the server answers on its own threads. One test follows a successful login through its
 * first-login notice to the stored session token and the unread count fetched with it; the other
 * checks that a wrong password stores no token and reports the server's message.
 */
package com.hk3.i3.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;

import com.hk3.i3.Utils.LocalObject.ErrorObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;

/** Login with number and password, as the login screens run it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginV4ManagerTest {

    private AppCompatActivity activity;
    /**
     * Written only by the listeners set in logIn; JUnit makes a new instance for each test, so
     * both start empty.
     */
    private final AtomicBoolean loggedIn = new AtomicBoolean();
    private final AtomicReference<ErrorObject> error = new AtomicReference<>();

    @Before
    public void startBackend() throws Exception {
        BackendServer.start(new File("stubs/backend/data.json"));
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private void logIn(String msisdn, String password) {
        LoginV4Manager manager = new LoginV4Manager(1, false, false, activity);
        manager.setCompleteLoginListener(() -> loggedIn.set(true));
        // Only the ErrorObject is kept; the detail argument is ignored.
        manager.setCompleteWithErrorListener((apiError, detail) -> error.set(apiError));
        manager.loginWithUsernameAndPassword(msisdn, password);
    }

    @Test
    public void theSessionTokenIssuedAtLoginIsStoredAndAcceptedByTheNextCall() throws Exception {
        logIn("61234567", "pass1234");
        // The first login of a number ends with the "number saved" notice.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice is dismissed before waiting on loggedIn, the order in which the test expects
        // the flow to finish.
        notice.dismiss();
        await(loggedIn::get);

        // A non-empty token shows that login stored the session.
        assertFalse(SharedPerferencesUtils.getSessionToken(activity).isEmpty());
        assertTrue(AppData.getInstance().login);
        // The inbox call after login carries the stored token: the stand-in answers it with the
        // account's two unread messages only when that token is its session.
        assertEquals(2, AppData.getInstance().inboxUnRead);
        assertNull(error.get());
    }

    @Test
    public void aWrongPasswordGivesTheServersWrongPasswordMessage() throws Exception {
        logIn("61234567", "wrong");
        await(() -> error.get() != null);

        assertEquals("Incorrect mobile number or password. Please try again.", error.get().message);
        // With no session stored, the token reads as an empty string rather than null.
        assertEquals("", SharedPerferencesUtils.getSessionToken(activity));
        assertFalse(loggedIn.get());
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // 10 second wall-clock deadline; each round idles the main looper, then sleeps 20 ms to
        // let the server threads answer.
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }
}
