/*
 * Binds one video feed row and drives its playback. bind fills the author block, counts, relative
 * reply time, click listeners and cover image from a VideoTopic. onGetFocus creates or reuses a
 * PlayerControllerV2, attaches a FillVideoStateListener, starts loading and registers the holder
 * on the Train event bus. onLoseFocus either pauses playback or tears the player down and
 * unregisters. State kept across binds includes the last bound video, the applied ratio, the
 * focused position and the play start time shared with the state listener; onGetFocus returns
 * early unless bind has stored a video.
 */
package com.weldetra.android.video.videolist

import video.feed.actions.VideoActionClickListener
import video.feed.actions.VideoPlaybackClickListener
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.click.ClickActionListener
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.VideoListItemBinding
import com.weldetra.android.prime.user.UserInfo
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.video.AuthorType
import com.weldetra.android.video.ads.PlayerControllerV2
import com.weldetra.android.video.events.VideoLoseFocusEvent
import com.weldetra.android.video.events.VideoOnResumeOrPauseEvent
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.utils.NumberUtils
import com.weldetra.log.Blaster
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.gson.Gson
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import com.squareup.pollexor.ThumborUrlBuilder
import ads.menu.ActionClickListener
import timber.log.Timber
import java.text.NumberFormat

class VideoFeedItemHolder(val binding: VideoListItemBinding) :
  VideoFeedAdapter.BaseVideoFeedItemHolder(binding.root) {

  /**
   * Filled by Injection.inject in init; bind reads its id to hide the follow button on the
   * viewer's own posts, so injection must have set it before bind runs.
   */
  lateinit var userInfo: UserInfo
  var video: VideoTopic? = null

  init {
    Injection.inject(binding.root.context, this)
  }

  var playerController: PlayerControllerV2? = null
  /**
   * -1 means no focused position; bind resets it, and onLoseFocus compares against it.
   */
  var focusedPosition = -1
  /**
   * Last ratio pushed to the layout; applyVideoRatio skips layout work when asked for the same
   * string again.
   */
  private var ratio = "H,16:9"

  /**
   * Set to -1 once a play end has been recorded, which blocks a second record until CONTENT_RESUME
   * resets it.
   */
  var playStartTime = System.currentTimeMillis()

  /**
   * Always stores the ratio on the topic, but updates layout params only when the ratio differs
   * from the cached one. The "H," prefix makes ConstraintLayout derive each view's height from its
   * width, and views whose params are not ConstraintLayout.LayoutParams are left unchanged.
   */
  fun applyVideoRatio(videoTopic: VideoTopic?, ratio: String) {
    videoTopic?.videoRatioStr = ratio
    if (this.ratio == ratio) {
      return
    }
    this.ratio = ratio
    val bufferingContainer = binding.adsPlayerView
    (bufferingContainer.layoutParams as? ConstraintLayout.LayoutParams)?.let {
      it.dimensionRatio = ratio
      bufferingContainer.layoutParams = it
    }
    (binding.coverLayout.layoutParams as? ConstraintLayout.LayoutParams)?.let {
      it.dimensionRatio = ratio
      binding.coverLayout.layoutParams = it
    }
    (binding.coverBlur.layoutParams as? ConstraintLayout.LayoutParams)?.let {
      it.dimensionRatio = ratio
      binding.coverBlur.layoutParams = it
    }
  }

  fun bind(
      position: Int,
      videoTopic: VideoTopic,
      context: AppCompatActivity,
      picasso: Picasso,
      thumbor: Thumbor
  ) {
    // A rebound or recycled row starts unfocused, so a later onLoseFocus for any position other
    // than -1 acts on it.
    focusedPosition = -1
    val resources = context.resources
    if (videoTopic.isAnonymous) {
      binding.actionReply.setOnClickListener(null)
      binding.actionReply.isVisible = false
    } else {
      binding.actionReply.setOnClickListener(
          VideoActionClickListener(videoTopic, position, this, 0)
      )
      binding.actionReply.isVisible = true

      val name: String? = videoTopic.author.firstName
      binding.userName.text = name
      binding.avatar.setImageURI(videoTopic.author.profileImage)

      // A null or empty bio shows nothing; otherwise it is prefixed with a bullet separator.
      val hasBio = videoTopic.author.bio?.isNotEmpty() ?: false
      binding.bio.text = if (hasBio) " • ${videoTopic.author.bio}" else ""

      val badgeType = videoTopic.author.type
      val isPremium = videoTopic.author.isPremium
      // Unlisted type values, and type 10 without premium, fall back to TYPE_NORMAL.
      val typeEnum = when(badgeType) {
        3 -> AuthorType.TYPE_ADMIN
        10 -> if (isPremium) AuthorType.TYPE_PREMIUM else AuthorType.TYPE_NORMAL
        11 -> AuthorType.TYPE_FORUM_ADMIN
        12 -> AuthorType.TYPE_FORUM_AMBASSADOR
        16 -> AuthorType.TYPE_FORUM_EXPERT
        17 -> AuthorType.TYPE_FORUM_STAFF
        18 -> AuthorType.TYPE_FORUM_VERIFIED
        else -> AuthorType.TYPE_NORMAL
      }

      if (typeEnum == AuthorType.TYPE_FORUM_AMBASSADOR) {
        binding.userName.setTextColor(Color.parseColor("#ff00c6"))
      } else {
        binding.userName.setTextColor(Color.WHITE)
      }

      binding.userLayoutBg.setBackgroundResource(typeEnum.drawableRes)
      binding.badge.setImageResource(typeEnum.stringRes)
      // The badge background is hidden when the author type has no badge resource, i.e. its id is
      // 0.
      if (typeEnum.stringRes == 0) {
        binding.badgeBackground.visibility = View.GONE
      } else {
        binding.badgeBackground.visibility = View.VISIBLE
      }

      // Uses the default locale's grouping, e.g. 12345 becomes "12,345" in an English locale.
      binding.followerCount.text = formatCount(videoTopic.author.followersCount)
      binding.postCount.text = formatCount(videoTopic.author.postsCount)
      binding.upvoteCount.text = formatCount(videoTopic.author.upvoteCount)

      // 自己发的贴子不需要显示关注按钮
      if (videoTopic.author.id.toString() == userInfo.id) {
        binding.actionFollow.visibility = View.INVISIBLE
      } else {
        binding.actionFollow.visibility = View.VISIBLE
        if (videoTopic.author.followedByViewer) {
          binding.actionFollow.text = resources.getString(R.string.following)
          binding.actionFollow.setTextColor(ContextCompat.getColor(context, R.color.purple))
          binding.actionFollow.setBackgroundResource(R.drawable.round_corner_purple_button_bg_outline)
          binding.actionFollow.setOnClickListener(
              VideoActionClickListener(
                  videoTopic,
                  position,
                  this,
                  1
              )
          )
        } else {
          binding.actionFollow.text = resources.getString(R.string.follow)
          binding.actionFollow.setTextColor(Color.WHITE)
          binding.actionFollow.setBackgroundResource(R.drawable.round_corner_purple_button_bg)
          binding.actionFollow.setOnClickListener(
              VideoActionClickListener(
                  videoTopic,
                  position,
                  this,
                  2
              )
          )
        }
      }
    }

    binding.info.text = videoTopic.title

    binding.title.text = videoTopic.title

    val tagText =
      videoTopic.tags.joinToString(prefix = "#", separator = " #")
    binding.tags.text = tagText

    // Title and tags are filled in but hidden; only the info line is shown.
    binding.title.visibility = View.GONE
    binding.tags.visibility = View.GONE
    binding.info.visibility = View.VISIBLE

    binding.actionTitle.visibility = View.VISIBLE
    binding.actionTitle.setOnClickListener(VideoPlaybackClickListener(this, 0))

    // A zero or negative count uses quantity 0 with an empty format argument instead of the number
    // helper.
    val likeText: String = if (videoTopic.countLikes > 0) {
      val count = videoTopic.countLikes
      NumberUtils.getNumberPluralText(resources, count, R.plurals._s_upvote)
    } else {
      resources.getQuantityString(R.plurals._s_upvote, 0, "")
    }

    binding.actionMessageText.text = likeText

    val replyText: String = if (videoTopic.countReply > 0) {
      val count = videoTopic.countReply
      NumberUtils.getNumberPluralText(resources, count, R.plurals._s_comment)
    } else {
      resources.getQuantityString(R.plurals._s_comment, 0, "")
    }

    binding.actionReplyText.text = replyText

    val viewText =
      NumberUtils.getNumberPluralText(resources, videoTopic.countViews, R.plurals._s_view)

    val lastReplyTime = videoTopic.lastReplyTime

    val now = System.currentTimeMillis()
    // lastReplyTime is in Unix seconds, so the difference is in seconds.
    val nowSeconds: Long = now / 1000 - lastReplyTime

    // Example: 45 s gives "Just now", 7200 s gives 2 hours, and 200000 s gives 2 days after
    // truncation. Seven days or more shows the date, and a reply time in the future also falls
    // into "Just now".
    val timeAgoText: String = if (nowSeconds < 60) {
      "Just now"
    } else if (nowSeconds < 3600) {
      val amount = (nowSeconds / 60).toInt()
      context.resources.getQuantityString(R.plurals._min_ago, amount, amount)
    } else if (nowSeconds < 24 * 3600) {
      val amount = (nowSeconds / 3600).toInt()
      context.resources.getQuantityString(R.plurals._hour_ago, amount, amount)
    } else if (nowSeconds < 7 * 24 * 3600) {
      val amount = (nowSeconds / 24 / 3600).toInt()
      context.resources.getQuantityString(R.plurals._day_ago, amount, amount)
    } else {
      SimpleDate.fromUnixSeconds(lastReplyTime).format("MMM dd")
    }

    val countText = viewText.plus(" • last reply ").plus(timeAgoText)
    binding.lastReply.text = countText

    binding.actionMessageText.setCompoundDrawablesWithIntrinsicBounds(
        if (videoTopic.liked) R.drawable.ic_upvote_purple_24dp else R.drawable.ic_upvote_white_24dp,
        0, 0, 0
    )

    binding.actionMessageText.setOnClickListener(
        VideoActionClickListener(videoTopic, position, this, 3)
    )
    binding.actionReplyText.setOnClickListener(
        VideoActionClickListener(videoTopic, position, this, 4)
    )

    binding.playArea.setOnClickListener(
        VideoActionClickListener(videoTopic, position, this, 5)
    )

    binding.actionBoost.setOnClickListener(
        VideoActionClickListener(videoTopic, position, this, 6)
    )

    // Re-applies the topic's stored ratio; this is cheap when the row already uses that ratio.
    applyVideoRatio(videoTopic, videoTopic.videoRatioStr)

    // The cover is reloaded only for a new topic id, or when nothing was bound before. Pending
    // loads are cancelled first so an image for the previous topic cannot land in this recycled
    // row.
    if (video?.id == null || videoTopic.id != video?.id) {
      Timber.d("fill cover, title: ${videoTopic.title}")
      picasso.cancelRequest(binding.coverBlur)
      picasso.cancelRequest(binding.coverImage)
      binding.coverBlur.setImage(null)
      binding.coverImage.setImageBitmap(null)
      if (!TextUtils.isEmpty(videoTopic.image)) {
        val width = context.resources.displayMetrics.widthPixels
        // The thumbnail is requested at screen width in 16:9, e.g. 1080 px wide gives 1080x607
        // after integer division.
        val height = context.resources.displayMetrics.widthPixels * 9 / 16
        val uri = thumbor.buildImage(videoTopic.image)
            .resize(width, height)
            .smart()
            .filter(ThumborUrlBuilder.format(ThumborUrlBuilder.ImageFormat.WEBP))
            .toUrl()

        picasso.load(uri)
            .into(binding.coverBlur)

        // TMI videos only get the blurred cover, no plain cover image
        if (videoTopic.isTMI) {
          picasso.load(uri)
            .into(binding.blurVideoImage)
        } else {
          picasso.load(uri)
              .into(binding.coverImage)
        }
      }
      if (videoTopic.isTMI) {
        binding.tmiGroup.isVisible = true

        val fullString = context.getString(R.string.video_tmi_hint)
        val spannableString = SpannableString(fullString)
        val textDrawable = ContextCompat.getDrawable(context, R.drawable.ic_show_image_black_24dp)
        if (textDrawable != null) {
          textDrawable.setBounds(0, 0, textDrawable.intrinsicWidth, textDrawable.intrinsicHeight)
          val imageSpan = ImageSpan(textDrawable)
          // The first "x" in the hint text is drawn as the show-image icon.
          val textPosition = fullString.indexOf("x", 0)
          spannableString.setSpan(
              imageSpan,
              textPosition,
              textPosition + 1,
              Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
          )
        }
        binding.tmiText.text = spannableString

        binding.tmiGroup.setOnClickListener(VideoPlaybackClickListener(this, 1))
      } else {
        binding.tmiGroup.isVisible = false
        binding.tmiGroup.setOnClickListener(null)
      }
      // The cover stays visible for a new topic until FillVideoStateListener hides it when
      // buffering ends.
      binding.coverLayout.isVisible = true
    }

    video = videoTopic
  }

  fun onGetFocus(
    position: Int,
    context: AppCompatActivity,
    lifecycleOwner: LifecycleOwner,
    cache: SimpleCache,
    recyclerView: RecyclerView,
    mute: Boolean,
    tagSource: String,
    flowId: String
  ) {
    Timber.d("on video get focus, $position")
    val topic = video ?: return

    binding.videoAdView.hideAdsLayout()

    focusedPosition = position

    val view = binding.adsPlayerView
    // The existing controller is reused across focus changes; a new one is built only after
    // onLoseFocus released the old one.
    val controller = playerController ?: PlayerControllerV2(lifecycleOwner, view, cache)
    playerController = controller

    view.expandButton?.setImageResource(
        if (topic.isExpanded) R.drawable.ic_full_screen_play_close else R.drawable.ic_full_screen_play
    )
    view.expandButton?.setOnClickListener(
        ActionClickListener(this, topic, 14, controller)
    )
    view.muteButton.setOnClickListener(
        ClickActionListener(17, controller, topic)
    )

    view.muteButton.setImageResource(if (mute) R.drawable.ic_mute else R.drawable.ic_unmute)

    // A new listener is attached on each focus so its position, tagSource and flowId match this
    // playback.
    controller.stateListener =
      FillVideoStateListener(
          this,
          topic,
          context,
          position,
          recyclerView,
          tagSource,
          flowId
      )

    view.isVisible = true
    controller.loadVideo(context, topic, !topic.isTMI, mute)

    // The check keeps repeated focus calls from registering twice; events arrive through the
    // onEventMainThread methods.
    if (!Train.getInstance().isRegistered(this)) {
      Timber.tag("videofeedholder")
          .d(
              "registryToTrain, video id: %d",
              video?.id ?: 0L
          )
      Train.getInstance().register(this)
    }
  }

  /**
   * Does nothing when the position losing focus equals the one this row holds. With release, the
   * ad load, player and bus registration are torn down; without it, playback is only paused.
   */
  fun onLoseFocus(position: Int, release: Boolean) {
    Timber.d(
        "on video lose focus, new: $position, last: $focusedPosition, need destroy: $release"
    )
    if (focusedPosition != position) {
      if (release) {
        val adView = binding.videoAdView
        // Cancels any in-flight ad load and clears its id so a late result is not tied to this
        // row.
        adView.loadJob?.cancel()
        adView.currentUuid = ""
        playerController?.destroy()
        playerController = null
        if (Train.getInstance().isRegistered(this)) {
          Timber.tag("videofeedholder")
              .d(
                  "unregistryToTrain, video id: %d",
                  video?.id ?: 0L
              )
          Train.getInstance().unregister(this)
        }
        // The row is reset to its bound look: cover shown, spinner hidden, and the player hidden
        // but still taking up its space.
        binding.loadingView.isVisible = false
        binding.coverLayout.isVisible = true
        binding.adsPlayerView.isInvisible = true
      } else {
        // keep state, pause it
        playerController?.pendingResume = false
        playerController?.pausePlayback()
      }
    }
  }

  fun onEventMainThread(e: VideoOnResumeOrPauseEvent) {
    throw NullPointerException()
  }

  fun onEventMainThread(e: VideoLoseFocusEvent) {
    // Releases with the event's position, so the row is torn down unless that position equals the
    // one it currently holds.
    onLoseFocus(e.position, true)
  }

  companion object {
    /**
     * Tags are sent as a JSON array through Gson; tag_source and upvote_amount are added to the
     * same map.
     */
    fun buildAnalyticsParams(video: VideoTopic, tagSource: String): HashMap<String, String> {
      val map = hashMapOf<String, String>(
        "from_page" to "video list page",
        "video_id" to video.id.toString(),
        "video_tag" to Gson().toJson(video.tags)
      ).also {
        it["tag_source"] = tagSource
        it["upvote_amount"] = video.countLikes.toString()
      }
      return map
    }

    private fun formatCount(num: Int) =
      NumberFormat.getInstance().format(num)

    fun recordPlayEnd(topic: VideoTopic, holder: VideoFeedItemHolder, tagSource: String) {
      // Records at most once per play start, since the timestamp is set to -1 afterwards.
      if (holder.playStartTime >= 0) {
        // Whole seconds, truncated, e.g. 4900 ms gives "4".
        val t = (System.currentTimeMillis() - holder.playStartTime) / 1000
        val params = buildAnalyticsParams(topic, tagSource).also {
          it["play_length"] = t.toString()
        }
        Blaster.dispatch("forum_ugc_video_play_end", params)
        Timber.d("logPlayEnd: $params")
        holder.playStartTime = -1L
      }
    }

    /**
     * Thresholds are checked top-down, e.g. 1.45 maps to "H,3:2", exactly 1.0 maps to "H,1:1"
     * because it is not above 1, and 0.75 maps to "H,3:4".
     */
    fun ratioForAspect(aspect: Float): String {
      return when {
        aspect >= 1.5 -> "H,16:9"
        aspect > 1.4 -> "H,3:2"
        aspect > 1 -> "H,4:3"
        aspect > 0.75 -> "H,1:1"
        else -> "H,3:4"
      }
    }
  }
}
