/*
 * Plain RecyclerView holder for a NotificationDFPAdsCard. It only forwards list position binding
 * to the card and has no bind method.
 */
package com.weldetra.android.kaylee.ui.newhome

import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.ui.ads.NurtureNativoAdsManager
import com.weldetra.android.kaylee.ui.newhome.cards.ad.NotificationDFPAdsCard
import java.lang.ref.WeakReference

class CommonAdsViewHolder(
    card: NotificationDFPAdsCard
) : RecyclerView.ViewHolder(card), NurtureNativoAdsManager.NativoAdsInterface {
  val card: BaseDFPAdsCard = card

  override fun bindRecyclerView(recyclerViewRef: WeakReference<RecyclerView?>?, position: Int) {
    card.bindRecyclerView(recyclerViewRef, position)
  }
}
