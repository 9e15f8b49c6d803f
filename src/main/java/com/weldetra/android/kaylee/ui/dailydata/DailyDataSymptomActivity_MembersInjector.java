/*
 * Assigns the injected Train, through which symptom rows post updates, to the activity's field.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import com.weldetra.android.trion.base.Train;

public final class DailyDataSymptomActivity_MembersInjector {
    public static void injectTrain(DailyDataSymptomActivity instance, Train train) {
        instance.train = train;
    }
}
