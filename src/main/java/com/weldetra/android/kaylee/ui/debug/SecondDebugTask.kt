package com.weldetra.android.kaylee.ui.debug

import android.os.AsyncTask
import org.json.JSONException

/**
 * The debug screen's "push": pushes the local changes to the server now and toasts the outcome.
 */
class SecondDebugTask(private val activity: DebugActivity) : AsyncTask<Void, Void, Void?>() {
  @Deprecated("AsyncTask")
  override fun doInBackground(vararg params: Void): Void? {
    try {
      activity.pusher.push2()
      activity.postOnUiThreadIntString(0, "Pushed")
    } catch (e: JSONException) {
      e.printStackTrace()
      activity.postOnUiThreadIntString(0, e.toString())
    }
    return null
  }
}
