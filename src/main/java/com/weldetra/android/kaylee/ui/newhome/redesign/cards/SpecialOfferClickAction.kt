/*
 * Handles a click on a special-offer card by running the supplied onClick callback first, then
 * starting the activity LinkDispatcher builds from the card's ctaLink.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign.cards

import android.content.Context
import android.net.Uri
import com.weldetra.android.kaylee.link.LinkDispatcher
import com.weldetra.android.kaylee.model.QuickAccessCard

private class SpecialOfferClickAction(
  private val onClick: () -> Unit,
  private val context: Context,
  private val card: QuickAccessCard,
) : () -> Unit {
  override fun invoke() {
    onClick()
    context.startActivity(
      LinkDispatcher.buildIntent(context, Uri.parse(card.ctaLink), true, 0)
    )
  }
}
