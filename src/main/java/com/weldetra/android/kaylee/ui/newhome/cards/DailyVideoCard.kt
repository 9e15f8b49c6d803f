/*
 * A home-feed card that plays a daily video. The constructor inflates the card layout, checks that
 * every required child view exists and builds the binding; otherwise it throws. The view holder's
 * bind resets per-item state, loads a Thumbor-resized cover through Picasso, and fills in the TMI
 * overlay, author and title. A focus event for the holder's position schedules playback after 2 s:
 * the holder creates its player once, then loads a new topic or resumes the same one. A player
 * state listener switches cover and player visibility, sends analytics and animates the width of
 * the watch-more button. Fling events and focus on another position pause playback and cancel the
 * pending start; playStartTime links CONTENT_RESUME to logPlayEnd.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.navigation.SharedClickListener
import androidx.viewbinding.ViewBindings
import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.databinding.CardDailyVideoBinding
import com.weldetra.android.kaylee.event.VideoForceSwichEvent
import com.weldetra.android.kaylee.event.VideoOnChangeFocusEvent
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.kaylee.ui.widget.HomeAdsPlayerView
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.prime.ui.widget.BlurView
import com.weldetra.android.trion.di.Injection
import com.weldetra.android.video.VideoCache
import com.weldetra.android.video.ads.PlayerControllerV2
import com.weldetra.android.video.ads.PlayerControllerV2.AdsInfo
import com.weldetra.android.video.ads.PlayerControllerV2.PlayInfo
import com.weldetra.android.video.ads.PlayerControllerV2.PlayerState
import com.weldetra.android.video.events.VideoOnFlingEvent
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.log.Blaster
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import java.io.File
import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.home.clicks.CardActionClickListener
import app.home.clicks.CardWidthAnimatorListener
import app.home.clicks.DailyVideoCardClickListener
import timber.log.Timber

/**
 * A feed card view that inflates its own layout and exposes it through binding; the feed gets the
 * card's holder from createViewHolder.
 */
class DailyVideoCard : BaseFeedCard {
  /**
   * Each call wraps this same card in a new holder, so every holder built from one card shares its
   * binding.
   */
  override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = DailyVideoCardViewHolder(this)


  /**
   * Assigned only inside the constructor's lookup block once all views are found; otherwise the
   * constructor throws, so a constructed card always has it set.
   */
  lateinit var binding: CardDailyVideoBinding

