/*
 * Renders the this-week card either as a list of rows or as a locked preview. For premium data,
 * bind inflates one item_this_week row per item into listContent and records the list in items.
 * onBindComplete then walks the children by the same indices and replaces each icon with a
 * downsampled bitmap. Otherwise bind shows the lock cover and sets up the premium button, and
 * onBindComplete decodes the sample drawable when items is empty. items is reassigned only on
 * premium binds.
 */
package com.weldetra.android.kaylee.ui.forecast.card

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import app.forecast.listeners.ForecastCardButtonClick
import com.weldetra.android.databinding.CardThisWeekBinding
import com.weldetra.android.kaylee.model.PremiumManager
import com.weldetra.android.kaylee.ui.forecast.card.base.BaseCardHolder
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.kaylee.utils.PixelUtil
import com.weldetra.android.nurture.R

class ThisWeekCardViewHolder(val view: ViewGroup) : BaseCardHolder(view) {
    private val card = view
    /**
     * Shared with onBindComplete, which expects child i of listContent to match items[i].
     */
    private var items = listOf<ThisWeekCard.ThisWeekItemData>()
    private var inflater: LayoutInflater? = null

    override fun bind(data: Any?) {
        if (data !is ThisWeekCard.ThisWeekData) return
        val binding = CardThisWeekBinding.bind(card)

        // No branch below shows this label again.
        binding.freeForTodayLabel.visibility = View.GONE

        val isPremium = data.isPremium
        val title = data.title
        binding.thisWeekTitleView.text = title
        val cover = binding.lockCover
        val imageView = binding.sampleImage
        val realContent = binding.realContentLayout
        if (isPremium) {
            realContent.visibility = View.VISIBLE
            imageView.visibility = View.GONE
            cover.visibility = View.GONE
            if (data.fromCrowd) {
                binding.logMoreTipView.visibility = View.VISIBLE
            } else {
                binding.logMoreTipView.visibility = View.GONE
            }
            inflater = card.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            items = data.list

            binding.listContent.run {
                // Clears rows from an earlier bind so that a rebound holder does not stack old
                // rows above the new ones.
                removeAllViews()
                for (i in items.indices) {
                    val data = items[i]
                    // Passing the list as parent with attachToRoot false gives the row the list's
                    // layout params without adding it. addView attaches the row once it is filled.
                    val view = inflater!!.inflate(R.layout.item_this_week, this, false)

                    val dateView = ViewBindings.findChildViewById<TextView>(view, R.id.date)
                            ?: throw missingView(view, R.id.date)
                    val iconView = ViewBindings.findChildViewById<ImageView>(view, R.id.icon)
                            ?: throw missingView(view, R.id.icon)
                    val levelView = ViewBindings.findChildViewById<TextView>(view, R.id.level)
                            ?: throw missingView(view, R.id.level)
                    val nameView = ViewBindings.findChildViewById<TextView>(view, R.id.name)
                            ?: throw missingView(view, R.id.name)
                    val possibilityView = ViewBindings.findChildViewById<TextView>(view, R.id.possibility)
                            ?: throw missingView(view, R.id.possibility)
                    val topDivider = ViewBindings.findChildViewById<View>(view, R.id.topDivider)
                            ?: throw missingView(view, R.id.topDivider)
                    // The row layout's root must be a ConstraintLayout, or this cast throws
                    // ClassCastException.
                    val root = view as ConstraintLayout

                    // Row 0 never gets a top divider, and neither does any row with an empty date.
                    // For dates "Mon", "", "Tue", only row 2 shows the divider.
                    topDivider.visibility = if (i == 0 || data.date.isEmpty()) View.GONE else View.VISIBLE

                    dateView.text = data.date

                    // getIdentifier returns 0 when no drawable has that name. onBindComplete later
                    // overwrites this icon with a decoded bitmap.
                    val drawableId = root.resources.getIdentifier(data.icon, "drawable", root.context.packageName)
                    iconView.setImageResource(drawableId)

                    nameView.text = data.name

                    val level = data.level
                    levelView.text = level.label
                    possibilityView.text = data.likelihood
                    levelView.setTextColor(ContextCompat.getColor(card.context, level.colorRes))

                    addView(root)
                }
            }

        } else {
            realContent.visibility = View.GONE
            imageView.visibility = View.VISIBLE
            cover.visibility = View.VISIBLE
            // Only a positive trial count switches the button text to the unlock string. Otherwise
            // the current text stays.
            val remainingTrialDays = PremiumManager.getTrialDaysLeft()
            binding.goPremiumButton.run {
                if(remainingTrialDays > 0) {
                    text = resources.getString(R.string.unlock)
                }
                setOnClickListener(ForecastCardButtonClick(2, card))
            }
        }

    }

    // Error raised when a required child view of an inflated item layout is absent
    private fun missingView(root: View, id: Int): NullPointerException {
        val resourceName = root.resources.getResourceName(id)
        return NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onBindComplete() {
        if (items.isNotEmpty()) {
            // Each icon is decoded within a square of dpToPx(24) pixels per side.
            val defaultSize = PixelUtil.dpToPx(24, card.context).toInt()
            val res = card.resources
            val container = card.findViewById<LinearLayout>(R.id.listContent)
            for (i in items.indices) {
                // Relies on listContent still holding the rows bind added, in order. If there are
                // fewer children, getChildAt returns null and this call throws.
                val iconView = container.getChildAt(i).findViewById<ImageView>(R.id.icon)
                val imageId = res.getIdentifier(items[i].icon, "drawable", card.context.packageName)
                val icon = ImageLoadUtil.decodeSampledBitmap(res, imageId, defaultSize, defaultSize)
                iconView.setImageBitmap(icon)
            }
        } else {
            // Half the screen width in pixels, used as both the width and the height bound. On a
            // 1080-pixel-wide screen that is 540.
            val width = (card.resources.displayMetrics.widthPixels) / 2
            val sampleView = card.findViewById<ImageView>(R.id.sample)
            // Shown only on this path, which runs after a non-premium bind or a premium bind with
            // an empty list.
            sampleView.visibility = View.VISIBLE

            val res = sampleView.resources
            val sampleId = R.drawable.img_sample_this_week
            sampleView.setImageBitmap(ImageLoadUtil.decodeSampledBitmap(res, sampleId, width, width))
        }
    }
}
