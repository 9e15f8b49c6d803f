/*
 * Holds an expiry time and a reward count read from JSON and passed as a Parcelable. remainingDays
 * counts the whole days left until expiry.
 */
package com.weldetra.android.kaylee.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LgpGroup(
  @Json(name = "time_expired") val timeExpired: Int,
  @Json(name = "premium_rewards_left") val premiumRewardsLeft: Int
) : Parcelable {

  /**
   * @return -1 if expired, else the remaining days rounded up
   */
  fun remainingDays(): Int {
    // timeExpired is scaled by 1000 as a Long so it can be compared with epoch milliseconds
    // without Int overflow. For example, 36 hours left gives 1.5 days, rounded up to 2. A time at
    // or before now returns -1.
    val remaining = timeExpired * 1000L - System.currentTimeMillis()
    return if (remaining > 0) {
      Math.ceil((remaining / (1000.0 * 60 * 60 * 24))).toInt()
    } else -1
  }

  override fun describeContents() = 0

  /**
   * Writes two ints in the same order that Creator reads them.
   */
  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeInt(timeExpired)
    dest.writeInt(premiumRewardsLeft)
  }

  class Creator : Parcelable.Creator<LgpGroup> {
    override fun newArray(size: Int): Array<LgpGroup?> = arrayOfNulls(size)

    override fun createFromParcel(parcel: Parcel): LgpGroup = with(parcel) {
      LgpGroup(readInt(), readInt())
    }

  }

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<LgpGroup> = Creator()
  }
}
