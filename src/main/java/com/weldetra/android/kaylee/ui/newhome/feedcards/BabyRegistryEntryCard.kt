/*
 * Shows a summary of the user's baby registry in the home feed: a gradient header title, three
 * stat rows for items, gifts and setup progress, and a list of goods titles. The init block wires
 * the fixed parts once: the header tap, the footer call to action and the rows' dividers. setData,
 * called through the view holder, fills the header, hides the loading view, and fills in the rows
 * and the goods list. The header title, the footer and every goods row post a GoRegistryTabEvent
 * through Train. Only the footer also logs a click tagged with pageSource.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.content.Context
import android.graphics.LinearGradient
import android.graphics.Shader
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.weldetra.android.kaylee.model.Goods
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.databinding.BabyRegistryEntryCardBinding
import com.weldetra.android.databinding.FeedHeaderBinding
import com.weldetra.android.kaylee.event.GoRegistryTabEvent
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.SectionHeaderCard
import com.weldetra.android.nurture.R
import com.weldetra.android.prime.community.prefs.NativeStoragePrefs
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

class BabyRegistryEntryCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = BabyRegistryEntryCardViewHolder(this)

  private val binding: BabyRegistryEntryCardBinding = BabyRegistryEntryCardBinding.inflate(
    LayoutInflater.from(context), this, true)

  init {
    // bind looks up the header views inside the card's root. setData binds the same views again,
    // so both calls reach one title view.
    FeedHeaderBinding.bind(binding.root).textTitle.setOnClickListener {
      Train.getInstance().postEvent(GoRegistryTabEvent())
    }
    // Each row's dividers are fixed here: items keeps only divider2, gift keeps neither, and setup
    // keeps only divider1.
    binding.containerItems.divider1.visibility = View.GONE

    binding.containerGift.divider1.visibility = View.GONE
    binding.containerGift.divider2.visibility = View.GONE

    binding.containerSetup.divider2.visibility = View.GONE

    // With the default vertical orientation, goods are stacked as rows.
    binding.containerGoods.layoutManager = LinearLayoutManager(context)

    // Each also step acts on the same footer TextView: it sets the label, puts a start icon, and
    // sets the click handler.
    binding.feedFooter.actionText
      .also { it.setText(R.string.baby_registry_entry_card_cta) }
      .also { it.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_search_green, 0, 0,0) }
      .also { it.setOnClickListener { view -> onGoRegistryClick(view) } }

    NativeStoragePrefs(context.applicationContext)
  }

  private fun onGoRegistryClick(view: View?) {
    // Sends the click event with the companion's pageSource as page_source.
    Blaster.logWithParam("button_click_go_glow_registry_home", "page_source", pageSource)
    Train.getInstance().postEvent(GoRegistryTabEvent())
  }

  /**
   * Adds nothing to RecyclerView.ViewHolder. Its itemView is always the TextView that GoodsAdapter
   * creates.
   */
  class GoodsVH(itemView: View) : RecyclerView.ViewHolder(itemView) {

  }

  fun setData(cardData: BabyRegistryEntryCardData) {
    val title = context.getString(R.string.baby_registry_entry_card_title)
    with(FeedHeaderBinding.bind(binding.root).textTitle) {
      text = title
      setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_baby_registry_go, 0)
      // The first color serves as the plain text color. The shader then spreads all colors evenly
      // from (0,0) to (title width, textSize). For example, a title 300 px wide at 48 px size gets
      // a gradient ending at (300,48), and CLAMP holds the end color beyond that point.
      val colors = SectionHeaderCard.DEFAULT_TITLE_COLORS
      setTextColor(colors[0])
      paint.shader = LinearGradient(0f, 0f, paint.measureText(title), textSize, colors, null, Shader.TileMode.CLAMP)
    }

    // Hides the loading view once registry data has been bound.
    binding.viewLoading.visibility = View.GONE

    // Rows: items added, gifts bought, setup steps done of all; then the registry's goods.
    val registry = cardData.registry
    binding.containerItems.text1.setText(R.string.baby_registry_entry_card_items)
    binding.containerItems.text2.text = registry.itemsCount.toString()
    binding.containerGift.text1.setText(R.string.baby_registry_entry_card_gifts)
    binding.containerGift.text2.text = registry.purchasesCount.toString()
    binding.containerSetup.text1.setText(R.string.baby_registry_entry_card_setup)
    // Shows progress as finished over total; for example, 3 finished of 7 displays "3/7".
    binding.containerSetup.text2.text = "${registry.setupFinished}/${registry.setupTotal}"
    // An empty list hides the RecyclerView, but an adapter is still set below.
    binding.containerGoods.visibility = if (registry.goodsList.isEmpty()) View.GONE else View.VISIBLE
    // A new adapter is created on every setData call, so the list always reflects the latest
    // registry.
    binding.containerGoods.adapter = GoodsAdapter(registry.goodsList)
  }

  /** One row per goods: its title, tapping opens the registry tab. */
  private class GoodsAdapter(private val goods: List<Goods>) : RecyclerView.Adapter<GoodsVH>() {
    override fun getItemCount(): Int = goods.size

    /**
     * Creates a plain TextView, which keeps the cast in onBindViewHolder valid.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GoodsVH =
      GoodsVH(TextView(parent.context))

    override fun onBindViewHolder(holder: GoodsVH, position: Int) {
      (holder.itemView as TextView).text = goods[position].title
      holder.itemView.setOnClickListener { Train.getInstance().postEvent(GoRegistryTabEvent()) }
    }
  }

  class BabyRegistryEntryCardViewHolder(val card: BabyRegistryEntryCard) :
    BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
      val data = feed.data
      // Any other data type is ignored, and the card keeps its previous content.
      if (data is BabyRegistryEntryCardData) {
        card.setData(data)
      }
    }
  }

  companion object {
    /**
     * The page_source value used when logging footer clicks.
     */
    val pageSource = "homepage_glow_registry_card"
  }
}
