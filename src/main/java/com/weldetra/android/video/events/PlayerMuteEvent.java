/*
 * Immutable pair of a mute flag and a long timestamp, both set once in the constructor; no unit
 * for the timestamp is fixed here.
 */
package com.weldetra.android.video.events;

public final class PlayerMuteEvent {
    private final boolean muted;
    private final long timestamp;

    public PlayerMuteEvent(boolean muted, long timestamp) {
        this.muted = muted;
        this.timestamp = timestamp;
    }

    public final boolean isMuted() {
        return this.muted;
    }

    public final long getTimestamp() {
        return this.timestamp;
    }
}
