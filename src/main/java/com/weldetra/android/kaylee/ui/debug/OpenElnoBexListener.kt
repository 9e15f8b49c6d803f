package com.weldetra.android.kaylee.ui.debug

import android.content.Intent
import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.ads.debug.ElnoBexActivity

/**
 * A listener that binds with a button to start the ad debugging screen.
 */
class OpenElnoBexListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  /**
   * Debounced so a double tap does not start the ad debug screen twice.
   */
  override fun doClick(view: View) {
    activity.startActivity(Intent(activity, ElnoBexActivity::class.java))
  }
}
