/*
 * Defines top-level Compose color constants: a named palette, then role colors. The role values
 * are literal copies, so editing a palette entry does not change them; only the aliases follow
 * their base role.
 */
package com.weldetra.android.kaylee.ui.compose.theme

import androidx.compose.ui.graphics.Color

val rose = Color(0xFF999999)
val mint = Color(0xFF666666)
val indigo = Color(0xFF333333)
val cream = Color(0xFFF5F5F5)
val blush = Color(0xFFEEEEEE)
val peach = Color(0xFFFAFAFA)
val salmon = Color(0xFFCCCCCC)
val apricot = Color(0xFFE0E0E0)
val sage = Color(0xFF5B62D2)
val navy = Color(0xFF39B20B)
val ocean = Color(0xFF36951C)
val slate = Color(0xFF48C05B)
val lavender = Color(0xFFB0E459)
val teal = Color(0xFF47C426)
val coral = Color(0xFFFD4343)
val ruby = Color(0xFFFF7979)

// Roles used by the home redesign cards and popups, taken from the palette above.
val TextColorPrimary = Color(0xFF333333)
/**
 * An alias of TextColorPrimary, which has the same value as indigo.
 */
val TextPrimary = TextColorPrimary
val TextColorSecondary = Color(0xFF666666)
val ProgressTrackColor = Color(0xFFEEEEEE)
val DividerColor = Color(0xFFEEEEEE)
val AccentColor = Color(0xFF39B20B)
/**
 * Accent and ButtonPrimary both follow AccentColor, which has the same value as navy.
 */
val Accent = AccentColor
val ButtonPrimary = AccentColor
