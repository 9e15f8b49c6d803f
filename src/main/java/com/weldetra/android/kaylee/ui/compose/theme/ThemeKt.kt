/*
 * Material light colors that use navy, ocean and coral for primary, secondary and error, with the
 * remaining slots at their defaults.
 */
package com.weldetra.android.kaylee.ui.compose.theme

import androidx.compose.material.Colors
import androidx.compose.material.lightColors

val lightColors: Colors = lightColors(
  primary = navy,
  secondary = ocean,
  error = coral
)
