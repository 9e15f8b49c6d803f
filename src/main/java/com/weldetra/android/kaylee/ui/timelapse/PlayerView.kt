/*
 * Shows one photo at a time from photos with its caption, and can step through them as a timed
 * slideshow. showCurrentPhoto draws the entry at currentIndex and reports that index to the
 * listener. play arms TimelapseRunnable, which every 3000 ms moves currentIndex forward with
 * wrap-around and calls showCurrentPhoto again. pause only clears the runnable's run flag, so the
 * slideshow stops at its next tick rather than at once.
 */
package com.weldetra.android.kaylee.ui.timelapse

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import app.timelapse.PlayerClickListener
import com.weldetra.android.databinding.PlayerViewBinding
import com.weldetra.android.kaylee.model.Photo
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.nurture.R
import com.squareup.picasso.Picasso

class PlayerView(
  context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs, 0) {

  val spanCount = 3
  lateinit var binding: PlayerViewBinding
  var playing: Boolean = false
  var localPhoto: Boolean = false
  private var changedListener: OnChangedListener? = null
  var photos: List<Photo> = listOf()
  var currentIndex: Int = -1
  private val slideshowRunnable = TimelapseRunnable()

  init {

    View.inflate(context, R.layout.player_view, this)
    binding = PlayerViewBinding.bind(this)

    binding.rightIcon.setOnClickListener(PlayerClickListener(this, 0))
    binding.leftIcon.setOnClickListener(PlayerClickListener(this, 1))
  }

  fun showCurrentPhoto() {
    // The listener is told the index before the empty check, so it hears even when nothing is
    // shown; with a non-empty list, currentIndex must already be a valid index, which the initial
    // -1 is not.
    changedListener?.changed(currentIndex)
    if (photos.isEmpty()) return
    val photo = photos[currentIndex]
    if (localPhoto) {
      // Local photos keep a drawable resource id in their url.
      binding.leftIcon.visibility = View.GONE
      Picasso.with(context).load(photo.url.toInt())
          .into(binding.rightIcon, null)
    }
    else {
      binding.leftIcon.visibility = View.VISIBLE
      ImageLoadUtil.loadImage(photo.url, binding.rightIcon,
          binding.rightIcon.width, binding.rightIcon.height, false,
          R.drawable.timelapse_load_fail, Picasso.with(context))
    }
    binding.titleTextView.text = photo.caption
  }

  fun play() {
    playing = true
    slideshowRunnable.run = true

    // The scheduled flag keeps repeated play calls from posting more than one runnable; after a
    // quick pause and play the earlier post is still pending, so that post just keeps running.
    if (!slideshowRunnable.scheduled) {
      postDelayed(slideshowRunnable, 3000L)
      slideshowRunnable.scheduled = true
    }
    binding.leftIcon.visibility = View.GONE
  }

  fun pause() {
    if (!playing) return
    playing = false
    slideshowRunnable.run = false
    binding.leftIcon.setImageResource(R.drawable.ic_timelapse_play)
  }

  inner class TimelapseRunnable(var run: Boolean = false, var scheduled: Boolean = false) : Runnable {
    override fun run() {
      if (run) {
        // Wraps to the start, e.g. with 3 photos index 2 becomes 0 and the initial -1 becomes 0;
        // photos must be non-empty here, since a size of 0 makes the remainder throw.
        currentIndex = (currentIndex + 1) % photos.size
        showCurrentPhoto()
        if (binding.leftIcon.visibility == View.VISIBLE) {
          binding.leftIcon.visibility = View.GONE
        }
        postDelayed(this, 3000L)
        scheduled = true
      } else {
        // Ends the chain, so the next play posts a fresh runnable.
        scheduled = false
      }
    }
  }

  fun setOnChangedListener(listener: OnChangedListener) {
    changedListener = listener
  }

  interface OnChangedListener {
    fun changed(index: Int)
  }
}
