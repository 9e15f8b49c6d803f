/*
 * Click handler for a video feed item whose actionIndex picks one of two behaviors.
 */
package video.feed.actions

import android.view.View
import com.weldetra.android.video.videolist.VideoFeedItemHolder

class VideoPlaybackClickListener(
    private val holder: VideoFeedItemHolder,
    private val actionIndex: Int) : View.OnClickListener {

  override fun onClick(view: View) {
    when (actionIndex) {
      // Index 0 hides the info and action title and shows the title and tags instead.
      0 -> {
        holder.binding.title.visibility = View.VISIBLE
        holder.binding.tags.visibility = View.VISIBLE
        holder.binding.info.visibility = View.GONE
        holder.binding.actionTitle.visibility = View.GONE
      }
      else -> {
        // Any other index marks a pending resume and asks the controller to resume; if there is no
        // controller, nothing happens.
        holder.playerController?.let {
          it.pendingResume = true
          it.resumeIfNeed()
        }
      }
    }
  }
}
