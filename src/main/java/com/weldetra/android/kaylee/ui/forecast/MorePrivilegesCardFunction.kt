/*
 * Returns the more-privileges card only when both flags are known and onboarding is true;
 * hasDueDate is checked for null but otherwise ignored.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.forecast.card.MorePrivilegesCard

internal class MorePrivilegesCardFunction(private val receiver: ForecastViewModel) :
        (Boolean?, Boolean?) -> MorePrivilegesCard? {
    override operator fun invoke(onboarding: Boolean?, hasDueDate: Boolean?): MorePrivilegesCard? {
        if (onboarding == null || hasDueDate == null || !onboarding) return null
        return MorePrivilegesCard()
    }

}
