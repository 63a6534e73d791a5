/*
 * Checks ValidationUtils by example. A mobile number passes as eight digits that do not start with
 * 0, and fails with seven digits, a leading zero or no text. An OTP passes as six mixed letters
 * and digits and fails with five digits. An email passes with a dotted domain and fails with
 * nothing after the @.
 */
package com.hk3.i3.Utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The number and code checks that the login screens run before they call the server. */
@RunWith(RobolectricTestRunner.class)
public class ValidationUtilsTest {

    @Test
    public void mobileNumberIsEightDigitsWithoutLeadingZero() {
        assertTrue(ValidationUtils.isValidMobile("91234567"));
        assertFalse(ValidationUtils.isValidMobile("01234567"));
        assertFalse(ValidationUtils.isValidMobile("9123456"));
        assertFalse(ValidationUtils.isValidMobile(""));
    }

    @Test
    public void otpIsSixLettersOrDigitsAndEmailNeedsADomain() {
        assertTrue(ValidationUtils.isValidOTP("a1B2c3"));
        assertFalse(ValidationUtils.isValidOTP("12345"));
        assertTrue(ValidationUtils.isValidEmail("a@b.com"));
        assertFalse(ValidationUtils.isValidEmail("a@"));
    }
}
