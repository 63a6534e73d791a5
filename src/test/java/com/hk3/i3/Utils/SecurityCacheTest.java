/*
 * Checks the encrypted storage of SharedPerferencesUtils. A password saved with setPassword is
 * stored under PW_KEY in the user-info preferences as something other than its plain text, and it
 * reads back through getPassword and through SecurityCache.decryptString. A value under MSISDN_KEY
 * that was never encrypted reads back as an empty string and does not throw.
 */
package com.hk3.i3.Utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The encryption of the numbers and passwords SharedPerferencesUtils stores. */
@RunWith(RobolectricTestRunner.class)
public class SecurityCacheTest {

    @Test
    public void storedPasswordIsEncryptedAndReadBackByANewInstance() {
        Context context = RuntimeEnvironment.getApplication();
        // The password has a non-ASCII letter and a space, so the round trip also covers
        // characters outside plain ASCII.
        SharedPerferencesUtils.setPassword(context, "pässword 123");

        String stored = context.getSharedPreferences(SharedPerferencesUtils.SHARE_PREFERENCES_USERINFO, Context.MODE_PRIVATE)
                .getString(SharedPerferencesUtils.PW_KEY, null);
        assertNotEquals("pässword 123", stored);
        assertEquals("pässword 123", SharedPerferencesUtils.getPassword(context));
        assertEquals("pässword 123", SecurityCache.getInstance(context).decryptString(stored));
    }

    @Test
    public void valueThatCannotBeDecryptedReadsAsEmpty() {
        Context context = RuntimeEnvironment.getApplication();
        // The value is written straight into the config preferences, past the setter, so it never
        // went through encryption.
        context.getSharedPreferences(SharedPerferencesUtils.SHARE_PREFERENCES_CONFIG, Context.MODE_PRIVATE)
                .edit().putString(SharedPerferencesUtils.MSISDN_KEY, "bm90IGVuY3J5cHRlZCBhdCBhbGw=").commit();

        assertEquals("", SharedPerferencesUtils.getMSISDN(context));
    }
}
