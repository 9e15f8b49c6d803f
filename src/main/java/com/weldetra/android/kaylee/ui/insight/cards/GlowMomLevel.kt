/*
 * Phase level as setGlowMomChart reads it for ring, legend and percentage.
 */
package com.weldetra.android.kaylee.ui.insight.cards

import android.content.Context

interface GlowMomLevel {
  fun localizedName(context: Context): String

  val progress: Float

  val position: Int

  val color: Int
}
