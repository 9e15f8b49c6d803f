/*
 * Switches a symptom insight card between its two tabs on click: the chosen tab turns solid purple
 * with white text, the other grey, and the chart is redrawn from that tab's severities only, with
 * the user's logged severity marked.
 */
package app.insight.cards

import android.graphics.Color
import android.view.View
import com.weldetra.android.databinding.CardInsightGlowMomBinding
import com.weldetra.android.kaylee.ui.insight.cards.SymptomsCard
import com.weldetra.android.kaylee.ui.insight.cards.setGlowMomChart
import com.weldetra.android.nurture.R

class SymptomCardClickListener2(
  val binding: CardInsightGlowMomBinding,
  val position: Int,
  val card: SymptomsCard,
  val severityMap: Map<SymptomsCard.SymptomSeverity, Int>,
  val highlighted: Boolean,
  val cardName: String,
  val youLogged: List<Int>,
  val kind: Int
) : View.OnClickListener {
  override fun onClick(v: View) {
    // Kind 0 selects the left tab and any other kind the right, so both tabs are restyled every
    // time.
    when (kind) {
      0 -> {
        binding.leftTab.setBackgroundResource(R.drawable.bg_left_corner_purple_solid)
        binding.leftTab.setTextColor(Color.WHITE)
        binding.rightTab.setBackgroundResource(R.drawable.bg_right_corner_grey_stroke)
        binding.rightTab.setTextColor(Color.parseColor("#999999"))
      }

      else -> {
        binding.leftTab.setBackgroundResource(R.drawable.bg_left_corner_grey_stroke)
        binding.leftTab.setTextColor(Color.parseColor("#999999"))
        binding.rightTab.setBackgroundResource(R.drawable.bg_right_corner_purple_solid)
        binding.rightTab.setTextColor(Color.WHITE)
      }
    }

    // The selected tab decides which severities are shown and which logged value is matched
    val tabSeverities = if (kind == 0) SymptomsCard.SymptomSeverity.leftTabSeverities
      else SymptomsCard.SymptomSeverity.rightTabSeverities
    // youLogged is read per tab: index 0 for the left tab, 1 for the right.
    val loggedIndex = if (kind == 0) 0 else 1

    val severityOptions = severityMap.filterKeys { it in tabSeverities }
    // If youLogged has no entry at that index, -1 is compared instead; the first tab severity
    // whose value matches is marked, otherwise none.
    binding.root.setGlowMomChart(position, SymptomsCard.toPercentages(severityOptions),
      tabSeverities.firstOrNull { it.value == (youLogged.getOrNull(loggedIndex) ?: -1) },
      highlighted, cardName)
  }
}
