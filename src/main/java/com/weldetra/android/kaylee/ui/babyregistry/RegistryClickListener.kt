/*
 * Routes a click to one of four actions chosen by an integer code, casting target and payload to
 * the types that code expects. Code 0 selects a registry channel in a fragment, codes 1 and 2 hand
 * a follow link to a link callback with a different source tag, and any other code posts a product
 * registry event on the Train bus. A target or payload of the wrong type throws ClassCastException
 * only when the click happens, not at construction.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.view.View
import com.weldetra.android.kaylee.event.ProductRegistryActionClickEvent
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import java.io.Serializable

/**
 * Click listener shared by the baby registry screens; [listener] selects which click
 * is handled for [target] and [payload].
 */
class RegistryClickListener (
    private val target: Any,
    private val payload: Serializable,
    private val listener: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (listener) {
            0 -> {
                val fragment = target as ChooseRegistryChannelFragment
                val product = payload as ChannelProduct
                Blaster.logWithTwoParams(
                    "button_click_baby_registry_buy_link_select",
                    "page_source", fragment.pendingText,
                    "target_type", product.channelTitle
                )
                val selectionListener = fragment.listener
                // Without a selection listener the click is still logged but nothing is selected
                // and the fragment stays open.
                if (selectionListener != null) {
                    selectionListener.onChannelSelected(product)
                    fragment.dismiss()
                }
            }
            1 -> {
                val step = target as BabyRegistryFollowStep2B
                val follow = payload as Follow
                // Same link handling as code 2 except for the source tag passed with it.
                step.linkCallback(follow.ctaLink, "free_box")
            }
            2 -> {
                val holder = target as FollowVH
                val followStep = payload as FollowStep
                holder.linkCallback(followStep.ctaLink, "create_registry")
            }
            else -> {
                val item = target as ProductItem
                val categoryName = payload as String
                // Every other code, including negative ones, lands here; the event bundles the
                // item's id, the category name and its image, title and channel list.
                Train.getInstance().postEvent(ProductRegistryActionClickEvent(
                    item.uuid,
                    categoryName,
                    ChooseRegistryChannelFragment.ProductWithChannels(item.mainImage, item.title, item.channelList),
                    true))
            }
        }
    }
}
