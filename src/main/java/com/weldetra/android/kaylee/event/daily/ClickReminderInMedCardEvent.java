/*
 * An empty type whose instances hold no state, only their class.
 */
package com.weldetra.android.kaylee.event.daily;

public class ClickReminderInMedCardEvent {
}
