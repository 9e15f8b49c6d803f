/*
 * Builds a DailyPrefs by casting the given Context to NurtureApplication; any other Context type
 * throws ClassCastException.
 */
package com.weldetra.android.kaylee.prefs;

import android.content.Context;

import com.weldetra.android.kaylee.NurtureApplication;

public final class DailyPrefs_Factory {
    public static DailyPrefs newInstance(Context context) {
        return new DailyPrefs((NurtureApplication) context);
    }
}
