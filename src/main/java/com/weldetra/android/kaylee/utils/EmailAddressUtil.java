/*
 * Checks that the whole string matches the platform's e-mail pattern; null is never valid.
 */
package com.weldetra.android.kaylee.utils;

import android.util.Patterns;

public class EmailAddressUtil {

    public static boolean isValidEmail(String text) {
        if (text == null) return false;

        return Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }
}
