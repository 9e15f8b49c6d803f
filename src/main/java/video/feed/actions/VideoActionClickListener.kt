/*
 * Turns a tap on a video feed item into a VideoListActionEvent and posts it through Train's shared
 * instance. The actionIndex fixed at construction picks the action type, and the topic, position
 * and tapped view travel with the event.
 */
package video.feed.actions

import android.view.View
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.VideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.videolist.VideoFeedItemHolder

class VideoActionClickListener(
    private val topic: VideoTopic,
    private val position: Int,
    private val holder: VideoFeedItemHolder,
    private val actionIndex: Int
) : View.OnClickListener {

  override fun onClick(view: View) {
    val event = when (actionIndex) {
      0 -> VideoListActionEvent(topic, position, VideoListActionType.VIEW_PROFILE, view)
      1 -> VideoListActionEvent(topic, position, VideoListActionType.UNFOLLOW, view)
      2 -> VideoListActionEvent(topic, position, VideoListActionType.FOLLOW, view)
      3 -> VideoListActionEvent(topic, position, VideoListActionType.VOTE, view)
      4 -> VideoListActionEvent(topic, position, VideoListActionType.VIEW_COMMENTS, view)
      // Any index outside 0 to 5, negative ones included, falls through to SHARE.
      5 -> VideoListActionEvent(topic, position, VideoListActionType.MENU, view)
      else -> VideoListActionEvent(topic, position, VideoListActionType.SHARE, view)
    }
    Train.getInstance().postEvent(event)
  }
}
