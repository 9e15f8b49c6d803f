/*
 * Shows a Dailymotion video as a home feed card and drives its embedded player. The view holder
 * binds DailyMotionCardData into the thumbnail, author, avatar and title views. A
 * VideoOnChangeFocusEvent naming the holder's adapter position builds a fresh PlayerWebView and
 * loads the video. One naming any other position pauses the player. Player events then set the
 * card's shared playbackReady and playStartTime state, log play start and end, and post mute and
 * full screen events to Train.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dailymotion.android.player.sdk.PlayerWebView
import com.dailymotion.android.player.sdk.events.EndEvent
import com.dailymotion.android.player.sdk.events.FullScreenToggleRequestedEvent
import com.dailymotion.android.player.sdk.events.PauseEvent
import com.dailymotion.android.player.sdk.events.PlayEvent
import com.dailymotion.android.player.sdk.events.PlaybackReadyEvent
import com.dailymotion.android.player.sdk.events.VolumeChangeEvent
import com.weldetra.android.databinding.CardDailyMotionBinding
import com.weldetra.android.kaylee.event.VideoForceSwichEvent
import com.weldetra.android.kaylee.event.VideoOnChangeFocusEvent
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.dailymotion.DailyMotionVideo
import com.weldetra.android.video.dailymotion.DailyMotionVideoListActivity
import com.weldetra.android.video.dailymotion.loadVideo
import com.weldetra.android.video.events.PlayerFullScreenEvent
import com.weldetra.android.video.events.PlayerMuteEvent
import com.weldetra.android.video.events.PlayerUpdateProgressEvent
import com.weldetra.log.Blaster
import com.google.gson.annotations.SerializedName
import com.squareup.picasso.Picasso
import java.io.Serializable

class DailyMotionCard(context: Context) : BaseFeedCard(context) {
    /**
     * The holder keeps a reference to this card and reads and writes the card's private fields
     * directly.
     */
    override fun createViewHolder(): BaseFeedCard.BaseHomeFeedViewHolder = DailyMotionCardViewHolder(this)

    private val binding: CardDailyMotionBinding

    var playerWebView: PlayerWebView? = null
    private var currentVideo: DailyMotionVideo? = null
    private val picasso: Picasso

    var playbackReady = false
    /**
     * -1 means no play is in progress; a PlayEvent sets it and reportPlayEnd resets it.
     */
    private var playStartTime: Long = -1

    init {
        // The layout is inflated without attaching and then added, so its root becomes this card's
        // child and the binding is built on that root.
        val view = LayoutInflater.from(context).inflate(R.layout.card_daily_motion, this, false)
        addView(view)

        binding = CardDailyMotionBinding.bind(view)
        picasso = Picasso.with(context)
    }

    /**
     * Sent as from_page in each play and expand log and passed to the video list screen.
     */
    private val fromPage = "home"

    class DailyMotionCardViewHolder(val card: DailyMotionCard) : BaseFeedCard.BaseHomeFeedViewHolder(card) {
        var topicId: Long = -1
        /**
         * Position named by the last focus event handled; -1 until the first one.
         */
        private var focusedPosition = -1
        override fun bind(feed: HomeFeed) {
            // Feeds of any other data type leave the views untouched.
            if (feed.data is DailyMotionCardData) {
                val cardData = feed.data as DailyMotionCardData
                topicId = cardData.video.topicId
                card.currentVideo = cardData.video

                val position = adapterPosition

                val video = cardData.video
                val binding = card.binding

                binding.videoThumbnail.apply {
                    // Cancels any pending load and clears the old bitmap, so an image from an
                    // earlier bind cannot land on the rebound view.
                    card.picasso.cancelRequest(this)
                    setImageBitmap(null)

                    if (!TextUtils.isEmpty(video.getThumbnail(measuredWidth))) {
                        card.picasso.load(video.getThumbnail(measuredWidth))
                            .into(this, null)
                    }
                    visibility = View.VISIBLE
                }

                val incentiveCardData = cardData.video
                binding.textAuthor.text = incentiveCardData.ownerName
                binding.imageAvatar.run {
                    val avatarUrl = incentiveCardData.getAvatar(measuredWidth)
                    // The avatar view is hidden when there is no avatar URL.
                    if (avatarUrl.isNullOrEmpty()) {
                        visibility = View.GONE
                    } else {
                        visibility = View.VISIBLE
                        setImageURI(avatarUrl)
                    }
                }
                binding.videoTitle.text = incentiveCardData.title
                binding.buttonWatchMore.setOnClickListener {
                    card.openVideoList(incentiveCardData)
                }
            }
        }

        fun onEventMainThread(evt: VideoForceSwichEvent) {
            throw NullPointerException()
        }

        fun onEventMainThread(evt: PlayerUpdateProgressEvent) {
            val currentVideoId = card.playerWebView?.videoId
            if (evt.videoId == currentVideoId) {
                val time = (evt.progress / 1000).toDouble()
                card.playerWebView?.setFullscreenButton(false)
                card.playerWebView?.seek(time)
                card.playerWebView?.queueCommand("play")
            }
        }

        fun onEventMainThread(evt: VideoOnChangeFocusEvent) {
            val position = adapterPosition

            // A repeated event for the position already handled does nothing, so the player is not
            // rebuilt.
            if (evt.position == focusedPosition) {
                return  // no change
            }

            val binding = card.binding
            if (evt.position == position) {
                // load video
                Blaster.logWithParam(
                    "page_impression_home_dailymotion_card",
                    "topic_id",
                    card.currentVideo?.topicId.toString()
                )
                // Each focus on this card discards the old player: it is detached from the
                // container, then destroyed, and a new match-parent player takes its place.
                val previousPlayer = card.playerWebView
                binding.playerContainer.removeAllViews()
                previousPlayer?.destroy()
                card.playerWebView = PlayerWebView(card.context)
                card.playerWebView?.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                )
                binding.playerContainer.addView(card.playerWebView)

                val video = card.currentVideo
                // Reset so volume changes from the new player are ignored until it reports
                // PlaybackReadyEvent.
                card.playbackReady = false

                if (evt.focused) {
                    card.playerWebView?.playWhenReady = true
                } else {
                    card.playerWebView?.playWhenReady = false
                }

                if (video != null) {
                    card.playerWebView?.playWhenReady = evt.focused
                    card.playerWebView?.setOnClickListener {
                        card.openVideoList(video)
                    }
                    // All player callbacks capture this non-null video, so logs and events carry
                    // its topicId.
                    card.playerWebView?.setEventListener { event ->
                        when (event) {
                            is PlaybackReadyEvent -> {
                                // The thumbnail and spinner stay visible until the player is
                                // ready, then both are hidden.
                                card.playbackReady = true
                                binding.progressCircular.visibility = View.GONE
                                binding.videoThumbnail.visibility =
                                    View.GONE
                            }

                            is PlayEvent -> {
                                card.playStartTime = System.currentTimeMillis()
                                Blaster.logWithTwoParams(
                                    "ugc_video_dailymotion_play_start",
                                    "topic_id", video.topicId.toString(),
                                    "from_page", card.fromPage
                                )
                            }

                            is PauseEvent -> {
                                // Pause and end both close the play session; reportPlayEnd logs
                                // only once per start.
                                card.reportPlayEnd(video)
                            }

                            is EndEvent -> {
                                card.reportPlayEnd(video)
                                // After logging the end, playback restarts from 0, so the video
                                // loops.
                                card.playerWebView?.seek(0.0)
                                card.playerWebView?.queueCommand("play")
                            }

                            is VolumeChangeEvent -> {
                                // Mute changes are only posted once playback is ready.
                                if (card.playbackReady) {
                                    Train.getInstance()
                                        .postEvent(PlayerMuteEvent(event.isMuted, video.topicId))
                                }
                            }

                            is FullScreenToggleRequestedEvent -> {
                                // The full screen event hands over the current position and video
                                // id, with 0.0 and an empty id when the player is gone.
                                card.playerWebView?.setFullscreenButton(true)
                                Train.getInstance().postEvent(
                                    PlayerFullScreenEvent(
                                        video,
                                        card.playerWebView?.position ?: 0.0,
                                        card.playerWebView?.videoId ?: ""
                                    )
                                )
                                Blaster.logWithTwoParams(
                                    "button_click_dailymotion_video_expand",
                                    "topic_id", video.topicId.toString(),
                                    "from_page", card.fromPage
                                )
                            }
                        }
                    }
                    card.playerWebView?.let {
                        it.loadVideo(video.videoId)
                    }
                    // The spinner shows while the video loads and is hidden by PlaybackReadyEvent.
                    binding.progressCircular.visibility = View.VISIBLE
                }
            } else {
                // focus moved to another card, pause the video
                binding.progressCircular.visibility = View.GONE
                // Pausing is queued as a command; the player is kept, so focusing back on this
                // card builds a new one.
                card.playerWebView?.queueCommand("pause")
            }
            // Recorded after either branch, so focus moving away and back to this card is not
            // treated as a repeat.
            focusedPosition = evt.position
        }
    }


    /**
     * With position 30 and duration 120, this gives 30 / 120 * 100 = 25.
     */
    val playRate: Int
        get() {
            val webView = playerWebView
            // The percent played, as the vlog list reports it; 0 when there is no player or the
            // duration is not positive.
            return if (webView != null && webView.duration > 0) (webView.position / webView.duration * 100).toInt() else 0
        }

    private fun reportPlayEnd(video: DailyMotionVideo) {
        // The check skips logging when no PlayEvent started a session, such as a pause after an
        // end.
        if (playStartTime >= 0) {
            // Whole seconds since the play started: a start at 10000 ms and an end at 25500 ms
            // give 15.
            val playLength = (System.currentTimeMillis() - playStartTime) / 1000
            playStartTime = -1
            Blaster.logWithThreeParams(
                "ugc_video_dailymotion_play_end",
                "topic_id", video.topicId.toString(),
                "play_length", playLength.toString(),
                "from_page", fromPage
            )
        }
    }

    /**
     * Opens the video list at this video, passing its playlist and owner ids and this card's
     * fromPage.
     */
    fun openVideoList(video: DailyMotionVideo) {
        context.startActivity(
            DailyMotionVideoListActivity.createIntent(
                context, video.videoId,
                video.playListId, video.ownerId, fromPage, false
            )
        )
    }

    class DailyMotionCardData : CardData(), Serializable {
        @SerializedName("video")
        val video: DailyMotionVideo = DailyMotionVideo()

        /**
         * Two card data objects are equal when their videos have the same topicId; other fields
         * are ignored.
         */
        override fun equals(other: Any?): Boolean {
            return if (other is DailyMotionCardData) {
                other.video.topicId == this.video.topicId
            } else {
                false
            }
        }

        override fun hashCode(): Int {
            return video.hashCode()
        }
    }
}
