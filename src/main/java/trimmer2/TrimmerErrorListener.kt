/*
 * Logs a MediaPlayer error during trimming and hides the timeline container.
 */
package trimmer2

import android.media.MediaPlayer
import android.view.View
import com.weldetra.android.video.videoeditor.trimmer.VideoTrimmerActivity
import timber.log.Timber

class TrimmerErrorListener(val activity: VideoTrimmerActivity) : MediaPlayer.OnErrorListener {

    override fun onError(mp: MediaPlayer, what: Int, extra: Int): Boolean {
        with(activity) {
            val state = "Something went wrong reason : $what"
            binding.timelineContainer.visibility = View.GONE
            Timber.d(state)
        }
        // Returning false reports the error as unhandled, so MediaPlayer then calls its completion
        // listener.
        return false
    }
}
