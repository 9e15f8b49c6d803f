package com.weldetra.android.kaylee.event;

/**
 * Carries no data; subscribers react to the event type alone.
 */
public class DayScrollEvent {
}
