/*
 * Static format checks for email, mobile number and OTP input; every method calls `isEmpty` first,
 * so a null argument throws.
 */
package com.hk3.i3.Utils;

import android.util.Patterns;

import java.util.regex.Pattern;

public class ValidationUtils {

    public static boolean isValidEmail(String email) {
        if (email.isEmpty())
            return false;

        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    public static boolean isValidMobile(String mobileNumber) {
        Pattern pattern;
        // Eight digits, with no leading zero: "91234567" passes, while "01234567" and nine-digit
        // numbers fail.
        pattern = Pattern.compile("^[1-9]\\d{7}$");

        if (mobileNumber.isEmpty())
            return false;

        return pattern.matcher(mobileNumber).matches();
    }

    public static boolean isValidOTP(String otp) {
        Pattern pattern;
        // Exactly six ASCII letters or digits, so "a1B2c3" passes and "12345" fails.
        pattern = Pattern.compile("^[A-Za-z0-9]{6}$");

        if (otp.isEmpty())
            return false;

        return pattern.matcher(otp).matches();
    }
}
