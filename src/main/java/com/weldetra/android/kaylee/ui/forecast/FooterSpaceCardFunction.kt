/*
 * Adds the spacer footer only when both flags are known and both are false; a true flag or an
 * unknown one gives null.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.forecast.card.FooterSpaceCard

internal class FooterSpaceCardFunction(private val receiver: ForecastViewModel) :
        (Boolean?, Boolean?) -> FooterSpaceCard? {
    override operator fun invoke(onboarding: Boolean?, hasDueDate: Boolean?): FooterSpaceCard? {
        if (onboarding == null || hasDueDate == null) return null
        return if (onboarding || hasDueDate) null else FooterSpaceCard()
    }

}
