/*
 * Has no fields or methods, so only the class itself conveys meaning.
 */
package com.weldetra.android.kaylee.event.tutorial;

public class TutorialForceRestartEvent {
}
