/*
 * Defines the UPCOMING forecast card, which is inflated from card_upcoming. Its holder binds
 * UpcomingData: premium data shows the radar and line chart. Otherwise the real content is hidden
 * behind a sample image and a lock cover with a premium button. After binding, onBindComplete
 * loads the sample bitmap only when bind left the sample visible.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.forecast.listeners.ForecastCardButtonClick
import com.weldetra.android.databinding.CardUpcomingBinding
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.chart.ChartData
import com.weldetra.android.kaylee.ui.chart.RadarView
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCard
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.ui.forecast.card.base.CardType
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.nurture.R
import timber.log.Timber

class UpcomingCard(data: UpcomingCard.UpcomingData) : BaseCard(CardType.UPCOMING,
    data, R.layout.card_upcoming) {

  override fun createViewHolder(group: ViewGroup): BaseCardHolder {
    return object : BaseCardHolder(group) {
      override fun bind(o: Any?) {
        // Data of any other type leaves the views unchanged.
        if (o !is UpcomingData) {
          return
        }

        // The binding is recreated from the container on every bind. Each branch sets all three
        // visibility flags, so a reused holder shows no stale state.
        val binding = CardUpcomingBinding.bind(container)
        Timber.d("forecast set upcoming card data")

        binding.viewLabelFreeForToday.visibility = View.GONE
        val isPremium = o.isPremium
        val lockCover = binding.lockCover
        val sample = binding.sample
        val realContentView = binding.realContentView

        if (isPremium) {
          realContentView.visibility = View.VISIBLE
          sample.visibility = View.GONE
          lockCover.visibility = View.GONE

          // The tip appears only when the data came from crowd figures.
          if (o.fromCrowd) {
            binding.logMoreTip.visibility = View.VISIBLE
          } else {
            binding.logMoreTip.visibility = View.GONE
          }

          binding.radarTitle.text = o.radarTitle
          val info = o.radarInfo
          binding.radarView.setDataList(info)
          Timber.d("forecast set upcoming card data for radar view, " + info)

          binding.chartTitle.text = o.chartTitle
          val chartInfo = o.chartInfo
          binding.lineChartView.data = chartInfo
          Timber.d("forecast set upcoming card data for line chart, " + chartInfo)

        } else {
          realContentView.visibility = View.GONE
          sample.visibility = View.VISIBLE
          lockCover.visibility = View.VISIBLE

          // While trial days are left, the button text switches to the unlock string.
          val daysLeft = PremiumManager.getTrialDaysLeft()
          binding.goPremiumBtn.let {
            it.setOnClickListener(ForecastCardButtonClick(3, container))
            if (daysLeft > 0) {
              it.text = it.resources.getString(R.string.unlock)
            }
          }
        }
      }

      override fun onBindComplete() {
        val sample = container.findViewById<ImageView>(R.id.sample)
        if (sample.visibility == View.VISIBLE) {
          // The image is decoded for a square as wide as the screen, for example 1080 by 1080 on a
          // display 1080 pixels wide.
          val screenWidth = container.getResources().displayMetrics.widthPixels
          val bitmap = ImageLoadUtil.decodeSampledBitmap(container.getResources(),
              R.drawable.img_sample_chart_upcoming, screenWidth, screenWidth)
          sample.setImageBitmap(bitmap)
        }
      }
    }
  }

  /**
   * Holds everything bind needs. The radar and chart fields are read only when isPremium is true.
   */
  data class UpcomingData(val radarTitle: String, val radarInfo: List<RadarView.SumData>,
      val chartTitle: String, val chartInfo: List<ChartData>,
      val fromCrowd: Boolean, val isPremium: Boolean)
}
