/*
 * Defers a call to InsightV2Fragment.scrollToCard, with the stored fragment and card type, until
 * the runnable is run.
 */
package app.insight

import com.weldetra.android.kaylee.ui.insight.InsightV2Fragment
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard

class InsightCardRunnable(
    val fragment: InsightV2Fragment,
    val cardType: BaseInsightCard.InsightCardType
) : Runnable {

    override fun run() {
        InsightV2Fragment.Companion.scrollToCard(fragment, cardType)
    }
}
