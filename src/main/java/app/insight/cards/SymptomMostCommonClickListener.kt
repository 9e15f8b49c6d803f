/*
 * Handles a tab tap in the most common symptoms section. With user data it selects the tab and
 * rebuilds the percentage, spotting and setGlowMomCard views for the top symptom under newStatus;
 * without user data it sends the user to the premium screen.
 */
package app.insight.cards

import android.view.View
import com.weldetra.android.databinding.CardInsightSymptomsMostCommonBinding
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.insight.cards.SymptomsCard

class SymptomMostCommonClickListener(val withUserData: Boolean,
                                     val topSymptom: Pair<DdConfMgr.SymptomKey, SymptomsCard.SymptomPopulationData?>,
                                     val mostCommonSectionBinding: CardInsightSymptomsMostCommonBinding,
                                     val newTabIndex: Int, val card: SymptomsCard,
                                     val newStatus: Int, val defaultShowWeekCard: Boolean,
                                     val pregnancyStatus: Int) : View.OnClickListener {
	override fun onClick(v: View?) {
    if (withUserData) {
      mostCommonSectionBinding.tabBackground.selectedIndex = newTabIndex
      mostCommonSectionBinding.tabBackground.invalidate()
      // topSymptom.second must be non-null on this path, or the !! throws. The week card shows
      // when defaultShowWeekCard is set or when newStatus equals pregnancyStatus.
      card.setPercentageCard(mostCommonSectionBinding.percentageSection, newStatus,
          topSymptom.first, topSymptom.second!!.total, defaultShowWeekCard || newStatus == pregnancyStatus)
      if (topSymptom.first == DdConfMgr.SymptomKey.SPOTTING) {
        mostCommonSectionBinding.spottingSection.rootCard.visibility = View.VISIBLE
        card.setSpotCard(mostCommonSectionBinding.spottingSection, newStatus, topSymptom.second!!.levels)
      } else {
        mostCommonSectionBinding.spottingSection.rootCard.visibility = View.GONE
      }
      // Unlike the logged section, no user entries are passed here, and the week flag is
      // defaultShowWeekCard alone.
      card.setGlowMomCard(mostCommonSectionBinding.glowMomSection, newStatus, false,
          topSymptom.first, topSymptom.second!!.levels, emptyList(), defaultShowWeekCard)
    } else {
      PremiumManager.navigateToPremium(card.context, "insightv2",
          card.cardType.label)
    }
  }
}
