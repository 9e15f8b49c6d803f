/*
 * Assigns the view with id container to PremiumChapterActivity.container during
 * ButterKnife.inject, and sets it back to null in reset. findRequiredView fails, naming the field,
 * if that id is absent.
 */
package com.weldetra.android.kaylee.ui.premium;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.karumi.dexter.R;

// Generated code from Butter Knife. Do not modify!
public class PremiumChapterActivity$$ViewInjector<T extends com.weldetra.android.kaylee.ui.premium.PremiumChapterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = (RecyclerView) view;
  }

  @Override public void reset(T target) {
    target.container = null;
  }
}
