/*
 * Serializable record pairing the dst_token and dst_url strings with a HomeLogButton.
 */
package com.weldetra.android.kaylee.data

import com.weldetra.android.trion.data.UnStripable
import java.io.Serializable

data class AeroflowInfo(
  val dst_token: String,
  val dst_url: String,
  val home_log_button: HomeLogButton
) : UnStripable(), Serializable
