/*
 * When run, smoothly scrolls the article's scroll view down by 300 pixels and leaves the
 * horizontal position unchanged.
 */
package article;

import com.weldetra.android.prime.healthlib.GlowArticleActivity;

public final class ArticleScrollRunnable implements Runnable {

  public final GlowArticleActivity activity;

  public ArticleScrollRunnable(GlowArticleActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.scrollView.smoothScrollBy(0, 300);
  }
}
