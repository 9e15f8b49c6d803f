/*
 * A Compose view that draws nothing and hides itself with GONE as soon as it is built, so it takes
 * no layout space.
 */
package com.weldetra.android.freeway.rn.gpt

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView

class StubComposeView(
  context: Context, attrs: AttributeSet?, defStyleAttr: Int
) : AbstractComposeView(context, attrs, defStyleAttr) {
  /**
   * Lets code create the view without XML attributes or a style.
   */
  constructor(context: Context) : this(context, null, 0)

  init {
    visibility = GONE
  }

  @Composable
  override fun Content() {}
}
