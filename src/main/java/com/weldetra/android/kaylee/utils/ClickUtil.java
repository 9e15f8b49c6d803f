package com.weldetra.android.kaylee.utils;

/**
 * Utility class, making sure no frequent operation. e.g. clicking allowClick
 */

public class ClickUtil {

    private static final long DURATION = 350;

    /**
     * Shared by every caller, so one allowed click blocks all others for the window.
     */
    public static long lastClickTime;

    public static boolean allowClick() {
        long now = System.currentTimeMillis();
        // A clock that moved backwards also allows the click, so a time change cannot block
        // clicks.
        if (now > lastClickTime + DURATION || now < lastClickTime) {
            lastClickTime = now;
            return true;
        } else {
            return false;
        }
    }

    // The name most callers use for allowClick.
    public static boolean isClickAllowed() {
        return allowClick();
    }
}
