/*
 * Switches the "you logged" section of a symptoms card to one tab: it logs an impression, clears
 * the symptom's unread mark in app preferences, then rebuilds the summary, tip, percentage,
 * spotting and setGlowMomCard views from symptomDetail.
 */
package app.insight.cards

import android.view.LayoutInflater
import android.view.View
import com.weldetra.android.databinding.CardInsightSymptomsTabLoggedBinding
import com.weldetra.android.databinding.CardInsightSymptomsYouLoggedBinding
import com.weldetra.android.kaylee.ui.dailydata.DdConfMgr
import com.weldetra.android.kaylee.ui.insight.cards.SymptomsCard
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import java.util.Locale

class SymptomLoggedClickListener(val pageSource: String, val symptomKey: DdConfMgr.SymptomKey,
                                 val pregnancyStatus: Int, val newStatus: Int,
                                 val youLoggedSectionBinding: CardInsightSymptomsYouLoggedBinding,
                                 val tabIndex: Int, val tabSectionBinding: CardInsightSymptomsTabLoggedBinding,
                                 val card: SymptomsCard, val symptomDetail: SymptomsCard.SymptomDetail,
                                 val layoutInflater: LayoutInflater, val startDate: SimpleDate,
                                 val healthTipsSectionBinding: CardInsightSymptomsYouLoggedBinding,
                                 val tipsMap: Map<*, *>,
                                 val showWeekCard: Boolean) : View.OnClickListener {
	override fun onClick(v: View?) {
    // Lowercasing with Locale.ROOT keeps the log_type value the same whatever the device language.
    Blaster.log("page_impression_insight_symptom", mapOf(
        "page_source" to pageSource,
        "log_type" to symptomKey.name.toLowerCase(Locale.ROOT),
        "pregnancy_status" to pregnancyStatus.toString(),
        "new_status" to newStatus.toString()))
    youLoggedSectionBinding.tabBackground.selectedIndex = tabIndex
    youLoggedSectionBinding.tabBackground.invalidate()
    tabSectionBinding.redDotView.visibility = View.GONE
    val appPrefs = card.appPrefs
    // Unread entries are keyed as status_value; for example, newStatus 2 and symptom value 5 give
    // "2_5". Removing the entry and saving the set marks this tab as read.
    val unread = appPrefs.getStringSet2("insight_v2_symptom_unread", HashSet())
    unread.remove("${newStatus}_${symptomKey.value}")
    appPrefs.putStringSet("insight_v2_symptom_unread", unread)
    val populationData = symptomDetail.populationData
    // Null population data shows the no-data view, and the same flag is passed to
    // setDailySummaryCard below.
    youLoggedSectionBinding.noGlowDataView.visibility = if (populationData == null) View.VISIBLE else View.GONE
    card.setDailySummaryCard(youLoggedSectionBinding.symptomLoggedDailySummaryYouLogged, layoutInflater, startDate, symptomKey,
        symptomDetail.logged, populationData == null)
    // listOfNotNull yields an empty list when tipsMap has no tip for this symptom, so
    // bindHealthTip gets either zero tips or one.
    card.bindHealthTip(healthTipsSectionBinding.symptomHealthTip.root, listOfNotNull(tipsMap[symptomKey]))
    youLoggedSectionBinding.addLogContainer.visibility = View.GONE
    card.setPercentageCard(youLoggedSectionBinding.symptomLoggedInWeekCardYouLogged, newStatus, symptomKey, populationData?.total,
        showWeekCard)
    // The spotting card needs populationData.levels, so it is shown only for SPOTTING with
    // population data and hidden in every other case.
    if (symptomKey == DdConfMgr.SymptomKey.SPOTTING && populationData != null) {
      youLoggedSectionBinding.spottingSection.rootCard.visibility = View.VISIBLE
      card.setSpotCard(youLoggedSectionBinding.spottingSection, newStatus,
          populationData.levels)
    } else {
      youLoggedSectionBinding.spottingSection.rootCard.visibility = View.GONE
    }
    // Passes the second value of the first logged entry, or an empty list when nothing was logged.
    card.setGlowMomCard(youLoggedSectionBinding.symptomLoggedGlowMomYouLogged, newStatus, true, symptomKey,
        populationData?.levels, symptomDetail.logged.firstOrNull()?.second
        ?: emptyList(), showWeekCard)
  }
}
