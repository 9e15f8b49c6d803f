/*
 * Declares no members, so instances are distinguishable only by class.
 */
package com.weldetra.android.kaylee.event.daily;

public class ClickApptInMedCardEvent {
}
