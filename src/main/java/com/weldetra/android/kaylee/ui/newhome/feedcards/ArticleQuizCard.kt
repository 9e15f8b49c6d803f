/*
 * Shows an ArticleQuiz as an article-style feed item, with a fixed author line and avatar, the
 * quiz title and thumbnail, and every badge and the loading skeleton hidden. The view holder
 * passes each HomeFeed's data to setData. That method returns early unless the data is
 * ArticleQuizCardData. Otherwise it fills the views, makes a tap open the quiz link, and sends an
 * impression event with the quiz id.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards

import android.net.Uri
import com.weldetra.android.kaylee.link.LinkDispatcher
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.weldetra.android.databinding.FeedItemBinding
import com.weldetra.android.kaylee.model.ArticleQuiz
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.nurture.R
import com.weldetra.log.Blaster

class ArticleQuizCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = ArticleQuizCardViewHolder(this)

  /**
   * The two-argument inflate places the layout's views directly into this card.
   */
  private val binding: FeedItemBinding = FeedItemBinding.inflate(LayoutInflater.from(context), this)

  fun setData(data: CardData) {
    if (data !is ArticleQuizCardData) {
      return
    }
    val quiz = data.quiz

    binding.containerAuthor.visibility = View.VISIBLE;
    binding.textAuthor.text = "Acme Quiz"
    binding.imageAvatar.setActualImageResource(R.drawable.view_article_action_bar_glow_avatar)

    binding.textTitle.text = quiz.title
    binding.imageThumb.setImageURI(quiz.thumbnail)
    binding.badgeFree.visibility = View.GONE
    binding.badgePremium.visibility = View.GONE
    binding.badgeRead.visibility = View.GONE

    // Each setData call replaces the listener, so a tap opens the most recently bound quiz.
    setOnClickListener {
      // The quiz opens at its own button URL, as an in-app link.
      context.startActivity(LinkDispatcher.buildIntent(context, Uri.parse(quiz.buttonUrl), true))
    }

    binding.skeletonLoading.visibility = View.GONE

    // This runs on every setData call, so each bind of the card sends another impression.
    Blaster.logWithParam("page_impression_baby_registry_quiz", "quiz_id", quiz.id.toString())
  }

  class ArticleQuizCardData(val quiz: ArticleQuiz) : CardData() {

    public override fun equals(other: Any?): Boolean {
      // Equality is delegated to ArticleQuiz, while hashCode uses only the quiz id. The two stay
      // consistent as long as equal quizzes share an id.
      return other is ArticleQuizCardData && quiz == other.quiz
    }

    public override fun hashCode(): Int {
      return quiz.id
    }
  }

  class ArticleQuizCardViewHolder(val card: ArticleQuizCard) :
    BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
      // All data is forwarded as is, and setData does the type check.
      card.setData(feed.data)
    }
  }
}
