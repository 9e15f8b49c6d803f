package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.utils.PixelUtil

abstract class BaseFeedCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    abstract class BaseHomeFeedViewHolder(val containerView: View): RecyclerView.ViewHolder(containerView) {
        abstract fun bind(feed: HomeFeed)
    }

    /**
     * Every card fills the parent's width and wraps its content's height, with an 8 dp elevation.
     */
    init {
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        elevation = PixelUtil.dpToPx(8, context)
    }

    /**
     * This is recomputed on each access by walking the context chain.
     */
    val activity: Activity?
        get() = findActivity(context)

    /**
     * This unwraps ContextWrapper layers until it finds an Activity. It returns null for an
     * application context or any chain without one.
     */
    fun findActivity(context: Context): Activity? {
        var ctx = context
        while (ctx is ContextWrapper) {
            if (ctx is Activity) {
                return ctx
            }
            ctx = ctx.baseContext
        }
        return null
    }
}
