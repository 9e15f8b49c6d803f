/*
 * Handles a tap on a home-feed article card. Both branches mark the article as read today in the
 * card's prefs, set the pop-after-article flag and log a click. Then, only when the card has an
 * activity, they navigate and post an ArticleClickEvent on the Train bus. Mode 0 opens
 * GlowArticleActivity for the article id with a page-source extra. Any other mode opens the
 * comments of the article's topic instead.
 */
package app.article.click

import android.content.Intent
import android.view.View
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.kaylee.event.ArticleClickEvent
import com.weldetra.android.kaylee.model.Article
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.ArticleItemCard
import com.weldetra.android.prime.healthlib.GlowArticleActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster

class ArticleClickListener(
    private val card: ArticleItemCard,
    private val article: Article,
    private val cardId: String,
    private val mode: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            ARTICLE_ITEM -> {
                // Prefs are written before the activity null check, so the read mark and flag are
                // set even when no navigation follows.
                card.prefs.markArticleReadToday()
                card.prefs.setPopIadAfterArticle(true)
                // The article id is sent twice, as both article_id and reference_id.
                Blaster.logWithTwoParams("button_click_home_article_alc", "article_id",
                    article.id.toString(), "reference_id", article.id.toString())
                card.activity?.let {
                    val intent = Intent(it, GlowArticleActivity::class.java)
                    intent.putExtra("com.weldetra.android.prime.healthlib.extra.id", article.id)
                    intent.putExtra("com.weldetra.android.prime.healthlib.article.key_page_source",
                        "onboarding_alc_article")
                    it.startActivity(intent)
                    // The event is posted inside the let, after startActivity, so a card without
                    // an activity posts no event.
                    Train.getInstance().postEvent(ArticleClickEvent(article.id, cardId))
                }
            }
            else -> {
                card.prefs.markArticleReadToday()
                card.prefs.setPopIadAfterArticle(true)
                Blaster.logWithParam(
                    "button_click_home_article",
                    "article_id", article.id.toString()
                )
                card.activity?.let {
                    NativeNavigatorUtil
                        .openTopicCommentsOnly(it, article.topicId, false)
                    Train.getInstance().postEvent(ArticleClickEvent(article.id, cardId))
                }
            }
        }
    }

    companion object {
        /**
         * Only this value selects the article page; every other int takes the topic-comments
         * branch.
         */
        private const val ARTICLE_ITEM = 0
    }
}
