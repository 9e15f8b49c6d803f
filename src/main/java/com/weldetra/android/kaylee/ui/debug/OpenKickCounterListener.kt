package com.weldetra.android.kaylee.ui.debug

import android.content.Intent
import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.kaylee.ui.tool.KickCounterActivity

/**
 * A listener binding with a button that starts the kick counter.
 */
class OpenKickCounterListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  /**
   * Debounced so a double tap does not start the kick counter twice.
   */
  override fun doClick(view: View) {
    activity.startActivity(Intent(activity, KickCounterActivity::class.java))
  }
}
