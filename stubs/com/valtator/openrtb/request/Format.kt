// Stand-in for the Nimbus ad SDK (com.valtator.openrtb.request.Format): one more banner size.
package com.valtator.openrtb.request

class Format(@JvmField val w: Int, @JvmField val h: Int)
