/*
 * Reads the static POOL_LIMIT field of android.view.GLES20RecordingCanvas by reflection and logs
 * it through Timber. Null is passed to getInt because the field is static.
 */
package com.weldetra.android.kaylee.ui.debug

import android.view.View

import butterknife.internal.DebouncingOnClickListener

import timber.log.Timber

class DebugActivityViewInjector38 : DebouncingOnClickListener {
  private val activity: DebugActivity

  constructor(activity: DebugActivity) : super() {
    this.activity = activity
  }

  override fun doClick(view: View) {
    try {
      val gles20RecordingCanvas = Class.forName("android.view.GLES20RecordingCanvas")
      val pollLimitField = gles20RecordingCanvas.getDeclaredField("POOL_LIMIT")
      pollLimitField.isAccessible = true
      val pollLimit = pollLimitField.getInt(null)
      Timber.d("GLES20RecordingCanvas POOL_LIMIT:$pollLimit")
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }
}
