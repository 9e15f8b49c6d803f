/*
 * Supplies fixed dismiss-step values; the default, 3, matches the first of the two steps.
 */
package com.weldetra.android.kaylee.prefs;

public class InvitingPartner {
    public static int getDismissStepCount() {
        return getDismissSteps().length;
    }

    public static int[] getDismissSteps() {
        return new int[]{3, 30};
    }

    public static int getDefaultDismissStep() {
        return 3;
    }
}
