/*
 * Renders the Kegels insight card from a KegelsCardData. setData passes matching data to
 * setCardData, which turns each day's logged count into a KegelsSets level. It then shows either
 * the sample week from setsByDay or the real logs, and fills population comparisons when that data
 * is present. updateDailySummary builds the seven-day strip, its summary sentence, the log-now
 * button and the arrow and label over the latest day. The binding and the shared decimalFormat are
 * used by both methods, and the enum supplies colors, labels and icons.
 */
package com.weldetra.android.kaylee.ui.insight.cards

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import com.weldetra.android.databinding.CardInsightKegelsBinding
import com.weldetra.android.databinding.ItemInsightDailySummaryBinding
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.insight.cards.KegelsCard.KegelsSets.NO
import com.weldetra.android.kaylee.ui.insight.cards.KegelsCard.KegelsSets.ONE
import com.weldetra.android.kaylee.ui.insight.cards.KegelsCard.KegelsSets.THREE
import com.weldetra.android.kaylee.ui.insight.cards.KegelsCard.KegelsSets.TWO
import com.weldetra.android.nurture.R
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.android.trion.data.SimpleDate
import java.text.DecimalFormat
import java.util.regex.Pattern
import kotlin.math.roundToInt
import kotlin.random.Random

class KegelsCard(context: Context, attrs: AttributeSet?) : BaseInsightCard(context, attrs, 0) {
  /**
   * Inflated straight into innerCard from the base class, so every view lookup below goes through
   * this binding.
   */
  private val binding = CardInsightKegelsBinding.inflate(LayoutInflater.from(context), innerCard)

  init {
    applyCornerStyle()
  }

  /**
   * One-decimal output with trailing zeros dropped: 2.0 gives "2", 1.46 gives "1.5".
   */
  private val decimalFormat = DecimalFormat("#.#")

  /**
   * Each entry pairs an inner view id with the container that holds it, so sample (0) and real (1)
   * containers are listed alike.
   */
  override val animatedViewIds get() = listOf(
      ViewIdentifier(R.id.percentageRing, R.id.kegelsPercentage0),
      ViewIdentifier(R.id.percentage, R.id.kegelsPercentage0),
      ViewIdentifier(R.id.percentageRing, R.id.kegelsPercentage1),
      ViewIdentifier(R.id.percentage, R.id.kegelsPercentage1),
      ViewIdentifier(R.id.sets, R.id.kegelsAvg0),
      ViewIdentifier(R.id.sets, R.id.kegelsAvg1),
      ViewIdentifier(R.id.phaseRing, R.id.kegelsGlowMom),
      ViewIdentifier(R.id.phasePercentage, R.id.kegelsGlowMom)
  )

  override val cardType get() = InsightCardType.KEGELS

  override val loggingFocusIds get() = listOf(
      ViewIdentifier(R.id.kegelsPercentage0, -1),
      ViewIdentifier(R.id.kegelsPercentage1, -1),
      ViewIdentifier(R.id.kegelsDailySummary, -1),
      ViewIdentifier(R.id.kegelsGlowMom, -1),
      ViewIdentifier(R.id.kegelsAvg0, -1),
      ViewIdentifier(R.id.kegelsAvg1, -1)
  )

  override val loggingHealthTipId: ViewIdentifier get() {
    return ViewIdentifier(R.id.kegelsHealthTip, -1)
  }

  override val healthTipView: View get() {
    return binding.kegelsHealthTip.root
  }

  override fun setData(data: BaseInsightCardData) {
    if (data is KegelsCardData) {
      setCardData(data)
    }
  }

