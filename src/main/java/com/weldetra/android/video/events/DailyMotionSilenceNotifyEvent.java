/*
 * Carries no fields, so receivers can act only on its type.
 */
package com.weldetra.android.video.events;

public final class DailyMotionSilenceNotifyEvent {
}
