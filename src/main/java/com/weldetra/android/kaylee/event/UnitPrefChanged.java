package com.weldetra.android.kaylee.event;

/**
 * Sent when unit preferences change.
 */
public class UnitPrefChanged {
}
