/*
 * Carries no state; an instance is identified only by its type.
 */
package com.weldetra.android.kaylee.event.tutorial;

public class TutorialSelectHomeEvent {
}
