/*
 * An empty type; instances hold no data beyond their class.
 */
package com.weldetra.android.kaylee.event.tutorial;

public class TutorialBackToTodayTapped {
}
