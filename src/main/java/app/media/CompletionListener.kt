/*
 * MediaPlayer completion listener shared by two screens, where type selects the class that target
 * is cast to.
 */
package app.media

import android.media.MediaPlayer
import com.weldetra.android.meditation.audio.service.MediaPlayerAdapter
import com.weldetra.android.video.videoeditor.trimmer.VideoTrimmerActivity
import timber.log.Timber

class CompletionListener(val target: Any, val type: Int):
    MediaPlayer.OnCompletionListener {

    override fun onCompletion(player: MediaPlayer?) {
        when(type) {
            0 -> {
                // Type 0 moves the audio adapter to state 2 and then reports completion with the
                // adapter's current metadata.
                val adapter = target as MediaPlayerAdapter
                val defaultValue = MediaPlayerAdapter.DEFAULT_VALUE
                Timber.d("MediaPlayer: MediaPlayerAdapter->OnCompletion")
                adapter.setNewState(2, true)
                adapter.playbackInfoListener.onPlaybackCompleted(adapter.metadata)
            }
            else -> {
                // Any other type seeks the trimmer's video back to the start of the trim range, or
                // to 0 when no range is set.
                val activity = target as VideoTrimmerActivity
                val trimRange = activity.viewModel.trimRange.value
                val startMs = trimRange?.startMs ?: 0
                activity.videoView.seekTo(startMs)
            }
        }
    }
}
