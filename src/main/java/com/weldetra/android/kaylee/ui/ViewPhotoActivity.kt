/*
 * Shows one image full screen from a URL passed in the launching Intent. createIntent stores the
 * URL under ARG_URL, and onCreate reads it back. It then builds a Fresco request sized to the
 * screen and attaches it to the image view, while the close button ends the activity.
 */
package com.weldetra.android.kaylee.ui

import android.content.Context
import android.content.Intent
import android.graphics.Point
import android.net.Uri
import android.os.Bundle
import android.view.View
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.weldetra.android.databinding.ActivityViewPhotoBinding
import com.weldetra.android.trion.base.BaseActivity
import com.google.common.base.Preconditions

class ViewPhotoActivity : BaseActivity() {
  private lateinit var url: String
  private lateinit var binding: ActivityViewPhotoBinding
  override
  fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityViewPhotoBinding.inflate(layoutInflater)
    setContentView(binding.root)

    // A missing extra throws here, so callers should start this activity through createIntent.
    url = Preconditions.checkNotNull(intent?.getStringExtra(ARG_URL))!!

    val size = Point()
    windowManager.defaultDisplay.getSize(size)
    // Caps decoding at the screen's pixel size, so a 4000x3000 photo on a 1080x1920 screen is
    // downsampled rather than kept at full resolution.
    val screenSizeResizeOption = ResizeOptions(size.x, size.y)

    val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
        .setResizeOptions(screenSizeResizeOption)
        .build()
    val controller = Fresco.newDraweeControllerBuilder()
        .setOldController(binding.imageView.controller)
        .setImageRequest(imageRequest)
        .build()
    binding.imageView.controller = controller

    binding.closeButton.setOnClickListener(this::onBackClicked)
  }

  private fun onBackClicked(@Suppress("UNUSED_PARAMETER") view: View) {
    finish()
  }

  companion object {
    private val ARG_URL = "ViewPhotoActivity.url"

    fun createIntent(context: Context, url: String): Intent =
        Intent(context, ViewPhotoActivity::class.java)
            .putExtra(ARG_URL, url)
  }
}
