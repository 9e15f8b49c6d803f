/*
 * Binds ArticlesCard's article list and clears it again. In both directions it runs the TitledCard
 * binder first, so the inherited fields are handled too.
 */
package com.weldetra.android.kaylee.ui.home.card;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

public class ArticlesCard$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final ArticlesCard target, Object source) {
    TitledCard$$ViewInjector.inject(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.list, "field 'articleList'");
    // The cast throws if the view at R.id.list is not a LinearLayout.
    target.articleList = (LinearLayout) view;
  }

  public static void reset(ArticlesCard target) {
    TitledCard$$ViewInjector.reset(target);

    target.articleList = null;
  }
}
