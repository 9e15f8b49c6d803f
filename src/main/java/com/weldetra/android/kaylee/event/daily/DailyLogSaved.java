/*
 * Carries no fields or methods, so only its type conveys meaning.
 */
package com.weldetra.android.kaylee.event.daily;

public class DailyLogSaved {

}
