/*
 * Handles taps on a Dailymotion video list item. Action type 0 logs an upvote and posts a VOTE
 * list action event. Any other value logs a comment tap and posts a VIEW_COMMENTS event. Each
 * event carries the video, its list position and either the item's vote view or its comments view
 * from the binding, so a subscriber on the Train bus can act on the right row.
 */
package app.video.click

import android.view.View
import com.weldetra.android.prime.databinding.DailyMotionVideoItemBinding
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.dailymotion.DailyMotionVideo
import com.weldetra.android.video.dailymotion.DailyMotionVideoHolder
import com.weldetra.android.video.events.DailyMotionVideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.log.Blaster

class DailyMotionVideoClickListener(private val video: DailyMotionVideo, private val holder: DailyMotionVideoHolder,
    private val position: Int,
    private val binding: DailyMotionVideoItemBinding,
    private val actionType: Int) : View.OnClickListener {
  override fun onClick(v: View) {
    when(actionType) {
      0 -> {
        // The analytics event goes out before the action event is posted, using the holder's
        // fromPage as the page source.
        Blaster.logWithTwoParams("button_click_dailymotion_video_upvote", "topic_id",
            video.topicId.toString(), "from_page", holder.fromPage)
        Train.getInstance().postEvent(
            DailyMotionVideoListActionEvent(video, position, VideoListActionType.VOTE,
                binding.viewVote))
      }

      else ->{
        Blaster.logWithTwoParams("button_click_dailymotion_video_comment", "topic_id",
            video.topicId.toString(), "from_page", holder.fromPage)
        // The comments view, not the tapped view v, is sent with the event.
        Train.getInstance().postEvent(
                DailyMotionVideoListActionEvent(video, position, VideoListActionType.VIEW_COMMENTS,
                        binding.viewComments))
      }
    }
  }
}
