/*
 * Shows a swipeable full-screen feed of short videos, played one at a time in a single ExoPlayer.
 * The feed first loads the ordered video ids, an ad schedule and a first batch of topics from
 * videoApi, then fetches missing topics in windows around the current position. currentIndex into
 * videoIds is the shared cursor: swipes, taps, playback end and ad results move it and call
 * playVideoAt, which prefetches neighbours, binds the topic to the views, may launch an ad and
 * prepares the media. The videos map caches loaded topics; when the current id is not cached, the
 * player stops until loadVideoByIds supplies it and restarts playback. onCreate must call
 * readIntentExtras, initPlayer, setupViews and loadVideos in that order, because setupViews
 * attaches the built player and loadVideos reads the extras.
 */
package com.weldetra.android.video

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.prime.R
import com.weldetra.android.trion.base.ActivityLifeCycleEvent
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.android.video.ads.AdsActivity
import com.weldetra.android.video.prefs.VideoPrefs
import com.weldetra.android.video.rest.AdsInfo
import com.weldetra.android.video.rest.Contest
import com.weldetra.android.video.rest.VideoApi
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.rest.VideosResultV2
import com.weldetra.android.video.videoeditor.PickVideoActivity
import com.weldetra.log.Blaster
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.source.dash.DashMediaSource
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource
import com.google.android.exoplayer2.source.hls.HlsMediaSource
import com.google.android.exoplayer2.ui.PlayerView
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory
import com.google.android.exoplayer2.util.Util
import com.google.gson.Gson

import dagger.android.AndroidInjection

import java.io.File
import java.util.UUID

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import timber.log.Timber

/**
 * videoApi must be set before onCreate reaches loadVideos, otherwise the lateinit access throws.
 */
class VideoListActivity : BaseActivity() {

  lateinit var videoApi: VideoApi

  /**
   * Tag from the TAG extra; when non-empty, loadVideos uses it ahead of contest's tag.
   */
  private var intentTag: String? = null
  /**
   * Tag sent with the last loadVideos request and reported as tag_source by buildPlayParams; other
   * events read contest?.tag instead.
   */
  private var tagSource: String? = null
  private var contest: Contest? = null
  /**
   * Null when the TOPIC_ID extra is absent, which readIntentExtras reads as -1.
   */
  private var topicId: Long? = null
  private var contestList: ArrayList<Contest>? = null
  private var fromPage: String? = null

  /**
   * True while a loadVideoByIds request is in flight; it is cleared on both success and error, and
   * prefetchVideos sends nothing while it is set.
   */
  var loadingMore = false

  private lateinit var videoPrefs: VideoPrefs
  private lateinit var player: ExoPlayer
  /**
   * Saved in onPause so that onResume restarts only a video that was meant to be playing.
   */
  private var playWhenResumed: Boolean = true

  /**
   * Filled by the first successful loadVideos response; maybeShowAd reads it, so no video may be
   * played before that response arrives.
   */
  private lateinit var adsInfo: AdsInfo

  /**
   * Ids in the order maybeShowAd saw them; it appends on every call, repeats included, so its size
   * counts calls rather than distinct videos.
   */
  private val watchedTopicIds = ArrayList<Long>()
  /**
   * Time of the last onResume; 0 means the activity has not resumed yet, which stops onResume from
   * loading a second time on first start.
   */
  private var resumeTime: Long = 0
  /**
   * Random id per activity instance, attached to most events and passed to the ad screen so they
   * can be grouped.
   */
  private var flowId: String = ""

