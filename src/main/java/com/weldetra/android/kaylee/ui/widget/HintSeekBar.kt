/*
 * Wraps a SeekBar and a TextView inflated from a layout and keeps the text, a 1-based label of the
 * progress, placed over the thumb. The view listens to its own inner bar, passes each event on to
 * one optional outside listener, then moves the hint. onMeasure repeats the placement after each
 * measure pass, so the hint is set before any drag.
 */
package com.weldetra.android.kaylee.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred
import com.weldetra.android.nurture.R

@StabilityInferred(parameters = 0)
class HintSeekBar(context: Context, attrs: AttributeSet) :
  RelativeLayout(context, attrs),
  SeekBar.OnSeekBarChangeListener {

  internal var seekBar: SeekBar? = null
  internal var hintTextView: TextView? = null

  private var seekBarListener: SeekBar.OnSeekBarChangeListener? = null

  init {
    LayoutInflater.from(getContext())
      .inflate(R.layout.seek_bar_hint, this, true)

    seekBar = findViewById<SeekBar>(R.id.seekBar)
    hintTextView = findViewById<TextView>(R.id.hintTextView)

    // The view registers itself here, so callers must use this class's setOnSeekBarChangeListener;
    // setting a listener on the inner bar would replace this one and stop the hint moving.
    seekBar!!.setOnSeekBarChangeListener(this)
  }

  /**
   * Maps a progress value to the hint's left x, centred on the thumb's track position: with max
   * 100, x 50, width 500 and 20 padding each side, 0.5 × 460 + 20 = 250, minus half of a 40-wide
   * hint gives 230.
   */
  fun computeHintX(x: Float): Float {
    val ratio = x / seekBar!!.max
    val distance =
      ratio * (seekBar!!.measuredWidth - seekBar!!.paddingLeft - seekBar!!.paddingRight) +
          seekBar!!.paddingLeft
    return (distance - hintTextView!!.measuredWidth / 2)
  }

  fun getProgress(): Int {
    return seekBar!!.progress
  }

  override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    val progress = seekBar!!.progress
    // seekBar.progress always starts from 0, however, hintView starts from 1
    setHintText((progress + 1).toString())
    hintTextView!!.x = computeHintX(progress.toFloat())
  }

  @Suppress("ReturnCount")
  override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    // Forwarded before the width check so the outside listener gets every change, even before
    // layout.
    seekBarListener?.onProgressChanged(seekBar, progress, fromUser)

    // computeHintX needs measured widths, so placement waits until the bar has been measured.
    if (seekBar.measuredWidth <= 0) {
      return
    }

    setHintText((progress + 1).toString())
    hintTextView!!.x = computeHintX(progress.toFloat())
  }

  override fun onStartTrackingTouch(seekBar: SeekBar) {
    seekBarListener?.onStartTrackingTouch(seekBar)
  }

  override fun onStopTrackingTouch(seekBar: SeekBar) {
    seekBarListener?.onStopTrackingTouch(seekBar)
  }

  fun setHintText(text: String) {
    hintTextView!!.text = text
  }

  fun setMax(max: Int) {
    seekBar!!.max = max
  }

  /**
   * Only one outside listener is kept; a later call replaces the earlier one.
   */
  fun setOnSeekBarChangeListener(listener: SeekBar.OnSeekBarChangeListener) {
    seekBarListener = listener
  }

  fun setProgress(progress: Int) {
    seekBar!!.progress = progress
  }
}
