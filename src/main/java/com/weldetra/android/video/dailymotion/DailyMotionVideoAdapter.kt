/*
 * Feeds a RecyclerView with a mixed list of Dailymotion video rows, title rows and a top loading
 * row, and decides which video row holds a live player. Each item's type code is also its view
 * type, so onCreateViewHolder and onBindViewHolder branch on the same kinds of item held in items.
 * updateVideoViewStatus is the focus entry point: it records focusPosition, posts
 * VideoLoseFocusEvent so registered holders give up their players, then attaches a PlayerWebView
 * to the focused holder, routes its playback events to bus posts and analytics, loads the video
 * and registers the holder. lastTopicId remembers the last focused topic, so focusing the same
 * video again does not reload it.
 */
package com.weldetra.android.video.dailymotion

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.AppCompatActivity
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.EndEvent
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent
import com.dailymotion.android.player.sdk.events.PauseEvent
import com.dailymotion.android.player.sdk.events.PlayEvent
import com.dailymotion.android.player.sdk.events.PlaybackReadyEvent
import com.dailymotion.android.player.sdk.events.VolumeChangeEvent
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.DailyMotionTitleItemBinding
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.events.DailyMotionVideoListActionEvent
import com.weldetra.android.video.events.PlayerFullScreenEvent
import com.weldetra.android.video.events.PlayerMuteEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.events.VideoLoseFocusEvent
import com.weldetra.android.video.videolist.VideoFeedAdapter.BaseVideoFeedItemHolder
import com.weldetra.android.video.videolist.VideoFeedAdapter.VideoFeedType
import com.weldetra.log.Blaster
import com.squareup.picasso.Picasso
import timber.log.Timber

