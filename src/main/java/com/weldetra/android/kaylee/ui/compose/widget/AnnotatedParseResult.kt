/*
 * Bundles an AnnotatedString with a list of string segments as one parse result.
 */
package com.weldetra.android.kaylee.ui.compose.widget

import androidx.compose.ui.text.AnnotatedString

class AnnotatedParseResult(
    val annotatedStr: AnnotatedString,
    val segments: List<String>,
)
