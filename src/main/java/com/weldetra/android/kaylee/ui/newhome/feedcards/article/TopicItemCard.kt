package com.weldetra.android.kaylee.ui.newhome.feedcards.article

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import com.weldetra.android.databinding.FeedItemBinding
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseTopicCard
import com.weldetra.android.prime.community.bean.Topic

class TopicItemCard(context: Context) : BaseTopicCard(context) {
    val binding = FeedItemBinding.inflate(LayoutInflater.from(context), this)

    override fun setData(topic: Topic, cardId: String) {
        binding.run {
            val profile = topic.author.profileImage
            if (profile.isNullOrEmpty()) {
                avatarImage.visibility = GONE
            } else {
                avatarImage.visibility = VISIBLE
                avatarImage.setImageURI(topic.author.profileImage)
            }
            // The first name takes priority, and the last name is used only when the first is null
            // or empty.
            if (!topic.author.firstName.isNullOrEmpty()) {
                authorText.text = topic.author.firstName
                authorText.visibility = VISIBLE
            } else if (!topic.author.lastName.isNullOrEmpty()) {
                authorText.text = topic.author.lastName
                authorText.visibility = VISIBLE
            } else {
                authorText.visibility = GONE
            }

            // The container hides only when both the avatar and the name are hidden.
            authorContainer.visibility =
                if (avatarImage.visibility == VISIBLE || authorText.visibility == VISIBLE) {
                    VISIBLE
                } else {
                    GONE
                }

            val title = topic.title
            titleText.text = title
            contentText.text = topic.desc

            // Only show 3 lines in total
            titleText.viewTreeObserver.addOnGlobalLayoutListener(object :
                ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // Removed first so the measurement runs only once. Each setData call registers
                    // a fresh listener.
                    titleText.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // Title and content share three lines. A 1-line title leaves 2, capped by
                    // CONTENT_LINES. A 3-line title leaves 0, and a 4-line title hides content.
                    val remainingLines = 3 - titleText.lineCount
                    if (remainingLines < 0) {
                        contentText.visibility = GONE
                    } else {
                        contentText.visibility = VISIBLE
                        contentText.maxLines = Math.min(remainingLines, CONTENT_LINES)
                    }
                }
            })

            val thumbnail = topic.thumbnail
            val thumbnailVisibility = if (thumbnail.isNullOrEmpty()) {
                GONE
            } else {
                VISIBLE
            }
            mediaContainer.run {
                visibility = thumbnailVisibility
                if (!thumbnail.isNullOrEmpty()) {
                    thumbImage.setImageURI(topic.thumbnail)
                }
            }

            // Badges never show on this card type.
            badgeReadText.visibility = GONE
            badgePremiumFrame.visibility = GONE
            badgeFreeText.visibility = GONE

            this@TopicItemCard.setOnClickListener {
                openTopic(topic)
            }

            // Hidden only after every field is bound, so the placeholder covers partial state.
            skeletonLoading.visibility = GONE
        }
    }

    companion object {
        const val CONTENT_LINES = 2
        const val TYPE = 0
    }
}
