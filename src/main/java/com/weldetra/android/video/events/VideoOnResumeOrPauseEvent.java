/*
 * Empty class; receivers distinguish it only by its type.
 */
package com.weldetra.android.video.events;

public final class VideoOnResumeOrPauseEvent {
}
