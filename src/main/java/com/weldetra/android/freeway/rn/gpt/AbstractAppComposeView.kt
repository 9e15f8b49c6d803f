/*
 * Base class for Compose views. While it is being built it looks for an existing composition
 * context and sets that as the parent. It looks first in its own view tree and then among the
 * direct children of the activity's content root.
 */
package com.weldetra.android.freeway.rn.gpt

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.findViewTreeCompositionContext
import androidx.core.view.children
import com.weldetra.android.video.utils.findActivity

abstract class AbstractAppComposeView(
  context: Context,
  attrs: AttributeSet?,
  defStyleAttr: Int
) : AbstractComposeView(context, attrs, defStyleAttr) {

  init {
    // This lookup happens during construction, before the view is added to any parent.
    var compositionContext: CompositionContext? = findViewTreeCompositionContext()

    // Fall back to the first composition context found among the activity's content children.
    if (compositionContext == null) {
      val activity = findActivity(context)
      if (activity != null) {
        val root: ViewGroup? = activity.findViewById(android.R.id.content)
        if (root != null) {
          // Only direct children of the content view are checked, in child order, and the first
          // non-null context is used.
          compositionContext = root.children
            .mapNotNull { it.findViewTreeCompositionContext() }
            .firstOrNull()
        }
      }
    }

    // The value can still be null here when neither lookup found a context.
    setParentCompositionContext(compositionContext)
  }

}
