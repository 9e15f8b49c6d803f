package com.weldetra.android.video.videoeditor.recorder

import android.widget.TextView
import java.text.DecimalFormat
import java.util.Timer

class ProgressTimer {

  /**
   * 15 minutes, in seconds.
   */
  val maxSeconds = 15 * 60

  private val timeFormat = DecimalFormat("00")
  var startSeconds = 0
  var pausedSeconds = 0
  var timer: Timer? = null
  var paused = false

  /**
   * Example: 125 gives "2:05"; minutes are neither padded nor wrapped at 60.
   */
  fun formatTime(seconds: Int): String {
    val minutes: Int = seconds / 60
    return "$minutes" + ":" + timeFormat.format(seconds % 60)
  }

  /**
   * Starts counting from the seconds already recorded, ticking the label and bar once a second.
   */
  fun start(bar: RecordProgressBar, label: TextView) {
    timer?.cancel()
    timer?.purge()
    pausedSeconds = (System.currentTimeMillis() / 1000).toInt()
    paused = false
    val newTimer = Timer("RecorderProgressTimer", false)
    newTimer.scheduleAtFixedRate(RecorderTimerTask(label, this, bar), 0, 1000)
    timer = newTimer
  }

  /**
   * Stops the ticking and keeps the seconds recorded so far for the next [start].
   */
  fun resume(bar: RecordProgressBar, label: TextView) {
    if (paused) return
    paused = true
    timer?.cancel()
    timer = null
    startSeconds += (System.currentTimeMillis() / 1000).toInt() - pausedSeconds
    label.text = formatTime(startSeconds)
    bar.setProgress(minOf(startSeconds, maxSeconds))
  }

}
