/*
 * Handles two callbacks for an owner passed in as Any: a clickable span opens the due-date baby
 * profile screen, and scroll changes on the insight fragment drive tab selection and impression
 * logging. On each scroll it updates focus tracking and picks the first card that shows in the
 * viewport. It then selects that card's tab and scrolls the tab into view. Finally it logs each
 * focused card and health tip once, using the fragment's loggedCards and loggedHealthTips as
 * shared state. Clicks need an InsightV2Activity owner and scrolls need an InsightV2Fragment
 * owner; any other owner makes the cast throw.
 */
package com.weldetra.android.kaylee.ui.insight

import androidx.core.widget.NestedScrollView
import com.weldetra.android.kaylee.ui.healthprofile.baby.DueDateBabyProfileActivity
import com.weldetra.android.kaylee.ui.insight.cards.BaseInsightCard
import com.weldetra.android.kaylee.utils.ClickSpan
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster
import timber.log.Timber

class InsightViewListener(private val owner: Any): ClickSpan.OnClickListener,
    NestedScrollView.OnScrollChangeListener {

    override fun onClick() {
        val activity = owner as InsightV2Activity
        // The result returns to the activity under request code 90002.
        activity.startActivityForResult(
            DueDateBabyProfileActivity.createIntent(activity),
            90002
        )
    }

    override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
    ) {
        val fragment = owner as InsightV2Fragment
        // The tracker gets the new offset before its focusedChildIds are read further down.
        fragment.binding!!.focusTrackingView.updateScrollY(scrollY)

        // Card ids with no matching view in the container are dropped.
        val cards = fragment.cardViews().mapNotNull { id ->
            fragment.binding!!.cardsContainer.findViewById<BaseInsightCard>(id)
        }
        // the first card whose top or middle lies within the visible area
        val card = cards.firstOrNull {
            // For example, with a card top of 1200, scrollY of 1000 and a viewport height of 800,
            // top is 200 and the card matches. A card at 900 with height 400 gives -100, but its
            // middle at 100 still matches.
            val top = it.top - scrollY
            top in 0..fragment.binding!!.scrollView.height ||
                top + it.height / 2 in 0..fragment.binding!!.scrollView.height
        }
        // This is -1 when no card matched or when the card's type has no tab, and tab selection is
        // then skipped.
        val tabIndex = fragment.tabs().indexOfFirst { it == card?.cardType }
        Timber.d("scroll to card, " + card?.cardType.toString() + ", tabIndex: " + tabIndex)
        if (tabIndex >= 0) {
            val selector = fragment.binding!!.tabSelector
            val items = selector.items
            if (items[tabIndex] != selector.selectedItem) {
                selector.select(items[tabIndex], items, false, false)
                val right = items[tabIndex].right
                // For example, with right = 500 and selector width 400, the selector scrolls to
                // 300, which centres the tab's right edge.
                if (right > selector.width) {
                    selector.scrollTo(right - selector.width / 2, 0)
                } else if (right - items[tabIndex].width < selector.scrollX) {
                    val x = right - selector.width / 2
                    selector.scrollTo(if (x <= 0) 0 else x, 0)
                }
            }
        }

        val focusedChildIds = fragment.binding!!.focusTrackingView.focusedChildIds
        // Each focused id maps to the first card type whose logging ids contain it, and the first
        // such type wins.
        val focusedCard = focusedChildIds.mapNotNull { identifier ->
            BaseInsightCard.InsightCardType.values().firstOrNull { type ->
                (fragment.findCard(type)?.loggingFocusIds ?: emptyList()).contains(identifier)
            }
        }.firstOrNull()
        // Card impressions are only logged while pageState is 3.
        if (fragment.viewModel.pageState.value == 3 && focusedCard != null) {
            // Each card type is logged at most once, since it is recorded right after dispatch.
            if (!fragment.loggedCards.contains(focusedCard)) {
                Blaster.dispatch(
                    "page_impression_insight_v2_card",
                    fragment.logParams(insightCard = focusedCard.logName)
                )
                fragment.loggedCards.add(focusedCard)
            }
        }

        // Health tips are recognised by the focused child's view id, and only these four ids map
        // to a card type.
        val focusedHealthTip = focusedChildIds.mapNotNull { identifier ->
            when (identifier.viewId) {
                R.id.exerciseHealthTip -> BaseInsightCard.InsightCardType.EXERCISE
                R.id.kegelsHealthTip -> BaseInsightCard.InsightCardType.KEGELS
                R.id.sleepHealthTip -> BaseInsightCard.InsightCardType.SLEEP
                R.id.symptomHealthTip -> BaseInsightCard.InsightCardType.SYMPTOMS
                else -> null
            }
        }.firstOrNull()
        if (focusedHealthTip != null) {
            if (!fragment.loggedHealthTips.contains(focusedHealthTip)) {
                Blaster.dispatch(
                    "page_impression_health_tip",
                    fragment.logParams(healthTip = focusedHealthTip.logName)
                )
                fragment.loggedHealthTips.add(focusedHealthTip)
            }
        }
    }

}
