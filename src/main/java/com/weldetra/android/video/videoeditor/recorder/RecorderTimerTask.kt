/*
 * Posts a RecorderTickRunnable through the bar, so each tick updates the views on the UI thread.
 */
package com.weldetra.android.video.videoeditor.recorder

import android.widget.TextView
import java.util.TimerTask

class RecorderTimerTask(
    private val view: TextView,
    private val timer: ProgressTimer,
    private val bar: RecordProgressBar
) : TimerTask() {

  override fun run() {
    bar.post(RecorderTickRunnable(timer, view, bar))
  }

}
