/*
 * An empty class whose type alone carries the meaning to receivers.
 */
package com.weldetra.android.video.events;

public final class SearchChannelEvent {
}
