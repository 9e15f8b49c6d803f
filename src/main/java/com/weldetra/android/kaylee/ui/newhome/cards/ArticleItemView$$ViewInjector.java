/*
 * Binds the six views of an ArticleItemView by resource id on inject and nulls them on reset:
 * title, content text, image, card container, premium tag and status text. The ids come from two
 * resource classes, and every lookup is required, so the inflated layout must contain all six.
 */
package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class ArticleItemView$$ViewInjector<T extends ArticleItemView> implements ButterKnife
    .Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    target.content = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.article_content, "field 'content'");
    target.imageView = (ImageView) finder.findRequiredView(source, R.id.image, "field 'imageView'");
    // cardView is typed only as a ViewGroup, so any container with this id satisfies the cast.
    target.cardView = (ViewGroup) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.card, "field 'cardView'");
    target.premiumTag = (ImageView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.premiumTag, "field 'premiumTag'");
    target.statusText = (TextView) finder.findRequiredView(source, com.weldetra.android.nurture.R.id.status_text, "field 'statusText'");
  }

  @Override public void reset(T target) {
    target.title = null;
    target.content = null;
    target.imageView = null;
    target.cardView = null;
    target.premiumTag = null;
    target.statusText = null;
  }

}
