/*
 * Declares no members, so an instance signals only by its type.
 */
package com.weldetra.android.kaylee.event.tutorial;

public class TutorialAddDailyLogEvent {
}
