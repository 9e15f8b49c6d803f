/*
 * Each debounced click hands the debug activity to IntentUtils.openEmailClients; no state is kept
 * between clicks.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.kaylee.utils.IntentUtils

/**
 * A listener that opens the email clients.
 */
class OpenEmailClientsListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  override fun doClick(view: View) {
    IntentUtils.openEmailClients(activity)
  }
}
