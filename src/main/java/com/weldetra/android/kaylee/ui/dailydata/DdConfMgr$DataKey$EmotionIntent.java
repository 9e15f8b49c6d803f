/*
 * Supplies, as an RxJava Func2, a DailyDataSymptomActivity Intent built from a one-element key
 * array that holds only DataKey.EMOTION.
 */
package com.weldetra.android.kaylee.ui.dailydata;

import android.content.Context;
import android.content.Intent;

import com.weldetra.android.trion.data.SimpleDate;

import rx.functions.Func2;

class DdConfMgr$DataKey$EmotionIntent implements Func2<Context, SimpleDate, Intent> {
    @Override
    public Intent call(Context ctx, SimpleDate date) {
        return DailyDataSymptomActivity.createIntentFromKeys(ctx, new DdConfMgr.DataKey[]{DdConfMgr.DataKey.EMOTION});
    }
}
