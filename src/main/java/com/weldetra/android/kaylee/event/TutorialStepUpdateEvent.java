/*
 * Declares a final class with no members, distinguishable only by type.
 */
package com.weldetra.android.kaylee.event;

public final class TutorialStepUpdateEvent {}
