package com.weldetra.android.kaylee.event.tutorial;

/**
 * Sent when a tutorial has been started.
 */
public class TutorialStartedEvent {
}
