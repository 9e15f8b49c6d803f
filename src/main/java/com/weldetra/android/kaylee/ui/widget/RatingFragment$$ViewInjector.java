/*
 * Binds the rating dialog's title and connects its rate and feedback views to clickRate and
 * clickFeedback through ButterKnife's debouncing click listener. reset nulls only the title; the
 * click listeners stay on the views and still refer to the fragment.
 */
package com.weldetra.android.kaylee.ui.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.R;

public class RatingFragment$$ViewInjector<T extends RatingFragment> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    target.title = (TextView) finder.findRequiredView(source, R.id.title, "field 'title'");
    // One local is reused for both clickable views, because only their listeners are needed, not
    // fields.
    View view;
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.rate, "method 'clickRate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View p0) {
        target.clickRate();
      }
    });
    view = finder.findRequiredView(source, com.weldetra.android.nurture.R.id.rate_feedback, "method 'clickFeedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public final void doClick(View p0) {
        target.clickFeedback();
      }
    });
  }

  public void reset(T target) {
    target.title = null;
  }
}
