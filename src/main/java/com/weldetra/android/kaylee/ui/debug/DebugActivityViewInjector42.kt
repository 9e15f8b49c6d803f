/*
 * Opens HealInfoPastActivity from the debug screen with an explicit Intent that carries no extras.
 * The cast to Context matches the Intent constructor's first parameter.
 */
package com.weldetra.android.kaylee.ui.debug

import android.content.Context
import android.content.Intent
import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.weldetra.android.kaylee.ui.signup.HealInfoPastActivity

class DebugActivityViewInjector42 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    val intent = Intent(activity as Context, HealInfoPastActivity::class.java)
    activity.startActivity(intent)
  }

}
