/*
 * Draws a blurred copy of a source bitmap stretched over the whole view. The bitmap comes from
 * setImage, or from Picasso, because as a Target the view forwards onBitmapLoaded to setImage. The
 * source is kept in sourceBitmap and the result in blurredBitmap, and onDraw reads only
 * blurredBitmap. Blurring needs a laid-out size, so before layout setImage only stores the source
 * and onSizeChanged blurs it once a size exists.
 */
package com.weldetra.android.prime.ui.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import com.weldetra.android.prime.R
import com.weldetra.android.video.utils.BlurProcess
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * A custom view which can blur a bitmap.
 */

class BlurView(
  context: Context, attrs: AttributeSet?
) : View(context, attrs, 0), Target {

  /** The source bitmap to use for blurring. */
  private var sourceBitmap: Bitmap? = null
  /** The blurred bitmap. */
  var blurredBitmap: Bitmap? = null

  private val blurProcess = BlurProcess()

  private val paint = Paint()
  private val srcRect = Rect()
  private val dstRect = Rect()

  private val radius: Float

  init {
    val ta = context.obtainStyledAttributes(attrs, R.styleable.BlurView)
    // First attribute of BlurView: the blur radius
    radius = ta.getFloat(0, 50f)
    ta.recycle()
  }

  // Picasso target callbacks
  override fun onBitmapFailed(errorDrawable: Drawable?) {}

  override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom?) {
    bitmap?.let {
      setImage(it)
    }
  }

  override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

  override fun onDraw(canvas: Canvas?) {
    super.onDraw(canvas)

    val blurred = blurredBitmap
    // A recycled bitmap is skipped because Canvas throws when asked to draw one.
    if (blurred != null && !blurred.isRecycled) {
      srcRect.set(0, 0, blurred.width, blurred.height)
      // srcRect covers the whole bitmap and dstRect the whole view, so the image is scaled to fill
      // without keeping its aspect ratio. For example, a 100x50 bitmap in a 300x300 view is
      // stretched vertically.
      dstRect.set(0, 0, width, height)
      canvas?.drawBitmap(blurred, srcRect, dstRect, paint)
      return
    }
    // With no usable blurred bitmap, a fully transparent color is drawn, so whatever is behind the
    // view stays visible.
    canvas?.drawARGB(0, 0, 0, 0)
  }

  override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
    val sourceBitmap = this.sourceBitmap
    if (width <= 0 || height <= 0 || sourceBitmap == null || sourceBitmap.isRecycled) {
      return
    }

    // Re bind bitmap
    if ((w.toFloat() / h) != oldw.toFloat() / oldh) {
      Log.e("blur", "radius" + radius)
      blurredBitmap = blurProcess.blur(sourceBitmap, radius)
      invalidate()
    }
  }

  /**
   * Sets the image as the source for blurring.
   *
   * @param bitmap the source bitmap
   */
  fun setImage(bitmap: Bitmap?) {
    // A null bitmap clears both bitmaps and redraws, so onDraw falls back to the transparent fill.
    if (bitmap == null) {
      sourceBitmap = null
      blurredBitmap = null
      invalidate()
      return
    }

    sourceBitmap = bitmap
    val sourceBitmap = this.sourceBitmap
    // The source is stored before this size check, so an image set before layout is blurred later
    // by onSizeChanged.
    if (width <= 0 || height <= 0 || sourceBitmap == null || sourceBitmap.isRecycled) {
      return
    }

    Log.e("blur", "radius" + radius)
    blurredBitmap = blurProcess.blur(sourceBitmap, radius)
    invalidate()
  }
}
