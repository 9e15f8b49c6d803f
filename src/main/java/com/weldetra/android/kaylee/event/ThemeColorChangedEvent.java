package com.weldetra.android.kaylee.event;

/**
 * Sent when theme color changes.
 */
public class ThemeColorChangedEvent {
}
