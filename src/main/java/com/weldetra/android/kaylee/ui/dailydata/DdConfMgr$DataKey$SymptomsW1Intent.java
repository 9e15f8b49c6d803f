/*
 * Supplies, as an RxJava Func2, a DailyDataSymptomActivity Intent whose keys are the array from
 * DataKey.SYMPTOPMS_W1.getSubKeys().
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.content.Context;
import android.content.Intent;

import com.weldetra.android.trion.data.SimpleDate;

import rx.functions.Func2;

class DdConfMgr$DataKey$SymptomsW1Intent implements Func2<Context, SimpleDate, Intent> {
    @Override
    public Intent call(Context ctx, SimpleDate date) {
        return DailyDataSymptomActivity.createIntentFromKeys(ctx, DdConfMgr.DataKey.SYMPTOPMS_W1.getSubKeys());
    }
}
