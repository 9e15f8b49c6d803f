package com.weldetra.android.ads.logging

import android.graphics.drawable.Drawable
import android.os.RemoteException

import com.google.android.gms.ads.internal.client.zzej
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.ads.zzcgn

internal fun NativeAd.describeNativeAd() = buildString {
  append(javaClass.name).append("@").append(hashCode()).append(":\n")
  append("headline                 :").append(d()).append("\n")
  append("body                     :").append(b()).append("\n")
  append("callToAction             :").append(c()).append("\n")
  append("price                    :").append(f()).append("\n")
  append("store                    :").append(h()).append("\n")
  append("starRating               :").append(g()).append("\n")
  append("advertiser               :").append(a()).append("\n")
  // A null e() is appended as the text "null", so the dump never throws on a missing media
  // section.
  append("mediaContent             :").append(e()?.describeMediaContent())
}

private fun zzej.describeMediaContent(): String {
  val hasVideo = a().a()
  // A RemoteException is logged and reported as aspect ratio 0.0, so one failed call still yields
  // a full description.
  val aspectRatio = try {
    a.zze()
  } catch (e: RemoteException) {
    zzcgn.d("", e)
    0.0f
  }
  // Only whether a Drawable was unwrapped is reported; a failed call or null wrapper counts as no
  // image.
  val mainImage: Drawable? = try {
    a.zzi()?.let { ObjectWrapper.unwrap<Drawable>(it) }
  } catch (e: RemoteException) {
    zzcgn.d("", e)
    null
  }
  return buildString {
    append(javaClass.name).append("@").append(hashCode()).append(":\n")
    append("hasVideo    :").append(hasVideo).append("\n")
    append("aspectRatio :").append(aspectRatio).append("\n")
    append("mainImage   :").append(mainImage != null)
  }
}