  private fun setCardData(data: KegelsCardData) {
    val weeksAfterKegels = data.weekIndex
    with(binding) {
      kegelsIntro.root.isVisible = data.showIntro
      val isPremiumUser = PremiumManager.isPremium()
      // With no logs this is 0/0, which is NaN, but it is only read in the non-empty branch below.
      val avgSets = data.logged.values.sum().toFloat() / data.logged.values.size.toFloat()
      val currentSetsData = if (data.logged.isEmpty()) {
        null
      } else {
        // roundToInt rounds halves up; logs {0:1, 1:2, 2:2} average 1.67, which gives TWO;
        // anything from 2.5 up becomes THREE.
        when (avgSets.roundToInt()) {
          0 -> NO
          1 -> ONE
          2 -> TWO
          else -> THREE
        }
      }

      // Per-day version of the same mapping; any value other than 0, 1 or 2 becomes THREE.
      val setsData = data.logged.mapValues {
        when (it.value) {
          0 -> NO
          1 -> ONE
          2 -> TWO
          else -> THREE
        }
      }

      // Without logs the sample week is shown in the first set of views
      val (percentageHintView, averageHintView) = if (data.logged.isEmpty()) {
        // Only one of each pair of containers is visible; the visible pair becomes the target for
        // the population hints below.
        kegelsPercentage0.root.isVisible = true
        kegelsPercentage1.root.isGone = true
        kegelsAvg0.root.isVisible = true
        kegelsAvg1.root.isGone = true
        // Sample data is paired with showLogNow = true, so the add-log button appears only when
        // nothing is logged.
        updateDailySummary(weeksAfterKegels, data.startDay, setsByDay, true)
        kegelsPercentage0 to kegelsAvg0
      } else {
        kegelsPercentage0.root.isGone = true
        kegelsPercentage1.root.isVisible = true
        kegelsAvg0.root.isGone = true
        kegelsAvg1.root.isVisible = true
        updateDailySummary(weeksAfterKegels, data.startDay, setsData, false)
        kegelsPercentage1 to kegelsAvg1
      }

      // Without population data, the comparison chart and both hint views are hidden, leaving only
      // the daily summary.
      val populationData = data.glowPopulationData
      if (populationData == null) {
        kegelsGlowMom.root.isGone = true
        percentageHintView.root.isGone = true
        averageHintView.root.isGone = true
      } else {
        kegelsGlowMom.root.isVisible = true
        percentageHintView.root.isVisible = true
        averageHintView.root.isVisible = true

        kegelsGlowMom.glowMomTitle.text =
          context.getString(R.string.insight_v2_kegels_glow_mom, weeksAfterKegels)
        kegelsGlowMom.phasePercentageLabel.setText(R.string.insight_v2_kegels_glow_mom_did)
        setGlowMomChart(kegelsGlowMom.root, weeksAfterKegels, populationData.levelData,
            currentSetsData, isPremiumUser, cardType.label)

        // The hint's content is filled only when updateVisibility returns false for this week and
        // view.
        if (!updateVisibility(weeksAfterKegels, percentageHintView.root)) {
          percentageHintView.name.setText(R.string.activity_kegels_title)
          // Non-premium users get a value from a fixed seed, so it is the same on every call,
          // between 0.15 and 0.29.
          val did = if (isPremiumUser) populationData.did else
            ((Random(100).nextInt(0, 15) + 15) / 100f)
          // Truncated, not rounded: 0.237 shows as "23%".
          percentageHintView.percentage.setNumberText("${(did * 100).toInt()}%")
          percentageHintView.loggedInWeek.text =
            context.getString(R.string.insight_v2_kegels_logged_in_week, weeksAfterKegels)
          percentageHintView.percentageRing.percentage = did
          percentageHintView.icon.setImageResource(2131233047)
          percentageHintView.loggedInWeekLockOverlay.setLockOverlay(cardType.label,
              isPremiumUser)
        }
        if (!updateVisibility(weeksAfterKegels, averageHintView.root)) {
          averageHintView.setsDesc.text =
            context.getString(R.string.insight_v2_kegels_avg_sets_desc, weeksAfterKegels)
          averageHintView.sets.setNumberText(decimalFormat.format(populationData.avg) + "\nsets / day")
        }
      }
    }
  }

