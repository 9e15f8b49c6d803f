package com.weldetra.android.kaylee.event.tutorial;

/**
 * Send when a tutorial has ended
 */
public class TutorialEndEvent {
}
