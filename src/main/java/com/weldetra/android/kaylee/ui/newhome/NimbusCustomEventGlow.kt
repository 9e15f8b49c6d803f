/*
 * Extends NimbusCustomEvent in two ways. Before the parent class renders, it takes whatever
 * controller.e() returns out of its parent ViewGroup. It also logs each banner request before
 * passing it on unchanged.
 */
package com.weldetra.android.kaylee.ui.newhome

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import com.valtator.google.NimbusCustomEvent
import com.valtator.render.AdController
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.mediation.MediationAdRequest
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import timber.log.Timber

class NimbusCustomEventGlow : NimbusCustomEvent() {
  override fun onAdRendered(controller: AdController) {
    // detach the ad view from its current parent before rendering
    controller.e()?.apply {
      // Nothing is removed when e() returns null or has no parent, and the cast assumes that the
      // parent is a ViewGroup.
      if (parent != null) {
        (parent as ViewGroup).removeView(this)
      }
    }
    super.onAdRendered(controller)
  }

  override fun requestBannerAd(
    context: Context,
    customEventBannerListener: CustomEventBannerListener,
    serverParameter: String?,
    adSize: AdSize,
    mediationAdRequest: MediationAdRequest,
    customEventExtra: Bundle?
  ) {
    Timber.d("nimbus request banner ad")
    super.requestBannerAd(
      context, customEventBannerListener, serverParameter, adSize,
      mediationAdRequest, customEventExtra
    )
  }
}
