/*
 * On a tap, logs a video-of-the-day checkout event with the holder's topic id. It then launches
 * VideoListActivity2 with that topic id, the tag from the feed's data and the "home" source. The
 * feed's data must be a DailyVideoCard.DailyVideoData, or the cast throws.
 */
package app.home.clicks

import android.view.View
import com.weldetra.android.databinding.CardDailyVideoBinding
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.cards.DailyVideoCard
import com.weldetra.android.video.videolist.VideoListActivity2
import com.weldetra.log.Blaster

class DailyVideoCardClickListener : View.OnClickListener {

  val holder: DailyVideoCard.DailyVideoCardViewHolder
  val binding: CardDailyVideoBinding
  val feed: HomeFeed
  /**
   * Only 0 is tested; any other value runs the else branch, which does the same logging and
   * launch.
   */
  val mode: Int

  constructor(holder: DailyVideoCard.DailyVideoCardViewHolder, binding: CardDailyVideoBinding, feed: HomeFeed, mode: Int) {
    this.mode = mode
    this.holder = holder
    this.binding = binding
    this.feed = feed
  }

  override fun onClick(v: View) {
    when (this.mode) {
      0 -> {
        val binding = this.binding
        Blaster.logWithParam("button_click_ugc_video_home_video_of_the_day_checkout",
            "topic_id", holder.topic.id.toString())
        val root = binding.root
        // The binding root's context starts the activity, so the listener needs no separate
        // Context.
        root.context.startActivity(VideoListActivity2.createIntent(root.context,
            holder.topic.id,
            (feed.data as DailyVideoCard.DailyVideoData).getTag(),
            "home", false))
      }
      else -> {
        val viewHolder = this.holder
        Blaster.logWithParam("button_click_ugc_video_home_video_of_the_day_checkout",
            "topic_id", viewHolder.topic.id.toString())
        val root = this.binding.root
        root.context.startActivity(VideoListActivity2.createIntent(root.context,
            viewHolder.topic.id,
            (feed.data as DailyVideoCard.DailyVideoData).getTag(),
            "home", false))
      }
    }
  }
}
