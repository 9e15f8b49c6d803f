/*
 * Renders the weekly sleep insight card: a this-week versus last-week comparison, a population
 * trend block, and a population distribution chart for the current week. setData accepts only
 * SleepCardData and hands it to setCardData. setCardData picks one of two trend layouts by whether
 * this week has any sleep logged, then fills each section from glowPopulationData, which is keyed
 * by week index. Premium status is read once per bind and decides both the chart data (real
 * population values or a fixed default curve) and which trend direction is shown.
 * bindLastAndCurrentWeek fills the comparison section, styling its summary text with spans and
 * drawing both bars on the scale of the larger average.
 */
package com.weldetra.android.kaylee.ui.insight.cards

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.weldetra.android.databinding.CardInsightSleepBinding
import com.weldetra.android.databinding.CardInsightSleepTrendBinding
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.insight.widget.DividableBar
import com.weldetra.android.kaylee.ui.insight.widget.TrendCurveChart
import com.weldetra.android.kaylee.utils.TimeTextUtil
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import java.util.regex.Pattern
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class SleepCard @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        BaseInsightCard(context, attrs) {

  /**
   * Input for one bind. thisWeekAvg and lastWeekAvg are used as minutes, and glowPopulationData
   * maps a week index to that week's population figures, where any null value hides the trend
   * section.
   */
  data class SleepCardData(
      val weekIndex: Int,
      val startDay: SimpleDate,
      val thisWeekAvg: Int,
      val lastWeekAvg: Int,
      val glowPopulationData: Map<Int, SleepPopulationData?>
  ) : BaseInsightCardData(startDay)

  /**
   * Population figures for one week. avg is multiplied by 60 before being formatted as minutes, so
   * it is treated as hours, while same, up and down are fractions shown as percentages after
   * multiplying by 100.
   */
  data class SleepPopulationData(
      val levelData: Map<SleepLevel, Float>,
      val same: Float,
      val up: Float,
      val down: Float,
      val avg: Float
  )

  /**
   * Sleep duration buckets for the distribution chart; localizedName returns the label unchanged
   * whatever the context.
   */
  enum class SleepLevel(override val progress: Float, override val color: Int, private val label: String) : GlowMomLevel {
    LESS_THAN_SIX(0.1f, Color.parseColor("#80F1EC"), "<6 hrs"),
    SIX_TO_SEVEN(0.15f, Color.parseColor("#50D8D1"), "6-7 hrs"),
    SEVEN_TO_EIGHT(0.2f, Color.parseColor("#17C7BD"), "7-8 hrs"),
    EIGHT_TO_TEN(0.5f, Color.parseColor("#04B4A9"), "8-10 hrs"),
    MORE_THEN_TEN(0.05f, Color.parseColor("#008F87"), ">10 hrs");

    /**
     * Position follows declaration order, so reordering the constants changes where each bucket is
     * placed.
     */
    override val position: Int
      get() = ordinal

    override fun localizedName(context: Context): String {
      return label
    }
  }

  companion object {
    /**
     * Curve drawn for non-premium users in place of real population averages, paired with an
     * animated week of 7 in setCardData.
     */
    private val defaultTrendItems = listOf(
        TrendCurveChart.TrendItem(4, 7.16f),
        TrendCurveChart.TrendItem(6, 8.15f),
        TrendCurveChart.TrendItem(7, 8.58f),
        TrendCurveChart.TrendItem(12, 8.0f)
    )
  }

  private val binding: CardInsightSleepBinding
  private val currentWeekColor: Int
  private val lastWeekColor: Int

  init {
    // Inflates into innerCard, supplied by BaseInsightCard, so the card's content sits inside the
    // base container.
    binding = CardInsightSleepBinding.inflate(LayoutInflater.from(context), innerCard)
    applyCornerStyle()

    // currentWeekColor is also used for the highlighted comparison phrase in
    // bindLastAndCurrentWeek.
    currentWeekColor = Color.parseColor("#04B4A9")
    lastWeekColor = Color.parseColor("#50D8D1")
  }

  override fun setData(data: BaseInsightCardData) {
    // Data of any other type is ignored, leaving the views as they were.
    if (data is SleepCardData) {
      setCardData(data)
    }
  }

  override val cardType: InsightCardType get() {
    return InsightCardType.SLEEP
  }

  override val healthTipView: View get() {
    return binding.sleepHealthTip.root
  }

  override val animatedViewIds: List<ViewIdentifier> get() {
    // Each entry pairs a child view with its container. Both trend containers are listed because
    // setCardData makes only one of them visible per bind.
    return listOf(
        ViewIdentifier(R.id.currentWeekBar, R.id.sleepLastAndCurrentWeek),
        ViewIdentifier(R.id.lastWeekBar, R.id.sleepLastAndCurrentWeek),
        ViewIdentifier(R.id.currentWeekText, R.id.sleepLastAndCurrentWeek),
        ViewIdentifier(R.id.lastWeekText, R.id.sleepLastAndCurrentWeek),
        ViewIdentifier(R.id.phaseRing, R.id.sleepGlowMom),
        ViewIdentifier(R.id.phasePercentage, R.id.sleepGlowMom),
        ViewIdentifier(R.id.avgSleepDuration, R.id.sleepTrend0),
        ViewIdentifier(R.id.sleepTrendPercentage, R.id.sleepTrend0),
        ViewIdentifier(R.id.sleepTrendChart, R.id.sleepTrend0),
        ViewIdentifier(R.id.avgSleepDuration, R.id.sleepTrend1),
        ViewIdentifier(R.id.sleepTrendPercentage, R.id.sleepTrend1),
        ViewIdentifier(R.id.sleepTrendChart, R.id.sleepTrend1)
    )
  }

  override val loggingHealthTipId: ViewIdentifier get() {
    return ViewIdentifier(R.id.sleepHealthTip, -1)
  }

  override val loggingFocusIds: List<ViewIdentifier> get() {
    return listOf(
        ViewIdentifier(R.id.sleepLastAndCurrentWeek, -1),
        ViewIdentifier(R.id.sleepTrend0, -1),
        ViewIdentifier(R.id.sleepTrend1, -1),
        ViewIdentifier(R.id.sleepGlowMom, -1)
    )
  }

  /**
   * The trend layout is chosen first, because the trend block below writes into whichever layout
   * was made visible.
   */
  private fun setCardData(data: SleepCardData) {
    val weekIndex = data.weekIndex
    val startDay = data.startDay
    val thisWeekAvg = data.thisWeekAvg
    val lastWeekAvg = data.lastWeekAvg
    val isPremium = PremiumManager.isPremium()

    val sleepTrend: CardInsightSleepTrendBinding
    // A zero average means nothing was logged this week. The first trend layout is used, and the
    // comparison section is bound with fixed values 450 and 430 and noData true, which shows the
    // log prompt.
    if (thisWeekAvg == 0) {
      binding.sleepTrend0.root.visibility = View.VISIBLE
      binding.sleepTrend1.root.visibility = View.GONE
      sleepTrend = binding.sleepTrend0
      bindLastAndCurrentWeek(weekIndex, startDay, 450, 430, true)
    } else {
      binding.sleepTrend0.root.visibility = View.GONE
      binding.sleepTrend1.root.visibility = View.VISIBLE
      sleepTrend = binding.sleepTrend1
      bindLastAndCurrentWeek(weekIndex, startDay, thisWeekAvg, lastWeekAvg, false)
    }

    // Glow moms trend
    var trend = 0
    val map = data.glowPopulationData
    // The whole trend section hides if any week's value is null, so the later non-null assertions
    // on map values in this block never meet a null value.
    if (map.isEmpty() || map.values.any { it == null } || weekIndex > 40) {
      sleepTrend.root.visibility = View.GONE
    } else {
      sleepTrend.root.visibility = View.VISIBLE
      // lock overlay
      val type = cardType.label
      val lockOverlayVsWeek = sleepTrend.lockOverlayVsWeek
      setLockOverlay(lockOverlayVsWeek, type, isPremium)
      val lockOverlaySleepTrend = sleepTrend.lockOverlaySleepTrend
      setLockOverlay(lockOverlaySleepTrend, type, isPremium)

      // binding week text
      val glowMoms = context.getString(R.string.insight_v2_sleep_glow_mom_in_week, weekIndex)
      sleepTrend.sleepTrendTitle.text = glowMoms

      // Example: avg 7.5 becomes 450 minutes, which TimeTextUtil formats before "/day" is
      // appended.
      val sleepPopulationData = map[weekIndex]!!
      val avgDuration = sleepTrend.avgSleepDuration
      avgDuration.setNumberText(
          TimeTextUtil.formatMinutes(sleepPopulationData.avg.times(60).toInt()) + "/day")

      val last = map.get(weekIndex - 1)
      val percentage = sleepTrend.sleepTrendPercentage
      val desc = sleepTrend.sleepTrendDesc
      val vsWeek = sleepTrend.vsPreviousWeek
      if (last == null) {
        vsWeek.visibility = View.GONE
        percentage.visibility = View.GONE
        desc.visibility = View.GONE
      } else {
        vsWeek.visibility = View.VISIBLE
        percentage.visibility = View.VISIBLE
        desc.visibility = View.VISIBLE
        // vs previous week
        val lastAvg = floor(last.avg.times(60)).toInt()
        val thisAvg = floor(sleepPopulationData.avg.times(60)).toInt()
        val color: Int
        val icon: Int
        val percent: Float
        val text: String
        val descStr: Int
        // Non-premium users always get the "more" branch. For premium users, the less or same
        // branch is chosen when last week's population average is at least this week's.
        if (isPremium && lastAvg >= thisAvg) {
          when {
            lastAvg > thisAvg -> {
              trend = -1
              color = TrendCurveChart.RED_COLOR
              icon = R.drawable.ic_nurture_insight_sleep_trend_less_30
              percent = sleepPopulationData.down
              text = "less"
              descStr = R.string.insight_v2_sleep_trend_desc_less
            }
            else -> {
              trend = 0
              color = TrendCurveChart.BLUE_COLOR
              icon = R.drawable.ic_nurture_insight_sleep_trend_same_30
              percent = sleepPopulationData.same
              text = "same"
              descStr = R.string.insight_v2_sleep_trend_desc_same
            }
          }
        } else {
          trend = 1
          color = TrendCurveChart.GREEN_COLOR
          icon = R.drawable.ic_nurture_insight_sleep_trend_more_30
          percent = sleepPopulationData.up
          text = "more"
          descStr = R.string.insight_v2_sleep_trend_desc_more
        }

        val drawable = ContextCompat.getDrawable(context, icon)!!
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicWidth)
        vsWeek.setCompoundDrawables(drawable, null, null, null)
        vsWeek.setTextColor(color)
        val sleepTrendPercentage = sleepTrend.sleepTrendPercentage
        // percent is a fraction: 0.423 becomes 42.3, truncated to "42%".
        sleepTrendPercentage.setNumberText("${(percent * 100).toInt()}%", true, true)

        val percentageText = context.getString(descStr)
        val spannable = SpannableString(percentageText)
        val span = ForegroundColorSpan(Color.parseColor("#333333"))
        // Colours the word held in text inside the localized description, so the string resource
        // must contain that word for the span range to be valid.
        spannable.setSpan(span,
            percentageText.indexOf(text), percentageText.indexOf(text) + text.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        desc.text = spannable
      }

      val sleepTrendChart = sleepTrend.sleepTrendChart
      val animWeek: Int
      val list: List<TrendCurveChart.TrendItem>
      // Premium users see one point per week of population data, sorted by week and animated at
      // the current week. Others see defaultTrendItems animated at week 7.
      if (isPremium) {
        animWeek = weekIndex
        list = map.map {
          TrendCurveChart.TrendItem(it.key, it.value!!.avg)
        }.sortedBy { it.week }
      } else {
        animWeek = 7
        list = defaultTrendItems
      }
      sleepTrendChart.setTrendData(animWeek, trend, list)
    }

    // Glow moms week chart
    val glowMomData = map[weekIndex]
    if (glowMomData == null) {
      binding.sleepGlowMom.root.visibility = View.GONE
    } else {
      binding.sleepGlowMom.root.visibility = View.VISIBLE
      val glowMom = binding.sleepGlowMom
      glowMom.glowMomTitle.text = context.getString(R.string.insight_v2_sleep_glow_mom_in_week, weekIndex)
      glowMom.phasePercentageLabel.setText(R.string.insight_v2_sleep_glow_mom_slept)
      setGlowMomChart(glowMom.root,
          weekIndex,
          glowMomData.levelData,
          when (ceil(thisWeekAvg.toFloat() / 60).toInt()) {
            0 -> null
            in 1..6 -> SleepLevel.LESS_THAN_SIX
            in 6..7 -> SleepLevel.SIX_TO_SEVEN
            in 7..8 -> SleepLevel.SEVEN_TO_EIGHT
            in 8..10 -> SleepLevel.EIGHT_TO_TEN
            else -> SleepLevel.MORE_THEN_TEN
          },
          isPremium,
          cardType.label)
    }
  }

  /**
   * Fills the comparison section from two minute averages. noData shows a prompt whose click opens
   * a log screen for the given day.
   */
  fun bindLastAndCurrentWeek(weekIndex: Int, today: SimpleDate, thisWeekAvg: Int,
      lastWeekAvg: Int, noData: Boolean) {
    val contraction = binding.sleepLastAndCurrentWeek
    contraction.yourSleepTitle.text = context.getString(R.string.insight_v2_sleep_you_sleep_in_week, weekIndex)
    val addLog = contraction.sleepAddLog
    if (noData) {
      addLog.visibility = View.VISIBLE
      val hint = context.getString(R.string.insight_v2_sleep_log_now_hint, weekIndex)
      contraction.sleepAddLogHint.text = hint
      addLog.setOnClickListener {
        context.startActivity(SummaryActivity.getForceCreateIntent(context, today))
      }
    } else {
      addLog.visibility = View.GONE
    }

    // week summary
    val diff = TimeTextUtil.formatMinutes(abs(thisWeekAvg - lastWeekAvg))
    // Example: 450 this week and 430 last gives the up arrow, the formatted 20 minutes and "
    // than". A zero last week gives "? than" whatever this week holds.
    val compare = when {
      (lastWeekAvg == 0) -> {
        "? than"
      }
      (thisWeekAvg > lastWeekAvg) -> {
        "\u2B06" + diff + " than"
      }
      (thisWeekAvg < lastWeekAvg) -> {
        "\u2B07" + diff + " than"
      }
      else -> {
        "the same as"
      }
    }

    // start is the length of the comparison phrase before " than" and ends the colour span. It is
    // -1 for "the same as", but that case skips the span because the averages are equal.
    val start = compare.indexOf(" than")
    val desc = context.getString(R.string.insight_v2_sleep_you_sleep_desc, compare)
    val regex = Pattern.compile("[0-9]+|/?|\\u2B06")
    val matcher = regex.matcher(desc)
    // Locates the inserted phrase in the formatted string, so the span lines up wherever the
    // translation places it.
    val startIndex = desc.indexOf(compare)
    val spannable = SpannableString(desc)
    val color = currentWeekColor
    // Equal averages, including both zero, leave the summary unstyled.
    if (thisWeekAvg != lastWeekAvg) {
      spannable.setSpan(ForegroundColorSpan(color),
          startIndex, startIndex + start,
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      // Each match of the pattern across the whole description, such as a run of digits or the
      // upward arrow, is enlarged by 1.3 and bolded.
      while (matcher.find()) {
        spannable.setSpan(RelativeSizeSpan(1.3f), matcher.start(), matcher.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
      }
    }
    contraction.yourSleepDesc.text = spannable

    // week label
    contraction.currentWeekLabel.text = context.getString(R.string.insight_v2_sleep_avg_week_label, weekIndex)
    // Last week's label uses weekIndex minus 1.
    contraction.lastWeekLabel.text = context.getString(R.string.insight_v2_sleep_avg_week_label, weekIndex - 1)

    // week bars and averages
    val max = Math.max(thisWeekAvg, lastWeekAvg)
    val thisWeekBarData: List<DividableBar.DividedItem> = listOf(
        DividableBar.DividedItem(thisWeekAvg, color)
    )
    contraction.currentWeekBar.setItems(thisWeekBarData, max.toFloat())
    val currentWeekTextView = contraction.currentWeekText
    currentWeekTextView.setNumberText(TimeTextUtil.formatMinutes(thisWeekAvg) + "/day")

    val lastWeekBarData: List<DividableBar.DividedItem> = listOf(
        DividableBar.DividedItem(lastWeekAvg, lastWeekColor)
    )
    contraction.lastWeekBar.setItems(lastWeekBarData, max.toFloat())
    val lastWeekTextView = contraction.lastWeekText
    lastWeekTextView.setNumberText(TimeTextUtil.formatMinutes(lastWeekAvg) + "/day")
  }
}
