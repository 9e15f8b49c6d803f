/*
 * Puts the Compose skeleton inside a classic View layout. The skeleton to draw is chosen by a
 * style attribute, which is read once at construction. Content then draws the compact feed
 * skeleton when that style is 0.
 */
package com.weldetra.android.kaylee.ui.newhome.redesign

import android.content.Context
import android.util.AttributeSet
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.AbstractComposeView
import com.weldetra.android.R

class SkeletonLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
) : AbstractComposeView(context, attrs, defStyleAttr) {

    // Style from the SkeletonLoadingView attribute; 0 is the compact feed
    private val style: Int

    init {
        // The value is read at index 0 of the styleable array and defaults to 0 when the attribute
        // is absent. The typed array is recycled right after reading.
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.SkeletonLoadingView)
        style = attributes.getInt(0, 0)
        attributes.recycle()
    }

    @Composable
    override fun Content() {
        // Any other style value leaves the view empty.
        if (style == 0) {
            HomeCompactFeedLoading()
        }
    }

    companion object

}