class DailyMotionVideoAdapter(
    activity: BaseActivity
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

  val activity: AppCompatActivity = activity
  private val layoutInflater: LayoutInflater = LayoutInflater.from(activity)
  val picasso: Picasso = Picasso.with(activity)
  val items = ArrayList<DailyMotionListItem>()
  /**
   * Index of the row that last took focus. It stays NO_POSITION until updateVideoViewStatus first
   * runs, and while it does, onBindViewHolder gives row 0 the initial focus.
   */
  var focusPosition = RecyclerView.NO_POSITION
  /**
   * Passed to updateVideoViewStatus on the first bind; because it is false, the first player is
   * created with playWhenReady off.
   */
  val autoPlay = false
  /**
   * Topic id of the last video that got a player. It is null before any focus and set to -1 when a
   * non-video row takes focus, so the next video focus always sets up its player again.
   */
  private var lastTopicId: Long? = null

  /**
   * Scans forward from `from` for the first video row. For items [title, loading, video] and from
   * = 0 the result is 2. A `from` outside 0 until size, or no video at or after it, gives
   * NO_POSITION.
   */
  fun indexOfVideoFrom(from: Int): Int {
    if (from in 0 until items.size) {
      (from until items.size)
          .firstOrNull { items[it] is DailyMotionVideoItem }
          ?.let { return it }
    }
    return RecyclerView.NO_POSITION
  }

  /** Position of the video row with this Dailymotion video id, or -1. */
  fun indexOfVideo(videoId: String?): Int =
      items.indexOfFirst { it is DailyMotionVideoItem && it.video.videoId == videoId }

  /**
   * Null when position is out of range or the row is not a video.
   */
  fun videoFrom(position: Int): DailyMotionVideo? =
      (items.getOrNull(position) as? DailyMotionVideoItem)?.video

  override fun getItemCount(): Int = items.size

  /**
   * The item's type code doubles as the view type; onCreateViewHolder accepts only codes 0, 3 and
   * 4 and throws for any other.
   */
  override fun getItemViewType(position: Int): Int {
    val listItem = items[position]
    return listItem.type.code
  }

  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    // The cast throws ClassCastException for any holder outside the feed holder hierarchy.
    holder as BaseVideoFeedItemHolder
    when (holder) {
      is DailyMotionVideoHolder -> {
        // The holder kind follows the item kind through getItemViewType, so this cast holds only
        // while items matches what the adapter was last notified of.
        val listItem = items[position] as DailyMotionVideoItem
        holder.bind(position, listItem.video, activity, picasso)
      }
      is DailyMotionTitleHolder -> {
        val listItem = items[position] as DailyMotionTitleItem
        val titleBinding = holder.binding
        // Color.parseColor throws IllegalArgumentException when titleColor is not a parsable color
        // string such as #RRGGBB.
        titleBinding.textView.setTextColor(Color.parseColor(listItem.titleColor))
        titleBinding.textView.text = HtmlCompat.fromHtml(listItem.titleHTML,
            HtmlCompat.FROM_HTML_MODE_LEGACY)
        // An empty or null description hides the line instead of leaving a blank gap; an empty
        // titleBg below hides the background the same way.
        if (TextUtils.isEmpty(listItem.description)) {
          titleBinding.desc.visibility = View.GONE
        } else {
          titleBinding.desc.visibility = View.VISIBLE
          titleBinding.desc.text = listItem.description
        }
        if (TextUtils.isEmpty(listItem.titleBg)) {
          titleBinding.bg.visibility = View.GONE
        } else {
          titleBinding.bg.visibility = View.VISIBLE
          Picasso.with(titleBinding.root.context).load(listItem.titleBg).into(titleBinding.bg, null)
        }
      }
      is DailyMotionTopLoadingHolder -> {
      }
      else -> throw IllegalStateException("unsupported view type: " + holder.javaClass.canonicalName)
    }
    // Until some row has taken focus, binding row 0 gives that row focus; later binds leave focus
    // to explicit updateVideoViewStatus calls.
    if (focusPosition < 0) {
      if (position == 0) {
        updateVideoViewStatus(position, holder, autoPlay)
      }
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
      when (viewType) {
        0 -> {
          val card = DailyMotionItemCard(layoutInflater.context, null, 0)
          DailyMotionVideoHolder(card)
        }
        3 -> {
          val binding = DailyMotionTitleItemBinding.inflate(layoutInflater, parent, false)
          DailyMotionTitleHolder(binding)
        }
        4 -> {
          val loadingView = layoutInflater.inflate(R.layout.daily_motion_top_loading_item, parent,
              false)
          DailyMotionTopLoadingHolder(loadingView)
        }
        else -> throw IllegalStateException("unsupported view type: $viewType")
      }

  override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
    holder as BaseVideoFeedItemHolder
    super.onViewRecycled(holder)
    if (holder is DailyMotionVideoHolder && holder.player != null) {
      // bind leaves boundPosition at NO_POSITION, so any other position releases the row's player.
      holder.apply { onFocusChanged(boundPosition + 1, true) }
    }
  }

  /**
   * Moves focus to focusPosition using the holder bound there. A null holder or a position outside
   * items does nothing.
   */
  fun updateVideoViewStatus(focusPosition: Int, holder: BaseVideoFeedItemHolder?, autoPlay: Boolean) {
    Timber.d("updateVideoViewStatus: focusPosition: $focusPosition")
    if (holder == null) return
    if (focusPosition < 0) return
    if (focusPosition >= items.size) return
    // A non-video row still takes focus: the lose-focus event makes registered video holders
    // release their players, and lastTopicId = -1 forces the next video focus to rebuild.
    if (holder !is DailyMotionVideoHolder) {
      this.focusPosition = focusPosition
      Train.getInstance().postEvent(VideoLoseFocusEvent(focusPosition))
      lastTopicId = -1L
      return
    }
    // Precondition: a DailyMotionVideoHolder here means items[focusPosition] is a video item,
    // otherwise this cast throws.
    val videoItem = items[focusPosition] as DailyMotionVideoItem
    this.focusPosition = focusPosition
    // Only a change of topic sets up playback; focusing the same topic again just updates
    // focusPosition.
    if (lastTopicId == null || lastTopicId != videoItem.video.topicId) {
      Train.getInstance().postEvent(VideoLoseFocusEvent(focusPosition))

      val binding = holder.card.binding
      // onFocusChanged drops the player on release, so a new one is created here when needed and
      // sized to fill the container.
      if (holder.player == null) {
        holder.player = PlayerWebView(holder.card.context)
            .apply { applyDefaults() }
        binding.playerContainer.removeAllViews()
        holder.player?.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, MATCH_PARENT)
        binding.playerContainer.addView(holder.player)
      }
      if (autoPlay) {
        holder.player?.playWhenReady = true
      } else {
        holder.player?.playWhenReady = false
      }
      val video = holder.video
      // Nothing is loaded or registered when bind has not yet set holder.video.
      video?.let { vh ->
        val adapterPosition = holder.adapterPosition
        val listener = View.OnClickListener {
        }
        holder.player?.setOnClickListener(
            listener)
        holder.player?.setEventListener { event ->
          when (event) {
            is PlaybackReadyEvent -> {
              holder.card.binding.progressCircular.visibility = View.GONE
              holder.card.binding.videoThumbnail.visibility = View.GONE
            }
            is PlayEvent -> {
              // Start time read by reportPlayEnd, which logs the elapsed seconds on pause or end.
              holder.playStartTime = System.currentTimeMillis()
              Blaster.logWithTwoParams("ugc_video_dailymotion_play_start",
                  "topic_id", vh.topicId.toString(),
                  "from_page", holder.fromPage)
            }
            is PauseEvent -> {
              holder.reportPlayEnd(vh)
            }
            is EndEvent -> {
              holder.reportPlayEnd(vh)
              holder.card.binding.videoThumbnail.visibility = View.VISIBLE
              Train.getInstance().postEvent(
                  DailyMotionVideoListActionEvent(vh, adapterPosition, VideoListActionType.PLAY_NEXT,
                      null))
            }
            is VolumeChangeEvent -> {
              Train.getInstance().postEvent(PlayerMuteEvent(event.isMuted, vh.topicId))
            }
            is FullScreenToggleRequestedEvent -> {
              // The position falls back to 0.0 only when the holder's player reference has been
              // cleared.
              holder.player?.setFullscreenButton(true)
              Train.getInstance().postEvent(
                  PlayerFullScreenEvent(vh, holder.player?.getPosition() ?: 0.0, vh.videoId))
              Blaster.logWithTwoParams("button_click_dailymotion_video_expand",
                  "topic_id", vh.topicId.toString(),
                  "from_page", holder.fromPage)
            }
          }
        }
        holder.player?.let { it.loadVideo(video.videoId) }
        binding.progressCircular.visibility = View.VISIBLE
        // Registration lets the holder receive VideoLoseFocusEvent and its other bus events; the
        // check avoids a second registration.
        if (!Train.getInstance().isRegistered(holder)) {
          Train.getInstance().register(holder)
        }
      }
    }
    // Stored even when holder.video was null, so that topic is not set up again until focus moves
    // to a different topic or a non-video row.
    this.lastTopicId = videoItem.video.topicId
  }

  /**
   * Shared shape of list rows; type selects the view type.
   */
  interface DailyMotionListItem {
    val type: VideoFeedType
  }

  class DailyMotionVideoItem(val video: DailyMotionVideo,
      val weekTitle: String) : DailyMotionListItem {
    override val type: VideoFeedType
      get() = VideoFeedType.FEED
  }

  class DailyMotionTitleItem(
      val title: String, val titleHTML: String, val titleColor: String,
      val description: String?, val titleBg: String) : DailyMotionListItem {
    override val type: VideoFeedType
      get() = VideoFeedType.TITLE
  }

  class DailyMotionTopLoadingItem : DailyMotionListItem {
    override val type: VideoFeedType
      get() = VideoFeedType.TOP_LOADING
  }
}