  /**
   * setsMap is keyed by day offset 0–6 from startDate. It must hold at least one entry, because
   * the highlight step below uses !!.
   */
  fun updateDailySummary(weeksAfterKegels: Int,
                         startDate: SimpleDate,
                         setsMap: Map<Int, KegelsSets>,
                         showLogNow: Boolean) {
    binding.kegelsDailySummary.apply {
      title.text =
        context.getString(R.string.insight_v2_kegels_your_in_week, weeksAfterKegels)
      // Days marked NO count as not done, so days and averages cover only days with at least one
      // set.
      val yesMap = setsMap.filter { it.value != NO }
      if (yesMap.isEmpty()) {
        desc.isGone = true
      } else {
        val days = "${yesMap.size} days(s)"
        // Ordinals match the set counts (NO 0 to THREE 3). For the sample week this is
        // TWO+THREE+THREE+ONE = 9 over 4 days, which is 2.25 before formatting.
        val totalSets = yesMap.values.sumBy { it.ordinal }
        val averageSets = (totalSets * 1f / yesMap.size).run {
          decimalFormat.format(this)
        } + " set(s)"
        val holeText = context.getString(R.string.insight_v2_kegels_your_in_week_desc, days,
            averageSets)
        // Colors the first match of each inserted phrase.
        val spannable = SpannableString(holeText).apply {
          setSpan(ForegroundColorSpan(Color.parseColor("#5B62D2")),
              holeText.indexOf(days), holeText.indexOf(days) + days.length,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

          setSpan(ForegroundColorSpan(Color.parseColor("#5B62D2")),
              holeText.indexOf(averageSets),
              holeText.indexOf(averageSets) + averageSets.length,
              Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

          // Enlarges and bolds every digit and dot in the whole sentence, including any digits
          // that come from the string resource.
          val matcher = Pattern.compile("[0-9]|\\.").matcher(holeText)
          while (matcher.find()) {
            setSpan(RelativeSizeSpan(1.3f), matcher.start(), matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            setSpan(StyleSpan(Typeface.BOLD), matcher.start(), matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
          }
        }
        desc.isVisible = true
        desc.text = spannable
      }

      kegelsAddLog.run {
        if (showLogNow) {
          isVisible = true
          val hint =
            context.getString(R.string.insight_v2_kegels_log_now_hint, weeksAfterKegels)
          kegelsAddLogHint.text = hint
          // Opens the weekly daily-log screen at this week's start date.
          setOnClickListener {
            this@KegelsCard.findNavController().navigate(
                TrionRoot.curatedModule.goToDailyLogActivityWeekly(startDate.iso)
            )
          }
        } else {
          isGone = true
        }
      }

      // Checks run in order, so "Today" wins over the month label on the 1st.
      fun Int.dailyTitle(date: SimpleDate): String {
        val startD = startDate
        val today = SimpleDate.now()
        val dom = date.dayOfMonth // 1-31
        val dow = this // 0-6
        return when {
          date == today -> "Today"
          dom == 1 -> date.format("d\nMMM")
          // When all seven days share one month, the first cell also shows the month.
          startD.addDays(6).monthOfYear == startD.monthOfYear && dow == 0 -> date.format("d\nMMM")
          else -> date.format("d")
        }
      }

      weekLogged.run {
        // Cleared first so repeated calls rebuild the strip instead of appending to it.
        removeAllViews()
        for (dayIndex in 0..6) {
          val itemBinding =
            ItemInsightDailySummaryBinding.inflate(LayoutInflater.from(context), this, false)
          // Zero width with weight 1 gives seven equal columns, which the width arithmetic for the
          // arrow relies on.
          itemBinding.rootLayout.layoutParams = LinearLayout.LayoutParams(0, RelativeLayout.LayoutParams
              .WRAP_CONTENT).apply {
            weight = 1f
          }

          val date = startDate.addDays(dayIndex)
          val curSets = setsMap[dayIndex]
          // A day with no entry falls back to a default icon.
          val icons: List<Int> = listOf(curSets?.iconRes ?: 2131232066)
          itemBinding.iconView.setIcons(icons)
          itemBinding.dateText.apply {
            text = dayIndex.dailyTitle(date)
            if (date == SimpleDate.now()) {
              setTextColor(Color.parseColor("#333333"))
            }
          }
          addView(itemBinding.rootLayout)
        }
      }

      // The arrow points at the last day that has an entry
      val highlightData = setsMap.toList().maxByOrNull { it.first }!!
      // The pair comes from the largest day key, not the most sets.
      val (highlightDay, highlightSet) = highlightData
      val screenWidth = context.resources.displayMetrics.widthPixels.toFloat()
      // Assumes the strip spans the screen minus 64dp of horizontal space; the arrow math is off
      // if the layout padding changes.
      val contentWidth = screenWidth - PixelUtils.dipToPixels(context.resources, 64)
      val dailySummaryItemWidth = contentWidth / 7
      // Center of the chosen column. At 1080px and density 3, content is 888px and columns are
      // about 126.9px, so day 4 centers near 571px.
      val highlightX = dailySummaryItemWidth * (highlightDay + 0.5f)

      highlightArrow.run {
        val arrowOffset = PixelUtils.dipToPixels(context.resources, 6)
        // Shifted left by 6dp so the arrow's middle, not its left edge, sits on the column center.
        layoutParams = (this.layoutParams as ViewGroup.MarginLayoutParams).apply {
          val x = highlightX - arrowOffset
          setMargins(x.toInt(), topMargin, rightMargin, bottomMargin)
        }
      }

      val highlightText = highlightSet.label
      highlightLabel.run {
        text = highlightText
        val textWidth = paint.measureText(highlightText) / 2
        // A label as wide as the content cannot be centered on a column, so it is simply
        // start-aligned.
        if (textWidth * 2 >= contentWidth) {
          gravity = Gravity.START
        } else {
          val x = highlightDay - 0f
          // Days 0–3 are start-aligned with left padding, so the text is centered on highlightX;
          // padding is clamped at zero near the left edge.
          if (x <= 3) {
            gravity = Gravity.START
            val leftPaddingOffset = highlightX - textWidth
            setPadding(if (leftPaddingOffset > 0) leftPaddingOffset.toInt() else 0, 0, 0, 0)
          } else {
            gravity = Gravity.END
            // Days 4–6 use right padding measured from the right edge; for day 6 it is half a
            // column minus half the text width.
            val rightPaddingOffset = dailySummaryItemWidth * (7 - highlightDay - 0.5f) - textWidth
            setPadding(0, 0, if (rightPaddingOffset > 0) rightPaddingOffset.toInt() else 0, 0)
          }
        }
      }
    }
  }

  companion object {
    /**
     * Sample week shown when nothing is logged; days 1 and 3 are absent and fall back to the
     * default icon.
     */
    val setsByDay = mapOf(
        0 to TWO,
        2 to NO,
        4 to THREE,
        5 to THREE,
        6 to ONE
    )
  }

  /**
   * logged maps day offsets to raw set counts, and may be empty. glowPopulationData is null when
   * no comparison is available.
   */
  data class KegelsCardData(
      val weekIndex: Int,
      val startDay: SimpleDate,
      val logged: Map<Int, Int>,
      val glowPopulationData: KegelsPopulationData?,
      val showIntro: Boolean
  ) : BaseInsightCardData(startDay)

  /**
   * did is a fraction between 0 and 1 used for both the ring and the percent text, and avg is sets
   * per day.
   */
  data class KegelsPopulationData(
      val did: Float,
      val levelData: Map<KegelsSets, Float>,
      val avg: Float
  )

  /**
   * Ordinal order doubles as the set count and as the chart position, so entries must stay in this
   * order.
   */
  enum class KegelsSets(override val color: Int,
                        val label: String,
                        val iconRes: Int,
                        override val progress: Float) : GlowMomLevel {
    NO(Color.parseColor("#C8CBFF"), "No", 2131233048, 0.1f),
    ONE(Color.parseColor("#A6ABFF"), "1 set", 2131233044, 0.5f),
    TWO(Color.parseColor("#7D85FF"), "2 sets", 2131233045, 0.25f),
    THREE(Color.parseColor("#646CE8"), "3 sets", 2131233046, 0.15f);

    /**
     * Returns the fixed label whatever the context's locale.
     */
    override fun localizedName(context: Context) = label
    override val position: Int
      get() = ordinal
  }
}
