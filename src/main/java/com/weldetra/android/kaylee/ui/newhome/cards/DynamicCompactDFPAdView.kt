/*
 * Variant of DynamicDFPAdView that inflates the compact template instead of the standard one.
 */
package com.weldetra.android.kaylee.ui.newhome.cards

import android.content.Context
import com.weldetra.android.nurture.R

class DynamicCompactDFPAdView(context: Context) : DynamicDFPAdView(context) {

  override fun getLayoutId(): Int {
    return R.layout.dynamic_ads_compact_template
  }
}
