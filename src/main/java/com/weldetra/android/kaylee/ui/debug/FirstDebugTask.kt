package com.weldetra.android.kaylee.ui.debug

import android.os.AsyncTask
import java.io.IOException

/**
 * The debug screen's "pull": pulls the user's data from the server now and toasts the outcome.
 */
class FirstDebugTask(private val activity: DebugActivity) : AsyncTask<Void, Void, Void?>() {
  @Deprecated("AsyncTask")
  override fun doInBackground(vararg params: Void): Void? {
    try {
      activity.puller.pull()
      activity.postOnUiThreadIntString(0, "Pulled")
    } catch (e: IOException) {
      e.printStackTrace()
      activity.postOnUiThreadIntString(0, e.toString())
    }
    return null
  }
}
