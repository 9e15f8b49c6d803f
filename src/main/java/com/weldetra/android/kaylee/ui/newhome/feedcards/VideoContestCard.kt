/*
 * Wraps a VideoContestView inside the inflated card layout and, on each bind, hands it the
 * ContestResult carried by VideoContestCardData. When the view reports an add-video tap, the card
 * starts PickVideoActivity for a result with request code 60001, so the reply goes to the hosting
 * activity's onActivityResult.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import com.weldetra.android.video.rest.ContestResult
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.nurture.R
import com.weldetra.android.video.AddVideoListener
import com.weldetra.android.video.VideoContestView
import com.weldetra.android.video.videoeditor.PickVideoActivity

class VideoContestCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = VideoContestViewHolder(this)

  val contestView = VideoContestView(context)

  init {
    val rootView = LayoutInflater.from(context).inflate(R.layout.card_video_contest, this, false)
    addView(rootView)
    (rootView as FrameLayout).addView(contestView)
    contestView.setListener(object : AddVideoListener {
      override fun onAddVideo() {
        // If activity is null, the tap starts nothing.
        activity?.startActivityForResult(Intent(activity, PickVideoActivity::class.java), 60001)
      }
    })
  }

  fun setData(data: CardData) {
    // Data of any other type is ignored.
    when (data) {
      is VideoContestCardData -> {
        contestView.setVideoContests(data.contest)
      }
    }
  }


  class VideoContestCardData(val contest: ContestResult) : CardData() {
    override fun equals(other: Any?): Boolean {
      if (other !is VideoContestCardData) return false
      // Equality and hash both come only from contest, so two data objects holding equal contests
      // count as the same.
      return contest == other.contest
    }

    override fun hashCode(): Int {
      return contest.hashCode()
    }
  }

  class VideoContestViewHolder(val card: VideoContestCard) :
      BaseHomeFeedViewHolder(card) {

    override fun bind(feed: HomeFeed) {
      val data = feed.data
      card.setData(data)
    }
  }

}
