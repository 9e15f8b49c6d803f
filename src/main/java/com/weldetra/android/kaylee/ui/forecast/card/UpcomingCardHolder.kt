/*
 * Binds an UpcomingCard.UpcomingData item to a forecast card, choosing between a locked preview
 * and the real charts. bind shows the mask, static chart image and unlock button only when the
 * item is neither premium nor a free day; otherwise it fills the radar and line chart views from
 * the item. loadImage and releaseImage decode and recycle the sample image, acting only while it
 * is visible. The view getters at the end call findViewById on each access, so no view is cached
 * between binds.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.View
import android.widget.ImageView

import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster
import android.widget.TextView
import com.weldetra.android.kaylee.ui.chart.LineChartView
import com.weldetra.android.kaylee.ui.chart.RadarView

class UpcomingCardHolder(private val card: View) : BaseCardHolder(card) {

  override fun bind(item: Any?) {
    // Any other item type, null included, leaves the card as it was.
    if (item !is UpcomingCard.UpcomingData) return

    // The title shows only for a non-premium free day: isPremium=false with isFreeDay=true gives
    // VISIBLE, while any premium item hides it.
    card.tv_title.visibility = if (!item.isPremium && item.isFreeDay) View.VISIBLE else View.GONE
    if (!item.isPremium && !item.isFreeDay) {
      card.llyt_chart.visibility = View.GONE
      card.img_chart.visibility = View.VISIBLE
      card.rlyt_mask.visibility = View.VISIBLE
      val unlock = card.btn_unlock
      // Only a positive premium status swaps the button text to the unlock string; otherwise the
      // layout's own text stays.
      if (PremiumManager.instance.getPremiumStatus() > 0) {
        unlock.text = unlock.resources.getString(R.string.unlock)
      }

      // Each bind sets a new listener, replacing the one from the previous bind.
      unlock.setOnClickListener {
        unlockForFree(card, it)
      }

    } else {
      card.llyt_chart.visibility = View.VISIBLE
      card.img_chart.visibility = View.GONE
      card.rlyt_mask.visibility = View.GONE

      if (item.fromCrowd) {
        card.tv_crowd_info.visibility = View.VISIBLE
      } else {
        card.tv_crowd_info.visibility = View.GONE
      }
      // bind chart data
      card.tv_radar_title.text = item.radarTitle
      card.rv_radar_info.setDataList(item.radarInfo)

      card.tv_chart_title.text = item.chartTitle
      card.lv_linechart.setData(item.chartInfo)
    }
  }

  override fun releaseImage() {
    card.findViewById<ImageView>(R.id.sample).apply {
      // Recycles only when visible, matching loadImage, which decodes only in that case.
      if (visibility == View.VISIBLE) ImageLoadUtil.recycleImage(this)
    }
  }

  override fun loadImage() {
    card.findViewById<ImageView>(R.id.sample).apply {
      if (visibility == View.VISIBLE) {
        // The screen width is passed for both size arguments of the decode.
        val maxWidth = card.resources.displayMetrics.widthPixels
        setImageBitmap(ImageLoadUtil.decodeSampledResource(card.resources,
          R.drawable.img_sample_chart_upcoming, maxWidth, maxWidth))
      }
    }
  }

  private fun unlockForFree(card: View, view: View) {
    // Records the click with its page source and hashtag before the premium trigger opens.
    Blaster.e("button_click_forecast_unlock_for_free", "page_source", "upcoming",
      "hashtag", "forecast")
    PremiumManager.instance.launchPremiumTrigger(card.context, "forecast", "forecast")
  }

}

private val View.tv_title get() = findViewById<TextView>(R.id.tv_title)
private val View.llyt_chart get() = findViewById<View>(R.id.llyt_chart)
private val View.img_chart get() = findViewById<ImageView>(R.id.img_chart)
private val View.rlyt_mask get() = findViewById<View>(R.id.rlyt_mask)
private val View.btn_unlock get() = findViewById<TextView>(R.id.btn_unlock)
private val View.tv_crowd_info get() = findViewById<TextView>(R.id.tv_crowd_info)
private val View.tv_radar_title get() = findViewById<TextView>(R.id.tv_radar_title)
private val View.rv_radar_info get() = findViewById<RadarView>(R.id.rv_radar_info)
private val View.tv_chart_title get() = findViewById<TextView>(R.id.tv_chart_title)
private val View.lv_linechart get() = findViewById<LineChartView>(R.id.lv_linechart)
