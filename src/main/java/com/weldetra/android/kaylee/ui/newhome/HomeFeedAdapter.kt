/*
 * Drives a RecyclerView for the home feed, which is a list of HomeFeed items. Each item is drawn
 * by a view holder made from its CardType ordinal. setFeeds compares the old and new lists with
 * HomeFeedDiffCallback, stores the new list and then sends the changes to the view. The date
 * lookups rely on the list being ordered by date, newest first, with a date label card ahead of
 * the other cards for that date. Video holders are registered on Train when they are bound, then
 * unregistered and released when they are recycled.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager.NativoAdsInterface
import com.weldetra.android.kaylee.ui.newhome.cards.DailyMotionCard.DailyMotionCardViewHolder
import com.weldetra.android.kaylee.ui.newhome.cards.DailyVideoCard.DailyVideoCardViewHolder
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard.BaseHomeFeedViewHolder
import com.weldetra.android.kaylee.ui.newhome.feedcards.CardType
import com.weldetra.android.trion.base.Train
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.video.events.VideoSwitchEvent
import timber.log.Timber
import java.lang.ref.WeakReference

class HomeFeedAdapter(private val context: Context, recyclerView: RecyclerView) :
    RecyclerView.Adapter<BaseHomeFeedViewHolder>() {
  /**
   * Only setFeeds replaces this list, and every position the adapter hands out is an index into
   * it.
   */
  private var feeds = emptyList<HomeFeed>()

  /**
   * Held weakly so the adapter does not keep the RecyclerView alive; ad holders receive this
   * reference when bound.
   */
  private val recyclerViewRef = WeakReference<RecyclerView?>(recyclerView)

  fun getDateAt(pos: Int): SimpleDate? {
    return if (pos < 0 || pos >= feeds.size) {
      null
    } else {
      val feed = feeds[pos]
      // Loading placeholder cards report no date, even though they carry a date field.
      if (feed.cardType == CardType.TYPE_TOP_LOADING || feed.cardType == CardType.TYPE_BOTTOM_LOADING) {
        null
      } else {
        feeds[pos].date
      }
    }
  }

  fun getIndexOfDate(date: SimpleDate): Int {
    // The comparison sends the search right when the target date is older than the middle item, so
    // the list must be in descending date order for this to work.
    val dateIndex = feeds.binarySearch { date.compareTo(it.date) }

    //move back to make sure the index is the date label itself
    if (dateIndex < 0) return -1
    // With [label D, card D, card D] the search may land on index 2; walking back reaches index 0
    // and returns it. Meeting another date first gives -1.
    for (i in dateIndex downTo 0) {
      val feed = feeds[i]
      if (feed.date != date) return -1
      if (feed.cardType == CardType.TYPE_DATE_LABEL) {
        return i
      }
    }
    return -1
  }

  fun getFirstDate() = feeds.firstOrNull { f -> f.cardType == CardType.TYPE_DATE_LABEL }?.date

  override fun onBindViewHolder(holder: BaseHomeFeedViewHolder, position: Int) {
    if (holder is NativoAdsInterface) {
      holder.bindRecyclerView(recyclerViewRef, position)
    } else if (holder is DailyVideoCardViewHolder && !Train.instance.isRegistered(holder)) {
      Train.instance.register(holder)
    } else if (holder is DailyMotionCardViewHolder && !Train.instance.isRegistered(holder)) {
      Train.instance.register(holder)
    }
    Timber.v("onBindViewHolder $position ${feeds[position].id}")
    holder.bind(feeds[position])
  }

  override fun onBindViewHolder(
      holder: BaseHomeFeedViewHolder,
      position: Int,
      payloads: MutableList<Any>
  ) {
    // The base implementation ignores payloads and calls the full onBindViewHolder, so a payload
    // still rebinds the whole card.
    super.onBindViewHolder(holder, position, payloads)
    Timber.v("onBindViewHolder payloads $position ${payloads.size}")
  }

  override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
  ): BaseHomeFeedViewHolder {
    if (CardType.values()[viewType] == CardType.TYPE_DAILY_LOG) {
      Timber.v("onCreateViewHolder TYPE_DAILY_LOG")
    }
    // viewType is the ordinal returned by getItemViewType, so indexing values() gives back the
    // card type.
    return CardType.values()[viewType].createViewHolder(context)
  }

  override fun getItemCount(): Int {
    return feeds.size
  }

  override fun getItemViewType(position: Int): Int {
    return feeds[position].cardType.ordinal
  }

  override fun onViewDetachedFromWindow(holder: BaseHomeFeedViewHolder) {
    super.onViewDetachedFromWindow(holder)
    if (holder is BaseDFPAdsViewHolder) {
      holder.card.onViewDetached()
    }
  }

  override fun onViewRecycled(holder: BaseHomeFeedViewHolder) {

    super.onViewRecycled(holder)

    when (holder) {
      is DailyVideoCardViewHolder -> {
        // The playback position is read before the player is destroyed. It is 0 when there is no
        // player.
        Train.instance.post(
            VideoSwitchEvent(holder.topic.id.toInt(), holder.player?.player?.currentPosition ?: 0L)
        )
        Train.instance.unregister(holder)
        holder.player?.destroy()
      }
      is DailyMotionCardViewHolder -> {
        //release all media
        Train.instance.post(VideoSwitchEvent(holder.topicId.toInt(), holder.card.playRate.toLong()))
        Train.instance.unregister(holder)
        holder.card.playerWebView?.destroy()
      }
    }
  }

  fun setFeeds(data: List<HomeFeed>) {
    val diffResult = DiffUtil.calculateDiff(
        HomeFeedDiffCallback(
            this.feeds,
            data
        )
    )
    // The list must be replaced before the updates are dispatched, because the notifications they
    // send can trigger binds that read feeds.
    this.feeds = data
    diffResult.dispatchUpdatesTo(this)
  }

  class HomeFeedDiffCallback(
      private val oldList: List<HomeFeed>,
      private val newList: List<HomeFeed>
  ) :
      DiffUtil.Callback() {
    override fun areItemsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
      if (oldItemPosition == 2) {
        Timber.v("areItemsTheSame $oldItemPosition $newItemPosition ${oldList[oldItemPosition].id == newList[newItemPosition].id}")
      }
      // Items count as the same when their ids match. Their contents count as equal when the
      // HomeFeed objects are equal.
      return oldList[oldItemPosition].id == newList[newItemPosition].id
    }

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areContentsTheSame(
        oldItemPosition: Int,
        newItemPosition: Int
    ): Boolean {
      if (oldItemPosition == 2) {
        Timber.v("areContentsTheSame $oldItemPosition $newItemPosition ${oldList[oldItemPosition] == newList[newItemPosition]}")
      }
      return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
      val oldItem = oldList[oldItemPosition]
      // A changed daily log card that keeps its date gets the payload true. Its date changing, or
      // any other card type, gives the default payload, which is null.
      return when (oldItem.cardType) {
        CardType.TYPE_DAILY_LOG -> when (newList[newItemPosition].date) {
          oldItem.date -> true
          else -> null
        }
        else -> super.getChangePayload(oldItemPosition, newItemPosition)
      }
    }
  }
}