  private var videoIds: ArrayList<Long> = ArrayList()
  /**
   * Cache of loaded topics keyed by id; ids in videoIds may be missing here until a prefetch
   * supplies them.
   */
  private var videos: MutableMap<Long, VideoTopic> = LinkedHashMap()
  /**
   * Position in videoIds of the video on screen; the swipe and end handlers clamp it to
   * 0..videoIds.size-1.
   */
  private var currentIndex: Int = 0
  private val progressHandler = Handler()
  private lateinit var updateProgress: Runnable
  /**
   * Milliseconds watched of the current video, sampled by syncProgress or set to the duration at
   * the end; reportPlayEnd and onDestroy turn it into a percentage, and playVideoAt resets it to
   * 0.
   */
  private var playPosition: Long = 0

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)

    setContentView(R.layout.k)

    // A new flowId each time the activity is created, so all events from one visit share it.
    flowId = UUID.randomUUID().toString()
    videoPrefs = VideoPrefs(applicationContext)

    readIntentExtras()
    initPlayer()
    setupViews()
    loadVideos()
  }

  /**
   * Request 100 comes from onAddVideoClick and carries the trimmed video and cover paths to the
   * post screen; request 1000 comes from the ad started in maybeShowAd, and its result picks the
   * direction to move after the ad.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    if (requestCode == 100) {
      if (resultCode == RESULT_OK) {
        val videoPath = data?.getStringExtra("VideoTrimmerActivity.videoPath")
        val coverPath = data?.getStringExtra("VideoTrimmerActivity.coverPath")
        NativeNavigatorUtil.openVideoPost(this, emptyList(), videoPath,
            Uri.fromFile(File(coverPath)).toString(), "VideoList")
      }
    } else if (requestCode == 1000) {
      if (resultCode == RESULT_OK) {
        // A negative value moves back and a positive one moves forward; zero, or a missing extra,
        // stays on the current video.
        val nextAction = data?.getIntExtra("resultKeyNextAction", 0) ?: 0
        if (nextAction < 0) {
          swipePrevious()
        } else if (nextAction > 0) {
          swipeNext()
        }
      }
    }
  }

  override fun onBackPressed() {
    finish()
  }

  private fun setupViews() {
    findViewById<ImageView>(R.id.W2).setOnClickListener { onCloseClick(it) }
    if (contest != null) {
      findViewById<TextView>(R.id.a1).text = "#${contest!!.tag}"
    } else {
      findViewById<TextView>(R.id.a1).text = ""
    }

    // block touches until the videos are loaded
    findViewById<FrameLayout>(R.id.q2).setOnTouchListener { _, _ -> onVideoTouch() }

    // overlay
    if (!videoPrefs.isOverlayDismissed) {
      // The overlay shows until the two-touch dismissal in onOverlayTouch and
      // onOverlayDismissTouch is stored in videoPrefs.
      findViewById<FrameLayout>(R.id.a6).visibility = View.VISIBLE
    }
    // The first touch swaps a6 for Z5; touching Z5 then hides it and saves the dismissal.
    findViewById<FrameLayout>(R.id.a6).setOnTouchListener { _, _ -> onOverlayTouch() }
    findViewById<FrameLayout>(R.id.Z5).setOnTouchListener { _, _ -> onOverlayDismissTouch() }

    // add video
    findViewById<CardView>(R.id.q1).setOnClickListener { onAddVideoClick(it) }

    // Created before any playback so that onPlayerStateChanged posts, and onDestroy removes, the
    // same Runnable.
    updateProgress = Runnable { syncProgress() }

    // player
    findViewById<PlayerView>(R.id.v6).player = player
    player.addListener(object : Player.EventListener {

      override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
          // Each time the player becomes ready, a syncProgress is queued with no delay; it then
          // reposts itself every 100 ms.
          Player.STATE_READY ->
            // playing
            {
              findViewById<ProgressBar>(R.id.h2).visibility = View.GONE
              findViewById<ImageView>(R.id.k3).visibility = View.GONE
              progressHandler.postDelayed(updateProgress, 0)

              // send event
              val topicId = videoIds[currentIndex]
              // This return leaves onPlayerStateChanged only, skipping the play-start event when
              // the topic is not cached.
              val topic = videos[topicId] ?: return
              Blaster.logEvent("forum_ugc_video_play_start", buildPlayParams(topic))
            }
          Player.STATE_ENDED ->
            // finished playing
            {
              // Setting playPosition to the duration makes reportPlayEnd compute 100 and mark the
              // play as complete.
              playPosition = player.duration
              player.playWhenReady = false
              // Pausing and rewinding keeps the last video on its first frame when no next video
              // follows.
              player.seekTo(0)
              reportPlayEnd(currentIndex)

              ++currentIndex
              // At the end of the feed the index returns to the last video and nothing more plays.
              if (currentIndex >= videoIds.size) {
                currentIndex = videoIds.size - 1
                return
              }

              // play the next video
              playVideoAt(currentIndex, false)
            }
        }
      }
    })

    // gesture
    val gestureDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {

      // Thresholds in pixels and pixels per second; a fling counts as a swipe only if it is mostly
      // horizontal and passes both.
      private val minDistance = 100
      private val minVelocity = 100

      // Returning true on down lets the detector keep tracking the gesture, so the fling and tap
      // callbacks can fire.
      override fun onDown(e: MotionEvent): Boolean {
        return true
      }

      override fun onFling(e1: MotionEvent, e2: MotionEvent, velocityX: Float,
          velocityY: Float): Boolean {
        val distX = e2.x - e1.x
        val distY = e2.y - e1.y
        // Example: a fling from x=500 to x=300 with y moving 40 gives distX -200, which is larger
        // than 40 in size and past 100, so with enough speed it calls swipeNext.
        if (abs(distX) > abs(distY) && abs(distX) > minDistance &&
            abs(velocityX) > minVelocity) {
          if (distX > 0) {
            // swipe left to right
            swipePrevious()
          } else {
            // swipe right to left
            swipeNext()
          }

          return true
        }

        return false
      }

      // A tap on the left half of l5 goes back and one on the right half goes forward; the
      // confirmed callback waits out a possible double tap first.
      override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val leftWidth = findViewById<LinearLayout>(R.id.l5).width / 2.0
        if (e.x < leftWidth) {
          swipePrevious()
        } else {
          swipeNext()
        }

        return true
      }

      // A double tap passes like=true, so on a liked topic toggleLike only flashes A5 and never
      // unlikes.
      override fun onDoubleTap(e: MotionEvent): Boolean {
        // upvote
        val topicId = videoIds[currentIndex]
        val topic = videos[topicId] ?: return true
        toggleLike(topic, true)

        // logging
        Blaster.logEvent("button_click_ugc_video_upvote_double_click", buildPlayParams(topic))
        return true
      }
    })

    // Every touch on l5 goes to the detector, and its return value decides whether the touch is
    // consumed.
    findViewById<LinearLayout>(R.id.l5).setOnTouchListener { _, motionEvent ->
      gestureDetector.onTouchEvent(motionEvent)
    }

    // upvote
    findViewById<ImageView>(R.id.y5).setOnClickListener { onUpvoteClick(it) }
    findViewById<TextView>(R.id.z5).setOnClickListener { onUpvoteTextClick(it) }

    // author
    findViewById<SimpleDraweeView>(R.id.K).setOnClickListener { onAuthorClick(it) }
  }

  private fun initPlayer() {
    // Built once per activity and released in onDestroy; each video reuses it through prepare.
    player = SimpleExoPlayer.Builder(this).build()
  }

  private fun readIntentExtras() {
    // A missing extra, or one that is not a Contest, becomes null through the safe cast.
    contest = intent.getSerializableExtra("CONTEST") as? Contest
    // -1 marks a missing extra, so a real topic id of -1 cannot be passed this way.
    topicId = intent.getLongExtra("TOPIC_ID", -1).let {
      if (it == -1L) null else it
    }

    contestList = intent.getSerializableExtra("CONTEST_LIST") as? ArrayList<Contest>
    fromPage = intent.getStringExtra("FROM")
    intentTag = intent.getStringExtra("TAG")
  }

  private fun loadVideos() {
    // A non-empty TAG extra wins; otherwise contest's tag is used, and that may itself be null.
    val tag = if (intentTag.isNullOrEmpty()) contest?.tag else intentTag
    tagSource = tag

    // With a contest list, source is the JSON array of all their tags, such as ["a","b"];
    // otherwise it is a one-element JSON array of tagSource, or null when there is no tag.
    val source = contestList?.map {
      it.tag
    }?.let {
      Gson().toJson(it)
    } ?: if (tag.isNullOrEmpty()) null else Gson().toJson(arrayOf(tagSource))
    videoApi.loadVideos(tagSource, source, topicId).compose(RXUtils.applySchedulers())
        .compose(bindUntilEvent(ActivityLifeCycleEvent.PAUSE)).subscribe({
          val result = it.data as VideosResultV2

          adsInfo = result.adsInfo
          videoIds = result.videoIds
          this.videos = result.videos.toMutableMap()
          // playVideoAt takes the index as a parameter, so it does not depend on currentIndex
          // being set first.
          playVideoAt(result.startIndex, false)
          currentIndex = result.startIndex

          // Hides q2, whose touch listener has consumed every touch until now.
          findViewById<FrameLayout>(R.id.q2).visibility = View.GONE
        }, {
          Timber.e(it.toString())
        })
  }

  /**
   * Fetches topics for the given ids, sent as a JSON array such as [12,15]; bound to DESTROY, so
   * it survives pauses.
   */
  private fun loadVideoByIds(topicIds: List<Long>) {
    val trimmedVideoIdsJson = Gson().toJson(topicIds)
    videoApi.loadVideoByIds(trimmedVideoIdsJson).compose(RXUtils.applySchedulers()).compose(
        bindUntilEvent(ActivityLifeCycleEvent.DESTROY)).subscribe({
      loadingMore = false
      // waiting records whether the current video was missing before this batch, so playback
      // starts only when this batch supplied it and a playing video is not restarted.
      val waiting = !videos.containsKey(videoIds[currentIndex])
      cacheVideos(it.data)
      if (waiting && videos.containsKey(videoIds[currentIndex])) {
        playVideoAt(currentIndex, false)
      }
    }, {
      Timber.e(it.toString())
      loadingMore = false
    })
  }

  /**
   * Requests every uncached id within 10 places either side of startIndex. For startIndex 3 and 50
   * ids, start is max(0,-7)=0 and end is min(50,14)=14, covering indices 0 to 13.
   */
  private fun prefetchVideos(startIndex: Int) {
    // Only one batch runs at a time; ids skipped here are picked up by the prefetch in a later
    // playVideoAt.
    if (loadingMore) return// being loading, skip this event

    val prefetchRange = 10
    val start = max(0, startIndex - prefetchRange)
    val end = min(videoIds.size, startIndex + prefetchRange + 1)

    val subList = videoIds.subList(start, end)

    // exclude existing video
    val topicIds = ArrayList<Long>()
    subList.forEach {
      if (!videos.containsKey(it)) {
        topicIds.add(it)
      }
    }

    // Nothing is sent when the whole window is already cached.
    if (!topicIds.isEmpty()) {
      loadingMore = true
      loadVideoByIds(topicIds)
    }
  }

  /**
   * Adds or replaces entries, and keeps cached topics that are not in newVideos.
   */
  private fun cacheVideos(newVideos: Map<Long, VideoTopic>) {
    newVideos.forEach {
      val key = it.key
      val value = it.value
      videos[key] = value
    }
  }

  /**
   * The play end is reported before the index moves, even at the first video, where the index is
   * then clamped and nothing more happens.
   */
  private fun swipePrevious() {
    reportPlayEnd(currentIndex)

    --currentIndex
    if (currentIndex < 0) {
      currentIndex = 0
      return
    }

    playVideoAt(currentIndex, true)
    // The swipe is logged after the move with the old and new indices, so in reportSwipe prevIndex
    // > nextIndex marks a backward swipe.
    reportSwipe(currentIndex + 1, currentIndex)
  }

  private fun swipeNext() {
    reportPlayEnd(currentIndex)

    ++currentIndex
    if (currentIndex >= videoIds.size) {
      currentIndex = videoIds.size - 1
      return
    }

    playVideoAt(currentIndex, false)
    // Here the old index is one below the new one, so reportSwipe logs a forward swipe.
    reportSwipe(currentIndex - 1, currentIndex)
  }

  /**
   * The prefetch runs before the cache check, so an uncached target sends the request that later
   * restarts playback through loadVideoByIds.
   */
  private fun playVideoAt(index: Int, swipedBack: Boolean) {
    // prefetch
    prefetchVideos(index)

    playPosition = 0

    val topicId = videoIds[index]
    // For an uncached topic the player stops and the method returns without updating views, ads or
    // watchedTopicIds; loadVideoByIds calls back here once the topic arrives.
    val topic = videos[topicId] ?: run {
      player.stop()
      return
    }

    // show ads
    maybeShowAd(topicId, swipedBack)

    // author
    findViewById<TextView>(R.id.e6).text = topic.author.firstName

    // avatar
    val profileImage = topic.author.profileImage
    // A null profile image gives an empty Uri.
    findViewById<SimpleDraweeView>(R.id.K).setImageURI(Uri.parse(profileImage ?: ""))

    // title
    findViewById<TextView>(R.id.q6).text = buildTitle(topic)

    // like
    findViewById<TextView>(R.id.z5).text = topic.countLikes.toString()

    // comment
    findViewById<TextView>(R.id.G0).text = topic.countReply.toString()

    // set color
    val color = ContextCompat.getColor(this, if (topic.liked) R.color.m else R.color.B)
    // Liked topics use color m and others color B, the same rule toggleLike applies.
    findViewById<TextView>(R.id.z5).setTextColor(color)
    ImageViewCompat.setImageTintList(findViewById<ImageView>(R.id.y5),
        ColorStateList.valueOf(color))

    // The listeners are bound again for each video, so a click opens the comments of the topic
    // bound here.
    findViewById<ImageView>(R.id.F0).setOnClickListener { onCommentClick(topic, it) }
    findViewById<TextView>(R.id.G0).setOnClickListener { onCommentTextClick(topic, it) }

    // player
    findViewById<ProgressBar>(R.id.h2).visibility = View.VISIBLE

    // progress
    findViewById<ProgressBar>(R.id.K3).progress = 0

    val videoUri = Uri.parse(topic.videoUrl)
    val mediaSource = createMediaSource2(videoUri)
    // playWhenReady is set before prepare, so the new video starts as soon as it is ready, which
    // triggers the STATE_READY branch of the listener.
    player.playWhenReady = true
    player.prepare(mediaSource)

    // send event
    val params = HashMap<String, String>()
    params["video_id"] = topic.id.toString()
    params["from_page"] = fromPage ?: ""
    // This uses contest's tag, not tagSource, so it can differ from buildPlayParams when the TAG
    // extra was given.
    val tagSource = contest?.tag ?: ""
    params["tag_source"] = tagSource

    val videoTags = Gson().toJson(topic.tags)
    params["video_tag"] = videoTags

    params["play_amount"] = topic.countViews.toString()
    params["upvote_amount"] = topic.countLikes.toString()
    params["flow_id"] = flowId

    Blaster.logEvent("page_impression_ugc_video_show", params)
  }


  /**
   * Counts entries in watchedTopicIds before the append; an ad shows when that count reaches
   * adsInfo.start and then after each further adsInfo.interval. With start 3 and interval 5, ads
   * come at counts 3, 8 and 13.
   */
  private fun maybeShowAd(videoTopicId: Long, swipedBack: Boolean) {
    val lastTopicId = watchedTopicIds.lastOrNull()
    // Showing the same id as the last entry again is not treated as a new video, so no ad is
    // considered.
    if (lastTopicId == null || lastTopicId != videoTopicId) {
      // this is a new video
      val totalWatchedTopics = watchedTopicIds.size
      if (totalWatchedTopics >= adsInfo.start && (totalWatchedTopics - adsInfo.start) % adsInfo.interval == 0) {
        // show ad
        // rebuild the ad tag url with "description_url" pointing at the topic page
        val adPipelineUrl = adsInfo.tagUrl
        val uri = Uri.parse(adPipelineUrl)
        // The query is cleared and rebuilt in the original order of parameter names; only
        // description_url is replaced with the topic page for this id, and other values are copied
        // as read.
        val urlBuilder = uri.buildUpon().clearQuery()
        val contentsVideoUrl = "https://forum.example/community/topic/$videoTopicId"
        for (queryName in uri.queryParameterNames) {
          val queryValue = if (queryName == "description_url") {
            contentsVideoUrl
          } else {
            uri.getQueryParameter(queryName)
          }
          urlBuilder.appendQueryParameter(queryName, queryValue)
        }
        val modifiedAdUrl = urlBuilder.build().toString()

        // Request code 1000 sends the ad's result to onActivityResult, which then swipes;
        // overridePendingTransition(0, 0) removes the transition animation.
        startActivityForResult(
            AdsActivity.newIntent(this, modifiedAdUrl, flowId, swipedBack),
            1000)
        overridePendingTransition(0, 0)
      }
    }
    // Appended on every call, including repeats and calls that start an ad.
    watchedTopicIds.add(videoTopicId)
  }

  private fun onCloseClick(view: View) {
    finish()
  }

  /**
   * Toggles the like on the current video and logs the button event; onUpvoteTextClick does the
   * same for the count text.
   */
  private fun onUpvoteClick(view: View) {
    val topicId = videoIds[currentIndex]
    val topic = videos[topicId] ?: return
    toggleLike(topic, !topic.liked)

    // logging
    Blaster.logEvent("button_click_ugc_video_upvote_button", buildPlayParams(topic))
  }

  /**
   * Maps the position to 0..100 on K3; for example, 3000 ms of 12000 ms gives 25. It then reposts
   * itself every 100 ms until onDestroy removes it.
   */
  private fun syncProgress() {
    playPosition = player.currentPosition
    val progress = (playPosition / player.duration.toFloat() * 100).toInt()
    findViewById<ProgressBar>(R.id.K3).progress = progress

    progressHandler.postDelayed(updateProgress, 100)
  }

  private fun onUpvoteTextClick(view: View) {
    val topicId = videoIds[currentIndex]
    val topic = videos[topicId] ?: return
    toggleLike(topic, !topic.liked)

    // logging
    Blaster.logEvent("button_click_ugc_video_upvote_button", buildPlayParams(topic))
  }

  /**
   * Anonymous topics do not open a profile.
   */
  private fun onAuthorClick(view: View) {
    val topicId = videoIds[currentIndex]
    val topic = videos[topicId] ?: return
    if (!topic.isAnonymous) {
      NativeNavigatorUtil.openUserProfile(this, topic.author.id)
    }
  }


  private fun onCommentClick(topic: VideoTopic, view: View) {
    NativeNavigatorUtil.openTopicComments(this, topic.id)
    Blaster.dispatch("button_click_ugc_video_comment", null)
  }

  private fun onCommentTextClick(topic: VideoTopic, view: View) {
    NativeNavigatorUtil.openTopicComments(this, topic.id)
    Blaster.dispatch("button_click_ugc_video_comment", null)
  }

  /**
   * Consumes every touch on q2 while q2 is visible.
   */
  private fun onVideoTouch(): Boolean {
    return true
  }

  private fun onOverlayTouch(): Boolean {
    findViewById<FrameLayout>(R.id.a6).visibility = View.GONE
    findViewById<FrameLayout>(R.id.Z5).visibility = View.VISIBLE
    return true
  }

  private fun onOverlayDismissTouch(): Boolean {
    findViewById<FrameLayout>(R.id.Z5).visibility = View.GONE
    videoPrefs.isOverlayDismissed = true
    return true
  }

  /**
   * Request code 100 brings the picked and trimmed video back to onActivityResult.
   */
  private fun onAddVideoClick(view: View) {
    startActivityForResult(Intent(this,
        PickVideoActivity::class.java), 100)

    Blaster.dispatch("button_click_ugc_video_add_your_video_flow", null)
  }

  /**
   * Ends the 500 ms flash of A5 that toggleLike starts.
   */
  private fun hideLikeIcon() {
    findViewById<ImageView>(R.id.A5).visibility = View.GONE
  }

  private fun hideUnlikeIcon() {
    findViewById<ImageView>(R.id.A5).visibility = View.GONE
  }


  /**
   * Logs only when both topics are cached. video_id is the video being left, and the other video
   * is stored as prev_video_id or next_video_id, depending on direction.
   */
  private fun reportSwipe(prevIndex: Int, nextIndex: Int) {
    // logging
    val prevTopic = videos[videoIds[prevIndex]]
    val nextTopic = videos[videoIds[nextIndex]]

    if (prevTopic != null && nextTopic != null) {
      val params = HashMap<String, String>()
      params["from_page"] = fromPage ?: ""
      params["video_id"] = prevTopic.id.toString()
      val videoTags = Gson().toJson(prevTopic.tags)
      params["video_tag"] = videoTags
      params["tag_source"] = contest?.tag ?: ""
      params["upvote_amount"] = prevTopic.countLikes.toString()
      params["flow_id"] = flowId

      val eventName : String
      if (prevIndex > nextIndex) {
        // swiping to prev
        params["prev_video_id"] = nextTopic.id.toString()
        eventName = "forum_ugc_video_swipe_prev"
      } else {
        params["next_video_id"] = nextTopic.id.toString()
        eventName = "forum_ugc_video_swipe_next"
      }

      Blaster.logEvent(eventName, params)
    }
  }

  /**
   * Sends the watched percentage for the video at index to the server and logs a play-end event;
   * nothing is reported for a topic that is not cached.
   */
  private fun reportPlayEnd(index: Int) {
    val topic = videos[videoIds[index]] ?: return

    // playback percent
    val playbackPercent = (playPosition * 100 / player.duration).toInt()
    videoApi.userViewVideo(topic.id, playbackPercent).compose(RXUtils.applySchedulers()).subscribe({
      onViewReported(it)
    }, {
      logPlayEndError(it)
    })

    // logging
    val params = buildPlayParams(topic)
    params["play_length"] = playPosition.toString()
    params["complete"] = if (playbackPercent >= 100) "1" else "0"
    Blaster.logEvent("forum_ugc_video_play_end", params)
  }

  private fun logPlayEndError(it: Throwable) {
    Timber.e(it.toString())
  }

  /**
   * Appends each tag after a space and #, so title Fun with tags a and b gives "Fun #a #b".
   */
  private fun buildTitle(
      topic: VideoTopic): String {
    var title = topic.title
    for (tag in topic.tags) {
      title = title + " #$tag"
    }

    return title
  }

  /**
   * Shared event fields in a new map on each call, which callers extend with their own keys.
   */
  private fun buildPlayParams(topic: VideoTopic): HashMap<String, String> {
    val params = HashMap<String, String>()
    params["from_page"] = fromPage ?: ""
    params["video_id"] = topic.id.toString()
    val videoTags = Gson().toJson(topic.tags)
    params["video_tag"] = videoTags
    params["tag_source"] = tagSource ?: ""
    params["upvote_amount"] = topic.countLikes.toString()
    params["flow_id"] = flowId

    return params
  }

  /**
   * Picks the source type from substrings of the last path segment: mp3 or mp4 gives progressive,
   * m3u8 gives HLS, and anything else is treated as DASH. So .../clip.mp4 is progressive and
   * .../master.m3u8 is HLS. The URI must have a path segment, or the !! throws.
   */
  private fun createMediaSource2(uri: Uri): MediaSource {
    val userAgent = Util.getUserAgent(this, "Nurture")
    return when {
      uri.lastPathSegment!!.contains("mp3") || uri.lastPathSegment!!.contains(
          "mp4") -> ProgressiveMediaSource.Factory(DefaultHttpDataSourceFactory(userAgent)).createMediaSource(MediaItem.fromUri(uri))
      uri.lastPathSegment!!.contains("m3u8") -> HlsMediaSource.Factory(
          DefaultHttpDataSourceFactory(userAgent)).createMediaSource(uri)
      else -> {
        val dashChunkSourceFactory = DefaultDashChunkSource.Factory(
            DefaultHttpDataSourceFactory(userAgent, null))
        val manifestDataSourceFactory = DefaultHttpDataSourceFactory(userAgent)
        DashMediaSource.Factory(dashChunkSourceFactory,
            manifestDataSourceFactory).createMediaSource(uri)
      }
    }
  }

  private fun logLikeError(it: Throwable) {
    Timber.e(it.toString())
  }

  private fun onLikeSaved(it: JsonDataResponse<*>) {

  }

  /**
   * When the topic is already liked and like is true, this only flashes A5 for 500 ms and changes
   * nothing else. Otherwise it updates the count, flag and colors locally, then sends the change;
   * a failed request is only logged, and local state is kept.
   */
  private fun toggleLike(topic: VideoTopic, like: Boolean) {
    if (topic.liked && like) {
      findViewById<ImageView>(R.id.A5).visibility = View.VISIBLE
      findViewById<ImageView>(R.id.A5).postDelayed({
        hideLikeIcon()
      }, 500)

      return
    }

    if (like) {
      findViewById<ImageView>(R.id.A5).visibility = View.VISIBLE
      findViewById<ImageView>(R.id.A5).postDelayed({
        hideUnlikeIcon()
      }, 500)
      // The count moves by one for each change of state, so it stays in step with liked on this
      // device.
      topic.countLikes++
    } else {
      topic.countLikes--
    }

    topic.liked = like

    // update UI
    findViewById<TextView>(R.id.z5).text = topic.countLikes.toString()
    val color = ContextCompat.getColor(this, if (like) R.color.m else R.color.B)
    findViewById<TextView>(R.id.z5).setTextColor(color)
    val colorStateList = ColorStateList.valueOf(color)
    ImageViewCompat.setImageTintList(findViewById<ImageView>(R.id.y5), colorStateList)

    videoApi.setLiked(topic.id, if (like) 1 else 0).compose(RXUtils.applySchedulers()).subscribe({
      onLikeSaved(it)
    }, {
      logLikeError(it)
    })
  }


  /**
   * Stops the progress loop, then reports the current video's view like reportPlayEnd does, but
   * without the play-end event.
   */
  override fun onDestroy() {
    super.onDestroy()

    progressHandler.removeCallbacks(updateProgress)
    // The duration is captured before release and used for the final percentage.
    val duration = player.duration
    player.release()

    if (!videoIds.isEmpty()) {
      // This return skips only the report; the player is already released.
      val topic = videos[videoIds[currentIndex]] ?: return

      // report view
      val playbackPercent = (playPosition * 100 / duration).toInt()
      videoApi.userViewVideo(topic.id, playbackPercent)
          .compose(RXUtils.applySchedulers()).subscribe({
            onViewEndSaved(it)
          }, {
            logViewError(it)
          })
    }
  }

  private fun logViewError(it: Throwable) {
    Timber.e(it.toString())
  }

  private fun onViewEndSaved(response: JsonDataResponse<*>) {
  }

  private fun onViewReported(response: JsonDataResponse<*>) {

  }

  /**
   * On later resumes with an empty feed, such as after a first load dropped at a pause, loading is
   * retried; the first resume skips this because onCreate already loaded.
   */
  override fun onResume() {
    super.onResume()

    if (resumeTime != 0L && videoIds.isEmpty()) {
      loadVideos()
    }

    resumeTime = System.currentTimeMillis()

    // Playback restarts only if it was wanted at the last pause.
    if (playWhenResumed) {
      player.playWhenReady = true
    }

    // send event
    val params = HashMap<String, String>()
    params["from_page"] = fromPage ?: ""

    val tagSource = contest?.tag ?: ""
    params["tag_source"] = tagSource
    params["display_play"] = contest?.viewsDisplay ?: ""
    params["play_amount"] = contest?.views ?: ""
    params["display_joined"] = contest?.topicsCountDisplay ?: ""
    params["joined_amount"] = contest?.joined ?: ""
    params["flow_id"] = flowId

    Blaster.logEvent("forum_ugc_video_flow_open", params)
  }

  /**
   * Logs the time since onResume in whole seconds; for example, 65400 ms gives 65.
   */
  override fun onPause() {
    super.onPause()
    // The wish to play is saved before pausing, so onResume can restore it.
    playWhenResumed = player.playWhenReady
    player.playWhenReady = false

    val playLengthInMs = System.currentTimeMillis() - resumeTime

    // send event
    val params = HashMap<String, String>()
    params["from_page"] = fromPage ?: ""

    val tagSource = contest?.tag ?: ""
    params["tag_source"] = tagSource
    params["display_play"] = contest?.viewsDisplay ?: ""
    params["play_amount"] = contest?.views ?: ""
    params["display_joined"] = contest?.topicsCountDisplay ?: ""
    params["joined_amount"] = contest?.joined ?: ""
    params["flow_play_length"] = (playLengthInMs / 1000).toString()
    params["flow_id"] = flowId

    Blaster.logEvent("forum_ugc_video_flow_exit", params)
  }

  companion object
}
