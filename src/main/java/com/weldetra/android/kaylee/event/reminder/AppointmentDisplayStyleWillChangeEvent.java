/*
 * An empty class; instances carry no data, only their type.
 */
package com.weldetra.android.kaylee.event.reminder;

public class AppointmentDisplayStyleWillChangeEvent {
}
