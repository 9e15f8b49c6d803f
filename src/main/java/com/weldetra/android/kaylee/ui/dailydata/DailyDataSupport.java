/*
 * Declares a final class that has no fields, methods or behavior.
 */
package com.weldetra.android.kaylee.ui.dailydata;

public final class DailyDataSupport {
}
