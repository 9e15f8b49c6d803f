package com.weldetra.android.kaylee.utils;

/**
 * User password checker.
 * Currently only checks the length.
 */

public class PasswordChecker {
    public static boolean isValidPassword(String pwd) {
        if (pwd == null) return false;
        // Six or more characters pass, and null always fails.
        return (pwd.length() >= 6);
    }
}
