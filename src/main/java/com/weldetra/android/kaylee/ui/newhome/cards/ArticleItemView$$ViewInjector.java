package com.weldetra.android.kaylee.ui.newhome.cards;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.R;

public class ArticleItemView$$ViewInjector<T extends ArticleItemView> implements ButterKnife
    .Injector<T> {

  /**
   * The title and image ids come from com.facebook.R, the rest from the app's R. A view of another
   * type under an id throws ClassCastException at its cast.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.a(R.id.title, "field 'title'", source);
    target.content = (TextView) finder.a(com.weldetra.android.nurture.R.id.article_content, "field 'content'", source);
    target.imageView = (ImageView) finder.a(R.id.image, "field 'imageView'", source);
    target.cardView = (ViewGroup) finder.a(com.weldetra.android.nurture.R.id.card, "field 'cardView'", source);
    target.premiumTag = (ImageView) finder.a(com.weldetra.android.nurture.R.id.premiumTag, "field 'premiumTag'", source);
    target.statusText = (TextView) finder.a(com.weldetra.android.nurture.R.id.status_text, "field 'statusText'", source);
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
