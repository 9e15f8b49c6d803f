/*
 * Loading is keyed on the date. configureWithDate stores the date, runs the article query off the
 * main thread, and renders on the main thread only if the card still shows that date. Whether
 * premium articles appear is read once when the view is set up. It can only switch on later,
 * through unLockArticles, which reruns the load for the stored date.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.content.Context;
import android.database.Cursor;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldetra.android.kaylee.model.Article;
import com.weldetra.android.kaylee.model.PremiumManager;
import com.weldetra.android.kaylee.model.UserManager;
import com.weldetra.android.kaylee.prefs.AppPrefs;
import com.weldetra.android.nurture.R;
import com.weldetra.android.prime.db.annotations.Processor;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Card listing the stored articles of the pregnancy day shown. Premium articles stay out of the
 * list until the user is premium ({@link #unLockArticles()}). Hidden when article cards are off in
 * AppPrefs or the day has no article.
 */
public class ArticlesCard extends TitledCard {
  LinearLayout articleList;

  SimpleDate date;
  private boolean unlocked;

  public ArticlesCard(Context context) {
    super(context);
  }

  public ArticlesCard(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public ArticlesCard(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public static boolean shouldHide(SimpleDate d, Context c, UserManager um) {
    // Returns true when there is no date or article cards are switched off. A day without articles
    // is hidden later by showArticles, not here.
    return d == null || !new AppPrefs(c).isArticleCardOn();
  }

  @Override protected void initView(Context context) {
    super.initView(context);
    ButterKnife.inject(this);
    // In layout preview the card stays locked and PremiumManager is not asked.
    unlocked = !isInEditMode() && PremiumManager.INSTANCE.isPremium();
  }

  @Override int contentLayoutResourceID() {
    return R.layout.card_articles;
  }

  @Override String getTitle() {
    return getContext().getString(R.string.cards_switch_article3);
  }

  @Override boolean showCollapseButton() {
    return false;
  }

  @Override public CardType cardType() {
    return CardType.ARTICLE;
  }

  @Override public void configureWithDate(final SimpleDate date) {
    this.date = date;
    // day of the pregnancy that the date falls on, as the article table keys them
    final int day = date.daysSince(userManager.getLastPeriodDate());
    loadSubscription = Observable.defer(new Func0<Observable<List<Article>>>() {
      @Override public Observable<List<Article>> call() {
        // Selects the day's articles that are not removed and have been approved. For example, if
        // daysSince gives 10, only rows whose day column is 10 match.
        Cursor cursor = userManager.dbModel.getReadableDatabase2().query(Article.TABLE_NAME, null,
            "day=? and time_removed=0 and time_approved>0", new String[] { String.valueOf(day) },
            null, null, null);
        return Observable.just((List<Article>) Processor.readAll(cursor, Article.class));
      }
    }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Action1<List<Article>>() {
          @Override public void call(List<Article> articles) {
            // Drops stale results. If configureWithDate(A) and then configureWithDate(B) run
            // before A's query finishes, A's list arrives while date is B and is ignored.
            if (date.equals(ArticlesCard.this.date)) showArticles(articles);
          }
        }, new Action1<Throwable>() {
          @Override public void call(Throwable throwable) {
            // A failed query hides the whole card.
            setVisibility(GONE);
          }
        });
  }

  /** Shows the premium articles too, once the user is premium. */
  public void unLockArticles() {
    // Only the first unlock reloads the list. If no date has been set yet, it just sets the flag,
    // and the next load uses it.
    if (!unlocked) {
      unlocked = true;
      if (date != null) configureWithDate(date);
    }
  }

  private void showArticles(List<Article> articles) {
    articleList.removeAllViews();
    for (Article article : articles) {
      if (article.isPremium() && !unlocked) continue;
      GlowArticleItemView item = new GlowArticleItemView(getContext());
      item.setArticle(article, false);
      articleList.addView(item);
    }
    // The card is hidden both when the day has no articles and when every article was premium and
    // skipped.
    setVisibility(articleList.getChildCount() == 0 ? GONE : VISIBLE);
  }
}
