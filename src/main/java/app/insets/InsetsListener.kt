/*
 * Sizes a bar to match the status bar's height when the window insets arrive. Kind 0 resizes the
 * captured view itself, and any other kind resizes a TimelapseActivity's divider.
 */
package app.insets

import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.weldetra.android.kaylee.ui.timelapse.TimelapseActivity

// kind selects which captured target is resized to the status bar inset
class InsetsListener(
    val target: KeyEvent.Callback,
    val kind: Int
) : View.OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsets): WindowInsets {
        when (kind) {
            0 -> {
                (target as View).apply {
                    // The new params are a LinearLayout type, so the view's parent is expected to
                    // be a LinearLayout.
                    layoutParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        insets.systemWindowInsetTop
                    )
                    // Returning consumed insets means views further down the tree do not apply the
                    // same top inset a second time.
                    return insets.consumeSystemWindowInsets()
                }
            }
            else -> {
                (target as TimelapseActivity).apply {
                    // The divider's height is set to the top inset, making it fill the status bar
                    // area.
                    binding.divider.layoutParams = RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        insets.systemWindowInsetTop
                    )
                    return insets.consumeSystemWindowInsets()
                }
            }
        }
    }
}
