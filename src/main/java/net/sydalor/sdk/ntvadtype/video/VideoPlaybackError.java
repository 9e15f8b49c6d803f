package net.sydalor.sdk.ntvadtype.video;

/**
 * Video playback error types.
 */
public enum VideoPlaybackError {
    /**
     * Reported when the IMA loader or manager raises an ad error.
     */
    VIDEO_SOURCE_ERROR,
    UNKNOWN
}