  constructor(context: Context) : super(context) {
    // Inflated without attaching and then added, so the inflated root becomes the card's only
    // child; the root is cast to LinearLayout when the binding is built.
    val view = LayoutInflater.from(context).inflate(R.layout.card_daily_video, this, false)
    addView(view)

    // Look up every required child; the id of the first missing one is reported
    val missingId: Int? = run find@{
      val tmiOverlay = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.TMIOverlay)
          ?: return@find R.id.TMIOverlay
      val btnWatchMore = ViewBindings.findChildViewById<TextView>(view, R.id.btnWatchMore)
          ?: return@find R.id.btnWatchMore
      val containerAuthor = ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.containerAuthor)
          ?: return@find R.id.containerAuthor
      // containerVideo and playIcon must exist in the layout even though they are not passed to
      // the binding.
      ViewBindings.findChildViewById<ConstraintLayout>(view, R.id.containerVideo)
          ?: return@find R.id.containerVideo
      val imageAvatar = ViewBindings.findChildViewById<SimpleDraweeView>(view, R.id.imageAvatar)
          ?: return@find R.id.imageAvatar
      val moreButton = ViewBindings.findChildViewById<TextView>(view, R.id.moreButton)
          ?: return@find R.id.moreButton
      ViewBindings.findChildViewById<ImageView>(view, R.id.playIcon)
          ?: return@find R.id.playIcon
      val progressCircular = ViewBindings.findChildViewById<ProgressBar>(view, R.id.progressCircular)
          ?: return@find R.id.progressCircular
      val textAuthor = ViewBindings.findChildViewById<TextView>(view, R.id.textAuthor)
          ?: return@find R.id.textAuthor
      val tmiCover = ViewBindings.findChildViewById<BlurView>(view, R.id.tmiCover)
          ?: return@find R.id.tmiCover
      val videoBG = ViewBindings.findChildViewById<BlurView>(view, R.id.videoBG)
          ?: return@find R.id.videoBG
      val videoCover = ViewBindings.findChildViewById<FrameLayout>(view, R.id.videoCover)
          ?: return@find R.id.videoCover
      val videoThumbnail = ViewBindings.findChildViewById<ImageView>(view, R.id.videoThumbnail)
          ?: return@find R.id.videoThumbnail
      val videoTitle = ViewBindings.findChildViewById<TextView>(view, R.id.videoTitle)
          ?: return@find R.id.videoTitle
      val videoView = ViewBindings.findChildViewById<HomeAdsPlayerView>(view, R.id.videoView)
          ?: return@find R.id.videoView
      val warningHint = ViewBindings.findChildViewById<TextView>(view, R.id.warningHint)
          ?: return@find R.id.warningHint

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      binding = CardDailyVideoBinding(
          view as LinearLayout,
          tmiOverlay, btnWatchMore, containerAuthor, imageAvatar, moreButton,
          progressCircular, textAuthor, tmiCover, videoBG, videoCover,
          videoThumbnail, videoTitle, videoView, warningHint
      )
      // Returning null from the labelled block means no view was missing.
      null
    }
    if (missingId != null) {
      // getResourceName returns the qualified package:type/name form, which the exception message
      // then shows.
      val resourceName = view.resources.getResourceName(missingId)
      throw NullPointerException("Missing required view with ID: $resourceName")
    }
  }

  /**
   * Holds per-item playback state for one card: the lazily created player, the delayed focus job,
   * the watch-more animator and play timing for analytics.
   */
  class DailyVideoCardViewHolder(val card: DailyVideoCard) : BaseFeedCard.BaseHomeFeedViewHolder(card) {

    /**
     * Filled by Injection.inject in init; bind uses it only when the topic has an image.
     */
    lateinit var thumbor: Thumbor

    /**
     * Created on the first delayed focus start and kept across rebinds; only later focus events
     * reuse it.
     */
    var player: PlayerControllerV2? = null

    /**
     * Becomes true only after the 2 s focus delay runs; fling and bind reset it, and while it is
     * true, further focus events for this position do nothing.
     */
    var focusPlaying = false
    /**
     * While this job is neither cancelled nor completed, repeated focus events for the same
     * position are ignored.
     */
    var focusJob: Job? = null
    var watchMoreAnimator: ValueAnimator? = null
    /**
     * Set by hideWatchMoreButtonAnimation and cleared only in bind; pause and completion check it
     * to collapse the button at once.
     */
    var animationRunning = false

    var topic = VideoTopic()
    val picasso = Picasso.with(card.context)

    /**
     * -1 means no playback is being timed; CONTENT_RESUME sets it and logPlayEnd consumes it.
     */
    var playStartTime = -1L

    /**
     * Turned off on COMPLETED so later resumes do not restart the expand animation until the next
     * bind.
     */
    var watchMoreEnabled = true

    /**
     * Compared with topic by id to choose between loading a new video and resuming the current
     * one.
     */
    private var loadedTopic: VideoTopic? = null

    init {
      Injection.inject(card.context, this)
    }

    companion object {

      /**
       * Logs play length in whole seconds: a start at 10,000 ms and an end at 25,900 ms give 15,
       * because the division truncates. Resetting to -1 makes a later pause or completion skip
       * logging, so one play session logs once.
       */
      private fun logPlayEnd(holder: DailyVideoCardViewHolder?, topic: VideoTopic) {
        holder?.apply {
          if (playStartTime < 0) {
            return@apply
          }

          val playEndTime = System.currentTimeMillis()
          val playLength = (playEndTime - playStartTime) / 1000
          val param = buildPlayParams(topic)
          param["play_length"] = playLength.toString()
          Blaster.dispatch("forum_ugc_video_play_end", param)
          Timber.d("logPlayEnd: $param")
          playStartTime = -1L
        }
      }
    }

    /**
     * Clears timing, focus and animation state for the new item, but keeps player and loadedTopic,
     * so a rebind to the same topic id resumes instead of reloading.
     */
    override fun bind(feed: HomeFeed) {
      playStartTime = -1

      focusPlaying = false
      watchMoreEnabled = true
      watchMoreAnimator?.cancel()
      watchMoreAnimator = null
      animationRunning = false

      val data = feed.data
      // For any other data type the views keep whatever the previous bind left.
      if (data is DailyVideoData) {
        topic = data.getTopic()

        card.run {
          val firstBlurView = binding.secondBlurView
          // Pending loads are cancelled and images cleared so a recycled card neither shows the
          // old cover nor receives a late result from the previous item.
          picasso.cancelRequest(firstBlurView)

          val thumbnailView = binding.imageView
          picasso.cancelRequest(thumbnailView)
          firstBlurView.setImage(null)
          thumbnailView.setImageBitmap(null)

          val cover = binding.frameLayout
          cover.visibility = View.VISIBLE

          if (!TextUtils.isEmpty(topic.image)) {
            // The request asks for a 16:9 crop of the screen width: 1080 px wide gives 1080 x 607,
            // since 1080 * 9 / 16 truncates 607.5.
            val pixels = context.resources.displayMetrics.widthPixels
            val builder = thumbor.buildImage(topic.image)
            builder.resize(pixels, pixels * 9 / 16)
            builder.smart()
            builder.filter("format(webp)")
            val thumborUrl = builder.toUrl()

            // firstBlurView always gets the image; TMI topics send the second load to blurView, so
            // thumbnailView stays empty for them.
            picasso.load(thumborUrl)
                .into(firstBlurView)
            if (topic.isTMI) {
              picasso.load(thumborUrl)
                  .into(binding.blurView)
            } else {
              picasso.load(thumborUrl)
                  .into(thumbnailView, null)
            }
          }

          if (topic.isTMI) {
            binding.constraintLayout.visibility = View.VISIBLE
            // The hint string is expected to contain an "x"; the span replaces the first one,
            // covering exactly that one character.
            val leftStr = context.getString(R.string.video_tmi_hint)
            val spannableStr = SpannableString(leftStr)
            val layerDrawable = ContextCompat.getDrawable(context, R.drawable.umps_ic_rightarrow)
            if (layerDrawable != null) {
              // An ImageSpan draws the drawable within its bounds, so they are set to its
              // intrinsic size before the span is attached.
              layerDrawable.setBounds(
                  0, 0, layerDrawable.intrinsicWidth, layerDrawable.intrinsicHeight
              )
              spannableStr.setSpan(
                  ImageSpan(layerDrawable), leftStr.indexOf("x"),
                  leftStr.indexOf("x") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
              )
            }
            binding.fifthTextView.text = spannableStr
          } else {
            binding.constraintLayout.visibility = View.GONE
            // Removing the listener keeps a recycled non-TMI card from carrying the overlay action
            // set for an earlier TMI topic.
            binding.constraintLayout.setOnClickListener(null)
          }

          binding.run {
            val user = topic.author
            if (user.profileImage.isNullOrEmpty()) {
              simpleDraweeView.visibility = View.GONE
            } else {
              simpleDraweeView.visibility = View.VISIBLE
              simpleDraweeView.setImageURI(user.profileImage)
            }

            if (!user.firstName.isNullOrEmpty()) {
              thirdTextView.text = user.firstName
              thirdTextView.visibility = View.VISIBLE
            } else {
              thirdTextView.visibility = View.GONE
            }

            // The author row is hidden only when both avatar and name are hidden.
            secondConstraintLayout.visibility =
                if (simpleDraweeView.visibility == View.VISIBLE
                    || thirdTextView.visibility == View.VISIBLE
                ) View.VISIBLE
                else View.GONE

            // firstTextView is INVISIBLE rather than GONE, so it keeps its layout space until
            // CONTENT_RESUME shows it again.
            progressBar.visibility = View.GONE
            firstTextView.visibility = View.INVISIBLE
            fourthTextView.text = topic.title
            playerView.muteButton.setOnClickListener(
                SharedClickListener(this@DailyVideoCardViewHolder, 17)
            )

            // The root and secondTextView get the same listener type, told apart by the last
            // argument, 0 or 1.
            root.setOnClickListener(
                DailyVideoCardClickListener(
                    this@DailyVideoCardViewHolder, this, feed, 0
                )
            )
            secondTextView.setOnClickListener(
                DailyVideoCardClickListener(
                    this@DailyVideoCardViewHolder, this, feed, 1
                )
            )
          }
        }
      }
    }

    /**
     * For tags "a" and "b", tag_source is "a,b" and video_tag is their Gson JSON; with no tags,
     * tag_source is empty.
     */
    fun buildPlayParams(topic: VideoTopic): HashMap<String, String> = hashMapOf(
        "from_page" to "home",
        "video_id" to topic.id.toString(),
        "video_tag" to Gson().toJson(topic.tags),
        "tag_source" to if (topic.tags.isEmpty()) "" else topic.tags.joinToString(
            ","
        ),
        "upvote_amount" to topic.countLikes.toString()
    )

    /**
     * Animates firstTextView from 188 dp in pixels (564 px at 3x density) to its own height over
     * 500 ms, after 0 ms when immediately is true and 5000 ms otherwise. The update listener
     * applies the animated values; the animator replaces watchMoreAnimator, so later pause,
     * completion and bind can cancel it.
     */
    fun hideWatchMoreButtonAnimation(immediately: Boolean) {
      val animator = ValueAnimator.ofInt(
          PixelUtils.dipToPixels(
              card.resources, 188
          ).toInt(), card.binding.firstTextView.height
      )
      animator.startDelay = (if (immediately) 0 else 5000).toLong()
      animator.setDuration(500).interpolator
      animator.addUpdateListener(CardWidthAnimatorListener(this, 0))
      watchMoreAnimator = animator
      animator.start()
      animationRunning = true
    }

    fun onEventMainThread(evt: VideoForceSwichEvent) {
      throw NullPointerException()
    }

    /**
     * Pauses only playback that the delayed focus job actually started, and cancels a start that
     * is still waiting out its delay.
     */
    fun onEventMainThread(evt: VideoOnFlingEvent) {
      if (focusPlaying) {
        focusPlaying = false
        player?.pausePlayback()
      }
      focusJob?.cancel()
    }

    /**
     * Only the card at the focused adapter position starts playback; every other holder treats the
     * event like a fling.
     */
    fun onEventMainThread(event: VideoOnChangeFocusEvent) {
      if (event.position == adapterPosition) {
        // A pending focus job is still waiting to start playback
        if (focusJob?.isCancelled == false && focusJob?.isCompleted == false) {
          return
        }

        if (!focusPlaying) {
          focusJob?.cancel()
          // Runs on the main thread after 2000 ms; cancelling the job within that window keeps
          // playback from starting.
          focusJob = GlobalScope.launch(Dispatchers.Main) {
            delay(2000)

            focusPlaying = true

            card.run {
              val owner = event.lifecycleOwner

              // The mute button icon follows event.focused on every delayed start, not only when
              // the player is created.
              binding.playerView.muteButton.setImageResource(
                  if (event.focused) R.drawable.ic_mute else R.drawable.ic_unmute
              )

              // The player is created once per holder; later focus events resume it unless the
              // holder was rebound to another item.
              if (player == null) {
                val context = context
                val playerView = binding.playerView
                var cache = VideoCache.simpleCache
                // SimpleCache allows only one instance per directory, so the cache is created once
                // under cacheDir/media and kept in VideoCache for reuse. The cap is maxCacheSize MB in
                // bytes: 50 gives 52,428,800.
                if (cache == null) {
                  val cacheDir = File(context.cacheDir, "media")
                  val evictor = LeastRecentlyUsedCacheEvictor(VideoCache.maxCacheSize * 1024 * 1024L)
                  cache = SimpleCache(cacheDir, evictor)
                  VideoCache.simpleCache = cache
                }
                // The event must carry a lifecycle owner when the player is first created, since
                // owner is force-unwrapped here.
                val playerController =
                  PlayerControllerV2(owner!!, playerView, cache)
                player = playerController
                playerController.repeatContent = true

                playerController.stateListener = object : PlayerControllerV2.OnStateChangeListener {
                  override fun onStateChanged(
                    state: PlayerState,
                    topic: VideoTopic,
                    playInfo: PlayInfo,
                    adsInfo: AdsInfo
                  ) {
                    when (state) {
                      // While the content is getting ready, the cover stays visible and the player
                      // is kept invisible but still laid out.
                      PlayerState.READY -> {
                        binding.run {
                          frameLayout.visibility = View.VISIBLE
                          playerView.visibility = View.INVISIBLE
                        }
                      }

                      PlayerState.CONTENT_ERROR -> {
                        Toast.makeText(context, "Sorry. Cannot play the video now.", Toast.LENGTH_LONG).show()
                      }

                      // Content playback swaps the cover for the player, shows the watch-more
                      // button, logs the start and stamps playStartTime for logPlayEnd.
                      PlayerState.CONTENT_RESUME -> {
                        binding.run {
                          frameLayout.visibility = View.GONE
                          playerView.visibility = View.VISIBLE
                          firstTextView.visibility = View.VISIBLE
                        }

                        Blaster.dispatch("forum_ugc_video_play_start", buildPlayParams(topic))
                        playStartTime = System.currentTimeMillis()

                        // start watch more animation
                        if (watchMoreEnabled) {
                          // A started animator from an earlier resume is cancelled before it is
                          // replaced, so only one width animation drives the button at a time.
                          if (watchMoreAnimator?.isStarted == true) {
                            watchMoreAnimator?.cancel()
                          }
                          val widthCollapsed =
                            PixelUtils.dipToPixels(
                                card.resources, 188
                            ).toInt()
                          val layoutParams: ViewGroup.LayoutParams =
                              card.binding.firstTextView.layoutParams
                          // The width is first set to the button's height, so it starts as a
                          // square, waits 3000 ms and widens to 188 dp in 500 ms; a natural end
                          // then queues the collapse after another 5000 ms.
                          layoutParams.width = card.binding.firstTextView.height
                          card.binding.firstTextView.layoutParams = layoutParams

                          val animator =
                            ValueAnimator.ofInt(card.binding.firstTextView.height, widthCollapsed)
                          animator.startDelay = 3000
                          animator.setDuration(500).interpolator = LinearInterpolator()
                          animator.addUpdateListener(
                              CardWidthAnimatorListener(this@DailyVideoCardViewHolder, 1)
                          )
                          // On Android a cancelled animator also calls onAnimationEnd, so the flag
                          // keeps a cancel from queueing the collapse.
                          animator.addListener(object : AnimatorListenerAdapter() {
                            private var cancelled = false

                            override fun onAnimationCancel(animation: Animator) {
                              super.onAnimationCancel(animation)
                              cancelled = true
                            }

                            override fun onAnimationEnd(animation: Animator) {
                              super.onAnimationEnd(animation)
                              if (!cancelled) {
                                hideWatchMoreButtonAnimation(false)
                              }
                            }
                          })
                          watchMoreAnimator = animator
                          animator.start()
                        }
                      }

                      // On pause, the spinner is hidden, the played time is logged, and a running
                      // collapse setup is replaced by an immediate collapse.
                      PlayerState.CONTENT_PAUSE -> {
                        binding.progressBar.visibility = View.GONE
                        logPlayEnd(this@DailyVideoCardViewHolder, topic)

                        if (animationRunning) {
                          watchMoreAnimator?.cancel()
                          hideWatchMoreButtonAnimation(true)
                        }
                      }

                      PlayerState.COMPLETED -> {
                        // Completion disables the expand animation for later resumes of this item
                        // and logs the play end as pause does.
                        watchMoreEnabled = false
                        logPlayEnd(this@DailyVideoCardViewHolder, topic)

                        if (animationRunning) {
                          watchMoreAnimator?.cancel()
                          hideWatchMoreButtonAnimation(true)
                        }
                      }

                      // Ad playback shows the player, hides the cover and logs an ad start and an
                      // impression with the ad id.
                      PlayerState.ADS_RESUME -> {
                        binding.run {
                          frameLayout.visibility = View.GONE
                          playerView.visibility = View.VISIBLE
                        }

                        Blaster.dispatch("forum_video_ads_play_start", mapOf(
                            "flow_id" to "",
                            "ads_id" to adsInfo.adId,
                            "from_page" to "home",
                            "type" to adsInfo.podPosition
                        ))
                        Blaster.logWithTwoParams(
                            "page_impression_ugc_video_ads",
                            "ads_id", adsInfo.adId,
                            "flow_id", ""
                        )
                      }

                      // A skip event is logged only for skipped ads; complete is "1" when
                      // adsInfo.contentPaused is true and "0" otherwise.
                      PlayerState.ADS_PAUSE -> {
                        if (adsInfo.skipped) {
                          Blaster.logWithTwoParams(
                              "forum_video_ads_skip", "ads_id",
                              adsInfo.adId, "flow_id", ""
                          )
                        }
                        Blaster.dispatch("forum_video_ads_play_end", mapOf(
                            "flow_id" to "",
                            "ads_id" to adsInfo.adId,
                            "from_page" to "home",
                            "type" to adsInfo.podPosition,
                            "play_length" to adsInfo.adPosition.toString(),
                            "complete" to if (adsInfo.contentPaused) "1" else "0"
                        ))
                      }

                      else -> {
                      }
                    }
                  }

                  // The buffering spinner shows only while the TMI overlay is hidden, so it never
                  // appears over that overlay.
                  override fun onBufferingChanged(isBuffering: Boolean) {
                    binding.progressBar.visibility =
                      if (isBuffering && binding.constraintLayout.visibility == View.GONE) View.VISIBLE
                      else View.GONE
                  }
                }
              }

              // A new topic id is marked loaded at once; TMI topics only get the overlay click
              // action, while other topics load into the player. The same id resumes.
              if (loadedTopic?.id != topic.id) {
                loadedTopic = topic
                if (topic.isTMI) {
                  card.binding.constraintLayout.setOnClickListener(
                      CardActionClickListener(
                          this@DailyVideoCardViewHolder, context, event.focused
                      )
                  )
                } else {
                  player?.loadVideo(context, topic, true, event.focused)
                }
              } else {
                player?.resumeIfNeed()
              }

              // Logged on every delayed focus start, including resumes of an already loaded topic.
              with(topic) {
                Blaster.logWithParam(
                    "page_impression_ugc_video_home_video_of_the_day",
                    "topic_id", id.toString()
                )
              }
            }
          }
        }
      } else {
        // Focus moving to another position pauses this card's playback and cancels its pending
        // start.
        onEventMainThread(VideoOnFlingEvent())
      }
    }
  }

  /**
   * Gson fills topic from "video" and tag from "tag"; getTopic throws
   * UninitializedPropertyAccessException if topic was never set. Equality and hash use only the
   * topic id, so two items with the same video but different tags are equal, and both methods stay
   * consistent.
   */
  class DailyVideoData : CardData(), Serializable {
    @SerializedName("video") private lateinit var topic: VideoTopic
    @SerializedName("tag") private var tag: String? = null

    fun getTag(): String? = tag
    fun getTopic(): VideoTopic = topic

    override fun equals(other: Any?): Boolean {
      return other is DailyVideoData && topic.id == other.topic.id
    }

    override fun hashCode() = topic.id.hashCode()
  }
}
