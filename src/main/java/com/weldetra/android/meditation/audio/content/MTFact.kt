/*
 * Serializable value holding one fact's text, its source and link.
 */
package com.weldetra.android.meditation.audio.content

import com.weldetra.android.trion.data.UnStripable
import java.io.Serializable

data class MTFact(
  val content: String,
  val source: String,
  val link: String
) : UnStripable(), Serializable
