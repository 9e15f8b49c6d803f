/*
 * Serializable metadata block of the sync payload, holding its facts list.
 */
package com.weldetra.android.meditation.audio.content

import com.weldetra.android.trion.data.UnStripable
import java.io.Serializable

class MeditationMeta(
  val facts: List<MTFact>
) : UnStripable(), Serializable
