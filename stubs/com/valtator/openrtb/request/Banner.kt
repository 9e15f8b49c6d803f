// Stand-in for the Nimbus ad SDK (com.valtator.openrtb.request.Banner): the banner sizes of an impression
// (a Kotlin class, as callers name its arguments).
package com.valtator.openrtb.request

class Banner(
  @JvmField val w: Int,
  @JvmField val h: Int,
  @JvmField val format: Array<Format> = emptyArray(),
  @JvmField val pos: Byte = 0,
)
