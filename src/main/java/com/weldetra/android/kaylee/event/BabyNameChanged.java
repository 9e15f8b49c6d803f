package com.weldetra.android.kaylee.event;

/**
 * Sent when baby's name changes
 */
public class BabyNameChanged {
}
