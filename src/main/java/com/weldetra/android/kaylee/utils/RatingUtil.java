/*
 * Decides from stored rating preferences whether to prompt for a rating, returning false at the
 * first failed check.
 */
package com.weldetra.android.kaylee.utils;

import android.content.Context;

import com.weldetra.android.kaylee.prefs.RatingPref;
import com.weldetra.android.trion.data.SimpleDate;

public class RatingUtil {

    public static boolean shouldShowRating(Context context) {
        RatingPref pref = new RatingPref(context);
        long laterTappedAt = pref.getLaterTappedAt();
        long haveRated = pref.getHaveRated();
        // Any positive timestamp counts as set, so a tap on later or an earlier rating blocks the
        // prompt.
        if (laterTappedAt > 0 || haveRated > 0 || pref.isPromptDismissed()) {
            return false;
        }
        int installedDays =
                SimpleDate.today().daysSince(SimpleDate.fromTimestamp(pref.getInstalledAt()));
        // Example: an install nine days ago gives 9 and returns false, while on day ten the usage
        // count decides.
        if (installedDays < 10) {
            return false;
        }
        int appUsageTimes = pref.getAppUsageTimes();
        return appUsageTimes >= 5;
    }
}
