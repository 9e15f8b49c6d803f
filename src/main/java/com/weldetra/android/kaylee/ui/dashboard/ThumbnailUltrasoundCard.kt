/*
 * Shows an ultrasound photo loaded through Fresco from a URI string, or a "not uploaded" icon and
 * subtitle when the string is empty. The two branches of setUri switch visibility in opposite
 * directions: the subtitle and icon show while the photo view is hidden, or the reverse. Because
 * of this, a later call moves the card cleanly from one state to the other.
 */
package com.weldetra.android.kaylee.ui.dashboard

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.weldetra.android.databinding.ThumbnailUltrasoundBinding
import com.weldetra.android.nurture.R

class ThumbnailUltrasoundCard @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = 0
) : ThumbnailCard(context, attrs, defStyle) {
  private val binding: ThumbnailUltrasoundBinding = ThumbnailUltrasoundBinding.inflate(
    LayoutInflater.from(context), this, true
  )

  init {
    applyStyledAttributes()
  }

  /**
   * The value here is never null, but the base type declares it nullable, so setUri uses !! on it.
   */
  override val iconView: ImageView get() = binding.imageView

  override val titleView: TextView get() = binding.titleTextView

  override val valueView: TextView get() = binding.subtitleTextView

  fun setUri(uri: String) {
    if (TextUtils.isEmpty(uri)) {
      valueView.visibility = View.VISIBLE
      iconView!!.visibility = View.VISIBLE
      val icon = checkNotNull(ContextCompat.getDrawable(context, R.drawable.ic_dashboard_photo_not_uploaded))
      // Sizing the bounds to the drawable's own width and height keeps the icon at its natural
      // size.
      icon.setBounds(0, 0, icon.intrinsicWidth, icon.intrinsicHeight)
      iconView!!.setImageDrawable(icon)
      binding.photoView.visibility = View.GONE
    } else {
      valueView.visibility = View.GONE
      iconView!!.visibility = View.GONE
      binding.photoView.visibility = View.VISIBLE
      // Fresco decodes the image at about 400x400 instead of full resolution, which limits memory
      // use for a small card.
      val resizeOptions = ResizeOptions(400, 400)
      val request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(uri))
        .setResizeOptions(resizeOptions)
        .build()
      val controller = Fresco.newDraweeControllerBuilder()
        .setOldController(binding.photoView.controller)
        .setImageRequest(request)
        .build()
      binding.photoView.controller = controller
    }
  }
}
