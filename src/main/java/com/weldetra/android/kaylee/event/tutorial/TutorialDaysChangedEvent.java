package com.weldetra.android.kaylee.event.tutorial;

/**
 * Carries no day values; receivers must read the new days themselves.
 */
public class TutorialDaysChangedEvent {
}
