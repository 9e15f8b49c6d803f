/*
 * Swaps placeholder article cards in the home feed for articles from the local article3 table that
 * fit the first listed pregnancy and the health profile. insertArticles first builds a category
 * list. It then collects the day's articles plus an optional random category-12 one and keeps
 * those that match both the category list and the postpartum flag. Finally it walks the feed and
 * fills the placeholders in order. It queries the database, so it is marked for a worker thread.
 */
package com.weldetra.android.kaylee.model

import android.app.Application
import androidx.annotation.WorkerThread
import com.weldetra.android.kaylee.db.DbModel
import com.weldetra.android.kaylee.ui.newhome.HomeFeed
import com.weldetra.android.kaylee.ui.newhome.feedcards.CardType
import com.weldetra.android.kaylee.ui.newhome.feedcards.article.ArticleItemCard.ArticleItemCardData
import com.weldetra.android.prime.db.annotations.Processor
import kotlin.random.Random

object LocalArticle {

  @WorkerThread
  @JvmStatic
  fun insertArticles(
      applicationContext: Application, homeFeeds: ArrayList<HomeFeed>, dbModel: DbModel, day: Int,
      addPrecipitationArticle: Boolean, pregnancyStatusManager: PregnancyStatusManager
  ): ArrayList<HomeFeed> {

    // Only the first pregnancy counts. With none, the article list is empty and every placeholder
    // card is dropped.
    val currentPregnancy = pregnancyStatusManager.pregnancies.getOrNull(0)

    val localContentArticles: List<Article> = currentPregnancy?.let {
      val postpartum = (it.status == Pregnancy.Status.BORN ||
          it.status == Pregnancy.Status.MISCARRIAGE)

      val healthProfile: HealthProfile = HealthProfile.getInstance(applicationContext)
      // article categories that fit the current status and health profile
      val catList = ArrayList<Long>().apply {
        // Categories 0 and 1 are always allowed. For example, status BORN with breastFeed 1 yields
        // 0, 1, 3 and 4, plus 11 for twins.
        add(0L)
        add(1L)
      }
      when (it.status) {
        Pregnancy.Status.BORN -> {
          catList.add(3L)
          if (it.breastFeed == 1 || healthProfile.isBreastFeed) {
            catList.add(4L)
          } else if (it.breastFeed == 0) {
            catList.add(5L)
          }
        }
        Pregnancy.Status.MISCARRIAGE -> {
          catList.add(6L)
          // A miscarriage at week 20 or later adds 8, and an earlier one adds 7.
          if (healthProfile.miscarriageWeek >= 20) {
            catList.add(8L)
          } else {
            catList.add(7L)
          }
          if (healthProfile.miscarriageTermination == 1) {
            catList.add(9L)
          }
        }
        else -> {
          catList.add(12L)
        }
      }

      // twins
      if (healthProfile.babiesNumber == 2) {
        if (it.status == Pregnancy.Status.PREGNANCY) {
          catList.add(10L)
        } else if (it.status == Pregnancy.Status.BORN) {
          catList.add(11L)
        }
      }

      val newArticleIds: ArrayList<Article> = ArrayList()

      // A negative day skips this query, leaving only the optional category-12 article.
      if (day >= 0) {
        // articles of the given day
        val cursor = dbModel.readableDatabase2.query(
            "article3", null, "day=" + day + " and time_removed= 0 and time_approved> 0",
            null, null, null, null
        )
        newArticleIds.addAll(Processor.readAll(cursor, Article::class.java))
      }

      // one random article of category 12
      if (addPrecipitationArticle) {
        val precipitationCursor = dbModel.readableDatabase2.query(
            "article3", null, "category=12",
            null, null, null, null
        )
        val precipitationArticles = Processor.readAll(precipitationCursor, Article::class.java)
        if (!precipitationArticles.isEmpty()) {
          // Category 12 survives the filter below only when the status is neither BORN nor
          // MISCARRIAGE.
          newArticleIds.add(precipitationArticles[Random.nextInt(precipitationArticles.size)])
        }
      }

      val localArticles = ArrayList<Article>()
      for (article in newArticleIds) {
        // The list keeps query order: the day's articles first, then the category-12 one.
        if (article.isPostpartum == postpartum && catList.contains(article.category)) {
          localArticles.add(article)
        }
      }

      localArticles
    } ?: emptyList()

    val newFeeds = java.util.ArrayList<HomeFeed>()
    var index = 0
    var articlesExt = false

    for (feed in homeFeeds) {
      val cardType = feed.cardType
      val data = feed.data

      if (cardType == CardType.TYPE_ARTICLE ||
          // article item carrying the reserved id 99999999
          (cardType == CardType.TYPE_ARTICLE_ITEM && data is ArticleItemCardData &&
              data.article.id == 99999999L)
      ) {
        // hide this card if there is no article left for it.
        if (index < localContentArticles.size) {
          // build the feed with the new article card data.
          val articleCard = ArticleItemCardData(localContentArticles[index])
          // Keeps the placeholder's id, date, type and order, and replaces only its data.
          newFeeds.add(HomeFeed(feed.id, feed.date, feed.cardType, articleCard, feed.order))
          index++
        } else {
          // Once set, this stays true, so every later ad card is dropped. For example, the feed
          // ARTICLE, ADS, ARTICLE, ADS with one article keeps only the first two cards.
          articlesExt = true
        }

      } else if (cardType == CardType.TYPE_DFP_ADS || cardType == CardType.TYPE_ARTICLE_ADS) {
        // ads are dropped once an article card could not be filled.
        if (!articlesExt) {
          newFeeds.add(feed)
        }
      } else {
        newFeeds.add(feed)
      }


    }

    return newFeeds
  }

}
