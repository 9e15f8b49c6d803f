/*
 * Shows one article in the feed. The holder fills FeedItemBinding with a fixed author row, the
 * title, intro and thumbnail, a read badge, a premium or free label and a click handler, then
 * hides the skeleton. After the title is laid out, a one-shot layout listener trims the intro so
 * that title and intro share three lines. Each data object compares equal only to itself, through
 * its token.
 */
package com.weldetra.android.kaylee.ui.newhome.feedcards.article

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewTreeObserver
import com.weldetra.android.databinding.FeedItemBinding
import com.weldetra.android.kaylee.model.Article
import com.weldetra.android.kaylee.prefs.AppPrefs
import com.weldetra.android.kaylee.ui.newhome.CardData
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.feedcards.BaseFeedCard
import app.article.click.ArticleClickListener
import kotlin.math.min

class ArticleItemCard(context: Context) : BaseFeedCard(context) {
  override fun createViewHolder(): BaseHomeFeedViewHolder = ArticleItemViewHolder(this)

  val prefs: AppPrefs = AppPrefs(context)
  /**
   * Inflated into this card once, so each bind only rewrites the same views.
   */
  val binding: FeedItemBinding = FeedItemBinding.inflate(LayoutInflater.from(context), this)

  class ArticleItemCardData(val article: Article) : CardData() {

    //A dummy var to prevent the feed from comparing equality
    val token: Any = Any()

    // Any() keeps identity equality, so two data objects wrapping the same Article still compare
    // unequal.
    override fun equals(other: Any?): Boolean {
      return other != null && other is ArticleItemCardData && other.token == token
    }

    override fun hashCode(): Int {
      return token.hashCode()
    }

  }

  class ArticleItemViewHolder(val card: ArticleItemCard) :
      BaseHomeFeedViewHolder(card) {
    override fun bind(feed: HomeFeed) {
      val data = feed.data
      if (data !is ArticleItemCardData) return
      val type = defaultType
      card.apply {
        val article = data.article
        binding.apply {
          containerAuthor.visibility = View.VISIBLE
          textAuthor.text = "Acme Wellness Collection"
          imageAvatar.setActualImageResource(2131232253)
          val title = article.title
          textTitle.text = title
          textContent.text = article.intro
          imageThumb.setImageURI(article.thumbnail)

          // adjust the number of line of the content text
          textTitle.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
              // The listener removes itself first so it runs once per bind; each bind registers a
              // fresh one.
              textTitle.viewTreeObserver.removeOnGlobalLayoutListener(this)
              // Lines left after the title: a 1-line title gives 2, 2 lines give 1, and 3 lines
              // give 0, so the intro stays visible with maxLines 0; 4 or more lines hide it. An
              // empty title gives 3, which min caps at 2.
              val count = 3 - textTitle.lineCount
              if (count < 0) {
                textContent.visibility = View.GONE
              } else {
                textContent.visibility = View.VISIBLE
                textContent.maxLines = min(count, 2)
              }
            }
          })

          badgeRead.visibility = if (data.article.isRead) View.VISIBLE else View.GONE
          val isPremium = article.isPremium
          val labelFree = badgeFree
          val labelPremium = badgePremium
          // ALC articles get the premium label even when isPremium is false.
          if (isPremium || article.isAlc) {
            // show premium article tag
            labelPremium.visibility = View.VISIBLE
            labelFree.visibility = View.GONE
          } else {
            // show free article tag
            labelPremium.visibility = View.GONE
            labelFree.visibility = View.VISIBLE
          }
          if (article.isAlc) {
            // ALC articles pass 0 as the last argument, all others pass 1.
            setOnClickListener(ArticleClickListener(card, article, feed.id, 0))
          } else {
            setOnClickListener(ArticleClickListener(card, article, feed.id, 1))
          }
          // The skeleton is hidden only after every field above is set.
          skeletonLoading.visibility = View.GONE
        }
      }
    }
  }

  companion object {
    private const val defaultType = 0
  }
}
