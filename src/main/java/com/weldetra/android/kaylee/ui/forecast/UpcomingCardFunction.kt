/*
 * Builds the upcoming card with two charts from the symptom forecast. The radar shows the first
 * eight symptoms after ForecastManager.sortByProximity ranks them for the current trimester. There
 * is one line chart per list returned by getPossibilityAlongList. It returns null while inputs are
 * unknown, after week 42, or when both lists are empty.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.chart.ChartData
import com.weldetra.android.kaylee.ui.chart.RadarView
import com.weldetra.android.kaylee.ui.forecast.card.UpcomingCard
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager
import com.weldetra.android.nurture.R

internal class UpcomingCardFunction(private val receiver: ForecastViewModel) :
        (Boolean?, Boolean?, ForecastManager.ForecastResult?) -> UpcomingCard? {
    override operator fun invoke(onboarding: Boolean?, hasDueDate: Boolean?, symptomForecast: ForecastManager.ForecastResult?): UpcomingCard? {
        if (onboarding == null || hasDueDate == null ||
                symptomForecast == null || receiver.weekOfPregnancy > 42) return null

        val resources = receiver.resources
        val next8DaysRadar = ForecastManager.sortByProximity(symptomForecast.upcomingRadar,
                receiver.currentTrimester, resources).take(8)
        val next8WeeksRadar = symptomForecast.getPossibilityAlongList(resources, receiver.currentTrimester)

        // One chart may be empty; the card is dropped only when neither chart has data.
        if (next8DaysRadar.isEmpty() && next8WeeksRadar.isEmpty()) return null

        val app = receiver.app

        val radarItems = next8DaysRadar.map { RadarView.SumData(it.getSymptomName(app.resources), it.possibility.toFloat()) }

        val lineItems = next8WeeksRadar.map {
            val name = it[0].getSymptomName(app.resources)
            val data = it.map { it.possibility.toFloat() }
            // The sign list marks each point whose level is 3 and runs parallel to the possibility
            // values.
            val sign = it.map { it.level == 3 }
            ChartData(name, data, sign)
        }
        return UpcomingCard(UpcomingCard.UpcomingData(receiver.getFormattedNameString(R.string.what_you_may_experience),
                radarItems, receiver.getFormattedNameString(R.string.when_you_may_experience), lineItems,
                symptomForecast.upcomingRadarFromCrowd || symptomForecast.possibilityAlongCyclesFromCrowd,
                onboarding))
    }

}
