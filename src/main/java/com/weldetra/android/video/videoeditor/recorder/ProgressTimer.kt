package com.weldetra.android.video.videoeditor.recorder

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

}
