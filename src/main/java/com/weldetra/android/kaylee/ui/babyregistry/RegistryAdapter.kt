/*
 * Binds a fixed list of Registry cards into a RecyclerView: logo and badge, promotion lines, star
 * rating, review images and an action button. Holders are reused, so promotion and review rows are
 * inflated into ratingRow and priceRow only when more are needed and are otherwise refilled in
 * place. Extra rows left from a longer earlier card are hidden rather than removed. Images load
 * through Render, and review thumbnails come from a Thumbor URL loaded with Picasso.
 */
package com.weldetra.android.kaylee.ui.babyregistry

import android.content.res.ColorStateList
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import app.registry.click.RegistryClickListener
import com.weldetra.android.databinding.ItemBabyRegistryBinding
import com.weldetra.android.nurture.R
import com.squareup.pollexor.ThumborUrlBuilder

class RegistryAdapter(
    val render: Render, val dataList: List<Registry>
) : RecyclerView.Adapter<RegistryAdapter.RegistryHolder>() {
  private val inflater = LayoutInflater.from(render.context)

  override fun getItemCount(): Int {
    return dataList.size
  }

  override fun onBindViewHolder(holder: RegistryHolder, position: Int) {
    val registry = dataList[position]
    // registry brand and badge images
    render.loadImageWithSize(size = 300, holder.binding.photoImage, url = registry.logo)
    render.loadImageWithSize(size = 300, holder.binding.photoImage, url = registry.logo)
    if (TextUtils.isEmpty(registry.popularBadge)) {
      holder.binding.thumbImage.visibility = View.GONE
    } else {
      render.loadImageWithSize(
          size = 100, holder.binding.thumbImage,
          url = registry.popularBadge
      )
      holder.binding.thumbImage.visibility = View.VISIBLE
    }

    // promoter lines
    var i = 0
    val promoteLines = registry.promoteLines
    // The row at index i is reused if it exists; otherwise a new one is inflated and appended.
    promoteLines.forEach {
      val item = if (i >= holder.binding.ratingRow.childCount) {
        val view =
          inflater.inflate(R.layout.registry_promotion_item, holder.binding.ratingRow, false)
        holder.binding.ratingRow.addView(view)
        view
      } else holder.binding.ratingRow.getChildAt(i)
      val checkIcon = item.findViewById<ImageView>(R.id.checkIcon)
      val lineText = item.findViewById<TextView>(R.id.lineText)
      // An absent icon is hidden rather than cleared, so a reused row's old icon is never seen.
      if (!TextUtils.isEmpty(it.checkIcon)) {
        render.loadImageWithSize(
            size = 30, checkIcon,
            url = it.checkIcon
        )
        checkIcon.visibility = View.VISIBLE
      } else checkIcon.visibility = View.GONE
      // build line text
      val sb = if (TextUtils.isEmpty(it.badge)) SpannableStringBuilder("")
      else SpannableStringBuilder(" ").also { ssb ->
        val badge = Html.fromHtml("<b><font color='#FD4343'>${it.badge}</font></b> ") as SpannableStringBuilder
        // The badge is laid out as a leading space, the bold colored badge text rendered from
        // HTML, then two spaces, ahead of the line text.
        ssb.append(badge)
        ssb.append("  ")
        // Tints from the start up to badge.length + 2, counted on the raw badge string. With a
        // 4-character badge that covers characters 0 to 5: the leading space, the badge and the
        // space after it.
        ssb.setSpan(BackgroundColorSpan(0xFFFFE3E3.toInt()), 0, it.badge.length + 2, 33)
      }
      if (!TextUtils.isEmpty(it.line)) {
        val content = Html.fromHtml(it.line) as SpannableStringBuilder
        sb.append(content)
      }
      lineText.text = sb
      // The row is shown again because an earlier bind may have hidden it.
      item.visibility = View.VISIBLE
      i++
    }
    // hide the rows left over from a previous bind
    if (holder.binding.ratingRow.childCount > promoteLines.size) {
      // Hides every index from promoteLines.size to the last child. With 5 children and 2 lines, i
      // runs 3, 2, 1 and hides children 4, 3 and 2.
      for (i in holder.binding.ratingRow.childCount - promoteLines.size downTo 1) {
        holder.binding.ratingRow.getChildAt(promoteLines.size + i - 1).visibility = View.GONE
      }
    }

    //ratings
    holder.binding.priceText.text = registry.ratings.stars.toString()
    // The same stars value appears both as text in priceText and as the rater's score.
    holder.binding.starRater.score = registry.ratings.stars
    holder.binding.descriptionText.text = registry.ratings.comment

    // comments
    i = 0
    val reviews = registry.reviews
    reviews.forEach {
      val item = if (i >= holder.binding.priceRow.childCount) {
        val view = inflater.inflate(R.layout.registry_comment_item, holder.binding.priceRow, false)
        holder.binding.priceRow.addView(view)
        view
      } else holder.binding.priceRow.getChildAt(i)

      val commentImage = item.findViewById<ImageView>(R.id.commentImageView)
      // A non-empty image gets the rounded thumbnail. Otherwise the pending load is cancelled and
      // the view cleared, so the recycled row drops the previous picture.
      if (!TextUtils.isEmpty(it.image)) setReviewImage(it.image!!, commentImage)
      else {
        render.picasso.cancelRequest(commentImage)
        commentImage.setImageDrawable(null)
      }
      item.visibility = View.VISIBLE
      i++
    }
    // hide the comments left over from a previous bind
    if (holder.binding.priceRow.childCount > reviews.size) {
      // Uses the same hiding rule as the promotion lines: children from reviews.size onward are
      // set to GONE.
      for (i in holder.binding.priceRow.childCount - reviews.size downTo 1) {
        holder.binding.priceRow.getChildAt(reviews.size + i - 1).visibility = View.GONE
      }
    }

    // action
    if (!TextUtils.isEmpty(registry.action.logo)) {
      render.loadImageWithSize(
          size = 150, holder.binding.badgeImage,
          url = registry.action.logo
      )
      holder.binding.badgeImage.visibility = View.VISIBLE
    } else holder.binding.badgeImage.visibility = View.GONE
    holder.binding.nameText.setTextColor(registry.action.getColorARGB(registry.action.textColor))
    // The action text is parsed as HTML, so its markup is rendered.
    holder.binding.nameText.text = Html.fromHtml(registry.action.text)
    if (!TextUtils.isEmpty(registry.action.indicator)) {
      render.loadImageWithSize(
          size = 50, holder.binding.arrowImage,
          url = registry.action.indicator
      )
      holder.binding.arrowImage.visibility = View.VISIBLE
    } else holder.binding.arrowImage.visibility = View.GONE

    val bgColor = ColorStateList.valueOf(registry.action.getColorARGB(registry.action.bgColor))
    holder.binding.infoLayout.backgroundTintList = bgColor

    // The whole info area is the tap target for this registry.
    holder.binding.infoLayout.setOnClickListener(RegistryClickListener(registry, 0))
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RegistryHolder {
    // Inflates without attaching, since RecyclerView adds the view itself.
    val view = inflater.inflate(R.layout.item_baby_registry, parent, false)
    val binding = ItemBabyRegistryBinding.bind(view)
    return RegistryHolder(binding)
  }

  /**
   * Requests an 84 dp square, smart-cropped WebP with 4 dp rounded corners from Thumbor and loads
   * it with Picasso. The view's earlier request is cancelled first so a late result cannot
   * overwrite the new image.
   */
  private fun setReviewImage(bitmapUrl: String, reviewImageView: ImageView) {
    val size: Int = render.dpToPx(84)
    val bias: Int = render.dpToPx(4)
    val p = render.picasso
    // Cancel any in-flight request.
    p.cancelRequest(reviewImageView)
    if (!TextUtils.isEmpty(bitmapUrl)) {
      val builder: ThumborUrlBuilder = render.thumbor.buildImage(bitmapUrl)
      builder.resize(size, size)
      builder.smart()
      // Throws when 4 dp converts to less than one pixel.
      if (bias < 1) {
        throw IllegalArgumentException("Radius must be greater than zero.")
      }
      builder.filter("round_corner(" + bias + ",255,255,255)", "format(webp)")
      p.load(builder.toUrl()).into(reviewImageView, null)
    }
  }

  class RegistryHolder(val binding: ItemBabyRegistryBinding) : RecyclerView.ViewHolder(binding.root)
}
