/*
 * Serializable pair of a should_show flag and an integer show_position.
 */
package com.weldetra.android.kaylee.data

import com.weldetra.android.trion.data.UnStripable
import java.io.Serializable

data class HomeLogButton(
  val should_show: Boolean,
  val show_position: Int,
) : UnStripable(), Serializable
