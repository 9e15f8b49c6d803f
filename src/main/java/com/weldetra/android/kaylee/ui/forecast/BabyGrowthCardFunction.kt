/*
 * Builds the baby-growth card for the current pregnancy week and returns null while either flag is
 * unknown, after week 42, or before elapsed week 4. The size text and this week's comparison come
 * from BabyInfoManager. A second comparison is taken for the following week. The view model splits
 * each comparison into a header and a paragraph.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.ui.forecast.card.BabyGrowthCard
import com.weldetra.android.kaylee.ui.newhome.BabyInfoManager
import com.weldetra.android.trion.data.SimpleDate

internal class BabyGrowthCardFunction(private val receiver: ForecastViewModel) :
        (Boolean?, Boolean?) -> BabyGrowthCard? {
    override operator fun invoke(onboarding: Boolean?, hasDueDate: Boolean?): BabyGrowthCard? {
        if (onboarding == null || hasDueDate == null ||
                receiver.weekOfPregnancy > 42) return null
        val week = receiver.pregnancyStatusManager.getElapsedWeekDay(SimpleDate.now()).weeks
        if (week < 4) return null
        val metric = receiver.appPrefs.isUnitMetric
        val info = BabyInfoManager.getBabySizeInfo(week)
        // Length comes first and weight second, and a missing value is dropped, so a length with
        // no weight gives one line and no newline.
        val size = listOf(if (metric) info.lengthInCm else info.lengthInInch,
                if (metric) info.weightInKg else info.weightInLb)
                .filterNotNull().joinToString("\n", transform = { it })
        val (weeklyHeader, weeklyParagraph) = receiver.splitArticle(info.comparison)
        // The second comparison uses week + 1 and stops at week 39, so weeks 40 and later get an
        // empty header and paragraph.
        val (biweeklyHeader, biweeklyParagraph) =
                if (week < 40) receiver.splitArticle(BabyInfoManager.getBabySizeInfo(week + 1).comparison)
                else Pair("", "")
        val babyName = HealthProfile.getInstance(receiver.app).getFirstNonEmptyBabyName("your baby")
        return BabyGrowthCard(BabyGrowthCard.BabyGrowthData(week, babyName, size, weeklyHeader, weeklyParagraph,
                biweeklyHeader, biweeklyParagraph))
    }

}
