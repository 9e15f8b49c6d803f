/*
 * Opens ShareStoryActivity with an explicit Intent built from DebugActivity that carries no
 * extras, so the screen starts with only the state it sets up itself.
 */
package com.weldetra.android.kaylee.ui.debug

import android.content.Intent
import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.me.ShareStoryActivity

class DebugActivityViewInjector43 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    val intent = Intent(
      activity,
      ShareStoryActivity::class.java
    )
    activity.startActivity(intent)
  }

}
