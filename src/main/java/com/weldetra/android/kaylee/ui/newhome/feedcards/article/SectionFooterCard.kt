/*
 * Shows a footer line with a name and a click action. Gson fills SectionFooterCardData from the
 * name and action_url keys. On bind, the holder casts the feed data and goes through bindData to
 * setData, which sets the text and installs a ClickActionListener given 1, the data and the card.
 * binding is assigned in the init block at the end, which runs before any bind can call setData.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.article

import android.content.Context
import android.view.LayoutInflater
import com.weldetra.android.databinding.FeedFooterBinding
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.nurture.R
import com.google.gson.annotations.SerializedName
import app.click.ClickActionListener

class SectionFooterCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = SecrtionFooterViewHolder(this)

  val binding: FeedFooterBinding
  private fun setData(data: SectionFooterCardData) {
    binding.actionText.text = data.getName()
    // Each bind replaces the card's previous click listener.
    setOnClickListener(
      ClickActionListener(
        1,
        data,
        this
      )
    )
  }

  class SectionFooterCardData : CardData() {
    @SerializedName("name")
    private val name: String? = null

    @SerializedName("action_url")
    private val actionUrl: String? = null
    fun getActionUrl(): String? {
      return actionUrl
    }

    fun getName(): String? {
      return name
    }

    override fun equals(other: Any?): Boolean {
      return other != null && other is SectionFooterCardData && name == other.name && actionUrl == other.actionUrl
    }

    /**
     * Hashing name alone still fits equals, since equal objects share a name.
     */
    override fun hashCode(): Int {
      return name?.hashCode() ?: 0
    }
  }

  class SecrtionFooterViewHolder(val card: SectionFooterCard) : BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
      // Data of any other type throws ClassCastException here.
      val data = feed.data as SectionFooterCardData
      bindData(card, data)
    }
  }

  companion object {
    private const val defaultStyle = 0
    fun bindData(card: SectionFooterCard, data: SectionFooterCardData) {
      card.setData(data)
    }
  }

  init {
    val layout: Int = R.layout.feed_footer
    val rootView = LayoutInflater.from(context).inflate(layout, this, false)
    addView(rootView)
    binding = FeedFooterBinding.bind(rootView)
  }
}
