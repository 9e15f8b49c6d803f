package com.weldetra.android.video.events;

/**
 * Immutable; the index is stored unchecked, so a negative or stale position reaches receivers as
 * given.
 */
public final class VideoLoseFocusEvent {

    private final boolean lostFocus;
    private final int index;

    /**
     * Creates video loses its focus event
     *
     * @param lostFocus True if it no longer in the vision
     * @param index     The video index in the list
     */
    public VideoLoseFocusEvent(boolean lostFocus, int index) {
        this.lostFocus = lostFocus;
        this.index = index;
    }

    public final boolean isLostFocus() {
        return this.lostFocus;
    }

    public final int getIndex() {
        return this.index;
    }
}
