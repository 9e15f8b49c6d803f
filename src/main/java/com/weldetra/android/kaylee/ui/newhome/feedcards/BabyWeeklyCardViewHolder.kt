/*
 * Fills a BabyWeeklyCard from BabyWeeklyCardData. It sets the week label, and from week 4 on shows
 * the size comparison in place of the default text. It also loads the week's drawable, found by
 * name, as a bitmap, and makes a click on the card open WeekActivity.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.view.View
import com.weldetra.android.kaylee.ui.home.WeekActivity
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.utils.ImageLoadUtil
import com.weldetra.android.nurture.R

class BabyWeeklyCardViewHolder(
    private val card: BabyWeeklyCard
) : BaseFeedCard.BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
        val data = feed.data
        // Any other data type returns with the views unchanged.
        if (data !is BabyWeeklyCard.BabyWeeklyCardData) return
        val binding = card.binding
        val res = card.resources
        val weekNumber = data.weekNumber

        // Week 1 gets its own string. Every other week formats nth_week with the number.
        binding.weekLabel.text = res.getString(if (weekNumber == 1) R.string.first_week else R.string.nth_week, weekNumber)

        // Early weeks show the default text instead of the size comparison
        if (weekNumber < 4) {
            binding.defaultText.visibility = View.VISIBLE
            // INVISIBLE, unlike GONE, keeps the hidden view's layout space, so the views in the
            // two branches keep their positions.
            binding.currentContentView.visibility = View.INVISIBLE
        } else {
            binding.defaultText.visibility = View.INVISIBLE
            binding.currentContentView.visibility = View.VISIBLE
            // For week 4 and later the phrase must be non-null, or !! throws. Its first character
            // is title-cased, so "small" becomes "Small".
            val yourBabyStr = res.getString(R.string.your_baby_is, data.yourBabyPhrase!!.replaceFirstChar { it.titlecase() })
            binding.yourBabyText.text = yourBabyStr
            binding.sizeText.text = data.currentText
            val babyStr = res.getString(R.string.about_the_size_of, data.aForCurrent)
            binding.currentText.text = babyStr
            binding.currentFruitName.text = data.currentFruit
        }

        //show image
        val longCardImageSize = res.displayMetrics.widthPixels / 2
        // The drawable name comes from baby_week_name formatted with weekNumber + 1, so week 5
        // loads the image named for 6. getIdentifier returns 0 when no drawable has that name. The
        // bitmap is requested at half the screen width in both dimensions.
        val bitmap = ImageLoadUtil.decodeSampledBitmap(
            card.resources,
            card.resources.getIdentifier(card.resources.getString(R.string.baby_week_name, weekNumber + 1),
                "drawable", card.context.packageName
            ),
            longCardImageSize,
            longCardImageSize
        )
        binding.babyImage.setImageBitmap(bitmap)
        // The listener is replaced on every bind. A click does nothing when no Activity wraps the
        // context; it opens the week-by-week page.
        card.setOnClickListener {
            card.activity?.let {
                it.startActivity(WeekActivity.createIntent(it))
            }
        }
    }
}
