/*
 * Holds a mutable list of NotificationChecker entries; the interface declares no methods.
 */
package com.weldetra.android.trion.utils;

import java.util.ArrayList;

public class NotificationHelper {

    public interface NotificationChecker {
    }

    public final ArrayList<NotificationChecker> notifications = new ArrayList<>();
}
