/*
 * Carries six values read from JSON by HomePopJsonAdapter and sent between Android components as a
 * Parcelable. A parcel holds no field names, so writeToParcel and Creator.createFromParcel must
 * keep the six fields in the same order.
 */
package com.weldetra.android.kaylee.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class HomePop(
  val identifier: String,
  @Json(name = "is_show_htp") val _isShowHtp: Int,
  @Json(name = "image_url") val imageUrl: String,
  @Json(name = "loop_count") val loopCount: Int,
  @Json(name = "cta_link") val ctaLink: String,
  @Json(name = "image_size") val imageSize: IntArray
) : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    with(dest) {
      writeString(identifier)
      writeInt(_isShowHtp)
      writeString(imageUrl)
      writeInt(loopCount)
      writeString(ctaLink)
      writeIntArray(imageSize)
    }

  }

  class Creator : Parcelable.Creator<HomePop> {
    override fun newArray(size: Int): Array<HomePop?> = arrayOfNulls(size)
    /**
     * Reads the fields back in the order they were written. The !! calls throw
     * NullPointerException if a string or the array comes back null.
     */
    override fun createFromParcel(parcel: Parcel): HomePop {
      return with(parcel) {
        HomePop(
            readString()!!, readInt(), readString()!!, readInt(), readString()!!,
            createIntArray()!!
        )
      }
    }

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<HomePop> = Creator()
  }
}
