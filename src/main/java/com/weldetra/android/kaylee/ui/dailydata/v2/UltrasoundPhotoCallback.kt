/*
 * Progress callback that dismisses its dialog when invoked, whatever flag is passed.
 */
package com.weldetra.android.kaylee.ui.dailydata.v2

import android.app.ProgressDialog

class UltrasoundPhotoCallback(
  private val dialog: ProgressDialog
) : Function1<Boolean, Unit> {

  override fun invoke(hasUpdate: Boolean) {
    dialog.dismiss()
  }
}
