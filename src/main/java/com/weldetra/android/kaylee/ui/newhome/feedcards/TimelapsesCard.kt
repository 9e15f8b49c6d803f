/*
 * Draws a row of timelapse thumbnails. The holder passes the feed's data to setData, which pads
 * the photos with zero placeholders up to columnCount and sizes square cells from the screen
 * width. It then rebuilds photoList with one ImageView per item. Photos load through ImageLoadUtil
 * with Picasso, and placeholders show a question mark. The context must be an Activity, because
 * setData casts it to read the display metrics.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity
import android.app.Activity
import com.weldetra.android.trion.data.SimpleDate
import android.content.Context
import android.graphics.Color
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import com.weldetra.android.databinding.CardTimelapsesBinding
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R
import com.squareup.picasso.Picasso

class TimelapsesCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = TimelapsesCardViewHolder(this)

  private val binding: CardTimelapsesBinding

  init {
    val rootView = LayoutInflater.from(context).inflate(R.layout.card_timelapses, this, false)
    addView(rootView)
    binding = CardTimelapsesBinding.bind(rootView)
  }

  fun setData(data: CardData) {
    // Any other data type leaves the card as it was last drawn.
    if (data !is TimelapsesCardData) return
    // This yields one zero for each of the columnCount cells that no photo fills.
    val placeholders = (0 until (columnCount - data.photos.size).coerceAtLeast(0)).map { 0 }
    val photos: List<Photo> = data.photos
    val items = ArrayList<Any>()
    items.addAll(photos)
    // Photos come first, so placeholders always take the trailing cells. With more than
    // columnCount photos no placeholder is added, and every photo still gets a cell.
    items.addAll(placeholders)

    // imageSize is only the size asked of the loader; the cell's size on screen comes from
    // itemWidth below.
    val imageSize = context.resources.getDimensionPixelSize(R.dimen.timelapse_album_size)
    val displayMetrics = DisplayMetrics()

    val dimen = (context as Activity).windowManager.defaultDisplay
    dimen.getMetrics(displayMetrics)
    val screenWidth = displayMetrics.widthPixels
    // Example: on a 1080 px wide screen where dpToPx turns 48 dp (two spacings plus 32) into 144
    // px and 8 dp into 24 px, itemSize is 936, itemWidth is 312 and spacing is 24. Three cells
    // plus two 24 px gaps then fill 984 px.
    val itemSize = screenWidth - PixelUtil.dpToPx(
        spacingDp * 2 + 32,
        context).toInt()
    val itemWidth = itemSize / columnCount
    val spacing = PixelUtil.dpToPx(spacingDp, context).toInt()
    binding.apply {
      // Clearing first stops a reused card from piling up views from earlier binds.
      photoList.removeAllViews()
      items.forEachIndexed { index, it ->
        val imageView = ImageView(activity)
        when (it) {
          is Photo -> ImageLoadUtil.loadImage(
              it.url,
              imageView,
              imageSize,
              imageSize,
              false,
              R.drawable.timelapse_default_image,
              Picasso.with(context)
          )
          is Int -> if (it == 0) imageView.setImageResource(R.drawable.question_mark_symbol)
        }
        val layoutParams = LinearLayout.LayoutParams(itemWidth, itemWidth)
        // Only indices 0 and 1 get a right gap, so the third cell sits flush, and cells past the
        // third get no gap either.
        if (index < columnCount - 1) {
          layoutParams.setMargins(0, 0, spacing, 0)
        }
        imageView.layoutParams = layoutParams
        imageView.setBackgroundColor(Color.parseColor("#f0f1f7"))
        imageView.setPadding(1, 1, 1, 1)
        photoList.addView(imageView)
      }
      // The footer opens the timelapse screen.
      footerView.setOnClickListener {
        context.startActivity(TimelapseActivity.createIntent(context, "homepage"))
      }
    }
  }

  class TimelapsesCardData(val date: SimpleDate, val photos: List<Photo>, val firstName: String?) : CardData() {
    override fun equals(other: Any?): Boolean {
      if (other !is TimelapsesCardData) return false
      throw NullPointerException()
    }

    override fun hashCode(): Int {
      throw NullPointerException()
    }
  }

  class TimelapsesCardViewHolder(val card: TimelapsesCard) :
      BaseHomeFeedViewHolder(card) {

    override fun bind(feed: HomeFeed) {
      val data = feed.data
      card.setData(data)
    }
  }

  companion object {
    private const val columnCount = 3
    private const val spacingDp = 8
  }
}
