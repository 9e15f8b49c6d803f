/*
 * Builds the this-week card from the forecast's next seven days. It returns null while the flags
 * or the forecast are unknown, after week 42, or when that list is empty. Each entry becomes an
 * item with a date, icon, symptom name, level and formatted chance.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.forecast.card.ThisWeekCard
import com.weldetra.android.kaylee.ui.forecast.data.ForecastManager
import com.weldetra.android.nurture.R
import java.text.NumberFormat

internal class ThisWeekCardFunction(private val receiver: ForecastViewModel) :
        (Boolean?, Boolean?, ForecastManager.ForecastResult?) -> ThisWeekCard? {
    override operator fun invoke(onboarding: Boolean?, hasDueDate: Boolean?, symptomForecast: ForecastManager.ForecastResult?): ThisWeekCard? {
        if (onboarding == null || hasDueDate == null ||
                symptomForecast == null || receiver.weekOfPregnancy > 42) {
            return null
        }
        val list = symptomForecast.getNext7DaysList(receiver.app.resources, receiver.currentTrimester)
        if (list.isEmpty()) return null
        val subject = if (receiver.isMinor) "" else "Your"
        val resources = receiver.resources
        val numberFormat = NumberFormat.getPercentInstance()
        // With two minimum fraction digits, a possibility of 0.125 formats as 12.50% in an English
        // locale.
        numberFormat.minimumFractionDigits = 2
        val items = list.map {
            val symptomName = it.getSymptomName(resources)
            ThisWeekCard.ThisWeekItemData(it.date, receiver.getIconName(2, symptomName), symptomName,
                    ThisWeekCard.Level.values()[it.level - 1], numberFormat.format(it.possibility))
        }
        return ThisWeekCard(ThisWeekCard.ThisWeekData(resources.getString(R.string.this_week_title, subject), items,
                symptomForecast.next7DaysFromCrowd, onboarding))
    }

}
