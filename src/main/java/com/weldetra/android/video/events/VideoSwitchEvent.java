package com.weldetra.android.video.events;

/**
 * Immutable pairing of an int video id with a long position; neither value is validated.
 */
public final class VideoSwitchEvent {

    private final int videoId;
    private final long position;

    /**
     * Creates a video switch event
     *
     * @param videoId  Current video id
     * @param position Current video position
     */
    public VideoSwitchEvent(int videoId, long position) {
        this.videoId = videoId;
        this.position = position;
    }

    public final long getPosition() {
        return this.position;
    }

    public final int getVideoId() {
        return this.videoId;
    }
}
