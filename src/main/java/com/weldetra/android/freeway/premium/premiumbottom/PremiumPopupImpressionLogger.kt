/*
 * Dispatches a popup impression event only when the view model is highlighted, adding the plans'
 * product ids as a note.
 */
package com.weldetra.android.freeway.premium.premiumbottom

import com.weldetra.log.Blaster

internal fun logPremiumPopupImpression(
    viewModel: PremiumPriceButtonBaseViewModel,
    params: Map<String, String>,
    plans: List<PremiumPlan>,
) {
    if (viewModel.highlighted) {
        // The ids are joined with ", ", so plans "a" and "b" give "a, b".
        val productIds = plans.joinToString(transform = ProductIdOfPlanForNote)
        val note = mapOf("note" to productIds)
        Blaster.dispatch("page_impression_iap_popup", params + note)
    }
}
