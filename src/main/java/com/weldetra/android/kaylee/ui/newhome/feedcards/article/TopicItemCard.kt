/*
 * Fills a community topic row from a Topic in one bindTopic call. It sets the author avatar and
 * name, a title and description that together show at most three lines, an optional thumbnail,
 * hidden badges and a click that opens the topic. Each part's visibility is set on every bind, so
 * a recycled card shows no leftovers from a previous topic. The loading skeleton is hidden last.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.article

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import com.weldetra.android.databinding.FeedItemBinding
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseTopicCard
import com.weldetra.android.prime.community.bean.Topic

class TopicItemCard(context: Context) : BaseTopicCard(context) {
    /**
     * Inflating with this as root attaches the item layout directly to the card.
     */
    val binding = FeedItemBinding.inflate(LayoutInflater.from(context), this)

    override fun bindTopic(topic: Topic, cardId: String) {
        binding.run {
            val profile = topic.author.profileImage
            if (profile.isNullOrEmpty()) {
                imageAvatar.visibility = GONE
            } else {
                imageAvatar.visibility = VISIBLE
                imageAvatar.setImageURI(topic.author.profileImage)
            }
            // First name wins over last name, and when both are null or empty the name view is
            // hidden.
            if (!topic.author.firstName.isNullOrEmpty()) {
                textAuthor.text = topic.author.firstName
                textAuthor.visibility = VISIBLE
            } else if (!topic.author.lastName.isNullOrEmpty()) {
                textAuthor.text = topic.author.lastName
                textAuthor.visibility = VISIBLE
            } else {
                textAuthor.visibility = GONE
            }

            // The author row is hidden only when both the avatar and the name are hidden.
            containerAuthor.visibility =
                if (imageAvatar.visibility == VISIBLE || textAuthor.visibility == VISIBLE) {
                    VISIBLE
                } else {
                    GONE
                }

            val title = topic.title
            textTitle.text = title
            textContent.text = topic.desc

            // Only show 3 lines in total
            textTitle.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The title's line count is only known after layout, so the listener runs on
                    // the next layout pass and removes itself so it fires once per bind.
                    textTitle.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Title of 1 line gives 2 remaining, so maxLines is min(2, 2) = 2. Title of 3
                    // lines gives 0, so the content is visible with maxLines 0. Title of 4 lines
                    // gives -1, so the content is hidden.
                    val remainingLines = 3 - textTitle.lineCount
                    if (remainingLines < 0) {
                        textContent.visibility = GONE
                    } else {
                        textContent.visibility = VISIBLE
                        textContent.maxLines = Math.min(remainingLines, CONTENT_LINES)
                    }
                }
            })

            val thumbnail = topic.thumbnail
            // A null or empty thumbnail hides the whole media container.
            val thumbnailVisibility = if (thumbnail.isNullOrEmpty()) {
                GONE
            } else {
                VISIBLE
            }
            containerMedia.run {
                visibility = thumbnailVisibility
                if (!thumbnail.isNullOrEmpty()) {
                    imageThumb.setImageURI(topic.thumbnail)
                }
            }

            // Topics never show read, premium or free badges.
            badgeRead.visibility = GONE
            badgePremium.visibility = GONE
            badgeFree.visibility = GONE

            this@TopicItemCard.setOnClickListener {
                NativeNavigatorUtil.openTopic(context, topic.id, 0)
            }

            skeletonLoading.visibility = GONE
        }
    }

    companion object {
        /**
         * Caps the description even when the title leaves more room, e.g. a title of 0 lines still
         * allows only 2.
         */
        const val CONTENT_LINES = 2
        const val TYPE = 0
    }
}
