package com.weldetra.android.video.ads

import android.view.View
import net.sydalor.sdk.ntvadtype.NtvBaseInterface
import net.sydalor.sdk.ntvcore.NtvAdData
import net.sydalor.sdk.ntvcore.NtvSectionAdapter

/**
 * Section adapter for a placement whose result nobody follows: it allows every layout, names no
 * template class and ignores every callback.
 */
class EmptyNativoSectionAdapter : NtvSectionAdapter {
  override fun onAdLoaded(sectionURL: String?, ntvAdData: NtvAdData?) {}

  override fun onAdLoadFailed(sectionURL: String?, errorCode: Int) {}

  override fun bindView(hostView: View?, pclAdType: NtvBaseInterface?, ntvAdData: NtvAdData?) {}

  override fun onAdDismissed(sectionURL: String?) {}

  override fun onTrackEvent(path: String?, params: String?) {}

  override fun getTemplateClass(layout: Int, templateType: NtvAdData.NtvAdTemplateType?): Class<*>? = null

  override fun isAllowed(sectionUrl: String?, layout: Int): Boolean = true
}
