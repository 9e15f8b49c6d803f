/*
 * Shared helpers for insight cards: opening the daily log from an Activity, hiding cards past 40
 * logged days, and drawing a phase ring chart with a legend, a large percentage and a lock
 * overlay. setGlowMomChart calls updateVisibility first and stops if the card is hidden. It then
 * derives one chosen level, which drives the ring highlight, the percentage text and colour, and
 * the label. Finally it passes showSamePhase to setLockOverlay, which shows the overlay only when
 * that flag is false.
 */
package com.weldetra.android.kaylee.ui.insight.cards

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.cardview.widget.CardView
import com.weldetra.android.databinding.CardInsightGlowMomBinding
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.dailydata.v2.DailyLogActivity
import com.weldetra.android.kaylee.ui.insight.widget.HighlightPhaseRing
import com.weldetra.android.kaylee.ui.insight.widget.LegendView
import com.weldetra.android.kaylee.ui.widget.LockOverlay
import com.weldetra.android.nurture.R
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate
import com.google.android.flexbox.FlexboxLayout
import com.weldetra.log.Blaster

/**
 * The receiver must be an Activity, otherwise the cast throws. Future days open on today. The scroll
 * id gets a lowercased first letter and a prefix, e.g. "Sleep" gives "insight_v2_sleep". The
 * result returns under request code 90001.
 */
fun Context.openDailyLog(day: SimpleDate, scrollId: String, animationIds: Set<DdConfMgr.DataKey>) {
  val activity = this as Activity
  val date = if (day.isFuture) SimpleDate.now() else day
  activity.startActivityForResult(
    DailyLogActivity.newIntentScrollTo(
      this,
      date,
      "insight_v2_" + scrollId.replaceFirstChar { it.lowercase() },
      animationIds
    ),
    90001
  )
}

// Hides the card after more than 40 days; returns true when the card is hidden.
fun updateVisibility(daysLogged: Int, card: CardView): Boolean {
  // Exactly 40 days stays visible; 41 hides the card.
  card.visibility = if (daysLogged > 40) View.GONE else View.VISIBLE
  return daysLogged > 40
}

fun setGlowMomChart(
  card: CardView,
  daysLogged: Int,
  levelData: Map<out GlowMomLevel, Float>,
  currentPhase: GlowMomLevel?,
  showSamePhase: Boolean,
  cardName: String
) {
  val binding = CardInsightGlowMomBinding.bind(card)
  val isHidden = updateVisibility(daysLogged, card)
  // A hidden card returns before anything is redrawn and keeps its previous contents.
  if (isHidden) return
  // Null when currentPhase is null or is not a key of levelData.
  val samePhaseCandidate = levelData.keys.firstOrNull { it == currentPhase }
  val chosenLevel =
    if (showSamePhase) {
      // should show percentage for current phase
      if (samePhaseCandidate == null || levelData[samePhaseCandidate] == 0f) {
        // Falls back to the key with the largest value; e.g. with {A: 0.2, B: 0.5} and current
        // phase A this picks A, but if A were 0 it picks B. An empty levelData throws
        // IndexOutOfBoundsException here or in the branch below, and the stable sort settles ties
        // by map order.
        levelData.keys.sortedByDescending { levelData[it] }[0]
      } else samePhaseCandidate
    } else {
      // The most common phase
      levelData.keys.sortedByDescending { it.progress }[0]
    }
  val phases =
    levelData.keys.map { level ->
      val progress =
        if (showSamePhase) {
          // should show percentage for current phase
          levelData[level] ?: 0f
        } else {
          level.progress
        }
      HighlightPhaseRing.Phase(level.position, level.color, progress)
    }
  val highlightPosition = chosenLevel.position
  binding.phaseRing.apply {
    // Phases are replaced, not appended, so repeated binding does not stack segments; invalidate
    // redraws the ring with the new highlight.
    this.phases.clear()
    this.phases.addAll(phases)
    selectedOrdinal = highlightPosition
    invalidate()
  }

  // The legend is rebuilt from scratch in position order, each entry with a 24dp left margin and
  // an 8dp bottom margin.
  binding.legendContainer.removeAllViews()
  levelData.keys
    .sortedBy { it.position }
    .forEach {
      val legendView = LegendView(card.context)
      legendView.layoutParams =
        FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
          .apply {
            setMargins(
              PixelUtils.dpToPixels(card.resources, 24).toInt(),
              0,
              0,
              PixelUtils.dpToPixels(card.resources, 8).toInt()
            )
          }
      legendView.color = it.color
      legendView.legend = it.localizedName(card.context)
      legendView.invalidate()
      binding.legendContainer.addView(legendView)
    }

  val percentage = if (showSamePhase) levelData[chosenLevel] ?: 0f else chosenLevel.progress
  // The fraction is truncated, e.g. 0.456 shows "45%".
  binding.phasePercentage.animateText("${(percentage * 100).toInt()}%")
  binding.phasePercentage.setTextColor(chosenLevel.color)
  binding.phaseLevel.text = chosenLevel.localizedName(card.context)
  binding.phaseLevelLabel.setText(
    if (samePhaseCandidate != null && levelData[samePhaseCandidate] != 0f && showSamePhase) {
      R.string.insight_v2_same_as_you
    } else {
      R.string.insight_v2_most_common
    }
  )
  val lockOverlay = binding.glowMomLockOverlay
  setLockOverlay(lockOverlay, cardName, showSamePhase)
}

fun setLockOverlay(lockOverlay: LockOverlay, cardName: String, showSamePhase: Boolean) {
  lockOverlay.visibility = if (showSamePhase) {
    View.GONE
  } else View.VISIBLE

  // Each call replaces the click listener; a tap logs the upsell event and opens the premium
  // screen with cardName.
  lockOverlay.setOnClickListener { v ->
    Blaster.logWithTwoParams(
      "upsell_screen_launched", "card_name", cardName, "is_weekly_card", "false"
    )
    PremiumManager.navigateToPremium(lockOverlay.context, "insightv2", cardName)
  }
}
