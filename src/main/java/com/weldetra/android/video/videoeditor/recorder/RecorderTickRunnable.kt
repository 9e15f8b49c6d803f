/*
 * Runs on the UI thread for each tick and shows the elapsed time on the label and bar, unless
 * paused.
 */
package com.weldetra.android.video.videoeditor.recorder

import android.widget.TextView

internal class RecorderTickRunnable(
    private val timer: ProgressTimer,
    private val label: TextView,
    private val bar: RecordProgressBar
) : Runnable {

  override fun run() {
    if (timer.paused) {
      return
    }
    // Banked seconds plus seconds since the last start, e.g. 40 + 5 = 45.
    val seconds = (timer.startSeconds + System.currentTimeMillis() / 1000 - timer.pausedSeconds).toInt()
    val timeString = timer.formatTime(seconds)
    label.text = timeString
    if (seconds > timer.maxSeconds) {
      bar.setProgress(timer.maxSeconds)
    } else {
      bar.setProgress(seconds)
    }
  }

}
