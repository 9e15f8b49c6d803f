/*
 * Mutable state for one range thumb, read and written by RangeSeekBarView.
 */
package com.weldetra.android.video.videoeditor.trimmer.views

class Thumb {
  var index = 0

  var value = 0.0f

  var position = 0.0f
  var width = 0
  var offset = 0
  var touchX = 0.0f

  companion object
}
