package com.weldetra.android.kaylee.event.reminder;

/**
 * Sent when the display style of an appointment changes.
 */
public class AppointmentDisplayStyleDidChangeEvent {
}
