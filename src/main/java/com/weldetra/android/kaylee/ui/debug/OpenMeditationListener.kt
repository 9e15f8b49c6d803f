/*
 * Opens the meditation package list from the debug screen on each click, with the page-source
 * extra set to "debug".
 */
package com.weldetra.android.kaylee.ui.debug

import android.content.Intent
import android.view.View
import butterknife.internal.DebouncingOnClickListener
import com.weldetra.android.meditation.MTPackageListActivity

class OpenMeditationListener(val activity: DebugActivity) : DebouncingOnClickListener() {
  override fun doClick(view: View) {
    activity.startActivity(Intent(activity, MTPackageListActivity::class.java)
        .putExtra("MTPackageListActivity.ARG_PAGE_SOURCE", "debug"))
  }
}
