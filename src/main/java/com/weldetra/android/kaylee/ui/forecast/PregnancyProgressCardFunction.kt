/*
 * Builds the progress card from the baby name, the elapsed week, the formatted week-day, the days
 * left to the due date, a progress fraction and a daily headline. Today's pregnancy status picks
 * the headline index. It also picks which of ArticleManager's shared headline tables to read, and
 * that table is loaded on first use.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.model.ArticleManager
import com.weldetra.android.kaylee.model.HealthProfile
import com.weldetra.android.kaylee.model.Pregnancy
import com.weldetra.android.kaylee.ui.forecast.card.PregProgressCard
import com.weldetra.android.nurture.R
import com.weldetra.android.trion.data.SimpleDate
import kotlin.math.min

internal class PregnancyProgressCardFunction(private val receiver: ForecastViewModel) :
        (Boolean?, Boolean?) -> PregProgressCard? {
    override operator fun invoke(onboarding: Boolean?, hasDueDate: Boolean?): PregProgressCard? {
        if (onboarding == null || hasDueDate == null) return null
        val pregnancyStatusManager = receiver.pregnancyStatusManager
        val now = SimpleDate.now()
        val days = pregnancyStatusManager.formatWeekDay(pregnancyStatusManager.getElapsedWeekDay(now))
        val daysToGoCount = receiver.userManager.getDueDate().daysBetween(now)
        // Only a positive count produces text; a count of zero or less leaves the string empty.
        val daysToGo = if (daysToGoCount > 0) {
            receiver.app.resources.getQuantityString(R.plurals._days_to_go, daysToGoCount, daysToGoCount)
        } else ""

        // Values above 1, such as 1.05, become 1, so the card never receives a fraction beyond
        // full.
        val progress = min(receiver.pregnancyStatusManager.getProgress(now), 1f)
        val status = receiver.userManager.getPregnancyStatusOn(now)
        // After birth the index is days elapsed. Any other status uses 1, but its article is empty
        // anyway because the next when also falls to its else branch.
        val index = when (status) {
            Pregnancy.Status.BORN -> receiver.pregnancyStatusManager.getDaysElapsed(now)
            // Headlines are keyed by day of pregnancy.
            Pregnancy.Status.PREGNANCY -> receiver.pregnancyStatusManager.getDaysSinceConception(now)
            else -> 1
        }
        val articleContent = when (status) {
            Pregnancy.Status.BORN -> receiver.articleManager.run { if (ArticleManager.postpartumHeadlines == null) loadHeadlines(); ArticleManager.postpartumHeadlines.get(index) }
            Pregnancy.Status.PREGNANCY -> {
                val articleManager = receiver.articleManager
                // The shared headline table is loaded on first use
                synchronized(articleManager.javaClass) {
                    if (ArticleManager.pregnancyHeadlines == null) {
                        articleManager.loadHeadlines()
                    }
                    ArticleManager.pregnancyHeadlines.get(index)
                }
            }
            else -> ""
        }
        val babyName = HealthProfile.getInstance(receiver.app).getFirstNonEmptyBabyName("Your baby")

        return PregProgressCard(PregProgressCard.PregProgressData(babyName,
                receiver.pregnancyStatusManager.getElapsedWeekDay(now).weeks, days, daysToGo,
                progress, articleContent))
    }

}
