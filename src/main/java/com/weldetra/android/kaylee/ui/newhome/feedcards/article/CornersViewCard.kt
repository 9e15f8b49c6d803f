/*
 * Draws a header or footer strip whose look is fixed at construction: isHeader picks the
 * background drawable and whether the spacer shows. Binding casts the feed data and goes through
 * bindData to setData, which leaves the view unchanged, so the look never depends on the data.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.article

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.weldetra.android.databinding.FeedCornersFooterBinding
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import com.weldetra.android.nurture.R
import com.google.gson.annotations.SerializedName

class CornersViewCard(context: Context, isHeader: Boolean) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = CornersViewViewHolder(this)


  class CornersViewData(
    @SerializedName("name") private val name: String? = null
  ) :
    CardData() {

    override fun equals(other: Any?): Boolean {
      // Equal names, including two nulls, make the data equal; a null name hashes to 0, which
      // keeps hashCode consistent with equals.
      return other != null && other is CornersViewData && name == other.name
    }

    override fun hashCode(): Int {
      return name?.hashCode() ?: 0
    }

  }

  class CornersViewViewHolder(val card: CornersViewCard) : BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
      // Data of any other type throws ClassCastException here.
      val data = feed.data as CornersViewData
      bindData(card, data)
    }
  }

  init {
    val layout = R.layout.feed_corners_footer

    val rootView = LayoutInflater.from(context).inflate(layout, this, false)
    addView(rootView)
    val binding = FeedCornersFooterBinding.bind(rootView)
    binding.apply {
      // A header shows the spacer; a footer sets it to GONE so it takes no room in the layout.
      if (isHeader) {
        spaceView.visibility = View.VISIBLE
        cornersView.setBackgroundResource(R.drawable.home_feed_header_backgroud)
      } else {
        spaceView.visibility = View.GONE
        cornersView.setBackgroundResource(R.drawable.home_feed_footer_backgroud)
      }
    }
  }

  private fun setData(data: CornersViewData) {
  }

  companion object {
    fun bindData(card: CornersViewCard, data: CornersViewData) {
      card.setData(data)
    }
  }

}
