/*
 * Passes collapsed = true to SymptomsCard.setMostCommonCollapsed when clickAction is 0, and
 * collapsed = false for any other value, for the given most common section.
 */
package app.insight.cards

import android.view.View
import com.weldetra.android.databinding.CardInsightSymptomsMostCommonBinding
import com.weldetra.android.kaylee.ui.insight.cards.SymptomsCard

class SymptomToggleClickListener(val card: SymptomsCard, val mostCommonBinding: CardInsightSymptomsMostCommonBinding, val clickAction: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
    when (clickAction) {
      0 -> card.setMostCommonCollapsed(mostCommonBinding, true)
      else -> card.setMostCommonCollapsed(mostCommonBinding, false)
    }
  }
}
