/*
 * Shows one Dailymotion video row and manages the PlayerWebView that the adapter attaches to it.
 * bind fills the card's text, counts and click handlers, each posting a
 * DailyMotionVideoListActionEvent with the video, row position and action, and it reloads the
 * thumbnail only when the topic changes. Once the adapter registers it on the Train bus, the
 * holder reacts to lose-focus, force-switch and progress events. onFocusChanged reports watch time
 * and percentage, pauses playback, and, when asked, releases the player and unregisters.
 */
package com.weldetra.android.video.dailymotion

import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.dailymotion.android.player.sdk.PlayerWebView
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.DailyMotionForceSwitchStatusEvent
import com.weldetra.android.video.events.DailyMotionVideoListActionEvent
import com.weldetra.android.video.events.PlayerUpdateProgressEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.events.VideoLoseFocusEvent
import com.weldetra.android.video.events.VideoSwitchEvent
import com.weldetra.android.video.utils.NumberUtils
import com.weldetra.android.video.videolist.VideoFeedAdapter.BaseVideoFeedItemHolder
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso
import timber.log.Timber

class DailyMotionVideoHolder(
    val card: DailyMotionItemCard) : BaseVideoFeedItemHolder(card) {

  /**
   * Set by the adapter on focus and nulled by onFocusChanged when releasing, so every use goes
   * through ?.
   */
  var player: PlayerWebView? = null
  var video: DailyMotionVideo? = null
  val fromPage = "dailymotion_list_page"

  var boundPosition: Int = RecyclerView.NO_POSITION
  /**
   * Milliseconds when playback started, or -1 when nothing is being timed.
   */
  var playStartTime: Long = -1L

  fun bind(position: Int, video: DailyMotionVideo, context: AppCompatActivity,
      picasso: Picasso) {
    boundPosition = RecyclerView.NO_POSITION
    val res = context.resources

    val binding = card.binding
    binding.apply {
      viewName.text = video.ownerName
      if (!TextUtils.isEmpty(video.ownerDescription)) {
        viewDesc.text = video.ownerDescription
        viewDesc.visibility = View.VISIBLE
      } else {
        viewDesc.visibility = View.GONE
      }
      containerProfile.visibility = if (video.hideUserSection == true) View.GONE else View.VISIBLE
      containerAvatar.setImageURI(video.getAvatar(containerAvatar.measuredWidth))
      containerTitle.text = video.title

      var foot: String = NumberUtils.formatCount(res, video.viewsCnt, R.plurals._s_view)

      // lastReplyTime is in seconds, hence the * 1000; 0 means no reply, which leaves only the
      // view count.
      if (video.lastReplyTime != 0L) {
        val hoursAgo = DateUtils.getRelativeTimeSpanString(
            video.lastReplyTime * 1000, System.currentTimeMillis(), 0, DateUtils.FORMAT_ABBREV_ALL)
        foot = res.getString(
            R.string._dot_, foot, res.getString(R.string.last_reply_, hoursAgo))
      }

      viewTopicInfo.text = foot

      val upvotes = if (video.upvotesCnt == 0) res.getString(R.string.upvote) else res.
          getQuantityString(R.plurals._s_upvote, video.upvotesCnt, video.upvotesCnt)
      viewVote.text = upvotes

      val comments = if (video.commentsCnt == 0) res.getString(
          R.string.comment) else res.getQuantityString(
          R.plurals._s_comment, video.commentsCnt, video.commentsCnt)
      viewComments.text = comments
      var likeImage = R.drawable.ic_upvote_white_24dp
      if (video.liked) {
        likeImage = R.drawable.ic_upvote_purple_24dp
      }
      viewVote.setCompoundDrawablesWithIntrinsicBounds(likeImage, 0, 0, 0)

      viewVote.setOnClickListener {
        Train.getInstance().postEvent(
            DailyMotionVideoListActionEvent(video, position, VideoListActionType.VOTE, null))
      }
      viewComments.setOnClickListener {
        Train.getInstance().postEvent(
            DailyMotionVideoListActionEvent(video, position, VideoListActionType.VIEW_COMMENTS, null))
      }
      buttonMore.setOnClickListener {
        Train.getInstance().postEvent(
            DailyMotionVideoListActionEvent(video, position, VideoListActionType.MENU, it))
      }
    }
    // The thumbnail is cleared and reloaded only for a new topic; rebinding the same topic keeps
    // the loaded image.
    if (this.video == null || video.topicId != this.video?.topicId) {
      binding.apply {
        picasso.cancelRequest(videoThumbnail)
        videoThumbnail.setImageBitmap(null)

        val thumbWidth = res.displayMetrics.widthPixels
        if (!TextUtils.isEmpty(video.getThumbnail(thumbWidth))) {
          // Integer math keeps the height at 16:9; for example, a width of 1080 gives a height of
          // 607.
          picasso.load(video.getThumbnail(thumbWidth)).resize(thumbWidth, thumbWidth * 9 / 16).into(videoThumbnail,
              null)
        }
        videoThumbnail.visibility = View.VISIBLE
      }
    }
    this.video = video
  }

  internal fun reportPlayEnd(video: DailyMotionVideo) {
    // A negative value means no PlayEvent since the last report, so a pause followed by an end is
    // logged once.
    if (playStartTime < 0) {
      return
    }
    // Whole seconds, truncated: a start of 10000 and a current time of 73500 give 63.
    val playLength = (System.currentTimeMillis() - playStartTime) / 1000
    playStartTime = -1
    Blaster.logWithThreeParams("ugc_video_dailymotion_play_end", "topic_id",
        video.topicId.toString(), "play_length", playLength.toString(),
        "from_page", fromPage)
  }

  fun onFocusChanged(position: Int, removeAsTarget: Boolean) {
    // bind keeps boundPosition at NO_POSITION, so any position of 0 or more passes this check.
    if (boundPosition != position) {
      video?.let { reportPlayEnd(it) }
      Timber.tag("daily-motion").d("user view title: %s", video?.title.toString())
      // Percent watched: a position of 30 with a duration of 120 gives 25. When there is no player
      // or the duration is zero, 0 is sent.
      Train.getInstance().postEvent(VideoSwitchEvent(player?.let {
        if (it.getDuration() > 0.0)
          (it.getPosition() / it.getDuration() * 100).toInt()
        else 0
      } ?: 0, video?.topicId ?: 0))
      player?.queueCommand("pause")
      // Releasing blanks and pauses the web view, then drops the reference, so the adapter builds
      // a new player the next time this row takes focus.
      if (removeAsTarget) {
        Train.getInstance().unregister(this)
        player?.let {
          it.loadUrl("about:blank")
          it.onPause()
        }
        player = null
      }
    }
  }

  fun onEventMainThread(evt: VideoLoseFocusEvent) {
    onFocusChanged(evt.position, true)
  }

  fun onEventMainThread(evt: DailyMotionForceSwitchStatusEvent) {
    if (evt.forceSwitch) {
      player?.queueCommand("pause")
    } else if (card.attached) {
      player?.queueCommand("play")
    }
  }

  fun onEventMainThread(evt: PlayerUpdateProgressEvent) {
    // Only the holder whose player shows evt.videoId and whose card is attached reacts; the
    // progress is divided by 1000 before it is passed on.
    if (evt.videoId == player?.videoId && card.attached) {
      player?.apply {
        setFullscreenButton(false)
        e(evt.progress / 1000)
        d("play")
      }
    }
  }
}
