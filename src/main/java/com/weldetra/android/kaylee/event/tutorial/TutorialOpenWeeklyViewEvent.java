/*
 * Declares an empty class whose instances carry no state or behaviour.
 */
package com.weldetra.android.kaylee.event.tutorial;

public class TutorialOpenWeeklyViewEvent {
}
