/*
 * Handles a product query for one article row: it formats the first product's price, caches it in
 * the activity under the article's product id, and shows it in the row.
 */
package com.weldetra.android.prime.healthlib;

import com.weldetra.android.freeway.premium.model.IapProduct;
import com.weldetra.android.swerve.util.PriceUtil;

import java.util.List;

import rx.functions.Action1;

public final class ArticlePriceAction implements Action1 {
  public final GlowArticleHomeActivity.ArticleHolder holder;
  public final Article article;

  public ArticlePriceAction(GlowArticleHomeActivity.ArticleHolder holder, Article article) {
    this.holder = holder;
    this.article = article;
  }

  @Override public void call(Object o) {
    List result = (List) o;
    GlowArticleHomeActivity.ArticleHolder articleHolder = holder;
    // An empty product list leaves both the cache and the row's price text unchanged.
    if (result.size() > 0) {
      String price = PriceUtil.formatPrice((IapProduct) result.get(0));
      articleHolder.activity.priceCache.put(article.getAndroidProductId(), price);
      articleHolder.price.setText(price);
    }
  }
}
