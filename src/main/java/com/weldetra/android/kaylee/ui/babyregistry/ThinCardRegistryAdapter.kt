/*
 * Binds a list of registries to thin card rows. Each bind loads the registry logo and an optional
 * thumbnail through render, fills promotion rows that are kept and reused inside the row's
 * container, shows the rating as text and as stars, and colors an action area whose click goes to
 * a RegistryClickListener built from the item. Because holders are recycled, every bind must reset
 * the visibility of each row it touches.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.content.res.ColorStateList
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.registry.click.RegistryClickListener
import com.weldetra.android.databinding.ItemThinCardBabyRegistryBinding
import com.weldetra.android.nurture.R

class ThinCardRegistryAdapter (
    private val render: Render,
    private val registries: List<Registry>
): RecyclerView.Adapter<RecyclerView.ViewHolder>(){
    /**
     * Built once from render's context and shared by holder creation and promotion row inflation.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(render.context)

    class ThinCardRegistryHolder(val binding: ItemThinCardBabyRegistryBinding): RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int {
        return registries.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ThinCardRegistryHolder(ItemThinCardBabyRegistryBinding.inflate(inflater, parent, false))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // onCreateViewHolder only creates ThinCardRegistryHolder, so this cast holds.
        with(holder as ThinCardRegistryHolder) {
            val item = registries[position]
            render.loadImageWithSize(
                300,
                binding.arrowImage,
                item.logo
            )
            render.loadImageWithSize(
                300,
                binding.arrowImage,
                item.logo
            )

            // Promotion lines, reusing rows that are already inflated
            item.promoteLines.forEachIndexed { index, promoLine: PromoLine ->
                val promoView: View = if (index >= binding.ratingRow.childCount) {
                    // A new row is inflated only when the card has fewer rows than lines; rows
                    // beyond the current count stay attached and are hidden below.
                    val tempView = inflater.inflate(R.layout.registry_small_promotion_item, binding.ratingRow, false)
                    binding.ratingRow.addView(tempView)
                    tempView
                } else {
                    binding.ratingRow.getChildAt(index)
                }
                val checkImage: ImageView = promoView.findViewById(R.id.checkIcon)
                val lineText: TextView = promoView.findViewById(R.id.lineText)
                if (!TextUtils.isEmpty(promoLine.checkIcon)) {
                    render.loadImageWithSize((20).toInt(),checkImage, promoLine.checkIcon)
                    checkImage.visibility = View.VISIBLE
                } else {
                    checkImage.visibility = View.GONE
                }
                // A badge becomes bold text followed by a space, placed before the line text; with
                // no badge the builder starts empty.
                val lineBuilder: SpannableStringBuilder = if (TextUtils.isEmpty(promoLine.badge)) {
                    SpannableStringBuilder("")
                } else {
                    SpannableStringBuilder(Html.fromHtml("<b>" + promoLine.badge + "</b> ") as SpannableStringBuilder)
                }
                if (!TextUtils.isEmpty(promoLine.line)) lineBuilder.append(Html.fromHtml(promoLine.line) as SpannableStringBuilder)
                lineText.text = lineBuilder
                // Visibility is set again because an earlier bind may have hidden this reused row.
                promoView.visibility = View.VISIBLE
            }
            // Rows left over from a longer earlier bind are hidden, e.g. four rows and two lines
            // hide rows 2 and 3.
            if (binding.ratingRow.childCount > item.promoteLines.size) {
                for (index in item.promoteLines.size until binding.ratingRow.childCount) {
                    binding.ratingRow.getChildAt(index).visibility = View.GONE
                }
            }
            if (TextUtils.isEmpty(item.image)) {
                binding.thumbImage.visibility = View.GONE
            } else {
                binding.thumbImage.visibility = View.VISIBLE
                // The thumbnail size is sizeDp divided by density, halved and truncated to Int.
                render.loadImageWithSize(
                    ((render.sizeDp / render.density) / 2).toInt(),
                    binding.thumbImage,
                    item.image
                )
            }

            // priceText holds the star value; the score setter turns values outside 0..5 into 0
            // while the text still shows the raw number.
            binding.priceText.text = item.ratings.stars.toString()
            binding.starRater.score = item.ratings.stars
            binding.descriptionText.text = item.ratings.comment

            val textColor = item.action.getColorARGB(item.action.textColor)
            binding.nameText.setTextColor(textColor)
            binding.nameText.text = Html.fromHtml(item.action.text)
            val bgTintList = ColorStateList.valueOf(item.action.getColorARGB(item.action.bgColor))
            // The action area's background is tinted with the action's background color, so the
            // same drawable serves every color.
            binding.infoLayout.backgroundTintList = bgTintList
            binding.infoLayout.setOnClickListener(RegistryClickListener(item, 1))
        }
    }
}
