/*
 * Adapts a list of video topics to RecyclerView rows and adds one footer row after them. Ad rows
 * are AdsVideoTopic entries that insertAds mixes into the list. getItemViewType turns a position
 * into a VideoFeedType code, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * binds topics, switches the footer between spinner and end text, or starts an ad load for ad
 * rows. Callers set items, totalItems and hiddenCount; onViewRecycled clears a holder's focus and
 * its blurred bitmap.
 */
package com.weldetra.android.video.videolist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.ads.AdRequestConfig
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.databinding.VideoListFooterBinding
import com.weldetra.android.prime.databinding.VideoListItemBinding
import com.weldetra.android.prime.ui.widget.BlurView
import com.weldetra.android.swerve.Swerve
import com.weldetra.android.video.ads.NativoVideoAdsFeed
import com.weldetra.android.video.rest.AdsInfo
import com.weldetra.android.video.rest.VideoTopic
import com.weldetra.android.video.utils.findActivity
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor
import java.lang.ref.WeakReference
import java.util.UUID
import kotlin.random.Random
import timber.log.Timber

class VideoFeedAdapter(
    val activity: AppCompatActivity,
    val lifecycleOwner: LifecycleOwner,
    private val thumbor: Thumbor,
    private val thumborKey: String,
    recyclerView: RecyclerView,
    val videoCache: SimpleCache
) :
  RecyclerView.Adapter<VideoFeedAdapter.BaseVideoFeedItemHolder>() {
  private val layoutInflater: LayoutInflater = LayoutInflater.from(activity)
  private val picasso = Picasso.with(activity)
  /**
   * Backs rows 0 until items.size and may hold AdsVideoTopic entries; the footer row is at index
   * items.size.
   */
  @JvmField
  var items: ArrayList<VideoTopic> = arrayListOf()
  /**
   * The footer compares items.size with totalItems minus hiddenCount to decide whether more videos
   * may still load.
   */
  @JvmField
  var totalItems = 0
  @JvmField
  var hiddenCount = 0
  @JvmField
  var lastSeenId: Long? = null
  @JvmField
  var adsInfo: AdsInfo? = null
  @JvmField
  var currentHolder: VideoFeedItemHolder? = null

  /** Id of the topic whose holder has playback focus; -1 when a non-video row has it. */
  var focusedVideoId: Long? = null
  private val adapterId = UUID.randomUUID().toString()

  /**
   * A new list is built on every read, so changing it does not change items.
   */
  @Suppress("unused")
  val topicIds: ArrayList<Long>
    get() = items.map { it.id } as ArrayList<Long>

  /**
   * Rebinds the visible holders in place, without notifying the adapter of changes.
   */
  fun rebindVisibleHolders(recyclerView: RecyclerView) {
    Timber.d("VideoFeedAdapter: silenceNotifyUpdate")

    val layoutManager = recyclerView.layoutManager
    if (layoutManager is LinearLayoutManager) {
      // findFirstVisibleItemPosition returns RecyclerView.NO_POSITION (-1) when nothing is
      // visible, so the start is raised to 0.
      var firstVisiblePosition: Int = layoutManager.findFirstVisibleItemPosition()
      if (firstVisiblePosition <= 0) {
        firstVisiblePosition = 0
      }

      // Clamped so the footer position is never used as an index into items; with no items the
      // range becomes 0..-1 and the loop does nothing.
      var lastVisiblePosition: Int = layoutManager.findLastVisibleItemPosition()
      if (lastVisiblePosition > items.size - 1) {
        lastVisiblePosition = items.size - 1
      }

      // The safe cast skips ad and footer rows, so only topic rows are rebound.
      for (position in firstVisiblePosition..lastVisiblePosition) {
        (recyclerView.findViewHolderForAdapterPosition(position) as? VideoFeedItemHolder)?.bind(
            position, items[position], activity, picasso, thumbor
        )
      }
    }
  }

  /**
   * When the list is not empty, one extra row is added for the footer, so 5 items give 6 rows. An
   * empty list shows no footer either.
   */
  override fun getItemCount() = if (items.size > 0) 1 + items.size else 0

  override fun getItemViewType(position: Int): Int {
    return when {
      // This check comes first because items[items.size] would be out of bounds.
      position == items.size -> VideoFeedType.FOOTER.code
      // Ad rows are found by the runtime type of the item.
      items[position] is AdsVideoTopic -> VideoFeedType.NATIVO_ADS.code
      else -> VideoFeedType.FEED.code
    }
  }

  override fun onBindViewHolder(holder: BaseVideoFeedItemHolder, position: Int) {
    when (holder) {
      is VideoFooterViewHolder -> {
        // Example: totalItems 30, hiddenCount 2 and 25 loaded items give 25 < 28, so the spinner
        // shows; at 28 items the end text shows.
        val mayHaveMore = items.size < totalItems - hiddenCount
        holder.binding.run {
          if (mayHaveMore) {
            progressBar.visibility = View.VISIBLE
            noMoreVideosTextView.visibility = View.GONE
          } else {
            progressBar.visibility = View.GONE
            noMoreVideosTextView.visibility = View.VISIBLE
          }
        }
      }
      is VideoFeedItemHolder -> {
        val topic = items[position]
        holder.bind(position, topic, activity, picasso, thumbor)
      }
      is NativoVideoFeedHolder -> {
        val item = items[position] as AdsVideoTopic
        val holderV = holder

        // If the RecyclerView has already been collected, the ad load is skipped.
        val containerView = recyclerViewRef.get() ?: return
        val uuid = item.uuid
        val adUnitId = item.adUnit
        val sectionUrl = item.sectionUrl
        val views = item.views
        holderV.adsFeed.run {
          val lp = layoutParams
          // A feed view that already has layout params is shrunk to 1x1 px before loading. The ad
          // topic's views value becomes adIndex.
          if (layoutParams != null) {
            lp.width = 1
            lp.height = 1
            layoutParams = lp
          }
          adIndex = views
        }

        val currentActivity = findActivity(holderV.adsFeed.context, holderV.adsFeed)
        val adRequestConfig =
          AdRequestConfig(uuid, adUnitId, emptyList(), null, null, 0, null, true).also {
            it.targetingMap = Swerve.getUserPlanManager().getDfpTargetMap()
          }
        // The request config has already been built by this point, but without an activity no load
        // is started.
        if (currentActivity == null) {
          Timber.d("current activity is null, give up load ads.")
          return
        }
        Timber.d("loading ads, uuid: $uuid, adUnitId: $adUnitId")
        // A load starts on every bind of an ad row, so a rebind requests again with the same uuid.
        // The callback receives the position and the container view.
        holderV.adsFeed.dfpAdsManager.loadAdsInternal(
            currentActivity,
            adRequestConfig,
            "video list",
            NativoVideoAdsFeed.LoadAdCallback(adUnitId, holderV.adsFeed, sectionUrl, position, currentActivity,
                containerView)
        )
      }
      else -> error("unsupported view type: ${holder.javaClass.canonicalName}")
    }
  }

  /**
   * Ad rows get a new NativoVideoAdsFeed built in code rather than inflated into parent. The TITLE
   * and TOP_LOADING codes end in the error branch.
   */
  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): BaseVideoFeedItemHolder {
    return when (viewType) {
      VideoFeedType.FEED.code -> {
        val binding = VideoListItemBinding.inflate(layoutInflater, parent, false)
        VideoFeedItemHolder(binding)
      }
      VideoFeedType.FOOTER.code -> {
        val binding = VideoListFooterBinding.inflate(layoutInflater, parent, false)
        VideoFooterViewHolder(binding)
      }
      VideoFeedType.NATIVO_ADS.code -> {
        val nativoFeed = NativoVideoAdsFeed(activity, null, 0)
        NativoVideoFeedHolder(nativoFeed)
      }
      else -> error("unsupported view type: $viewType")
    }
  }

  /**
   * uuid is drawn once per instance, so each ad slot keeps one request id across rebinds. views is
   * the base plus a random value from 0 until viewsRandomRange: base 1200 with range 50 gives
   * 1200..1249, and a range of 0 or less adds nothing.
   */
  class AdsVideoTopic(adsInfo: AdsInfo, viewsNumberBase: Int) : VideoTopic() {
    val uuid = UUID.randomUUID().toString()
    val adUnit = adsInfo.adUnitFullVideo
    val sectionUrl = adsInfo.sectionUrlFullVideo
    val views =
      viewsNumberBase +
        if (adsInfo.viewsRandomRange > 0) {
          Random.nextInt(adsInfo.viewsRandomRange)
        } else {
          0
        }
  }

  override fun onViewRecycled(holder: BaseVideoFeedItemHolder) {
    super.onViewRecycled(holder)

    if (holder is VideoFeedItemHolder) {
      with(holder) {
        // Calls onLoseFocus with release set before the holder is reused. It then recycles the
        // blurred background bitmap and drops the reference to it.
        onLoseFocus(holder.focusedPosition, release = true)
        itemView.findViewById<BlurView?>(R.id.videoBG)?.run {
          blurredBitmap?.recycle()
          blurredBitmap = null
        }
      }
    }
  }

  /**
   * code is the value that getItemViewType returns and onCreateViewHolder switches on.
   */
  enum class VideoFeedType(val code: Int) {
    FEED(0),
    FOOTER(1),
    NATIVO_ADS(2),
    TITLE(3),
    TOP_LOADING(4),
  }

  companion object {
    @JvmStatic
    fun insertAds(source: List<VideoTopic>, adsInfo: AdsInfo?, offset: Int): ArrayList<VideoTopic> {
      // Premium users, missing ads info, a negative start or a non-positive interval get an
      // unchanged copy. A non-positive interval would never advance i.
      if (Swerve.getUserPlanManager().isPremium || (adsInfo == null || adsInfo.start < 0 || adsInfo.interval <= 0)) {
        return ArrayList(source)
      }

      // insert ads into the items; the bound grows with every inserted ad
      val items = ArrayList<VideoTopic>()
      items.addAll(source)
      // Example: 7 topics, offset 2, interval 4. An ad goes in at 2 (size 8), then at 6 (size 9);
      // i = 10 ends the loop, leaving three topics between ads.
      var i = offset
      while (i < items.size) {
        // get the view base number from previous item
        val viewsBase = if (i > 0) items[i - 1].countViews else 0
        items.add(i, AdsVideoTopic(adsInfo, viewsBase))
        i += adsInfo.interval
      }

      return items
    }
  }

  abstract class BaseVideoFeedItemHolder(view: View) :
    RecyclerView.ViewHolder(view)

  /**
   * The reference is weak, so the adapter does not keep the RecyclerView alive; it is read only
   * when ad rows are bound.
   */
  val recyclerViewRef = WeakReference(recyclerView)
}
