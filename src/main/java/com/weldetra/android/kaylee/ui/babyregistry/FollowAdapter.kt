/*
 * Shows a Follow as a list with up to three kinds of row: an optional title, one row per step, and
 * an optional note last. submitList stores the Follow and works out which adapter positions hold
 * steps. getItemCount, getItemViewType and onBindViewHolder read that state, so the list is empty
 * until submitList is called. onCreateViewHolder inflates a layout for each row type and wraps it
 * in a FollowVH that carries Picasso, Thumbor and the link callback. Step rows show HTML text,
 * load a resized icon and report CTA taps with the step's link and name.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.weldetra.android.databinding.BabyRegistryFollowNoteBinding
import com.weldetra.android.databinding.BabyRegistryFollowStepBinding
import com.weldetra.android.databinding.BabyRegistryFollowTitleBinding
import com.weldetra.android.nurture.R
import com.squareup.picasso.Picasso
import com.squareup.pollexor.Thumbor

class FollowAdapter(
    val inflater: LayoutInflater,
    val picasso: Picasso,
    val thumbor: Thumbor,
    val linkCallback: (String, String) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Stays null until submitList runs; while it is null the count is 0 and binding returns at
     * once.
     */
    var follow: Follow? = null
    /**
     * Holds the adapter positions of the step rows. It is rebuilt on each submitList call and read
     * when picking row types and step indices.
     */
    var indexRange: IntRange = IntRange(0, 0)

    /** Shows [follow]; its steps follow the title row when there is one. */
    fun submitList(follow: Follow) {
        this.follow = follow
        // With a title and 3 steps, first is 1 and the range is 1 until 4, so the note, if any,
        // lands at position 4. With no title and no steps, the range is empty.
        val first = if (follow.stepTitle.isNotEmpty()) 1 else 0
        indexRange = first until first + follow.steps.size
        // Row count, types and order can all change together, so the whole list is refreshed.
        notifyDataSetChanged()
    }

    /**
     * The count is the steps plus one for a title plus one for a note. For example, a title, 3
     * steps and a note give 5 rows.
     */
    override fun getItemCount(): Int {
        val follow = follow ?: return 0
        var size = follow.steps.size
        if (follow.stepTitle.isNotEmpty()) {
            size += 1
        }
        if (follow.note.isNotEmpty()) {
            size += 1
        }
        return size
    }

    // 1 = step title, 2 = step inside indexRange, 3 = note
    override fun getItemViewType(position: Int): Int {
        val follow = follow ?: return 0
        if (position == 0 && follow.stepTitle.isNotEmpty()) {
            return 1
        }
        // Without a title, position 0 belongs to the first step. Any position after the steps is
        // the note, which only exists in the count when the note is non-empty.
        if (position in indexRange) {
            return 2
        }
        return 3
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Every holder made by onCreateViewHolder is a FollowVH, so this cast matches.
        holder as FollowVH
        val follow = follow ?: return
        when (getItemViewType(position)) {
            1 -> {
                val binding = holder.binding as BabyRegistryFollowTitleBinding
                binding.subtitleText.text = follow.stepTitle
            }
            2 -> {
                val binding = holder.binding as BabyRegistryFollowStepBinding
                // indexOf turns an adapter position into a step index. With a range of 1..3,
                // position 2 gives step 1.
                val followStep = follow.steps[indexRange.indexOf(position)]
                // API 24 and later take an explicit legacy mode; older versions use the
                // one-argument overload.
                binding.titleText.text =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(
                        followStep.desc,
                        Html.FROM_HTML_MODE_LEGACY
                    ) else Html.fromHtml(
                        followStep.desc
                    )
                if (followStep.iconUrl.isNotEmpty()) {
                    // Thumbor builds an icon URL sized to a square of iconSize pixels.
                    val url = holder.thumbor.buildImage(followStep.iconUrl)
                        .resize(holder.iconSize.value, holder.iconSize.value)
                        .toUrl()
                    holder.picasso.load(url).into(binding.icon, null)
                } else {
                    // A recycled row could otherwise keep the last step's icon or receive a late
                    // load, so any pending request is cancelled and the image is cleared.
                    holder.picasso.cancelRequest(binding.icon)
                    binding.icon.setImageDrawable(null)
                }
                val hasCta = followStep.cta.isNotEmpty()
                binding.button.apply {
                    if (hasCta) {
                        visibility = View.VISIBLE
                        text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Html.fromHtml(followStep.cta, Html.FROM_HTML_MODE_LEGACY)
                        } else {
                            Html.fromHtml(followStep.cta)
                        }
                        // The listener is set again on each bind, so it captures this bind's step
                        // and never a stale one from a recycled view.
                        setOnClickListener {
                            holder.linkCallback(followStep.ctaLink, followStep.name)
                        }
                    } else {
                        visibility = View.GONE
                    }
                }
            }
            3 -> {
                val binding = holder.binding as BabyRegistryFollowNoteBinding
                binding.secondaryText.text = follow.note
            }
            else -> throw Exception("Unknown type")
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The title and note layouts use a TextView root as both the root and the text view. The
        // step layout must contain four children by ID, or a NullPointerException names the one
        // that is missing.
        val viewBinding: ViewBinding = when (viewType) {
            1 -> {
                val view =
                    (inflater.inflate(R.layout.baby_registry_follow_title, parent, false)
                        ?: throw NullPointerException("rootView")) as TextView
                BabyRegistryFollowTitleBinding(view, view)
            }
            2 -> {
                val view = inflater.inflate(R.layout.baby_registry_follow_step, parent, false)
                val buttonCta = ViewBindings.findChildViewById<Button>(view, R.id.buttonCta)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.buttonCta)
                    )
                val viewDesc = ViewBindings.findChildViewById<TextView>(view, R.id.viewDesc)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.viewDesc)
                    )
                val viewImage = ViewBindings.findChildViewById<ImageView>(view, R.id.viewImage)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.viewImage)
                    )
                val viewName = ViewBindings.findChildViewById<TextView>(view, R.id.viewName)
                    ?: throw NullPointerException(
                        "Missing required view with ID: " + view.resources.getResourceName(R.id.viewName)
                    )
                BabyRegistryFollowStepBinding(
                    view as ConstraintLayout,
                    buttonCta,
                    viewDesc,
                    viewImage,
                    viewName
                )
            }
            3 -> {
                val view =
                    (inflater.inflate(R.layout.baby_registry_follow_note, parent, false)
                        ?: throw NullPointerException("rootView")) as TextView
                BabyRegistryFollowNoteBinding(view, view)
            }
            else -> throw Exception("Unknown type")
        }
        // Every holder gets this adapter's loaders and callback, which onBindViewHolder reads back
        // through the holder.
        return FollowVH(viewBinding, picasso, thumbor, linkCallback)
    }

}
