/*
 * Handles taps on two kinds of home feed card rows, with the mode fixed by which constructor was
 * used. Mode 0 asks the daily video holder's player to load the holder's topic. Mode 1 opens the
 * React Native registry-item edit page for the goods item, but only when autoPlay is true. The
 * loosely typed holder and payload are cast back to their constructor types inside onClick.
 */
package app.home.clicks

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.facebook.react.bridge.Arguments
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.kaylee.model.Goods
import com.weldetra.android.kaylee.ui.newhome.cards.DailyVideoCard
import com.weldetra.android.kaylee.ui.newhome.feedcards.BabyRegistryEntryCard

class CardActionClickListener : View.OnClickListener {

  /**
   * Holds a Context in mode 0 and a Goods in mode 1.
   */
  val payload: Any?
  val holder: RecyclerView.ViewHolder
  /**
   * In mode 0 this becomes loadVideo's last argument; in mode 1 it decides whether the edit page
   * opens at all.
   */
  val autoPlay: Boolean
  val mode: Int

  constructor(holder: DailyVideoCard.DailyVideoCardViewHolder, payload: Context?, autoPlay: Boolean) {
    this.mode = 0
    this.holder = holder
    this.payload = payload
    this.autoPlay = autoPlay
  }

  constructor(holder: BabyRegistryEntryCard.GoodsVH, payload: Goods, autoPlay: Boolean) {
    this.mode = 1
    this.holder = holder
    this.payload = payload
    this.autoPlay = autoPlay
  }

  override fun onClick(v: View) {
    when (this.mode) {
      0 -> {
        val context = this.payload
        val vh = this.holder as DailyVideoCard.DailyVideoCardViewHolder
        // The safe call skips loading when the holder has no player.
        vh.player?.loadVideo(context as Context, vh.topic, true, autoPlay)
      }
      else -> {
        val goodsVH = this.holder as BabyRegistryEntryCard.GoodsVH
        val goods = this.payload as Goods
        if (autoPlay) {
          val pageSource = BabyRegistryEntryCard.pageSource
          val brItemUuid = goods.brItemUuid
          // Props handed to the React Native edit page
          val map = Arguments.createMap()
          map.putString("page_source", pageSource)
          map.putString("br_item_uuid", brItemUuid)
          Arguments.createMap()
          RNShellActivity.start(goodsVH.itemView.context,
              "/baby-registry/edit-registry-item",
              map,
              map)
        }
      }
    }
  }
}
