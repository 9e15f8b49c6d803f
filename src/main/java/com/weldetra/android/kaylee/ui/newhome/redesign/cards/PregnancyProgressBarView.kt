/*
 * Wraps PregnancyProgressBar in a View. setPregnancyProgress writes to a Compose state, so each
 * new value recomposes the bar with the updated progress.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign.cards

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView

/**
 * Compose view that shows the pregnancy progress.
 */
class PregnancyProgressBarView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

  /**
   * Starts at 0f until a caller sets a value, and Content reads it through the delegated progress
   * property.
   */
  private val progressState = mutableStateOf(0f)
  private var progress: Float by progressState

  @Composable
  override fun Content() {
    PregnancyProgressBar(progress)
  }

  fun setPregnancyProgress(p: Float) {
    progress = p
  }
}
