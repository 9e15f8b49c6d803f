package com.weldetra.android.video.di

import android.graphics.Bitmap

/**
 * What the video editor asks of the host app; the app's VideoModule provides it.
 */
interface VideoConfigInterface {
  /** The watermark drawn on exported videos, or null when there is none. */
  fun getWatermark(): Bitmap?
}
