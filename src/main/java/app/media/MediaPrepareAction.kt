/*
 * Rx Action0 that, depending on type, either loads and prepares the adapter's media player or
 * starts playback.
 */
package app.media

import com.weldetra.android.meditation.audio.service.MediaPlayerAdapter
import rx.functions.Action0

class MediaPrepareAction(val adapter: MediaPlayerAdapter, val type: Int) : Action0 {
    override fun call() {
        when(type){
            0 -> {
                val defaultValue = MediaPlayerAdapter.DEFAULT_VALUE
                try {
                    // A null mediaUri or mediaPlayer skips setDataSource without error, and any
                    // failure is rethrown as a RuntimeException that carries the URI.
                    adapter.mediaUri?.let { adapter.mediaPlayer?.setDataSource(adapter.appContext2, it) }
                } catch (e: Exception) {
                    throw RuntimeException("Failed to open file: " + adapter.mediaUri, e)
                }

                try {
                    // MediaPlayer.prepare blocks until the source is ready, and its failures are
                    // wrapped in the same way as above.
                    adapter.mediaPlayer?.prepare()
                } catch (e: Exception) {
                    throw RuntimeException("Failed to open file: " + adapter.mediaUri, e)
                }
            }
            else -> {
                val defaultValue = MediaPlayerAdapter.DEFAULT_VALUE
                adapter.play()
            }
        }
    }
}
