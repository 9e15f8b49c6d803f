/*
 * When tapped, opens the card's video list for a Dailymotion video, and in mode 1 first logs the
 * tap with the video's topic id.
 */
package app.home.clicks

import android.view.View
import com.weldetra.android.kaylee.ui.newhome.cards.DailyMotionCard
import com.weldetra.android.video.dailymotion.DailyMotionVideo
import com.weldetra.log.Blaster

class DailyMotionCardClickListener : View.OnClickListener {

  val video: DailyMotionVideo
  val card: DailyMotionCard

  // 0: open the video only, 1: log the click before opening it
  val mode: Int

  /**
   * The argument order selects the mode: card then video gives mode 0, and video then card below
   * gives mode 1.
   */
  constructor(card: DailyMotionCard, video: DailyMotionVideo) {
    this.mode = 0
    this.video = video
    this.card = card
  }

  constructor(video: DailyMotionVideo, card: DailyMotionCard) {
    this.mode = 1
    this.video = video
    this.card = card
  }

  override fun onClick(v: View) {
    when (this.mode) {
      0 -> card.openVideoList(video)
      1 -> {
        Blaster.logWithParam("button_click_home_dailymotion_card",
            "topic_id", video.topicId.toString())
        card.openVideoList(video)
      }
    }
  }
}
