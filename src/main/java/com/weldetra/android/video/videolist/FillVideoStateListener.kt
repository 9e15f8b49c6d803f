/*
 * Handles player callbacks for one video list row. It toggles the loading and cover views on
 * buffering, fills in the topic's display ratio from the video's first frame when none is known
 * yet, and sends analytics events for each player state. It reads and writes the row's views
 * through the holder's binding. It calls back into the holder to apply the ratio and to set or
 * read its play start time. On content resume it either shows a native ad or hides the ad layout
 * and resizes the player, and on completion it posts an event asking the list to play the next
 * item.
 */
package com.weldetra.android.video.videolist

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.prime.databinding.VideoListItemBinding
import com.weldetra.android.trion.base.Train
import com.weldetra.android.video.ads.PlayerControllerV2.AdsInfo
import com.weldetra.android.video.ads.PlayerControllerV2.OnStateChangeListener
import com.weldetra.android.video.ads.PlayerControllerV2.PlayInfo
import com.weldetra.android.video.ads.PlayerControllerV2.PlayerState
import com.weldetra.android.video.events.VideoListActionEvent
import com.weldetra.android.video.events.VideoListActionType
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.log.Blaster
import timber.log.Timber

/**
 * One instance is built each time a row gains focus, so position, tagSource and flowId stay fixed
 * for that playback and are attached to its events.
 */
class FillVideoStateListener(
  private val holder: VideoFeedItemHolder,
  private val topic: VideoTopic,
  activity: AppCompatActivity,
  private val position: Int,
  private val recyclerView: RecyclerView,
  private val tagSource: String,
  private val flowId: String
) : OnStateChangeListener {
  override fun onBufferingChanged(buffering: Boolean) {
    if (buffering) {
      binding.loadingView.isVisible = true
    } else {
      // The cover is hidden only when buffering ends, so it stays over the player until frames are
      // ready; starting to buffer shows the spinner without touching the cover.
      binding.coverLayout.isVisible = false
      binding.loadingView.isVisible = false
    }
  }

  override fun onStateChanged(state: PlayerState, videoTopic: VideoTopic, playinfo: PlayInfo,
      adsInfo: AdsInfo) {

    // Every state change clears the spinner, even if no buffering-ended callback has arrived.
    binding.loadingView.isVisible = false

    // ratioForAspect never returns an empty string, so after the first probe sets realRatioStr the
    // block is skipped for this topic.
    if (TextUtils.isEmpty(topic.realRatioStr)) {
      // 取得视频的第一帧，如果有大小则计算大小和视频ratio
      var videoUrl = topic.videoUrl
      var bitmap: Bitmap? = null
      val mediaMetadataRetriever = MediaMetadataRetriever()
      // A failure to open or decode only prints the stack trace; bitmap stays null and the 16:9
      // fallback below applies.
      try {
        mediaMetadataRetriever.setDataSource(videoUrl, emptyMap<String, String>())
        bitmap = mediaMetadataRetriever.getFrameAtTime(1L)
      } catch (e: RuntimeException) {
        e.printStackTrace()
      } finally {
        // Release is wrapped on its own so an exception from it cannot escape the finally block.
        try {
          mediaMetadataRetriever.release()
        } catch (e: RuntimeException) {
          e.printStackTrace()
        }
      }
      Timber.d("get video ratio from first frame url: $videoUrl")

      var width = bitmap?.width
      var height = bitmap?.height
      var size = if (width != null && height != null) {
        width to height
      } else {
        null
      }

      // 没拿到尺寸就使用默认比例 16:9
      if (size == null) {
        size = 16 to 9
      }
      Timber.d("video size by first frame, $size")
      // Example: a 1280x720 frame gives 1.78 and maps to "H,16:9", a 720x1280 frame gives 0.5625
      // and maps to "H,3:4", and the fallback 16/9 also yields "H,16:9".
      val aspectRatio = size.first.toFloat() / size.second
      val realRatio = VideoFeedItemHolder.ratioForAspect(aspectRatio)
      // Written back onto the shared topic so the ADS_PAUSE and CONTENT_RESUME branches below
      // apply this ratio through the holder.
      topic.realRatioStr = realRatio
    }

    Timber.d("onStateChange position:$position $state")
    when (state) {
      PlayerState.ADS_RESUME -> {
        val map = mapOf<String, String>(
            "flow_id" to flowId,
            "ads_id" to adsInfo.adId,
            "from_page" to "video list page",
            "type" to adsInfo.podPosition
        )
        Blaster.dispatch("forum_video_ads_play_start", map)
        Blaster.logWithTwoParams("page_impression_ugc_video_ads", "ads_id", adsInfo.adId, "flow_id", flowId)
      }

      // A skipped ad gets an extra skip event before the regular end event; "complete" is "1" only
      // when adsInfo.contentPaused is true.
      PlayerState.ADS_PAUSE -> {
        if (adsInfo.skipped) {
          Blaster.logWithTwoParams("forum_video_ads_skip", "ads_id", adsInfo.adId, "flow_id", flowId)
        }
        val map = mapOf<String, String>(
            "flow_id" to flowId,
            "ads_id" to adsInfo.adId,
            "from_page" to "video list page",
            "type" to adsInfo.podPosition,
            "play_length" to adsInfo.adPosition.toString(),
            "complete" to if (adsInfo.contentPaused) "1" else "0"
        )
        Blaster.dispatch("forum_video_ads_play_end", map)
        // When the ad ends, the player is resized from the ad layout to the video's own ratio.
        holder.applyVideoRatio(topic, topic.realRatioStr)
      }

      PlayerState.CONTENT_RESUME -> {
        val nativeAdsInfo = videoTopic.adsInfo.native
        // With companion ads, or with no native ad configured, the in-row ad view is hidden and
        // the ratio applied. Otherwise the native ad is loaded and the ratio is left as it was.
        if (playinfo.hasCompanionAds || nativeAdsInfo == null) {
          binding.videoAdView.hideAdsLayout()
          holder.applyVideoRatio(topic, topic.realRatioStr)
        }else {
          binding.videoAdView.loadAds(topic.id.toString(), nativeAdsInfo, position, recyclerView)
        }
        Blaster.dispatch("forum_ugc_video_play_start", VideoFeedItemHolder.buildAnalyticsParams(topic, tagSource))
        // Starts the timer read by recordPlayEnd, which sets it back to -1. A pause or completion
        // without a new resume therefore logs nothing.
        holder.playStartTime = System.currentTimeMillis()
      }

      PlayerState.COMPLETED -> {
        VideoFeedItemHolder.recordPlayEnd(topic, holder, tagSource)

        // The event carries a fresh empty VideoTopic; only this row's position and PLAY_NEXT come
        // from the current item.
        Train.getInstance().postEvent(
            VideoListActionEvent(
                VideoTopic(), position, VideoListActionType.PLAY_NEXT, null
            )
        )
      }

      PlayerState.CONTENT_PAUSE -> {
        VideoFeedItemHolder.recordPlayEnd(topic, holder, tagSource)
      }

      else -> {
      }
    }
  }

  /**
   * Read from the holder on each access rather than cached.
   */
  val binding: VideoListItemBinding; get() = holder.binding
}
