/*
 * Supplies the video feature's watermark by decoding the app's watermark drawable into a Bitmap.
 */
package com.weldetra.android.kaylee.di

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.weldetra.android.nurture.R
import com.weldetra.android.video.di.VideoConfigInterface

class VideoConfigImpl constructor(val context: Context) : VideoConfigInterface {
  /**
   * Decodes a new Bitmap on every call; BitmapFactory returns null when decoding fails, which the
   * nullable return type allows.
   */
  override fun getWatermark(): Bitmap? = BitmapFactory.decodeResource(
      context.resources,
      R.drawable.ic_nurture_video_watermark
  )
}
