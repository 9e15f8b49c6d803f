/*
 * Builds the promotion card, which is returned only after week 38 and only once both flags are
 * known. The button reads open or download depending on whether the baby app is installed. The
 * onboarding flag picks the premium or the free title and description.
 */
package com.weldetra.android.kaylee.ui.forecast

import com.weldetra.android.kaylee.ui.forecast.card.BabyPromotionCard
import com.weldetra.android.kaylee.utils.IntentUtils
import com.weldetra.android.nurture.R

internal class BabyPromotionCardFunction(private val receiver: ForecastViewModel) :
        (Boolean?, Boolean?) -> BabyPromotionCard? {
    override operator fun invoke(onboarding: Boolean?, hasDueDate: Boolean?): BabyPromotionCard? {
        if (onboarding == null || hasDueDate == null || receiver.weekOfPregnancy <= 38) return null
        val upgrade = IntentUtils.isBabyAppInstalled(receiver.app)
        val title: String
        val description: String
        // The same installed check also becomes the card's upgrade flag, so the button label and
        // that flag always agree.
        val resId = if (upgrade) R.string.open_baby else R.string.download_baby
        val resources = receiver.resources
        val btnText = resources.getString(resId)
        val fetured = onboarding
        if (fetured) {
            title = resources.getString(R.string.baby_promotion_title_for_premium)
            description = resources.getString(R.string.baby_promotion_content_for_premium)
        } else {
            title = resources.getString(R.string.baby_promotion_title_for_free)
            description = resources.getString(R.string.baby_promotion_content_for_free)
        }
        return BabyPromotionCard(BabyPromotionCard.BabyPromotionData(title, description, btnText, upgrade))
    }

}
