/*
 * Exercises crash reporting: it records a handled exception with Crashlytics as a non-fatal, then
 * throws an uncaught one.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import com.google.firebase.crashlytics.FirebaseCrashlytics

class DebugActivityViewInjector37 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View?) {
    FirebaseCrashlytics.getInstance().recordException(RuntimeException("Test Firebase recordException"))
    // The non-fatal must be recorded first, because nothing after this throw runs once it leaves
    // the click handler.
    throw RuntimeException("Test Crash Report")
  }

}
