/*
 * Bundles a date, a title and a list of articles, all set once in the constructor; with no setters
 * the values stay as given, and the getters return the stored references, so the list is shared
 * with whoever built it.
 */
package com.weldetra.android.kaylee.event.daily;

import com.weldetra.android.kaylee.model.Article;
import com.weldetra.android.trion.data.SimpleDate;

import java.util.List;

public class DailyArticleLoaded {
  private SimpleDate date;

  private String title;

  private List<Article> articles;

  public SimpleDate getDate() {
    return date;
  }

  public String getTitle() {
    return title;
  }

  public List<Article> getArticles() {
    return articles;
  }

  public DailyArticleLoaded(SimpleDate date, String title, List<Article> articles) {
    this.date = date;
    this.title = title;
    this.articles = articles;
  }
}
