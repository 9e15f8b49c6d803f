/*
 * Supplies, as an RxJava Func2, the Intent that MedicationActivity.createIntent returns for the
 * given context and date, unchanged.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.content.Context;
import android.content.Intent;

import com.weldetra.android.kaylee.ui.medication.MedicationActivity;
import com.weldetra.android.trion.data.SimpleDate;

import rx.functions.Func2;

class DdConfMgr$DataKey$MedicationIntent implements Func2<Context, SimpleDate, Intent> {
    @Override
    public Intent call(Context ctx, SimpleDate date) {
        return MedicationActivity.createIntent(ctx, date);
    }
}
