/*
 * Returns a plain footer card as soon as both the onboarding and due-date flags are known, and
 * null before that.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.forecast.card.FooterCard

internal class FooterCardFunction(private val receiver: ForecastViewModel) :
        (Boolean?, Boolean?) -> FooterCard? {
    override operator fun invoke(onboarding: Boolean?, hasDueDate: Boolean?): FooterCard? {
        if (onboarding == null || hasDueDate == null) return null
        return FooterCard()
    }

}
