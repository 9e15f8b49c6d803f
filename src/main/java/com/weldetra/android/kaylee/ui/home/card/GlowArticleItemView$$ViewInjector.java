/*
 * Binds the title, intro text, thumbnail image, card frame and card layout of a
 * GlowArticleItemView from a source view hierarchy. reset sets all five fields back to null. The
 * title and image ids are read from com.layer.atlas.R, while the other three come from
 * com.weldetra.android.nurture.R.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;

import butterknife.ButterKnife;

import com.layer.atlas.R;

public class GlowArticleItemView$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.weldetra.android.kaylee.ui.home.card.GlowArticleItemView target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = (android.widget.TextView) view;
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.article_content, "field 'content'");
    target.content = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.image, "field 'imageView'");
    target.imageView = (android.widget.ImageView) view;
    // The frame is exposed by the view through getCardView, so it must bind as a FrameLayout or
    // the cast fails.
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.card, "field 'cardView'");
    target.cardView = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.cardLayout, "field 'cardLayout'");
    target.cardLayout = (android.widget.LinearLayout) view;
  }

  public static void reset(com.weldetra.android.kaylee.ui.home.card.GlowArticleItemView target) {
    target.title = null;
    target.content = null;
    target.imageView = null;
    target.cardView = null;
    target.cardLayout = null;
  }
}
