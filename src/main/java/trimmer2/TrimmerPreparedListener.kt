/*
 * Once the video is prepared, records its size on the activity and resizes the video view to fit
 * inside the timeline view's box at the video's aspect ratio. It then shows the overlay and
 * focuses the video.
 */
package trimmer2

import android.media.MediaPlayer
import android.view.View
import com.weldetra.android.video.videoeditor.trimmer.VideoTrimmerActivity

class TrimmerPreparedListener(val activity: VideoTrimmerActivity) :
    MediaPlayer.OnPreparedListener {

    override fun onPrepared(mp: MediaPlayer) {
        with(activity) {
            videoWidth = mp.videoWidth
            videoHeight = mp.videoHeight
            val videoProportion = videoWidth.toFloat() / videoHeight.toFloat()
            val timelineViewWidth = binding.timeLine.timelineView.width
            val timelineViewHeight = binding.timeLine.timelineView.height
            val w = timelineViewWidth.toFloat()
            val h = timelineViewHeight.toFloat()
            val lp = videoView.layoutParams

            // Example: a 1920x1080 video (1.78) in a 1000x500 box (2.0) takes the else branch and
            // becomes 888x500; a video wider than the box fills its width instead.
            if (videoProportion > w / h) {
                lp.width = timelineViewWidth
                lp.height = (w / videoProportion).toInt()
            } else {
                lp.width = (videoProportion * h).toInt()
                lp.height = timelineViewHeight
            }

            videoView.layoutParams = lp
            binding.timeLine.overlay.visibility = View.VISIBLE
            videoView.requestFocus()
        }
    }
}
