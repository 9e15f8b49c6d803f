/*
 * Concrete ThumbnailCard that inflates the thumbnail_card layout as its only child and binds to
 * it. The icon, title and value views it must supply come from that binding's image, title and
 * subtitle views.
 */
package com.weldetra.android.kaylee.ui.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import com.weldetra.android.databinding.ThumbnailCardBinding
import com.weldetra.android.nurture.R

class SimpleThumbnailCard @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ThumbnailCard(context, attrs, defStyleAttr) {

    private val binding: ThumbnailCardBinding

    init {
        // Inflated without attaching, then added by hand, so that the binding can be made from the
        // returned root.
        val rootView = LayoutInflater.from(context).inflate(R.layout.thumbnail_card, this, false)
        addView(rootView)
        binding = ThumbnailCardBinding.bind(rootView)
        // Must come after binding is assigned, since applyStyledAttributes reads titleView and
        // iconView, which go through binding.
        applyStyledAttributes()
    }

    override val iconView: ImageView get() = binding.imageView
    override val titleView: TextView get() = binding.titleTextView
    override val valueView: TextView get() = binding.subtitleTextView
}
