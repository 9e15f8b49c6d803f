package com.weldetra.android.ads.logging

import android.graphics.drawable.Drawable

import com.google.android.gms.ads.MediaContent
import com.google.android.gms.ads.nativead.NativeAd

internal fun NativeAd.describeNativeAd() = buildString {
  append(javaClass.name).append("@").append(hashCode()).append(":\n")
  append("headline                 :").append(headline).append("\n")
  append("body                     :").append(body).append("\n")
  append("callToAction             :").append(callToAction).append("\n")
  append("price                    :").append(price).append("\n")
  append("store                    :").append(store).append("\n")
  append("starRating               :").append(starRating).append("\n")
  append("advertiser               :").append(advertiser).append("\n")
  // A null media content is appended as the text "null", so the dump never throws on a missing
  // media section.
  append("mediaContent             :").append(mediaContent?.describeMediaContent())
}

private fun MediaContent.describeMediaContent(): String {
  val hasVideo = hasVideoContent()
  val aspectRatio = this.aspectRatio
  // Only whether a Drawable is present is reported.
  val mainImage: Drawable? = this.mainImage
  return buildString {
    append(javaClass.name).append("@").append(hashCode()).append(":\n")
    append("hasVideo    :").append(hasVideo).append("\n")
    append("aspectRatio :").append(aspectRatio).append("\n")
    append("mainImage   :").append(mainImage != null)
  }
}
