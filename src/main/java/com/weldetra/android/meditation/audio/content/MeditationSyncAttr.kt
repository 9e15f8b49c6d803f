/*
 * Root object that getPackageListFrom parses: the shared metadata plus every package.
 */
package com.weldetra.android.meditation.audio.content

import com.weldetra.android.trion.data.UnStripable
import java.io.Serializable

data class MeditationSyncAttr(
  val meta: MeditationMeta,
  val packages: List<AudioPackage>
) : UnStripable(), Serializable
