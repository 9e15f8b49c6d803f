/*
 * Gives subclasses a Player.EventListener with every callback already implemented, so a subclass
 * overrides only the events it needs. No override here adds behaviour of its own. Each one is
 * either empty or passes straight to the interface's default.
 */
package com.weldetra.android.video.ads

import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.source.TrackGroupArray
import com.google.android.exoplayer2.trackselection.TrackSelectionArray

open class CustomPlayerEventListener : Player.EventListener {
    override fun onLoadingChanged(isLoading: Boolean) {
    }

    override fun onPlayerError(error: ExoPlaybackException) {
        super.onPlayerError(error)
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        super.onPlaybackParametersChanged(playbackParameters)
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
    }

    override fun onTracksChanged(trackGroups: TrackGroupArray, trackSelections: TrackSelectionArray) {
        super.onTracksChanged(trackGroups, trackSelections)
    }

    /**
     * The empty bodies, here and in onLoadingChanged, onSeekProcessed, onPositionDiscontinuity and
     * onIsPlayingChanged, do not call the interface defaults.
     */
    override fun onRepeatModeChanged(repeatMode: Int) {

    }

    override fun onSeekProcessed() {
    }

    /**
     * This overload also carries the manifest. It sits beside the two-argument form above, and
     * both pass to the defaults.
     */
    override fun onTimelineChanged(timeline: Timeline, manifest: Any?, reason: Int) {
        super.onTimelineChanged(timeline, manifest, reason)
    }

    override fun onPositionDiscontinuity(reason: Int) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        super.onShuffleModeEnabledChanged(shuffleModeEnabled)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
    }
}
