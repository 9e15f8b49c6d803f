/*
 * Assigns the view with id articles_container to PremiumArticleActivity.articlesContainer when
 * ButterKnife.inject runs, and sets it back to null in reset. findRequiredView fails with the
 * quoted field description if the layout lacks that id.
 */
package com.weldetra.android.kaylee.ui.premium;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.weldetra.android.nurture.R;

// Generated code from Butter Knife. Do not modify!
public class PremiumArticleActivity$$ViewInjector<T extends com.weldetra.android.kaylee.ui.premium.PremiumArticleActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.articles_container, "field 'articlesContainer'");
    target.articlesContainer = (RecyclerView) view;
  }

  @Override public void reset(T target) {
    target.articlesContainer = null;
  }
}
