/*
 * Runs one video at a time in an ExoPlayer, optionally wrapped with IMA ads whose tag is first
 * enriched with targeting from a DTB bid and the user plan, and reports a single PlayerState
 * machine to a listener. loadVideo reuses or builds the player, then a coroutine on the main
 * thread checks entitlement, builds the content source, waits for the bid and prepares the player.
 * Player callbacks, IMA ad events and host lifecycle events then all drive moveToState, which is
 * the only place playerState changes and listeners hear of it. pendingResume carries the wish to
 * play across host pause and resume.
 */
package com.weldetra.android.video.ads

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.weldetra.android.ads.debug.ElnoBexConfig
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.video.rest.VideoTopic
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlaybackException
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ext.ima.ImaAdsLoader
import com.google.android.exoplayer2.source.BaseMediaSource
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.ads.AdsMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.CacheDataSourceFactory
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.android.exoplayer2.util.Util
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Observes its owner's lifecycle (registered in loadVideo, removed in destroy) and listens to both
 * player and ad events, so one instance follows one host screen.
 */
class PlayerControllerV2(
    val lifecycleOwner: LifecycleOwner,
    adsPlayerView: AdsPlayerView,
    val videoCache: SimpleCache
) : CustomPlayerEventListener(), LifecycleObserver, AdEvent.AdEventListener {
  /**
   * Random per instance; only used to tag moveToState log lines.
   */
  val sessionId = UUID.randomUUID().toString()
  val adsPlayerView: AdsPlayerViewImpl = adsPlayerView
  /**
   * Receives the buffering flag from loadVideo and onPlayerStateChanged, and one onStateChanged
   * call per actual state change from moveToState.
   */
  interface OnStateChangeListener {
    fun onBufferingChanged(isBuffering: Boolean)
    fun onStateChanged(
        playerState: PlayerState, video: VideoTopic, playInfo: PlayInfo, adsInfo: AdsInfo
    )
  }

  /**
   * One instance is shared for the controller's life and passed by reference on every state
   * change, so listeners see values as onAdEvent and onAdProgress last wrote them.
   */
  class AdsInfo {
    var skipped: Boolean = false
    var adId: String = ""
    var contentPaused: Boolean = false
    /**
     * Seconds into the current ad, from onAdProgress; reset to 0 when an ad starts or resumes.
     */
    var adPosition = 0.0
    var podPosition: String = ""
  }

  interface AdsPlayerViewImpl {

    fun getAdsPlayerView(): PlayerView

    fun getCompanionAdsContainer(): ViewGroup

    fun getPlayer(): Player?

    fun setPlayer(player: ExoPlayer?)

    fun getPlayerViewSize(): Pair<Int, Int>

    fun setAdProgress(progress: Pair<Float, Float>?)
  }

  var stateListener: OnStateChangeListener? = null

  var playerState = PlayerState.IDLE
  var currentVideo: VideoTopic? = null
  val adsInfo = AdsInfo()

  var player: SimpleExoPlayer? = null
  var imaAdsLoader: ImaAdsLoader? = null
  var mediaSource: MediaSource? = null
  /**
   * Volume saved by toggleMute before muting and restored on unmute; only positive volumes are
   * stored.
   */
  var lastVolume = 0.0F

  /**
   * Whether playback should run when the host resumes; set from loadVideo's resumePlayback,
   * onHostPause and repeat, and cleared by errors and destroy.
   */
  var pendingResume = false

  var repeatContent = false

  /**
   * Typical content path: IDLE → READY (loadVideo) → LOADED (player first ready) →
   * CONTENT_RESUME/CONTENT_PAUSE → COMPLETED; ad events swap in ADS_RESUME/ADS_PAUSE.
   */
  enum class PlayerState {
    IDLE,
    READY,
    LOADED,
    ADS_RESUME,
    ADS_PAUSE,
    CONTENT_RESUME,
    CONTENT_PAUSE,
    CONTENT_ERROR,
    COMPLETED,
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
  fun destroy() {
    // Read before the player is stopped, so the final pause state matches what was on screen.
    var isAdDisplayed = player?.isPlayingAd() == true
    player?.setPlayWhenReady(false)
    player?.removeListener(this)
    // Reports a pause first so the listener sees playback stop before the reset to IDLE.
    if (canResume()) {
      if (isAdDisplayed) moveToState(PlayerState.ADS_PAUSE)
      else moveToState(PlayerState.CONTENT_PAUSE)
    }
    pendingResume = false
    lifecycleOwner.lifecycle.removeObserver(this)
    // The ads loader is released before the player it was attached to.
    imaAdsLoader?.release()
    imaAdsLoader = null
    player?.release()
    player = null
    adsPlayerView.setPlayer(null)
    adsPlayerView.setAdProgress(null)
    // Still notifies, since currentVideo is kept; moveToState would skip this only when no video
    // was ever loaded.
    moveToState(PlayerState.IDLE)
  }

  /**
   * True in the states where playback is running (or LOADED), i.e. where a pause can be applied.
   */
  fun canResume(): Boolean {
    return playerState == PlayerState.ADS_RESUME ||
        playerState == PlayerState.CONTENT_RESUME ||
        playerState == PlayerState.LOADED
  }

  /**
   * True in paused states (or LOADED), where playback can be started; LOADED satisfies both
   * checks.
   */
  fun canPause(): Boolean {
    return playerState == PlayerState.ADS_PAUSE ||
        playerState == PlayerState.CONTENT_PAUSE ||
        playerState == PlayerState.LOADED
  }

  @Suppress("LongMethod", "ComplexMethod")
  fun loadVideo(
      context: Context,
      video: VideoTopic,
      resumePlayback: Boolean?,
      isMuted: Boolean
  ) {
    // Runs synchronously up to the coroutine: reuse or build the player, apply play and mute
    // wishes, pause anything running, move to READY; the rest waits for the main dispatcher.
    Timber.d("${hashCode()} loadVideo: video.id:${video.id}")
    lifecycleOwner.lifecycle.addObserver(this)
    if (video.id == currentVideo?.id) {
      Timber.d("${hashCode()}${" loadVideo: redundant load"}")
    }
    stateListener?.onBufferingChanged(true)
    currentVideo = video

    // An existing player is reused and stopped; only a new one gets the track selector and this
    // listener, so listeners are never added twice.
    val newPlayer = player ?: SimpleExoPlayer.Builder(context)
        .apply {
          setTrackSelector(
              DefaultTrackSelector(context, AdaptiveTrackSelection.Factory())
          )
        }
        .build()
        .also {
          it.addListener(this)
        }
    player?.stop()
    player = newPlayer
    val prev = adsPlayerView.getPlayer()
    Timber.d("ads player view set player, prev player: $prev, new player: $player")
    adsPlayerView.setPlayer(player)
    // A null resumePlayback leaves both pendingResume and playWhenReady as they were.
    resumePlayback?.let {
      pendingResume = it
      player?.setPlayWhenReady(it)
    }

    // Calls toggleMute only when the current mute state differs, e.g. volume 1.0 with isMuted true
    // mutes, while volume 0 with isMuted true does nothing.
    if (((player?.volume ?: -1F) == 0F) != isMuted) {
      toggleMute()
    }

    // A video that was playing is paused (moving to ADS_PAUSE or CONTENT_PAUSE) before the state
    // is reset to READY.
    if (canResume()) {
      pendingResume = false
      pausePlayback()
    }
    moveToState(PlayerState.READY)
    // Any loader from the previous video is released now, before the new source is built.
    imaAdsLoader?.release()
    lifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
      // Skip if another video was requested, the host is not resumed, or the state moved on
      if (currentVideo?.id != video.id ||
          !lifecycleOwner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED) ||
          playerState != PlayerState.READY
      ) {
        Timber.d("${hashCode()}${" loadVideo: cancel"}")
        return@launch
      }

      val isPremium = Swerve.getUserPlanManager().isPremium

      val elnoBexFlagEnabled = ElnoBexConfig.isDfpEnabled(context)

      // Ads need all three: a non-premium user, the ElnoBexConfig flag and a non-empty adTag;
      // otherwise plain content plays.
      val showAds = !isPremium && elnoBexFlagEnabled && video.adTag.isNotEmpty()
      val uri = (video.videoUrl).let {
        if (it.isNullOrEmpty()) {
          Timber.e("video url is null")
          return@launch
        } else Uri.parse(it)
      }
      val userAgent =
          Util.getUserAgent(context, "Nurture")
      val httpDataSourceFactory = DefaultHttpDataSourceFactory(userAgent)
      val cacheDataSourceFactory = CacheDataSourceFactory(videoCache, httpDataSourceFactory)
      val contentType = Util.inferContentType(uri)
      Timber.d("${hashCode()} loadVideo: contentType $contentType")
      // DASH segments go through the cache while its manifest is fetched directly; HLS and other
      // (progressive) URLs are read entirely through the cache.
      val contentSource: BaseMediaSource = when (contentType) {
        C.TYPE_DASH ->
          DashMediaSource.Factory(
              DefaultDashChunkSource.Factory(cacheDataSourceFactory), /* manifestDataSourceFactory= */
              DefaultHttpDataSourceFactory(
                  userAgent
              )
          ).createMediaSource(uri)

        C.TYPE_HLS ->
          HlsMediaSource.Factory(cacheDataSourceFactory).createMediaSource(uri)

        else ->
          ProgressiveMediaSource.Factory(cacheDataSourceFactory)
              .createMediaSource(MediaItem.Builder().setUri(uri).build())
      }
      val adTagResult = if (showAds) {
        val adSlotUUIDCopy = video.slotUUID
        // Suspends until the DTB callback fires; a zero-sized view or empty slot resumes at once
        // with null so the ad tag is still built from user targeting alone.
        val footerInfoMap: Map<String, String>? =
            suspendCoroutine { continuation ->
              val (width, height) = adsPlayerView.getPlayerViewSize()
              if (width <= 0 || height <= 0 || TextUtils.isEmpty(adSlotUUIDCopy)) {
                continuation.resume(null)
              } else {
                val adLoader = DTBAdRequest()
                adLoader.setSizes(DTBAdSize.DTBVideo(width, height,
                    adSlotUUIDCopy))
                adLoader.loadAd(object : DTBAdCallback {
                  override fun onSuccess(adResponse: DTBAdResponse) {
                    Timber.d("loadApsAds onSuccess")
                    for ((k, v) in adResponse.defaultVideoAdsRequestCustomParams) {
                      Timber.d("dtb k:$k v:$v")
                    }
                    continuation.resume(adResponse.defaultVideoAdsRequestCustomParams)
                  }

                  override fun onFailure(adError: AdError) {
                    Timber.w("loadApsAds onFailure ${adError.message}")
                    continuation.resume(null)
                  }
                })
              }
            }
        val userFooterInfo = Swerve.getUserPlanManager().getDfpTargetMap()
        // User plan targeting is added second, so on a shared key it overrides the bid value.
        val combine = buildMap {
          if (footerInfoMap != null) {
            putAll(footerInfoMap)
          }
          if (userFooterInfo != null) {
            putAll(userFooterInfo)
          }
        }
        // For example {a=1, b=2} becomes "a=1&b=2"; if the tag already had cust_params "c=3" the
        // appended value is "a=1&b=2&c=3".
        val custParamStr = combine.map { (k, v) -> "$k=$v" }.joinToString(separator = "&")
        val uri = Uri.parse(video.adTag)
        val buildUpon = uri.buildUpon()
        val qp = uri.getQueryParameters("cust_params")
        if (qp.isEmpty()) {
          Timber.d("no old param")
          buildUpon.appendQueryParameter("cust_params", custParamStr)
        } else {
          Timber.d("has old param")
          buildUpon.appendQueryParameter("cust_params", "$custParamStr&${qp.joinToString("&")}")
        }
        buildUpon
            .build()
            .toString()
      } else null
      Timber.d("${hashCode()} loadVideo: adTag:$adTagResult")
      // Another load or destroy may have run while the ad bid was pending.
      if (currentVideo?.id != video.id || playerState != PlayerState.READY) {
        Timber.d("${hashCode()}${" loadVideo: cancel"}")
        return@launch
      }
      // Without an ad tag the content source plays alone and no loader is created.
      if (adTagResult.isNullOrEmpty()) {
        mediaSource = contentSource
      } else {
        val adUri = Uri.parse(adTagResult)
        imaAdsLoader?.release()
        // Only onAdProgress acts among these callbacks; ad state changes arrive through onAdEvent
        // via setAdEventListener.
        imaAdsLoader =
            ImaAdsLoader
                .Builder(context)
                .setVideoAdPlayerCallback(object : VideoAdPlayer.VideoAdPlayerCallback {
                  override fun onPlay(adMediaInfo: AdMediaInfo) {
                    Timber.d("on ad play, ${currentVideo?.title}, $adsPlayerView, $player")
                  }

                  override fun onVolumeChanged(adMediaInfo: AdMediaInfo, i: Int) {

                  }

                  override fun onPause(adMediaInfo: AdMediaInfo) {

                  }

                  override fun onResume(adMediaInfo: AdMediaInfo) {

                  }

                  override fun onEnded(adMediaInfo: AdMediaInfo) {

                  }

                  override fun onError(adMediaInfo: AdMediaInfo) {

                  }

                  override fun onBuffering(adMediaInfo: AdMediaInfo) {

                  }

                  override fun onLoaded(adMediaInfo: AdMediaInfo) {

                  }

                  override fun onAdProgress(
                      adMediaInfo: AdMediaInfo, videoProgressUpdate: VideoProgressUpdate?
                  ) {
                    // Progress is ignored once the ad was skipped, so a late update cannot show
                    // the bar again.
                    videoProgressUpdate ?: return
                    if (adsInfo.skipped) return
                    // For example 12500 ms of 30000 ms gives adPosition 12.5 and a progress pair
                    // of (12.5, 30.0).
                    adsInfo.adPosition = videoProgressUpdate.getCurrentTimeMs().toDouble() / 1000
                    adsPlayerView.setAdProgress(
                        Pair(
                            videoProgressUpdate.getCurrentTimeMs() / 1000F,
                            videoProgressUpdate.getDurationMs() / 1000F
                        )
                    )
                  }

                  override fun onContentComplete() {

                  }
                })
                .setAdEventListener(this@PlayerControllerV2)
                .build()
        // The loader is attached to the player before the source is set and prepared.
        imaAdsLoader?.setPlayer(player)
        mediaSource =
            AdsMediaSource(
                contentSource,
                DataSpec(adUri),
                adTagResult,
                DefaultMediaSourceFactory(
                    DefaultDataSourceFactory(context, userAgent, null)
                ),
                imaAdsLoader!!,
                adsPlayerView.getAdsPlayerView()
            )
      }
      // Setting the source and preparing starts loading; the switch to LOADED happens later in
      // onPlayerStateChanged.
      player?.setMediaSource(mediaSource!!)
      player?.prepare()
    }
  }

  /**
   * Synchronized so concurrent callers cannot interleave the read, write and notification of
   * playerState.
   */
  @Synchronized
  fun moveToState(playerState: PlayerState) {
    // Nothing is reported before the first loadVideo, and repeating the current state sends no
    // duplicate notification.
    val video = currentVideo ?: return
    val cur = this.playerState
    if (playerState == cur) return
    // An error also drops any wish to resume, so a later host resume will not restart playback.
    if (playerState == PlayerState.CONTENT_ERROR) {
      pendingResume = false
      player?.setPlayWhenReady(false)
    }
    Timber.d("${sessionId} moveToState: current $cur, move to $playerState")
    this.playerState = playerState
    stateListener?.onStateChanged(
        playerState,
        video,
        PlayInfo(
            hasCompanionAds = adsPlayerView.getCompanionAdsContainer().run {
              childCount > 0 && measuredHeight > 0
            }
        ),
        adsInfo
    )
  }

  /**
   * From a running state, ad states become ADS_PAUSE and content or LOADED become CONTENT_PAUSE;
   * in READY only playWhenReady is cleared, and other states are left untouched.
   */
  fun pausePlayback() {
    if (canResume()) {
      if (playerState == PlayerState.ADS_RESUME || playerState == PlayerState.ADS_PAUSE) {
        moveToState(PlayerState.ADS_PAUSE)
      } else {
        moveToState(PlayerState.CONTENT_PAUSE)
      }
      player?.setPlayWhenReady(false)
    } else if (playerState == PlayerState.READY) {
      player?.setPlayWhenReady(false)
    }
  }

  /**
   * Returns true when it muted. For example volume 0.8 stores 0.8, sets 0 and returns true; the
   * next call sets 0.8 back and returns false.
   */
  fun toggleMute(): Boolean {
    val curVolume = player?.volume ?: -1F
    val mute = curVolume != 0F
    if (mute) {
      if (curVolume > 0) {
        lastVolume = curVolume
      }
      player?.setVolume(0F)
    } else {
      player?.setVolume(lastVolume)
    }
    return mute
  }

  override fun onPlayerError(error: ExoPlaybackException) {
    // Any playback error, ad or content, is reported as CONTENT_ERROR.
    moveToState(PlayerState.CONTENT_ERROR)
  }

  override fun onAdEvent(event: AdEvent) {
    Timber.d(
        "${hashCode()} onAdEvent:${event.type} id:${event.ad?.adId} title:${event.ad?.title}"
    )
    if (event.type == AdEvent.AdEventType.LOADED) {
      event.ad?.apply {
        Timber.d(
            buildString {
              append("${javaClass.name}@${hashCode()}:")
              append("\ntitle                    :${title}")
              append("\ndescripti                :${description}")
              append("\ncontentType              :${contentType}")
              append("\nadvertiserNa             :${advertiserName}")
              append("\nduration                 :${duration}")
              append("\nadId                     :${adId}")
              append("\ncreativeId               :${creativeId}")
              append("\ncreativeAdId             :${creativeAdId}")
              append("\nadSystem                 :${adSystem}")
            }
        )
      }
    }
    // Pod index -1 is reported as "end", 0 as "before" and any other value, including a missing
    // pod, as "middle".
    event.ad?.let {
      adsInfo.adId = it.adId
      adsInfo.podPosition = when (it.adPodInfo?.podIndex) {
        -1 -> "end"
        0 -> "before"
        else -> "middle"
      }
    }
    when (event.type) {
      AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED, AdEvent.AdEventType.RESUMED -> {
        // Content that is playing is first moved to CONTENT_PAUSE, which satisfies canPause, so
        // the listener sees CONTENT_PAUSE then ADS_RESUME.
        if (AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED == event.type &&
            playerState == PlayerState.CONTENT_RESUME) {
          moveToState(PlayerState.CONTENT_PAUSE)
        }
        // A RESUMED event from a running state is ignored, so repeated events do not reset
        // adPosition.
        if (!canPause()) {
          return
        }
        adsInfo.adPosition = 0.0
        moveToState(PlayerState.ADS_RESUME)
        adsInfo.skipped = false
      }

      AdEvent.AdEventType.CONTENT_RESUME_REQUESTED -> {
        // The ad progress bar is hidden even when the state does not change.
        adsPlayerView.setAdProgress(null)
        if (!canPause()) {
          return
        }
        moveToState(PlayerState.CONTENT_RESUME)
      }

      AdEvent.AdEventType.COMPLETED,
      AdEvent.AdEventType.ALL_ADS_COMPLETED,
      AdEvent.AdEventType.SKIPPED -> {
        // SKIPPED marks the ad skipped and content not paused; COMPLETED and ALL_ADS_COMPLETED do
        // the reverse.
        if (event.type == AdEvent.AdEventType.SKIPPED) {
          adsInfo.contentPaused = false
          adsInfo.skipped = true
        } else {
          adsInfo.skipped = false
          adsInfo.contentPaused = true
        }
        adsPlayerView.setAdProgress(null)
        if (playerState == PlayerState.ADS_RESUME) {
          moveToState(PlayerState.ADS_PAUSE)
        }
      }

      else -> Unit
    }
  }

  override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
    Timber.d("${hashCode()} onPlayerStateChanged: playWhenReady:$playWhenReady playbackState:$playbackState")
    // Every player state callback refreshes the buffering flag, so non-buffering states clear it.
    stateListener?.onBufferingChanged(playbackState == Player.STATE_BUFFERING)
    when (playbackState) {
      Player.STATE_READY -> {
        // The first ready callback after a load moves READY to LOADED, which satisfies both
        // canPause and canResume, so the checks below then pick a play or pause state; e.g.
        // playWhenReady true with no ad gives LOADED → CONTENT_RESUME.
        if (playerState == PlayerState.READY) {
          moveToState(PlayerState.LOADED)
        }
        val isPaused = !playWhenReady
        val isAdsPlaying = player?.isPlayingAd() == true
        val adsResumed = canPause() && !isPaused
        val adsPaused = canResume() && isPaused
        if (isAdsPlaying) {
          if (adsResumed) {
            moveToState(PlayerState.ADS_RESUME)
          } else if (adsPaused) {
            moveToState(PlayerState.ADS_PAUSE)
          }
        } else {
          if (adsResumed) {
            moveToState(PlayerState.CONTENT_RESUME)
          } else if (adsPaused) {
            moveToState(PlayerState.CONTENT_PAUSE)
          }
        }
      }

      Player.STATE_ENDED -> {
        if (canPause() || canResume()) {
          // Completion needs a running state and no following window; with repeatContent the state
          // goes COMPLETED → READY and the seek to 0 lets the next ready callback restart the
          // LOADED path.
          if (player?.nextWindowIndex == -1 && canResume()) {
            moveToState(PlayerState.COMPLETED)
            if (repeatContent) {
              moveToState(PlayerState.READY)
              pendingResume = true
              player?.setPlayWhenReady(true)
              player?.seekTo(0)
            }
          }
        }
      }

      else -> Unit
    }
  }

  @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
  fun onHostPause() {
    // Either branch yields whether the player currently wants to play; a null player gives false.
    pendingResume =
        if (player?.playWhenReady == pendingResume) {
          pendingResume
        } else {
          player?.playWhenReady == true
        }
    pausePlayback()
  }

  /**
   * Resumes only from a paused state or LOADED, keeping ad versus content by the current state;
   * without a pending resume, anything running is paused.
   */
  @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
  fun resumeIfNeed() {
    if (pendingResume) {
      if (canPause()) {
        if (playerState == PlayerState.ADS_RESUME || playerState == PlayerState.ADS_PAUSE) {
          moveToState(PlayerState.ADS_RESUME)
        } else {
          moveToState(PlayerState.CONTENT_RESUME)
        }
        player?.setPlayWhenReady(true)
      }
    } else {
      pendingResume = false
      pausePlayback()
    }
  }

  class PlayInfo(val hasCompanionAds: Boolean)
}
