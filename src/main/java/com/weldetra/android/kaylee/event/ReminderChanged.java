package com.weldetra.android.kaylee.event;

/**
 * Sent when a change is made to a reminder (new/update/delete)
 */
public class ReminderChanged {
}
