/*
 * Wraps MedicationActivity.createIntent as an RxJava Func2, so code that expects such a function
 * can turn a context and date into an intent.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.content.Context;
import android.content.Intent;

import com.weldetra.android.kaylee.ui.medication.MedicationActivity;
import com.weldetra.android.trion.data.SimpleDate;

import rx.functions.Func2;

final class MedicationIntentCreator implements Func2<Context, SimpleDate, Intent> {
    @Override public Intent call(Context context, SimpleDate date) {
        return MedicationActivity.createIntent(context, date);
    }
}
