package com.weldetra.android.kaylee.ui.debug

import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.kaylee.ui.babyregistry.BabyRegistryFollowActivity

/**
 * A listener binding with a button who should start the Baby Registry activity.
 */
class BabyRegistryListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  /**
   * Launches the baby registry follow screen, with the debug activity as the starting context.
   */
  override fun doClick(view: View) {
    BabyRegistryFollowActivity.launch(activity)
  }
}
